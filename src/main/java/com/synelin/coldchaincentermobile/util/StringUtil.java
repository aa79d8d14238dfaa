package com.synelin.coldchaincentermobile.util;

import android.annotation.SuppressLint;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * @Title:StringUtil
 * @Description:字符串工具类 
 */
public class StringUtil {
	
	/**
	 * Empty string constant for callers.
	 */
	public static final String Empty="";
	/**
	 *@Title:isEmpty
	 *@Description:校验字符是否为空
	 *@return boolean
	 */
	public static boolean isEmpty(String value){
		// Whitespace-only strings count as empty.
		return value==null || value.trim().length()==0; 
	}
	
	/**
	 *@Title:getBlankStr
	 *@Description:动态生成空格字符
	 * @param count 参数为生成空格的数量
	 *@return String
	 */
	public static String getBlankStr(int count){
		StringBuilder builder = new StringBuilder();
		for(int i=0; i<count; i++){
			builder.append(" ");
		}
		return builder.toString();
	}
	
	/**
	 *@Title:getRepeatStr
	 *@Description:动态生成重复个数字符
	 * @param source 生成的元数据
	 * @param count 为生成重复的数量
	 */
	public static String getRepeatStr(int count, String source) {
	    StringBuilder builder = new StringBuilder();
	    for(int i = 0; i < count; i++) {
	        builder.append(source);
	    }
	    return builder.toString();
	}
	
	/**
	 *@Title:emptyThrowable
	 *@Description:抛出异常
	 * @param value
	 * @param message 异常描述
	 *@return void
	 */
	public static void emptyThrowable(String value, String message){
		// Uses the same test as isEmpty: null or whitespace-only values throw.
		if(value==null || value.trim().length()==0){
			throw new RuntimeException(message);
		}
	}
	/**
	 * 
	 *@Title:dateFormt
	 *@Description:按默认格式( yyyy-MM-dd HH:mm:ss) 将时间格式转换为字符型并返回
	 * @param date 转换的时间
	 *@return String
	 */
	public static String dateFormt(Date date){
		return dateFormt(date,"yyyy-MM-dd HH:mm:ss");
	}

	/**
	 * 
	 *@Title:dateFormt
	 *@Description:按指定格式将时间格式转换为字符型并返回
	 * @param date 转换的时间
	 * @param pattern 格式化格式 例 yyyy-MM-dd HH:mm:ss
	 */
	public static String dateFormt(Date date,String pattern){	
		// A null date gives null rather than an exception.
		if(date==null)return null;
		// A new formatter is made on each call because SimpleDateFormat is not thread-safe.
		return new SimpleDateFormat(pattern).format(date);
	}

	/**
	 * 加减天数
	 * @param date
	 * @param days
	 * @return
	 */
	public static Date DateCalcByDay(Date date, int days) {
		Calendar c = Calendar.getInstance();
		c.setTime(date);
		c.add(Calendar.DATE, days);
		return c.getTime();
	}

	/*
	 * 日期格式转换 
	 * 例parseDate("2012-12-12 01:00:00")
	 */
	public static Date parseDate(String value) throws ParseException{
		return parseDate(value,"yyyy-MM-dd HH:mm:ss");
	}
	
	/*
	 * 日期格式转换 
	 * 例parseDate("2012-12-12 01:00:00")
	 */
	@SuppressLint("SimpleDateFormat")
	public static Date parseDate(String value,String format) throws ParseException{
		// Null or blank input returns null instead of throwing ParseException.
		if(isEmpty(value))return null;
		return new SimpleDateFormat(format).parse(value);
	}
	
	/**
	 * 将对象转换为字符串 如果obj==null 则返回null
	 * @param obj 要转换的对象
	 * @return 返回已转换字符串
	 */
	public static String objectToString(Object obj){
		return obj==null?null:obj.toString();
	}

    /**
     * 默认获取当天日期以及当天前多少天日期集合
     * @param current_date 当前时间
     * @param day 参数为生成几天之前的 天数量
     */
    @SuppressLint("SimpleDateFormat")
    public static List<String> getStartAndEndList(Date current_date,int day,String pattern) {
        SimpleDateFormat sdf = new SimpleDateFormat( pattern );
        List<String> list = new ArrayList<String>();
        Calendar c = Calendar.getInstance();
        c.setTime(current_date);  //设置为传入的时间
        Date lastDay = c.getTime();
        c.add(Calendar.DATE, -day);         //日期减去day天

        // The range includes both ends, so day = 2 on the 10th gives three entries: the 8th, 9th
        // and 10th. A negative day gives an empty list.
        while (c.getTime().getTime() <= lastDay.getTime()) {
            list.add(sdf.format(c.getTime()));
            //日期加1
            c.add(Calendar.DATE, 1);
        }

        return list;
    }
    
    /**
    * 将含有前缀“0”字符串转化成int型
    * 如"001"转化为int型1，否则返回0
    */
    public static int StringToInt (String s) {
        int a = 0;
        // Only the first leading zero is removed before parsing: "001" gives 1 and "0" gives 0.
        // Strings without a leading zero return 0.
        if (s != null && s.length() > 1 && s.startsWith("0")) {
            a = Integer.parseInt(s.substring(1));
        }
        return a;
    }
    
    /**
    * 判断字符串是否是数字
    */
    public static boolean isNumber (String s) {
        if (isEmpty(s)) return false;
        // 正则表达
        String regExp = "^[0-9]*$";
        Pattern pat = Pattern.compile(regExp);
        Matcher mat = pat.matcher(s);
        // The pattern is anchored at both ends, so find matches only when every character is a
        // digit. Blank input has already returned false.
        return mat.find();
    }
    
    /**
     * Input must be in yyyy-MM-dd HH:mm:ss form. On a parse failure the original string is
     * returned, and a blank input returns null.
     */
    public static String fomartDateStr(String dateStr, String dateFormatStr) {
    	String result = null;
        try {
            Date date = parseDate(dateStr);
            result = dateFormt(date, dateFormatStr);
        } catch (ParseException e) {
        	result = dateStr;
        }
        return result;
    }
}
