package com.facebook.ads.internal.util;

import android.content.Context;
import android.net.Uri;
import android.util.Log;

/** Stand-in for a Facebook Audience Network SDK internal in this project: opens a link. */
public final class LinkOpener {

    private static final String TAG = LinkOpener.class.getSimpleName();

    private LinkOpener() {
    }

    /**
     * Starts a new-task ACTION_VIEW activity for the uri; a missing handler throws
     * ActivityNotFoundException to the caller.
     */
    public static void open(LinkIntentBuilder intentBuilder, Context context, Uri uri, String placementId) {
        Log.d(TAG, "Opening " + uri + " for placement " + placementId);
        context.startActivity(intentBuilder.build(uri));
    }
}
