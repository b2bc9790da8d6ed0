package com.facebook.ads.internal.cache;

import android.content.Context;
import android.util.Log;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URL;
import java.net.URLConnection;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/**
 * Stand-in helper for the Facebook Audience Network SDK caches in this project: fetches URLs into
 * files of the app's cache dir, named by prefix and the URL's SHA-1.
 */
final class CacheFiles {

    private static final String TAG = CacheFiles.class.getSimpleName();

    private final File dir;
    private final String prefix;

    CacheFiles(Context context, String prefix) {
        this.dir = context.getCacheDir();
        this.prefix = prefix;
    }

    static Context appContext(Context context) {
        Context appContext = context.getApplicationContext();
        return appContext != null ? appContext : context;
    }

    File file(String url) {
        try {
            StringBuilder name = new StringBuilder(prefix);
            for (byte b : MessageDigest.getInstance("SHA-1").digest(url.getBytes("UTF-8"))) {
                name.append(String.format("%02x", b & 0xff));
            }
            return new File(dir, name.toString());
        } catch (NoSuchAlgorithmException | IOException e) {
            throw new IllegalStateException(e);
        }
    }

    /**
     * Returns the cached file, fetching it first when missing; null when the fetch fails. The
     * bytes go to a temporary file that is renamed, so a partial file is never seen as cached.
     */
    File fetch(String url) {
        if (url == null) {
            return null;
        }
        File target = file(url);
        if (target.exists()) {
            return target;
        }
        File temp = null;
        try {
            temp = File.createTempFile(prefix, ".part", dir);
            URLConnection connection = new URL(url).openConnection();
            connection.setConnectTimeout(15000);
            connection.setReadTimeout(15000);
            try (InputStream in = connection.getInputStream();
                 OutputStream out = new FileOutputStream(temp)) {
                byte[] buffer = new byte[8192];
                int count;
                while ((count = in.read(buffer)) != -1) {
                    out.write(buffer, 0, count);
                }
            }
            if (!temp.renameTo(target) && !target.exists()) {
                throw new IOException("Cannot move " + temp + " to " + target);
            }
            return target;
        } catch (IOException e) {
            Log.w(TAG, "Failed to cache " + url, e);
            return null;
        } finally {
            if (temp != null && temp.exists()) {
                temp.delete();
            }
        }
    }
}
