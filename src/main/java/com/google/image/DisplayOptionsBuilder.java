/*
 * Collects display settings in mutable fields and hands them to DisplayOptions on build. Unset
 * values keep their defaults: resource ids 0 (no drawable), all flags false, and ARGB_8888
 * decoding. ImageLoader's own default is an unmodified builder.
 */
package com.google.image;

import android.graphics.Bitmap;

/**
 * Builds DisplayOptions; every setter returns the builder.
 */
public final class DisplayOptionsBuilder {
    int loadingResId;
    int emptyUriResId;
    int failureResId;
    boolean cacheInMemory;
    boolean cacheOnDisk;
    boolean resetViewBeforeLoading;
    Bitmap.Config bitmapConfig = Bitmap.Config.ARGB_8888;

    /** Drawable shown while the image loads. */
    public DisplayOptionsBuilder setLoadingImage(int resId) {
        this.loadingResId = resId;
        return this;
    }

    /** Drawable shown when the URI is null or empty. */
    public DisplayOptionsBuilder setEmptyUriImage(int resId) {
        this.emptyUriResId = resId;
        return this;
    }

    /** Drawable shown when the image can't be loaded. */
    public DisplayOptionsBuilder setFailureImage(int resId) {
        this.failureResId = resId;
        return this;
    }

    /**
     * ImageLoader then keeps decoded bitmaps in its memory cache, keyed by URI.
     */
    public DisplayOptionsBuilder enableMemoryCache() {
        this.cacheInMemory = true;
        return this;
    }

    /**
     * Counts only for http and https URIs, which ImageLoader then saves to a file before decoding.
     */
    public DisplayOptionsBuilder enableDiskCache() {
        this.cacheOnDisk = true;
        return this;
    }

    /** The view drops its old image (or shows the loading drawable) before loading starts. */
    public DisplayOptionsBuilder resetViewBeforeLoading() {
        this.resetViewBeforeLoading = true;
        return this;
    }

    public DisplayOptionsBuilder setBitmapConfig(Bitmap.Config config) {
        this.bitmapConfig = config;
        return this;
    }

    /**
     * Each call makes a new object, so one builder can produce several options that differ.
     */
    public DisplayOptions build() {
        return new DisplayOptions(this);
    }
}
