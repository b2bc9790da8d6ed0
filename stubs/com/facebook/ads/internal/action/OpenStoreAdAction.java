package com.facebook.ads.internal.action;

import android.content.Context;
import android.net.Uri;
import android.util.Log;

import com.facebook.ads.internal.util.LinkIntentBuilder;
import com.facebook.ads.internal.util.LinkOpener;

import java.util.Map;

/**
 * Stand-in for a Facebook Audience Network SDK internal in this project: opens the store page of
 * the uri's store_id.
 */
public class OpenStoreAdAction extends AdAction {

    private static final String TAG = OpenStoreAdAction.class.getSimpleName();

    private final Context context;
    private final String placementId;
    private final Uri uri;
    private final Map<String, String> params;

    public OpenStoreAdAction(Context context, String placementId, Uri uri, Map<String, String> params) {
        this.context = context;
        this.placementId = placementId;
        this.uri = uri;
        this.params = params;
    }

    @Override
    public AdActionType getActionType() {
        return AdActionType.OPEN_STORE;
    }

    @Override
    public void execute() {
        recordClick(context, placementId, params);
        String storeId = uri.getQueryParameter("store_id");
        if (storeId == null) {
            Log.d(TAG, "No store_id in " + uri);
            return;
        }
        Uri storeUri = new Uri.Builder().scheme("market").authority("details")
                .appendQueryParameter("id", storeId).build();
        try {
            LinkOpener.open(new LinkIntentBuilder(), context, storeUri, placementId);
        } catch (Exception e) {
            Log.d(TAG, "Failed to open store url: " + storeUri, e);
        }
    }
}
