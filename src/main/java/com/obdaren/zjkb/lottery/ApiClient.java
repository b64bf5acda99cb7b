/*
 * Sends the parameter map to a URL as a UTF-8 url-encoded form POST and returns the response body
 * decoded as UTF-8. Each call builds a new Apache DefaultHttpClient, so no connection state is
 * shared between calls.
 */
package com.obdaren.zjkb.lottery;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.apache.http.HttpResponse;
import org.apache.http.NameValuePair;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.message.BasicNameValuePair;
import org.apache.http.protocol.HTTP;
import org.apache.http.util.EntityUtils;

public class ApiClient {

	// 以 UTF-8 表单提交参数，返回服务器应答内容；调用方都不传文件
	public static String http_post(String url, Map<String, Object> params,
			Map<String, File> files) throws IOException {
		List<NameValuePair> form = new ArrayList<NameValuePair>();
		for (Map.Entry<String, Object> param : params.entrySet()) {
			// String.valueOf turns each value into text; a null value becomes the four letters
			// "null", and a number becomes its decimal form.
			form.add(new BasicNameValuePair(param.getKey(), String.valueOf(param.getValue())));
		}
		HttpPost httpRequest = new HttpPost(url);
		httpRequest.setEntity(new UrlEncodedFormEntity(form, HTTP.UTF_8));
		// The status code is not checked: any response's body is returned, and only I/O failures
		// raise IOException to the caller.
		HttpResponse httpResponse = new DefaultHttpClient().execute(httpRequest);
		return EntityUtils.toString(httpResponse.getEntity(), HTTP.UTF_8);
	}
}
