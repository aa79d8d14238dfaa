// Stand-in for the chart library's com.github.mikephil.charting.data.LineData (not on Maven Central):
// keeps the x labels and the line data sets; value text settings are not kept (nothing is drawn).
package com.github.mikephil.charting.data;

import java.util.List;

public class LineData {

	private final List<String> mXVals;
	private final List<LineDataSet> mDataSets;

	public LineData(List<String> xVals, List<LineDataSet> dataSets) {
		mXVals = xVals;
		mDataSets = dataSets;
	}

	public List<String> getXVals() {
		return mXVals;
	}

	public List<LineDataSet> getDataSets() {
		return mDataSets;
	}

	public void setValueTextColor(int color) {
	}

	public void setValueTextSize(float size) {
	}
}
