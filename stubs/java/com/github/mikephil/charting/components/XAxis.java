// Stand-in for the chart library's com.github.mikephil.charting.components.XAxis (not on Maven Central):
// keeps its position; text settings are not kept (nothing is drawn).
package com.github.mikephil.charting.components;

import android.graphics.Typeface;

public class XAxis {

	public enum XAxisPosition {
		TOP
	}

	/**
	 * Null until set; the library's default is TOP.
	 */
	private XAxisPosition mPosition;

	public void setPosition(XAxisPosition position) {
		mPosition = position;
	}

	public XAxisPosition getPosition() {
		return mPosition;
	}

	public void setTypeface(Typeface t) {
	}

	public void setTextSize(float size) {
	}

	public void setTextColor(int color) {
	}

	public void setSpaceBetweenLabels(int characters) {
	}
}
