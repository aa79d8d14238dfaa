/*
 * Static helpers for pixel sizes, an IPv4 text check, half-up rounding, and month bounds as
 * yyyy-MM-dd text.
 */
package com.synelin.coldchaincentermobile.util;

import android.content.Context;

import java.math.BigDecimal;
import java.util.Calendar;
import java.util.Date;
import java.util.regex.Pattern;

/**
 * Screen size, IP check, rounding and month range helpers.
 */
public class CommonUtil {
	private static final Pattern IP_PATTERN = Pattern
			.compile("((25[0-5]|2[0-4]\\d|1\\d\\d|[1-9]?\\d)\\.){3}(25[0-5]|2[0-4]\\d|1\\d\\d|[1-9]?\\d)");

	/**
	 * dp 转 px
	 */
	public static int dip2px(Context context, float dpValue) {
		float scale = context.getResources().getDisplayMetrics().density;
		// Adding 0.5 before the int cast rounds to the nearest pixel, e.g. 15dp at density 1.5
		// gives 22.5 + 0.5 = 23.
		return (int) (dpValue * scale + 0.5f);
	}

	/**
	 * 屏幕宽度(px)
	 */
	public static int getScreenWidth(Context context) {
		return context.getResources().getDisplayMetrics().widthPixels;
	}

	/**
	 * 是否为 IPv4 地址, 如 192.168.1.10
	 */
	public static boolean isIP(String addr) {
		return IP_PATTERN.matcher(addr).matches();
	}

	/**
	 * 四舍五入保留 scale 位小数
	 */
	public static float scaleFloat(float value, int scale) {
		// Going through Float.toString keeps the short decimal form, so 2.675f becomes 2.68 at
		// scale 2, whereas the float's exact binary value would round down to 2.67.
		return new BigDecimal(Float.toString(value)).setScale(scale, BigDecimal.ROUND_HALF_UP).floatValue();
	}

	/**
	 * 当月第一天 yyyy-MM-dd
	 */
	public static String getFirstDayOfMonth(Date date) {
		Calendar c = Calendar.getInstance();
		c.setTime(date);
		c.set(Calendar.DAY_OF_MONTH, 1);
		return StringUtil.dateFormt(c.getTime(), "yyyy-MM-dd");
	}

	/**
	 * 当月最后一天 yyyy-MM-dd
	 */
	public static String getLastDayOfMonth(Date date) {
		Calendar c = Calendar.getInstance();
		c.setTime(date);
		c.set(Calendar.DAY_OF_MONTH, c.getActualMaximum(Calendar.DAY_OF_MONTH));
		return StringUtil.dateFormt(c.getTime(), "yyyy-MM-dd");
	}
}
