/*
 * Posts a JSON body to one of three endpoints and turns the reply into callbacks on IAPJni and
 * messages to the IAPHandler. httpSubmit picks the URL from the key and blocks on the request on
 * the calling thread, which is HttpThread.run in this code. On HTTP 200 it hands the body to
 * parseResult. Being offline is reported with networkError, non-200 replies and I/O errors with
 * networkError1, and parsing errors are only printed.
 */
package org.cocos2dx.cpp;

import android.os.Message;
import android.util.Log;

import com.gugame.gusdk.GuGame;

import java.io.IOException;
import java.io.UnsupportedEncodingException;

import org.apache.http.HttpResponse;
import org.apache.http.HttpStatus;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.entity.StringEntity;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.protocol.HTTP;
import org.apache.http.util.EntityUtils;
import org.json.JSONArray;
import org.json.JSONObject;

public class HttpSend {
	private static final String url = "https://app.game-service.example:9448/act/award.php";
	private static final String link_url = "https://app.game-service.example:9448/complain/link.php";
	private static final String ts_url = "https://app.game-service.example:9448/complain/index.php";
	
	// 发送请求POST
	public void httpSubmit(final String actType, final String keyName, final String jsonStr) {
		if(!IAPUtil.isNetworkAvailable()) {
			IAPJni.networkError();
		} else {
			Log.e(keyName, jsonStr);
			String httpUrl;
			// Feedback posts to the complaint index endpoint. Contact posts to the link endpoint,
			// with channel, version, IMSI and IMEI in the query string. Every other key goes to
			// the award endpoint as the act parameter.
			if(keyName.equals("feedback")) {
				httpUrl = ts_url + "?act="+keyName;
			} else if(keyName.equals("contact")) {
				String verName = IAPUtil.getVersion();
				String imsi = IAPUtil.getIMSI();
				String imei = IAPUtil.getIMEI();
				httpUrl = link_url + "?ChannelID=" + IAPJni.channelId + "&APPVer="+verName+"&IMSI="+imsi+"&IMEI="+imei;
			} else {
				httpUrl = url + "?act="+keyName;
			}
				
			Log.e("httpSubmit-url",httpUrl);
			Log.e("httpSubmit-param",jsonStr);
			//创建HttpPost发送请求
			HttpPost httpRequest = new HttpPost(httpUrl);
			httpRequest.addHeader("charset", "UTF-8");
			//传递参数
			DefaultHttpClient httpClient = new DefaultHttpClient();
			try {
				httpRequest.setEntity(new StringEntity(jsonStr, HTTP.UTF_8));
				//执行请求获得请求
				HttpResponse httpResponse = httpClient.execute(httpRequest);
				//判断是否请求成功
				if (httpResponse.getStatusLine().getStatusCode() == HttpStatus.SC_OK) {
					//获取返回结果
					String strResult = EntityUtils.toString(httpResponse.getEntity());
					Log.e("httpSubmit-result",strResult);
					parseResult(actType, keyName, strResult);
				} else {
					IAPJni.networkError1();
				}
			} catch (UnsupportedEncodingException e) {
				IAPJni.networkError1();
				e.printStackTrace();
			} catch (IOException e) {
				IAPJni.networkError1();
				e.printStackTrace();
			} finally {
				// Shutting down the connection manager in finally releases the client's
				// connections on success and on both caught failures.
				httpClient.getConnectionManager().shutdown();
			}
		}
	}
		
