package com.google.filecache;

import java.io.File;

import com.google.naming.FileNameGenerator;

/**
 * Default disk cache implementation.
 *
 * @see AbstractDiskCache
 */
public final class DefaultDiskCache extends AbstractDiskCache {

    /**
     * @param cacheDir          Directory for file cache
     * @param reserveDir        Reserve directory for file cache. Is used when 'cacheDir' doesn't exist and can't be
     *                          created.
     * @param fileNameGenerator {@linkplain FileNameGenerator Name generator} for cached files
     */
    public DefaultDiskCache(File cacheDir, File reserveDir, FileNameGenerator fileNameGenerator) {
        super(cacheDir, reserveDir, fileNameGenerator);
    }

}
