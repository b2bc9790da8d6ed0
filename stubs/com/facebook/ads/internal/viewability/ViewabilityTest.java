package com.facebook.ads.internal.viewability;

import android.os.Bundle;

import com.facebook.ads.internal.util.InstanceStateSaver;

/**
 * Stand-in for a Facebook Audience Network SDK internal in this project: runs one viewability
 * test over visibility samples. Its saved Bundle holds "VISIBLE" and "VISIBLE_SINCE" (the current
 * visible stretch) and "PASSED".
 */
public class ViewabilityTest implements InstanceStateSaver<Bundle> {

    private static final String VISIBLE = "VISIBLE";
    private static final String VISIBLE_SINCE = "VISIBLE_SINCE";
    private static final String PASSED = "PASSED";

    private final ViewabilityTestConfig config;
    private boolean visible;
    private double visibleSince;
    private boolean passed;

    public ViewabilityTest(ViewabilityTestConfig config) {
        this.config = config;
    }

    public ViewabilityTest(ViewabilityTestConfig config, Bundle state) {
        this.config = config;
        if (state != null) {
            visible = state.getBoolean(VISIBLE);
            visibleSince = state.getDouble(VISIBLE_SINCE);
            passed = state.getBoolean(PASSED);
        }
    }

    /**
     * A sample below the minimum ends the visible stretch; once passed, the test stays passed.
     */
    public void recordVisibility(double currentTime, double visiblePercentage) {
        if (visiblePercentage < config.getMinVisiblePercentage()) {
            visible = false;
            return;
        }
        // A new stretch starts here, also when the time went back (a seek).
        if (!visible || currentTime < visibleSince) {
            visible = true;
            visibleSince = currentTime;
        }
        if (currentTime - visibleSince >= config.getMinDurationSeconds()) {
            passed = true;
        }
    }

    @Override
    public Bundle getSaveInstanceState() {
        Bundle state = new Bundle();
        state.putBoolean(VISIBLE, visible);
        state.putDouble(VISIBLE_SINCE, visibleSince);
        state.putBoolean(PASSED, passed);
        return state;
    }
}
