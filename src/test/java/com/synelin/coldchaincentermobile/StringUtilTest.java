/*
 * Pins StringUtil.StringToInt on three inputs: "001" gives 1, while "0" and "12" both give 0.
 */
package com.synelin.coldchaincentermobile;

import static org.junit.Assert.assertEquals;

import com.synelin.coldchaincentermobile.util.StringUtil;

import org.junit.Test;

/** StringUtil.StringToInt: one leading zero off, else 0. */
public class StringUtilTest {

	@Test
	public void stringToIntTakesOffOneLeadingZero() {
		assertEquals(1, StringUtil.StringToInt("001"));
		assertEquals(0, StringUtil.StringToInt("0"));
		assertEquals(0, StringUtil.StringToInt("12"));
	}
}
