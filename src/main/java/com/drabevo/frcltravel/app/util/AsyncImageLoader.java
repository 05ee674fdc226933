/*
 * Loads remote images as Drawables off the UI thread and keeps each successful result under its
 * URL as a soft reference, so the memory can be reclaimed under pressure. loadDrawable answers a
 * cache hit at once. Otherwise each call starts its own thread, which downloads through
 * loadImageFromUrl, stores the result and posts the callback to the main looper.
 */
package com.drabevo.frcltravel.app.util;

import java.io.InputStream;
import java.lang.ref.SoftReference;
import java.net.URL;
import java.util.HashMap;

import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Looper;

/**
 * 异步加载网络图片，已加载的图片按地址缓存
 */
public class AsyncImageLoader {

    private HashMap<String, SoftReference<Drawable>> imageCache = new HashMap<String, SoftReference<Drawable>>();
    /**
     * Bound to the main looper, so callbacks run on the UI thread whichever thread called
     * loadDrawable.
     */
    private Handler handler = new Handler(Looper.getMainLooper());

    /**
     * 已缓存时直接返回图片；否则返回 null，在后台加载，加载完后在主线程回调（加载失败时回调 null）
     */
    public Drawable loadDrawable(final String imageUrl, final ImageCallback callback) {
        synchronized (imageCache) {
            SoftReference<Drawable> ref = imageCache.get(imageUrl);
            // An entry whose Drawable was reclaimed counts as a miss and is loaded again.
            if (ref != null && ref.get() != null) {
                return ref.get();
            }
        }
        new Thread() {
            @Override
            public void run() {
                final Drawable drawable = loadImageFromUrl(imageUrl);
                // Failures are not cached, so the next call for the same URL retries the download.
                if (drawable != null) {
                    synchronized (imageCache) {
                        imageCache.put(imageUrl, new SoftReference<Drawable>(drawable));
                    }
                }
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        callback.imageLoaded(drawable);
                    }
                });
            }
        }.start();
        return null;
    }

    private static Drawable loadImageFromUrl(String imageUrl) {
        try {
            InputStream in = new URL(imageUrl).openStream();
            try {
                return Drawable.createFromStream(in, "src");
            } finally {
                in.close();
            }
        } catch (Exception e) {
            return null;
        }
    }

    /**
     * 图片加载完成的回调，在主线程执行
     */
    public static interface ImageCallback {
        void imageLoaded(Drawable imageDrawable);
    }
}
