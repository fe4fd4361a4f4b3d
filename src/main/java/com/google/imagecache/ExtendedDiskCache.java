/*
 * Marker interface adding no methods to DiskCache.
 */
package com.google.imagecache;

public interface ExtendedDiskCache extends DiskCache {
}
