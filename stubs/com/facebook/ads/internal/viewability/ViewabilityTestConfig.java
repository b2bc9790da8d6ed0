package com.facebook.ads.internal.viewability;

/**
 * Stand-in for a Facebook Audience Network SDK internal in this project: one viewability test,
 * passed when the view stays at least the minimum percentage visible for the duration.
 */
public class ViewabilityTestConfig {

    private final String name;
    private final double minVisiblePercentage;
    private final double minDurationSeconds;

    public ViewabilityTestConfig(String name, double minVisiblePercentage, double minDurationSeconds) {
        this.name = name;
        this.minVisiblePercentage = minVisiblePercentage;
        this.minDurationSeconds = minDurationSeconds;
    }

    double getMinVisiblePercentage() {
        return minVisiblePercentage;
    }

    double getMinDurationSeconds() {
        return minDurationSeconds;
    }
}
