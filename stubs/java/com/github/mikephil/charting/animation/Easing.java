/*
 * A small replacement, written for this project, of the MPAndroidChart radar chart (outside code that
 * the package registries do not serve). Only the members the app calls are here.
 */
package com.github.mikephil.charting.animation;

import android.animation.TimeInterpolator;

/**
 * Easing curves for chart animations (RadarChart.spin).
 */
public final class Easing {

    /**
     * Here the option is the interpolator itself.
     */
    public enum EasingOption implements TimeInterpolator {
        // 三次方加速：t^3
        EaseInCubic {
            @Override
            public float getInterpolation(float input) {
                return input * input * input;
            }
        }
    }

    private Easing() {
    }
}
