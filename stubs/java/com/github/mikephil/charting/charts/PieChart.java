// Stand-in for the chart library's com.github.mikephil.charting.charts.PieChart (not on Maven Central):
// a chart that keeps its data, legend and texts; it draws nothing.
package com.github.mikephil.charting.charts;

import android.content.Context;
import android.graphics.Typeface;
import android.util.AttributeSet;

import com.github.mikephil.charting.animation.AnimationEasing;
import com.github.mikephil.charting.data.PieData;

public class PieChart extends Chart<PieData> {

	private boolean mUsePercentValues;

	public PieChart(Context context) {
		super(context);
	}

	public PieChart(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void setUsePercentValues(boolean enabled) {
		mUsePercentValues = enabled;
	}

	public boolean isUsePercentValuesEnabled() {
		return mUsePercentValues;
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

	/**
	 * Only requests a redraw; the library animates both axes with this easing.
	 */
	public void animateXY(int durationMillisX, int durationMillisY, AnimationEasing.EasingOption easing) {
		invalidate();
	}
}
