// Stand-in for the chart library's com.github.mikephil.charting.animation.AnimationEasing (not on Maven Central):
// only the easing names the app passes; nothing is animated.
package com.github.mikephil.charting.animation;

public class AnimationEasing {

	/**
	 * The library offers more easing options.
	 */
	public enum EasingOption {
		EaseInOutQuad, EaseOutBack
	}
}
