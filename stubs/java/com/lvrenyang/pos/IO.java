// Stand-in for the printer SDK's com.lvrenyang.pos.IO: only the static connection settings the app sets and reads.
package com.lvrenyang.pos;

public class IO {
	public static String imei;
	public static String ip;
	public static int appport;
	public static String cacledir;
}
