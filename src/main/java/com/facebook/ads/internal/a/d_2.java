package com.facebook.ads.internal.a;

import android.content.Context;
import android.net.Uri;
import android.util.Log;

import com.facebook.ads.internal.util.aj;
import com.facebook.ads.internal.util.g;

import java.util.Map;

public class d_2 extends a_2 {

    private static final String a = d_2.class.getSimpleName();

    private final Context b_3;
    private final Map<String, String> e;
    private final Uri d;
    private final String c;

    public d_2(Context context, String placementId, Uri uri, Map<String, String> params) {
        this.b_3 = context;
        this.c = placementId;
        this.d = uri;
        this.e = params;
    }

    @Override
    public com.facebook.ads.internal.util.b.a_2 a() {
        return com.facebook.ads.internal.util.b.a_2.OPEN_LINK;
    }

    @Override
    public void b() {
        // The inherited a(...) runs first, so it happens even if opening the link fails.
        a(this.b_3, this.c, this.e);
        try {
            // The target comes from the link query parameter; any failure is only logged, with the
            // whole action URI.
            g.a(new aj(), this.b_3, Uri.parse(this.d.getQueryParameter("link")), this.c);
        } catch (Exception e) {
            Log.d(a, "Failed to open link url: " + this.d.toString(), e);
        }
    }
}
