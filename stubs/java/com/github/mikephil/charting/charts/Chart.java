// Stand-in for the chart library's common chart base, com.github.mikephil.charting.charts.Chart (not on
// Maven Central): a plain View that keeps its data, legend and texts; it draws nothing.
package com.github.mikephil.charting.charts;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import com.github.mikephil.charting.components.Legend;

public abstract class Chart<T> extends View {

	private T mData;
	private String mDescription;
	private String mNoDataText;
	private final Legend mLegend = new Legend();

	public Chart(Context context) {
		super(context);
	}

	public Chart(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	/**
	 * Only stores the data; the library also computes value ranges.
	 */
	public void setData(T data) {
		mData = data;
	}

	public T getData() {
		return mData;
	}

	public void setDescription(String desc) {
		mDescription = desc;
	}

	public String getDescription() {
		return mDescription;
	}

	public void setNoDataText(String text) {
		mNoDataText = text;
	}

	public String getNoDataText() {
		return mNoDataText;
	}

	public Legend getLegend() {
		return mLegend;
	}
}
