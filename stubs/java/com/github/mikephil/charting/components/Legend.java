// Stand-in for the chart library's com.github.mikephil.charting.components.Legend (not on Maven Central):
// keeps the form and position it is given; text and spacing settings are not kept (nothing is drawn).
package com.github.mikephil.charting.components;

import android.graphics.Typeface;

public class Legend {

	/**
	 * The library has more legend forms and positions than these.
	 */
	public enum LegendForm {
		LINE
	}

	public enum LegendPosition {
		BELOW_CHART_CENTER, RIGHT_OF_CHART
	}

	private LegendForm mForm;
	private LegendPosition mPosition;

	public void setForm(LegendForm form) {
		mForm = form;
	}

	public LegendForm getForm() {
		return mForm;
	}

	public void setPosition(LegendPosition position) {
		mPosition = position;
	}

	public LegendPosition getPosition() {
		return mPosition;
	}

	public void setTypeface(Typeface t) {
	}

	public void setTextSize(float size) {
	}

	public void setTextColor(int color) {
	}

	public void setXEntrySpace(float space) {
	}

	public void setYEntrySpace(float space) {
	}
}
