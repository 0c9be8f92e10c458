/*
 * Keeps one in-memory cache of decoded images per application context, keyed by asset path. A
 * lookup through get that misses starts the supplied load task and returns null. The task later
 * stores its result with put, so the next lookup for that path hits.
 */
package com.mivorio.dev623845.app697285;

import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.util.LruCache;

/**
 * One per application: decoded asset images by asset path.
 */
public class ImageCache {
    private static ImageCache instance;

    private final Context application;
    private final LruCache<String, BitmapDrawable> cache;

    private ImageCache(Context application) {
        this.application = application;
        // An eighth of the heap, counted in kilobytes.
        cache = new LruCache<String, BitmapDrawable>((int) (Runtime.getRuntime().maxMemory() / 1024 / 8)) {
            @Override
            protected int sizeOf(String key, BitmapDrawable value) {
                // Sizes are in whole kilobytes to match the capacity, rounded down: a 1000x1000
                // ARGB_8888 bitmap is 4000000 bytes, so it counts as 3906.
                return value.getBitmap().getByteCount() / 1024;
            }
        };
    }

    public static synchronized ImageCache getInstance(Context context) {
        Context application = context.getApplicationContext();
        // A different application context, compared by reference, replaces the instance with a new
        // empty cache rather than sharing images with the old one.
        if (instance == null || instance.application != application) {
            instance = new ImageCache(application);
        }
        return instance;
    }

    /**
     * The cached image; on a miss the task, when given, is started to load it, and null is
     * returned.
     */
    public BitmapDrawable get(String path, ImageLoadTask task) {
        BitmapDrawable drawable = cache.get(path);
        // A miss with a null task just returns null and loads nothing.
        if (drawable == null && task != null) {
            task.execute();
        }
        return drawable;
    }

    public void put(String path, BitmapDrawable drawable) {
        cache.put(path, drawable);
    }
}
