package com.facebook.ads.internal.action;

import android.content.Context;
import android.net.Uri;

import java.util.HashMap;

/**
 * Stand-in for a Facebook Audience Network SDK internal in this project: the action for unknown
 * authorities, which only records the click.
 */
public class UnknownAdAction extends AdAction {

    private final Context context;
    private final String placementId;

    public UnknownAdAction(Context context, String placementId, Uri uri) {
        this.context = context;
        this.placementId = placementId;
    }

    @Override
    public AdActionType getActionType() {
        return AdActionType.NONE;
    }

    @Override
    public void execute() {
        recordClick(context, placementId, new HashMap<String, String>());
    }
}
