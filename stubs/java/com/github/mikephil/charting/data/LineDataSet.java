// Stand-in for the chart library's com.github.mikephil.charting.data.LineDataSet (not on Maven Central):
// keeps its entries, label, colour and axis; the other line settings are not kept (nothing is drawn).
package com.github.mikephil.charting.data;

import com.github.mikephil.charting.components.YAxis;

import java.util.List;

public class LineDataSet {

	private final List<Entry> mYVals;
	private final String mLabel;
	private int mColor;
	private YAxis.AxisDependency mAxisDependency = YAxis.AxisDependency.LEFT;

	public LineDataSet(List<Entry> yVals, String label) {
		mYVals = yVals;
		mLabel = label;
	}

	public List<Entry> getYVals() {
		return mYVals;
	}

	public String getLabel() {
		return mLabel;
	}

	public void setColor(int color) {
		mColor = color;
	}

	public int getColor() {
		return mColor;
	}

	public void setAxisDependency(YAxis.AxisDependency dependency) {
		mAxisDependency = dependency;
	}

	public YAxis.AxisDependency getAxisDependency() {
		return mAxisDependency;
	}

	public void setCircleColor(int color) {
	}

	/**
	 * Ignored here; the library keeps the width, clamped to 0.2–10.
	 */
	public void setLineWidth(float width) {
	}

	public void setCircleSize(float size) {
	}

	public void setFillAlpha(int alpha) {
	}

	public void setFillColor(int color) {
	}

	public void setDrawCircleHole(boolean enabled) {
	}

	public void setHighLightColor(int color) {
	}

	public void setDrawCubic(boolean enabled) {
	}
}
