package com.app.widget;

import android.animation.TypeEvaluator;

/**
 * Both endpoints must be Integer ARGB colors, or the casts throw ClassCastException.
 */
public class ColorEvaluator implements TypeEvaluator {

    // return an interpolated ARGB color between the two endpoints
    public Object evaluate(float fraction, Object prev, Object next) {
        // extract the alpha, red, green, and blue values of the two endpoint
        // colors
        int prevA = (((Integer) prev) >> 24) & 0xff;
        int prevR = (((Integer) prev) >> 16) & 0xff;
        int prevG = (((Integer) prev) >> 8) & 0xff;
        int prevB = ((Integer) prev) & 0xff;

        int nextA = (((Integer) next) >> 24) & 0xff;
        int nextR = (((Integer) next) >> 16) & 0xff;
        int nextG = (((Integer) next) >> 8) & 0xff;
        int nextB = ((Integer) next) & 0xff;

        // do the same interpolating logic for each channel
        int a = prevA + (int) (fraction * (nextA - prevA));
        int r = prevR + (int) (fraction * (nextR - prevR));
        int g = prevG + (int) (fraction * (nextG - prevG));
        int b = prevB + (int) (fraction * (nextB - prevB));

        // combine the separate color channels into an int color
        return (a << 24) | (r << 16) | (g << 8) | b;
    }

    /**
     * Stateless, so one shared instance serves every animator.
     */
    private static final ColorEvaluator instance = new ColorEvaluator();

    public static ColorEvaluator getInstance() {
        return instance;
    }
}
