package com.facebook.ads.internal.cache;

import android.content.Context;

/** Stand-in for a Facebook Audience Network SDK internal in this project: the image cache. */
public class ImageCache {

    private final CacheFiles files;

    private ImageCache(Context context) {
        files = new CacheFiles(context, "fb_image_");
    }

    /**
     * The cache of the context's app; its files live in the app's cache dir.
     */
    public static ImageCache getInstance(Context context) {
        return new ImageCache(CacheFiles.appContext(context));
    }

    /**
     * Fetches the URL into the app's cache dir unless it is there already; failures are logged.
     */
    public void fetch(String url) {
        files.fetch(url);
    }
}
