package com.facebook.ads.internal.cache;

import android.content.Context;

import java.io.File;

/** Stand-in for a Facebook Audience Network SDK internal in this project: the video cache. */
public class VideoCache {

    private final CacheFiles files;

    private VideoCache(Context context) {
        files = new CacheFiles(context, "fb_video_");
    }

    /**
     * The cache of the context's app; its files live in the app's cache dir.
     */
    public static VideoCache getInstance(Context context) {
        return new VideoCache(CacheFiles.appContext(context));
    }

    /**
     * Fetches the URL into the app's cache dir unless it is there already; failures are logged.
     */
    public void fetch(String url) {
        files.fetch(url);
    }

    /**
     * The cached file's absolute path, or null when the URL is not cached.
     */
    public String getCachedPath(String url) {
        if (url == null) {
            return null;
        }
        File file = files.file(url);
        return file.exists() ? file.getAbsolutePath() : null;
    }
}
