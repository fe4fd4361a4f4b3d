/*
 * Each displayImage call records the URI the view now wants, then hands the load to the pool. The
 * pool thread fetches and decodes and posts the bitmap to the main thread, which caches it and
 * applies it only if the view still wants that URI. The single instance, its memory cache and the
 * disk cache created on the first http load are shared by all callers.
 */
package com.google.image;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.Looper;
import android.util.LruCache;
import android.widget.ImageView;

import com.google.app.Logger;
import com.google.filecache.AbstractDiskCache;
import com.google.filecache.DefaultDiskCache;
import com.google.naming.FileNameGenerator;
import com.google.util.StreamUtils;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Collections;
import java.util.Map;
import java.util.WeakHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Loads an image from a URL (http/https) or a local file ("file://..." or a plain path) into an
 * ImageView. Decoding and downloading run on a small thread pool; the result is set on the main
 * thread, unless the view was given another URI meanwhile; called from another thread, it leaves
 * the view alone until then (no placeholder). Downloaded images go through the disk
 * cache (DefaultDiskCache under the app's cache dir) and decoded ones through a memory cache, as
 * the DisplayOptions ask. It initialises itself on first use from the view's context.
 */
public final class ImageLoader {
    private static final String logTag = "ImageLoader";
    private static final DisplayOptions defaultOptions = new DisplayOptionsBuilder().build();
    private static ImageLoader instance;

    private final LruCache<String, Bitmap> memoryCache;
    /**
     * Three pool threads bound how many loads run at once; further requests wait in the executor's
     * queue.
     */
    private final ExecutorService executor = Executors.newFixedThreadPool(3);
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    /** The URI each view waits for; a late result for an older URI is dropped. */
    private final Map<ImageView, String> pendingUris = Collections.synchronizedMap(new WeakHashMap<ImageView, String>());
    private AbstractDiskCache diskCache;

    private ImageLoader() {
        // An eighth of the heap in kilobytes, at least 1024: a 256 MB heap gives 262144 / 8 =
        // 32768 KB.
        int maxKb = (int) (Runtime.getRuntime().maxMemory() / 1024 / 8);
        memoryCache = new LruCache<String, Bitmap>(Math.max(maxKb, 1024)) {
            @Override
            protected int sizeOf(String key, Bitmap value) {
                // Counted in kilobytes to match the limit, and at least 1 so tiny bitmaps still
                // count: a 100x100 ARGB_8888 bitmap has 400 row bytes, and 400 * 100 / 1024 = 39.
                return Math.max(1, value.getRowBytes() * value.getHeight() / 1024);
            }
        };
    }

    public static synchronized ImageLoader getInstance() {
        if (instance == null) {
            instance = new ImageLoader();
        }
        return instance;
    }

    public void displayImage(String uri, ImageView view) {
        displayImage(uri, view, defaultOptions);
    }

    public void displayImage(final String uri, final ImageView view, DisplayOptions displayOptions) {
        if (view == null) {
            return;
        }
        final DisplayOptions options = displayOptions != null ? displayOptions : defaultOptions;
        // Views may be touched only on the main thread, so every direct change to the view below
        // is guarded by onMain.
        boolean onMain = Looper.myLooper() == Looper.getMainLooper();
        if (uri == null || uri.trim().length() == 0) {
            // Dropping the entry makes any earlier load still running for this view discard its
            // result.
            pendingUris.remove(view);
            if (onMain) {
                showResource(view, options.emptyUriResId);
            }
            return;
        }
        if (options.cacheInMemory) {
            Bitmap cached = memoryCache.get(uri);
            // A cache hit is used only on the main thread; elsewhere the image is loaded again
            // through the pool.
            if (cached != null && !cached.isRecycled() && onMain) {
                pendingUris.remove(view);
                view.setImageBitmap(cached);
                return;
            }
        }
        // Recorded before the task starts, so the posted result can tell whether it is still
        // wanted.
        pendingUris.put(view, uri);
        // The loading drawable wins over resetViewBeforeLoading when both are set.
        if (onMain && options.loadingResId != 0) {
            view.setImageResource(options.loadingResId);
        } else if (onMain && options.resetViewBeforeLoading) {
            view.setImageDrawable(null);
        }
        final Context context = view.getContext().getApplicationContext();
        executor.execute(new Runnable() {
            @Override
            public void run() {
                final Bitmap bitmap = load(context, uri, options);
                mainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        if (bitmap != null && options.cacheInMemory) {
                            // Cached before the pending check, so even a result no view wants any
                            // more serves later requests for that URI.
                            memoryCache.put(uri, bitmap);
                        }
                        // A later displayImage call for this view with another or an empty URI
                        // replaced or removed the entry, and this result is dropped. If the same
                        // URI was requested twice, the first result to arrive is shown.
                        if (!uri.equals(pendingUris.get(view))) {
                            return;
                        }
                        pendingUris.remove(view);
                        if (bitmap != null) {
                            view.setImageBitmap(bitmap);
                        } else {
                            // A null bitmap stands for every failure in load: network, HTTP
                            // status, undecodable data or out of memory.
                            showResource(view, options.failureResId);
                        }
                    }
                });
            }
        });
    }

    private static void showResource(ImageView view, int resId) {
        if (resId != 0) {
            view.setImageResource(resId);
        } else {
            view.setImageDrawable(null);
        }
    }

    /** Runs on a pool thread. Returns null when the image can't be fetched or decoded. */
    private Bitmap load(Context context, String uri, DisplayOptions options) {
        // A new Options per load, since pool threads decode in parallel.
        BitmapFactory.Options decode = new BitmapFactory.Options();
        decode.inPreferredConfig = options.bitmapConfig;
        try {
            if (uri.startsWith("http://") || uri.startsWith("https://")) {
                if (options.cacheOnDisk) {
                    AbstractDiskCache cache = getDiskCache(context);
                    File file = cache.getFile(uri);
                    // Because && stops at the first false, openUrl runs only when the file is
                    // missing; a cached file skips the network.
                    if (!file.exists() && !cache.saveStream(uri, openUrl(uri), null)) {
                        return null;
                    }
                    return BitmapFactory.decodeFile(file.getAbsolutePath(), decode);
                }
                InputStream in = openUrl(uri);
                try {
                    return BitmapFactory.decodeStream(in, null, decode);
                } finally {
                    StreamUtils.close(in);
                }
            }
            String path = uri.startsWith("file://") ? uri.substring("file://".length()) : uri;
            return BitmapFactory.decodeFile(path, decode);
        } catch (IOException e) {
            Logger.error(logTag, "load " + uri + ": " + e);
        } catch (OutOfMemoryError e) {
            Logger.error(logTag, "load " + uri + ": " + e);
        }
        return null;
    }

    /** Opens the URL, following up to 5 redirects (also from http to https). */
    private static InputStream openUrl(String uri) throws IOException {
        String location = uri;
        // At most five requests are made, the first plus up to four redirects; a redirect answer
        // to the fifth ends the loop and throws.
        for (int i = 0; i < 5; i++) {
            HttpURLConnection connection = (HttpURLConnection) new URL(location).openConnection();
            connection.setConnectTimeout(5000);
            connection.setReadTimeout(20000);
            // Redirects are followed by hand because HttpURLConnection doesn't follow one that
            // changes protocol, such as http to https.
            connection.setInstanceFollowRedirects(false);
            int code = connection.getResponseCode();
            // A 3xx answer without a Location header isn't followed and fails the 2xx check below.
            if (code / 100 == 3 && connection.getHeaderField("Location") != null) {
                // Resolved against the current URL, so a relative Location such as "/img/a.png"
                // keeps the current host.
                location = new URL(new URL(location), connection.getHeaderField("Location")).toString();
                connection.disconnect();
                continue;
            }
            if (code / 100 != 2) {
                connection.disconnect();
                throw new IOException("HTTP " + code);
            }
            // The caller owns the returned stream and must close it.
            return connection.getInputStream();
        }
        throw new IOException("too many redirects");
    }

    /**
     * synchronized so two pool threads can't create two caches; built on the first http load that
     * asks for disk caching.
     */
    private synchronized AbstractDiskCache getDiskCache(Context context) {
        if (diskCache == null) {
            diskCache = new DefaultDiskCache(new File(context.getCacheDir(), "images"),
                    context.getFilesDir(), new FileNameGenerator() {
                        @Override
                        public String generate(String imageUri) {
                            // The file name is the URI's String hashCode in decimal, which may
                            // start with a minus sign.
                            return String.valueOf(imageUri.hashCode());
                        }
                    });
        }
        return diskCache;
    }
}
