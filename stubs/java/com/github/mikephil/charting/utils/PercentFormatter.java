// Stand-in for the chart library's com.github.mikephil.charting.utils.PercentFormatter (not on Maven Central):
// only marks that pie values are shown as percentages (nothing is drawn).
package com.github.mikephil.charting.utils;

/**
 * Formats nothing here.
 */
public class PercentFormatter {
}
