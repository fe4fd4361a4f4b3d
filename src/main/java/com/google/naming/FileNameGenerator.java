/*
 * ImageLoader hands DefaultDiskCache one that names files by the URI's hashCode.
 */
package com.google.naming;

/**
 * Names the file under which a disk cache stores an image URI.
 */
public interface FileNameGenerator {
    String generate(String imageUri);
}
