package com.facebook.ads.internal.action;

import android.content.Context;
import android.util.Log;

import java.util.Map;

/** Stand-in for a Facebook Audience Network SDK internal in this project: an ad click action. */
public abstract class AdAction {

    private static final String TAG = AdAction.class.getSimpleName();

    public abstract AdActionType getActionType();

    public abstract void execute();

    /**
     * The step every action takes first: records the click in the log.
     */
    protected void recordClick(Context context, String placementId, Map<String, String> params) {
        Log.d(TAG, "Click on placement " + placementId + " with " + params);
    }
}
