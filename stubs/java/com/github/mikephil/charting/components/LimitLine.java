// Stand-in for the chart library's com.github.mikephil.charting.components.LimitLine (not on Maven Central):
// keeps its value, label and colour; width, dash, text size and label position are not kept (nothing is drawn).
package com.github.mikephil.charting.components;

public class LimitLine {

	public enum LimitLabelPosition {
		POS_RIGHT
	}

	private final float mLimit;
	private final String mLabel;
	private int mLineColor;

	public LimitLine(float limit, String label) {
		mLimit = limit;
		mLabel = label;
	}

	public float getLimit() {
		return mLimit;
	}

	public String getLabel() {
		return mLabel;
	}

	public void setLineColor(int color) {
		mLineColor = color;
	}

	public int getLineColor() {
		return mLineColor;
	}

	/**
	 * Ignored here; the library keeps the width, clamped to 0.2–12.
	 */
	public void setLineWidth(float width) {
	}

	public void enableDashedLine(float lineLength, float spaceLength, float phase) {
	}

	public void setLabelPosition(LimitLabelPosition pos) {
	}

	public void setTextSize(float size) {
	}
}
