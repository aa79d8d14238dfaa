/*
 * Sends HTTP GET and form-encoded POST requests described by a RequestVo, and hands the body of a
 * 200 response to a BaseParser along with the request's target class. Both request methods attach
 * one static header array shared by every call. After each 200 response, setCookie copies the
 * first Set-Cookie value into that array, so a cookie from any response goes out on all later
 * requests. Non-200 responses yield null, and any failure is logged and rethrown unchecked.
 * hasNetwork separately reports whether an active connection is available.
 */
package com.synelin.coldchaincentermobile.util;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.util.Log;

import com.synelin.coldchaincentermobile.parser.BaseParser;
import com.synelin.coldchaincentermobile.vo.RequestVo;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.apache.http.Header;
import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.client.HttpClient;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.message.BasicHeader;
import org.apache.http.message.BasicNameValuePair;
import org.apache.http.params.CoreConnectionPNames;
import org.apache.http.util.EntityUtils;

/**
 * @Title:NetUtil
 * @Description:网络请求工具，网络判断，get，post方法
 */
public class NetUtil {
    /**
     * Slot order matters: setCookie overwrites index 10, so the Cookie header must stay at that
     * position.
     */
    private static Header[] headers = new BasicHeader[11];
    static {
        headers[0] = new BasicHeader("Appkey", "");
        headers[1] = new BasicHeader("Udid", "");
        headers[2] = new BasicHeader("Os", "");
        headers[3] = new BasicHeader("Osversion", "");
        headers[4] = new BasicHeader("Appversion", "");
        headers[5] = new BasicHeader("Sourceid", "");
        headers[6] = new BasicHeader("Ver", "");
        headers[7] = new BasicHeader("Userid", "");
        headers[8] = new BasicHeader("Usersession", "");
        headers[9] = new BasicHeader("Unique", "");
        headers[10] = new BasicHeader("Cookie", "");
    }
	private static final String TAG = "NetUtil";
	
	/**
	 *@Title:post
	 *@Description:post请求
	 * @param request
	 * @param baseParser
	 *@return Object
	 */
	public static Object post(RequestVo request, BaseParser baseParser) {
		try{
			//获取连接HttpClient对象
			HttpClient httpClient = new DefaultHttpClient();
			//连接时间
			httpClient.getParams().setParameter(CoreConnectionPNames.CONNECTION_TIMEOUT, ConstantUtil.CONNECTTIMEOUT);
			
			//获取url
			String url = request.getUrl();
			Log.d(TAG, "post请求地址:" + url);
			HttpPost httpPost = new HttpPost(url);
			// Sends the shared headers, including any Cookie captured from an earlier response.
			httpPost.setHeaders(headers);
			//判断请求参数是不是为空
			if(request.getRequestDataMap() != null){
				//获取请求参数集合
				Map<String, String> params = request.getRequestDataMap();
				//封装请求参数
				List<BasicNameValuePair> parameters = new ArrayList<BasicNameValuePair>();
				// Each map entry becomes one form field, and the body is URL-encoded as UTF-8;
				// with a null map no body is set at all.
				for (Map.Entry<String, String> entry : params.entrySet()) {
					BasicNameValuePair pair = new BasicNameValuePair(entry.getKey(), entry.getValue());
					parameters.add(pair);
				}
				HttpEntity entity = new UrlEncodedFormEntity(parameters, "UTF-8");
				httpPost.setEntity(entity);
			}
			//发送连接请求
			HttpResponse httpResponse = httpClient.execute(httpPost);
			// Stays null for any status other than 200, so callers must handle a null result that
			// comes without an exception.
			Object result = null;
			//判断返回状态码
			if(httpResponse.getStatusLine().getStatusCode()==200){
				//获取返回报文
	            setCookie(httpResponse);
				// Unlike get, no fallback charset is passed here, so decoding relies on the
				// response's declared charset or the library default.
				String resultJson = EntityUtils.toString(httpResponse.getEntity());
				//解析成功后的Java对象
				result = baseParser.parserJson(resultJson, request.getCls());
			}
			return result;
		}catch(Exception e){
			Log.e(TAG, e.getMessage(), e);
			// Only the message is carried over; the original exception is logged above but not
			// attached as the cause.
			throw new RuntimeException(e.getMessage());
		}
	}
	
	/**
	 *@Title:NetUtil
	 *@Description:get请求
	 * @return
	 *@return Object
	 */
	public static Object get(RequestVo request, BaseParser baseParser){
		Object result = null;
		try{
			//获取连接HttpClient对象
			HttpClient httpClient = new DefaultHttpClient();
			//连接时间
			httpClient.getParams().setParameter(CoreConnectionPNames.CONNECTION_TIMEOUT, ConstantUtil.CONNECTTIMEOUT);
			
			//获取url
			String url = request.getUrl();
			Log.d(TAG, "Get请求地址:" + url);
			HttpGet httpGet = new HttpGet(url);
			httpGet.setHeaders(headers);
			//发送连接请求
			HttpResponse httpResponse = httpClient.execute(httpGet );
			//判断返回状态码
			if(httpResponse.getStatusLine().getStatusCode()==200){
				//获取返回报文
				setCookie(httpResponse);
				// The cookie has already been stored at this point, so it is kept even when
				// reading or parsing the body throws.
				String resultJson = EntityUtils.toString(httpResponse.getEntity(),"UTF-8");
				//解析成功后的Java对象
				result = baseParser.parserJson(resultJson, request.getCls());
			}
		}catch (Exception e){
			Log.e(TAG, e.getLocalizedMessage(), e);
			throw new RuntimeException(e.getMessage());
		}
		return result;
	} 
	
	/**
	 * 判断网络是否可用
	 * @param context
	 * @return
	 */
	public static boolean hasNetwork(Context context) {
		ConnectivityManager conn = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);// 获取网络管理
		// getActiveNetworkInfo returns null when no network is active, which the check below
		// treats as no network.
		NetworkInfo networkInfo = conn.getActiveNetworkInfo();//获取当前活动的网络
		if (networkInfo != null && networkInfo.isAvailable()) {//判断可用的网络
			return true;
		} else {
			return false;
		}
	}

    /**
     * 保存cookie信息
     */
    private static void setCookie(HttpResponse httpResponse) {
        // Only the first Set-Cookie header is kept, and it replaces the earlier Cookie value; a
        // response without one leaves the old cookie in place.
        if(httpResponse.getHeaders("Set-Cookie").length>0)
        {
            String cookie = httpResponse.getHeaders("Set-Cookie")[0].getValue();
            headers[10]= new BasicHeader("Cookie", cookie);
        }
    }
}