	public void parseResult(String actType, String keyName, String result) {
		if(keyName == "feedback") {
			if(result.equals("ok")) {
				IAPJni.setFeedbackStatus(1);
			} else {
				IAPJni.setFeedbackStatus(0);
			}
		}
		//转化为JSON对象
		try {
			// Every branch below reads named fields from the reply as a JSON object. A missing
			// field or a non-JSON reply throws into the catch at the bottom, and no callback is
			// made.
			JSONObject json = new JSONObject(result);
			if(keyName == "status") {
				//获取status中的ActivityEnabled字段
				boolean enabled = json.getBoolean("ActivityEnabled");
				if(actType == "ZhuanPan") {
					if(enabled) {
						IAPJni.getZPAct().getZPEnabled();
					}
				} else if(actType == "DuiHuan") {
					IAPJni.setShowCDkey(enabled?1:0);
				}
			} else if(keyName == "click") {
				//获取click中的UserEnabled字段
				int userEnabled = json.getInt("UserEnabled");
				if(userEnabled == -1) {
					//获取click中的Probability字段
					JSONArray probability = json.getJSONArray("Probability");
					// Joins the integers with commas and then drops the trailing one, e.g. [10,
					// 20, 70] gives "10,20,70," and then "10,20,70". An empty array leaves length
					// 0, so substring(0, -1) throws and is caught below.
					String p = "";
					for(int i=0;i<probability.length();i++)
					{
						p += probability.optInt(i) + ",";
					}
					p = p.substring(0, p.length() - 1);
					Log.e("httpSubmit-parseResult:",p);
					IAPJni.setZPActiveProbability(p);
				}
			} else if(keyName == "getAward") {
					//获取getAward中的SaveSuccessful字段
					boolean saveStatus = json.getBoolean("SaveSuccessful");
					IAPJni.setZPActiveGetAwardStatus(saveStatus?1:0);
			} else if(keyName == "exchange") {
					//获取exchange中的Successful字段
					boolean successful = json.getBoolean("Successful");
					IAPJni.setZPActiveExChange(successful?1:0);
					// On success, the SUBMIT message makes the handler call IAPJni.showSunmitHint
					// on the handler's thread.
					if(successful) {
						Message submitMsg = IAPJni.getIAPHandler().obtainMessage(IAPHandler.SUBMIT);
						IAPJni.getIAPHandler().sendMessage(submitMsg);
					}
			} else if(keyName == "getCode") {
				//获取getCode中的status字段
				int status = Integer.valueOf(json.getString("status"));
				Log.e("httpSubmit-getCode1:",String.valueOf(status));
				if(status == 1) {
					//获取getCode中的code字段
					String code = json.getString("code");
					if(code != null && code.length()>0) {
						String note = json.getString("note");
						Message noteMsg = IAPJni.getIAPHandler().obtainMessage(IAPHandler.DUIHUANSUCCESS);
						noteMsg.obj = note;
				        IAPJni.getIAPHandler().sendMessage(noteMsg);
						
						Log.e("httpSubmit-awardCode:",code);
						// Awards are separated by "|" and each one is "first,second" numbers, so
						// "3,5|7,1" calls sendDuihuanPackage(3, 5) and then (7, 1). Entries
						// without exactly two comma parts are skipped.
						String[] arr = code.split("\\|"); 
						if(arr.length > 0) {
							for (int j = 0; j < arr.length; j++) { 
								Log.e("httpSubmit-awardInfo:",arr[j]);
								String[] awardInfo = arr[j].split(","); 
								if(awardInfo.length==2) {
									Log.e("httpSubmit-sendAward:",awardInfo[0]);
									IAPJni.sendDuihuanPackage(Integer.valueOf(awardInfo[0]), Integer.valueOf(awardInfo[1]));
								}
							}
							GuGame.showToast(note);
						}
					} else {
						// An empty code downgrades the status, so the invalid-code hint below is
						// shown.
						status = 0;
					}
					
				}
				// Status 1 closes the exchange dialog through winClose, which needs
				// IAPHandler.dialog to exist. Otherwise MSGSTR with arg1 set to 1 makes the hint
				// text visible.
				if(status == 1) {
					IAPHandler.winClose();
				} else {
					Message hintMsg = IAPJni.getIAPHandler().obtainMessage(IAPHandler.MSGSTR);
					hintMsg.obj = "兑换码无效，请重新输入！";
					hintMsg.arg1 = 1;
			        IAPJni.getIAPHandler().sendMessage(hintMsg);
				}
			} else if(keyName == "contact") {
				//获取contact中的phone字段
				String phone = json.getString("phone");
				//获取contact中的email字段
				String email = json.getString("email");
				//获取contact中的QQ字段
				String qq = json.getString("QQ");
				
				// Contact details are stored on IAPJni fields, with the email going through its
				// setter.
				IAPJni.qq_number = qq;
				IAPJni.phone_number = phone;
				IAPJni.setMailbox(email);
		    }
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
