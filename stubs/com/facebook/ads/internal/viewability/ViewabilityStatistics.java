package com.facebook.ads.internal.viewability;

import java.io.Serializable;
import java.util.Arrays;

/**
 * Stand-in for a Facebook Audience Network SDK internal in this project: playback and visibility
 * statistics. Compared by value, so a restored copy equals the saved one.
 */
public class ViewabilityStatistics implements Serializable {

    private static final long serialVersionUID = 1L;

    private double playbackTime;
    private double totalTime;
    private int samples;
    private double maxVisiblePercentage;
    private double lastVisiblePercentage;
    private double lastSampleTime;

    /**
     * Resets everything to zero.
     */
    public void reset() {
        playbackTime = 0;
        totalTime = 0;
        samples = 0;
        maxVisiblePercentage = 0;
        lastVisiblePercentage = 0;
        lastSampleTime = 0;
    }

    /**
     * Records the playback position and the length of the video.
     */
    public void recordPlayback(double currentTime, double totalTime) {
        this.playbackTime = currentTime;
        this.totalTime = totalTime;
    }

    /**
     * Records one visibility sample.
     */
    public void recordVisibility(double currentTime, double visiblePercentage) {
        samples++;
        maxVisiblePercentage = Math.max(maxVisiblePercentage, visiblePercentage);
        lastVisiblePercentage = visiblePercentage;
        lastSampleTime = currentTime;
    }

    private double[] values() {
        return new double[]{playbackTime, totalTime, maxVisiblePercentage, lastVisiblePercentage,
                lastSampleTime};
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (!(o instanceof ViewabilityStatistics)) {
            return false;
        }
        ViewabilityStatistics other = (ViewabilityStatistics) o;
        return samples == other.samples && Arrays.equals(values(), other.values());
    }

    @Override
    public int hashCode() {
        return 31 * Arrays.hashCode(values()) + samples;
    }
}
