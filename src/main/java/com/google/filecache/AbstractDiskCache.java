/*
 * Maps each key to a file in a cache directory through the name generator, and writes a stream or
 * bitmap there by first filling a sibling ".tmp" file and renaming it into place only on success.
 * Both save methods and getFile resolve paths through fileFor, which falls back to the reserve
 * directory when the main one is missing and can't be created. Subclasses can tune the buffer
 * size, compression format and quality through the protected fields that the save methods read.
 */
package com.google.filecache;

import android.graphics.Bitmap;

import com.google.naming.FileNameGenerator;
import com.google.util.ProgressListener;
import com.google.util.StreamUtils;
import com.google.imagecache.ExtendedDiskCache;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * Base disk cache.
 *
 * Images naming method {@link FileNameGenerator} is used for cache files naming.
 *
 */
public abstract class AbstractDiskCache implements ExtendedDiskCache {

    public static final Bitmap.CompressFormat DEFAULT_FORMAT = Bitmap.CompressFormat.PNG;

    protected final File cacheDir;
    protected final File reserveDir;
    protected final FileNameGenerator fileNameGenerator;

    /**
     * Used both as the BufferedOutputStream size and as the chunk size passed to StreamUtils.copy.
     */
    protected int bufferSize = 32 * 1024; // 32 Kb
    protected Bitmap.CompressFormat compressFormat = DEFAULT_FORMAT;
    /**
     * Passed straight to Bitmap.compress; Android documents that lossless PNG ignores it.
     */
    protected int quality = 100;

    /**
     * @param cacheDir          Directory for file cache
     * @param reserveDir        Reserve directory for file cache. Is used when 'cacheDir' doesn't exist and can't be
     *                          created.
     * @param fileNameGenerator {@linkplain FileNameGenerator Name generator} for cached files
     */
    public AbstractDiskCache(File cacheDir, File reserveDir, FileNameGenerator fileNameGenerator) {
        // Only cacheDir and the generator are required; a null reserveDir just disables the
        // fallback in fileFor.
        if (cacheDir == null) {
            throw new IllegalArgumentException("cacheDir argument must be not null");
        }
        if (fileNameGenerator == null) {
            throw new IllegalArgumentException("fileNameGenerator argument must be not null");
        }

        this.cacheDir = cacheDir;
        this.reserveDir = reserveDir;
        this.fileNameGenerator = fileNameGenerator;
    }

    @Override
    public final File getFile(String file) {
        return fileFor(file);
    }

    @Override
    public final boolean saveStream(String file, InputStream stream, ProgressListener listener) throws IOException {
        File file1 = fileFor(file);
        // Writing beside the target keeps the rename in one directory, and a half-written file
        // never appears under the final name.
        File tmpFile = new File(file1.getAbsolutePath() + ".tmp");
        boolean loaded = false;
        try {
            OutputStream os = new BufferedOutputStream(new FileOutputStream(tmpFile), bufferSize);
            try {
                loaded = StreamUtils.copy(stream, os, listener, bufferSize);
            } finally {
                StreamUtils.close(os);
            }
        } finally {
            // The input stream is closed here on every path, so the caller gives up ownership of
            // it.
            StreamUtils.close(stream);
            // A failed rename counts as a failed save, and the temp file is removed on any
            // failure, including an exception from the copy.
            if (loaded && !tmpFile.renameTo(file1)) {
                loaded = false;
            }
            if (!loaded) {
                tmpFile.delete();
            }
        }
        return loaded;
    }

    @Override
    public final boolean saveBitmap(String file, Bitmap bitmap) throws FileNotFoundException {
        File imageFile = fileFor(file);
        File tmpFile = new File(imageFile.getAbsolutePath() + ".tmp");
        // The stream is opened outside the try, so a FileNotFoundException propagates before any
        // temp-file cleanup is needed.
        OutputStream os = new BufferedOutputStream(new FileOutputStream(tmpFile), bufferSize);
        boolean savedSuccessfully = false;
        try {
            savedSuccessfully = bitmap.compress(compressFormat, quality, os);
        } finally {
            StreamUtils.close(os);
            if (savedSuccessfully && !tmpFile.renameTo(imageFile)) {
                savedSuccessfully = false;
            }
            if (!savedSuccessfully) {
                tmpFile.delete();
            }
        }
        // Once compress returns the bitmap is recycled whatever the result, so callers must not
        // use it afterwards.
        bitmap.recycle();
        return savedSuccessfully;
    }



    private File fileFor(String file) {
        
        String data = fileNameGenerator.generate(file);
        
        File dir = cacheDir;
        
        // Checked on every call, so a deleted cache directory is recreated; if cacheDir can't be
        // made and reserveDir is null or unusable, the path still points into cacheDir.
        if (!cacheDir.exists()) {
            if (!cacheDir.mkdirs()) {
                if (reserveDir != null && (reserveDir.exists() || reserveDir.mkdirs())) {
                    dir = reserveDir;
                }
            }
        }
        return new File(dir, data);
    }
}
