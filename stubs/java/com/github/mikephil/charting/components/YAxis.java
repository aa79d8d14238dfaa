// Stand-in for the chart library's com.github.mikephil.charting.components.YAxis (not on Maven Central):
// keeps its range, label count and limit lines; text and line settings are not kept (nothing is drawn).
package com.github.mikephil.charting.components;

import android.graphics.Typeface;

import java.util.ArrayList;
import java.util.List;

public class YAxis {

	public enum AxisDependency {
		LEFT, RIGHT
	}

	private float mAxisMaxValue;
	private float mAxisMinValue;
	private int mLabelCount;
	private final List<LimitLine> mLimitLines = new ArrayList<LimitLine>();

	public void setAxisMaxValue(float max) {
		mAxisMaxValue = max;
	}

	public float getAxisMaxValue() {
		return mAxisMaxValue;
	}

	public void setAxisMinValue(float min) {
		mAxisMinValue = min;
	}

	public float getAxisMinValue() {
		return mAxisMinValue;
	}

	/**
	 * Stored as given; the library clamps the count to 2–25.
	 */
	public void setLabelCount(int count) {
		mLabelCount = count;
	}

	public int getLabelCount() {
		return mLabelCount;
	}

	public void addLimitLine(LimitLine l) {
		mLimitLines.add(l);
	}

	public void removeAllLimitLines() {
		mLimitLines.clear();
	}

	public List<LimitLine> getLimitLines() {
		return mLimitLines;
	}

	public void setTypeface(Typeface t) {
	}

	public void setTextColor(int color) {
	}

	public void setDrawGridLines(boolean enabled) {
	}

	public void setStartAtZero(boolean enabled) {
	}

	public void setDrawLabels(boolean enabled) {
	}

	public void setDrawAxisLine(boolean enabled) {
	}
}
