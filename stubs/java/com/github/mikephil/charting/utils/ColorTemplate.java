// Stand-in for the chart library's com.github.mikephil.charting.utils.ColorTemplate (not on Maven Central):
// the colour lists the app reads (own choice of colours) and a holo blue.
package com.github.mikephil.charting.utils;

import android.graphics.Color;

public class ColorTemplate {

	public static final int[] VORDIPLOM_COLORS = {
			Color.rgb(230, 90, 80), Color.rgb(250, 180, 60), Color.rgb(90, 180, 110), Color.rgb(120, 140, 220), Color.rgb(200, 120, 200)
	};
	public static final int[] JOYFUL_COLORS = {
			Color.rgb(240, 60, 120), Color.rgb(255, 150, 40), Color.rgb(250, 220, 50), Color.rgb(60, 200, 150), Color.rgb(40, 150, 230)
	};
	public static final int[] COLORFUL_COLORS = {
			Color.rgb(180, 40, 40), Color.rgb(230, 120, 20), Color.rgb(240, 200, 0), Color.rgb(30, 140, 60), Color.rgb(20, 90, 170)
	};
	public static final int[] LIBERTY_COLORS = {
			Color.rgb(200, 230, 230), Color.rgb(150, 200, 200), Color.rgb(110, 170, 180), Color.rgb(70, 130, 150), Color.rgb(40, 90, 110)
	};
	public static final int[] PASTEL_COLORS = {
			Color.rgb(250, 200, 200), Color.rgb(250, 230, 180), Color.rgb(200, 240, 200), Color.rgb(190, 210, 250), Color.rgb(230, 200, 240)
	};

	public static int getHoloBlue() {
		return Color.rgb(51, 181, 229);
	}
}
