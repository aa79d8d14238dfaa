// Stand-in for the printer SDK's com.lvrenyang.utils.DataUtils: joining byte arrays into one.
package com.lvrenyang.utils;

public class DataUtils {

	public static byte[] byteArraysToBytes(byte[][] data) {
		int length = 0;
		for (byte[] d : data) {
			length += d.length;
		}
		byte[] result = new byte[length];
		int offset = 0;
		for (byte[] d : data) {
			System.arraycopy(d, 0, result, offset, d.length);
			offset += d.length;
		}
		return result;
	}
}
