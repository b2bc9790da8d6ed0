package com.facebook.ads.internal.b;

import android.content.Context;
import android.os.Bundle;
import android.view.View;

import com.facebook.ads.internal.util.af;

import java.util.ArrayList;
import java.util.List;

/**
 * Samples view visibility over playback time into shared statistics and each test, and saves or
 * restores them via a Bundle.
 */
public final class a_2 implements af<Bundle> {

    private final Context c;

    private final View a;

    private final List<d_2> b;

    private c d;

    public a_2(Context context, View view, List<b> testConfigs) {
        this.c = context;
        this.a = view;
        // One d_2 per config, in config order; restoring pairs them by index.
        this.b = new ArrayList<>(testConfigs.size());
        for (b testConfig : testConfigs) {
            this.b.add(new d_2(testConfig));
        }
        this.d = new c();
    }

    public a_2(Context context, View view, List<b> testConfigs, Bundle bundle) {
        this.c = context;
        this.a = view;
        this.b = new ArrayList<>(testConfigs.size());
        // Saved bundles are matched to configs by index, so configs must come in the same order;
        // fewer bundles throws IndexOutOfBoundsException.
        ArrayList<Bundle> testsBundle = bundle.getParcelableArrayList("TESTS");
        for (int i = 0; i < testConfigs.size(); i++) {
            this.b.add(new d_2(testConfigs.get(i), testsBundle.get(i)));
        }

        this.d = (c) bundle.getSerializable("STATISTICS");
    }

    public void a() {
        this.d.a();
    }

    public void a(double currentTime, double totalTime) {
        // A negative total skips the time statistics, but visibility is still sampled and
        // recorded.
        if (totalTime >= 0) {
            d.b(currentTime, totalTime);
        }

        double visiblePercentage = e.a(this.a, this.c);
        d.a(currentTime, visiblePercentage);

        for (d_2 test : b) {
            test.a(currentTime, visiblePercentage);
        }
    }

    public c b() {
        return d;
    }

    @Override
    public Bundle getSaveInstanceState() {
        Bundle state = new Bundle();

        state.putSerializable("STATISTICS", d);

        // Saved in list order so the restoring constructor can match by index.
        ArrayList<Bundle> bundleList = new ArrayList<>(b.size());
        for (d_2 experimentTest : this.b) {
            bundleList.add(experimentTest.getSaveInstanceState());
        }
        state.putParcelableArrayList("TESTS", bundleList);

        return state;
    }
}
