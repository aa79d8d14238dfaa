// Stand-in for the chart library's com.github.mikephil.charting.charts.LineChart (not on Maven Central):
// a chart that keeps its data, axes, legend and texts; it draws nothing.
package com.github.mikephil.charting.charts;

import android.content.Context;
import android.util.AttributeSet;

import com.github.mikephil.charting.animation.AnimationEasing;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.LineData;

public class LineChart extends Chart<LineData> {

	private final XAxis mXAxis = new XAxis();
	private final YAxis mAxisLeft = new YAxis();
	private final YAxis mAxisRight = new YAxis();

	public LineChart(Context context) {
		super(context);
	}

	public LineChart(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public XAxis getXAxis() {
		return mXAxis;
	}

	public YAxis getAxisLeft() {
		return mAxisLeft;
	}

	public YAxis getAxisRight() {
		return mAxisRight;
	}

	// drawing and touch settings: nothing is drawn, so they are not kept

	public void setDrawGridBackground(boolean enabled) {
	}

	public void setScaleYEnabled(boolean enabled) {
	}

	public void setScaleMinima(float scaleX, float scaleY) {
	}

	public void setDoubleTapToZoomEnabled(boolean enabled) {
	}

	public void setHighlightEnabled(boolean enabled) {
	}

	/**
	 * Only requests a redraw; the library animates x over the given duration.
	 */
	public void animateX(int durationMillis, AnimationEasing.EasingOption easing) {
		invalidate();
	}
}
