package com.google.imagecache;

import android.graphics.Bitmap;

import com.google.util.ProgressListener;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;

/**
 * Base disk cache interface.
 *
 */
@Deprecated
public interface DiskCache {

    /**
     * @param file File for searching in cache
     *
     * @return file for the <b>file</b>.
     */
    File getFile(String file);

    /**
     * Saves data stream into cache under specified key. May use {@link ProgressListener} for controlling the
     * process.
     *
     * @param file     File to save
     * @param stream   Input stream to be saved
     * @param listener listener to control the process
     *
     * @return true if stream was saved successfully; return false otherwise
     *
     * @throws java.io.IOException in case of I/O errors
     */
    boolean saveStream(String file, InputStream stream, ProgressListener listener) throws IOException;

    /**
     * Saves bitmap into cache under specified key.
     *
     * @param file   File to save
     * @param bitmap Bitmap to be saved
     *
     * @return true if bitmap was saved successfully; return false otherwise
     *
     * @throws java.io.IOException in case of I/O errors
     */
    boolean saveBitmap(String file, Bitmap bitmap) throws IOException;
}
