package com.facebook.ads.internal.a;

import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;
import android.util.Log;

import java.util.Iterator;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class b {

    private static final String a = b.class.getSimpleName();

    /**
     * True only for store and open_link, compared case-insensitively.
     */
    public static boolean a(String action) {
        return "store".equalsIgnoreCase(action) || "open_link".equalsIgnoreCase(action);
    }

    public static a_2 a(Context context, String placementId, Uri adActionUri, Map<String, String> locations) {

        String host = adActionUri.getAuthority();
        String videoUrl = adActionUri.getQueryParameter("video_url");

        // if the query carries json data, copy its entries into the map
        String data = adActionUri.getQueryParameter("data");
        // JSON entries overwrite same-named keys in the caller's map; bad JSON is logged and
        // entries already copied stay.
        if (!TextUtils.isEmpty(data)) {
            try {
                JSONObject jsonObj = new JSONObject(adActionUri.getQueryParameter("data"));
                Iterator<String> keys = jsonObj.keys();
                while (keys.hasNext()) {
                    String key = keys.next();
                    locations.put(key, jsonObj.getString(key));
                }
            } catch (JSONException e) {
                Log.w(a, "Unable to parse json data in AdActionFactory.", e);
            }
        }

        a_2 action;

        // The authority picks the action, case-sensitively unlike a(String); a URI with no
        // authority throws NullPointerException here.
        switch (host) {
            case "store":
                // A store URI carrying video_url yields null, so callers must handle a null
                // action.
                if (videoUrl != null) {
                    action = null;
                } else {
                    action = new c(context, placementId, adActionUri, locations);
                }
                break;

            case "open_link":
                action = new d_2(context, placementId, adActionUri, locations);
                break;

            case "passthrough":
                action = new e(context, placementId, adActionUri, locations);
                break;

            // Any other authority gets f, which receives no map.
            default:
                action = new f(context, placementId, adActionUri);
                break;
        }

        return action;
    }
}
