/*
 * An immutable snapshot: the constructor copies the builder's fields, so later changes to the
 * builder don't alter options already built. The fields are package-private and are read by
 * ImageLoader.
 */
package com.google.image;

import android.graphics.Bitmap;

/**
 * How ImageLoader shows one image: placeholder drawables while loading, for an empty URI and on
 * failure (0 = none), whether to cache in memory and on disk, whether to clear the view before
 * loading, and the bitmap config to decode with. Built by DisplayOptionsBuilder.
 */
public final class DisplayOptions {
    final int loadingResId;
    final int emptyUriResId;
    final int failureResId;
    final boolean cacheInMemory;
    final boolean cacheOnDisk;
    final boolean resetViewBeforeLoading;
    final Bitmap.Config bitmapConfig;

    DisplayOptions(DisplayOptionsBuilder builder) {
        this.loadingResId = builder.loadingResId;
        this.emptyUriResId = builder.emptyUriResId;
        this.failureResId = builder.failureResId;
        this.cacheInMemory = builder.cacheInMemory;
        this.cacheOnDisk = builder.cacheOnDisk;
        this.resetViewBeforeLoading = builder.resetViewBeforeLoading;
        this.bitmapConfig = builder.bitmapConfig;
    }
}
