// Stand-in for the chart library's com.github.mikephil.charting.data.PieData (not on Maven Central):
// keeps the slice labels, the data set and the value formatter; value text settings are not kept (nothing is drawn).
package com.github.mikephil.charting.data;

import android.graphics.Typeface;

import com.github.mikephil.charting.utils.PercentFormatter;

import java.util.List;

public class PieData {

	private final List<String> mXVals;
	private final PieDataSet mDataSet;
	private PercentFormatter mValueFormatter;

	public PieData(List<String> xVals, PieDataSet dataSet) {
		mXVals = xVals;
		mDataSet = dataSet;
	}

	public List<String> getXVals() {
		return mXVals;
	}

	public PieDataSet getDataSet() {
		return mDataSet;
	}

	public void setValueFormatter(PercentFormatter f) {
		mValueFormatter = f;
	}

	public PercentFormatter getValueFormatter() {
		return mValueFormatter;
	}

	public void setValueTextSize(float size) {
	}

	public void setValueTextColor(int color) {
	}

	public void setValueTypeface(Typeface t) {
	}
}
