/*
 * A small replacement, written for this project, of the MPAndroidChart radar chart (outside code that
 * the package registries do not serve). Only the members the app calls are here.
 */
package com.github.mikephil.charting.components;

/**
 * The radar's axis labels (the x values written around the web); text style comes from ComponentBase.
 */
public class XAxis extends ComponentBase {
}
