package com.facebook.ads.internal.util;

import android.content.Intent;
import android.net.Uri;

/** Stand-in for a Facebook Audience Network SDK internal in this project: builds link intents. */
public class LinkIntentBuilder {

    public LinkIntentBuilder() {
    }

    Intent build(Uri uri) {
        Intent intent = new Intent(Intent.ACTION_VIEW, uri);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        return intent;
    }
}
