/*
 * Application subclass that stores itself in a static field on creation. On first use it builds
 * one Volley RequestQueue and one ImageLoader on that queue, so every request and image in the
 * process shares them. getInstance returns null until onCreate has run.
 */
package com.vellelix.spacedrama.app;

import android.app.Application;
import android.graphics.Bitmap;
import android.util.LruCache;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.toolbox.HurlStack;
import com.android.volley.toolbox.ImageLoader;
import com.android.volley.toolbox.Volley;

/**
 * The application: holds the one Volley queue that every feed request and image goes through.
 * When the system property feed.server is set (for example http://127.0.0.1:8089), requests for
 * the feed hosts go to that server instead, path and query kept.
 */
public class AppController extends Application {
    /**
     * Each entry ends in a slash, and the rewrite keeps that slash. With url equal to a host plus
     * api4/?start=30, substring(host.length() - 1) yields /api4/?start=30, so a server value S
     * gives S/api4/?start=30. The server value should therefore carry no trailing slash.
     */
    private static final String[] FEED_HOSTS = {"https://movies.example/", "http://feed.example/"};

    private static AppController mInstance;

    private RequestQueue mRequestQueue;
    private ImageLoader mImageLoader;

    @Override
    public void onCreate() {
        super.onCreate();
        mInstance = this;
    }

    public static synchronized AppController getInstance() {
        return mInstance;
    }

    public RequestQueue getRequestQueue() {
        // The queue is created on the first call and reused from then on.
        if (mRequestQueue == null) {
            mRequestQueue = Volley.newRequestQueue(getApplicationContext(), new HurlStack(new HurlStack.UrlRewriter() {
                @Override
                public String rewriteUrl(String url) {
                    // The property is read for every request, not once, so a change takes effect
                    // from the next request sent. The tests rely on this when they restart the
                    // feed.
                    String server = System.getProperty("feed.server");
                    if (server != null) {
                        // The first host that matches wins, and URLs of any other host pass
                        // through unchanged.
                        for (String host : FEED_HOSTS) {
                            if (url.startsWith(host)) {
                                return server + url.substring(host.length() - 1);
                            }
                        }
                    }
                    return url;
                }
            }));
        }
        return mRequestQueue;
    }

    public ImageLoader getImageLoader() {
        if (mImageLoader == null) {
            mImageLoader = new ImageLoader(getRequestQueue(), new ImageLoader.ImageCache() {
                // LruCache counts entries here, because sizeOf is not overridden, so at most 50
                // bitmaps are held whatever their size; past that the least recently used one is
                // evicted.
                private final LruCache<String, Bitmap> cache = new LruCache<>(50);

                @Override
                public Bitmap getBitmap(String url) {
                    return cache.get(url);
                }

                @Override
                public void putBitmap(String url, Bitmap bitmap) {
                    cache.put(url, bitmap);
                }
            });
        }
        return mImageLoader;
    }

    /**
     * Going through getRequestQueue creates the queue if this is the first request.
     */
    public <T> void addToRequestQueue(Request<T> req) {
        getRequestQueue().add(req);
    }
}
