package com.facebook.ads.internal.action;

import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;
import android.util.Log;

import com.facebook.ads.internal.util.LinkIntentBuilder;
import com.facebook.ads.internal.util.LinkOpener;

import java.util.Map;

/**
 * Stand-in for a Facebook Audience Network SDK internal in this project: records the click and
 * opens the uri's link parameter when there is one.
 */
public class PassthroughAdAction extends AdAction {

    private static final String TAG = PassthroughAdAction.class.getSimpleName();

    private final Context context;
    private final String placementId;
    private final Uri uri;
    private final Map<String, String> params;

    public PassthroughAdAction(Context context, String placementId, Uri uri, Map<String, String> params) {
        this.context = context;
        this.placementId = placementId;
        this.uri = uri;
        this.params = params;
    }

    @Override
    public AdActionType getActionType() {
        return AdActionType.PASSTHROUGH;
    }

    @Override
    public void execute() {
        recordClick(context, placementId, params);
        String link = uri.getQueryParameter("link");
        if (TextUtils.isEmpty(link)) {
            return;
        }
        try {
            LinkOpener.open(new LinkIntentBuilder(), context, Uri.parse(link), placementId);
        } catch (Exception ex) {
            Log.d(TAG, "Failed to open passthrough link: " + link, ex);
        }
    }
}
