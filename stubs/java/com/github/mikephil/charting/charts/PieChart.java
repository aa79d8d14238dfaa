// Stand-in for the chart library's com.github.mikephil.charting.charts.PieChart (not on Maven Central):
// a plain View that keeps its data, legend and texts; it draws nothing.
package com.github.mikephil.charting.charts;

import android.content.Context;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.view.View;

import com.github.mikephil.charting.animation.AnimationEasing;
import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.data.PieData;

public class PieChart extends View {

	private PieData mData;
	private String mDescription;
	private String mNoDataText;
	private boolean mUsePercentValues;
	private final Legend mLegend = new Legend();

	public PieChart(Context context) {
		super(context);
	}

	public PieChart(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void setData(PieData data) {
		mData = data;
	}

	public PieData getData() {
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

	public void setUsePercentValues(boolean enabled) {
		mUsePercentValues = enabled;
	}

	public boolean isUsePercentValuesEnabled() {
		return mUsePercentValues;
	}

	public Legend getLegend() {
		return mLegend;
	}

	// drawing and touch settings: nothing is drawn, so they are not kept

	public void setHoleColorTransparent(boolean enabled) {
	}

	public void setCenterTextTypeface(Typeface t) {
	}

	public void setHoleRadius(float percent) {
	}

	public void setTransparentCircleRadius(float percent) {
	}

	public void setDrawCenterText(boolean enabled) {
	}

	public void setDrawHoleEnabled(boolean enabled) {
	}

	public void setRotationAngle(float angle) {
	}

	public void setRotationEnabled(boolean enabled) {
	}

	public void animateXY(int durationMillisX, int durationMillisY, AnimationEasing.EasingOption easing) {
		invalidate();
	}
}
