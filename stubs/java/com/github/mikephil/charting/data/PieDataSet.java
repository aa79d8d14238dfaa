// Stand-in for the chart library's com.github.mikephil.charting.data.PieDataSet (not on Maven Central):
// keeps its entries, label and slice colours; slice space is not kept (nothing is drawn).
package com.github.mikephil.charting.data;

import java.util.List;

public class PieDataSet {

	private final List<Entry> mYVals;
	private final String mLabel;
	private List<Integer> mColors;

	public PieDataSet(List<Entry> yVals, String label) {
		mYVals = yVals;
		mLabel = label;
	}

	public List<Entry> getYVals() {
		return mYVals;
	}

	public String getLabel() {
		return mLabel;
	}

	public void setColors(List<Integer> colors) {
		mColors = colors;
	}

	public List<Integer> getColors() {
		return mColors;
	}

	/**
	 * Ignored here; the library keeps the space, clamped to 0–45.
	 */
	public void setSliceSpace(float degrees) {
	}
}
