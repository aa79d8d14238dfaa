/*
 * Holds shared string keys for stored settings and login data, plus the 20000 millisecond
 * connection timeout that NetUtil applies to requests.
 */
package com.synelin.coldchaincentermobile.util;

public class ConstantUtil {
	//本机信息存储
    public static final String SP_KEY_DBSERVER = "dbServer";
    //登入标记
    public static final String ISLOGIN = "isLogin";
    //登入信息存储
    public static final String SP_KEY_LOGININFO = "loginInfo";
    //打印配置存储
    public static final String SP_KEY_PRINTCONFIG = "printConfig";
    
    //连接超时20秒
    public static final int CONNECTTIMEOUT = 20000;
}
