/*
 * A small replacement, written for this project, of the MPAndroidChart radar chart (outside code that
 * the package registries do not serve). Only the members the app calls are here.
 */
package com.github.mikephil.charting.utils;

/**
 * Turns an axis value into its label text.
 */
public interface ValueFormatter {
    String getFormattedValue(float value);
}
