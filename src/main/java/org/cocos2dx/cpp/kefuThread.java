/*
 * When run, puts the device IMEI and IMSI, the activity type and the channel id into a JSON object
 * and submits it through IAPJni.getHttp(). All setters must be called before the thread starts.
 */
package org.cocos2dx.cpp;

import org.json.JSONObject;

public class kefuThread implements Runnable {
	private String _key;
	private String _userName;
	private String _phoneNum;
	private String _content;
	private String _actType;

	public void setKey(String key) {
		_key = key;
	}

	public void setPhoneNum(String num) {
		_phoneNum = num;
	}

	public void setUserName(String name) {
		_userName = name;
	}

	public void setActType(String type) {
		_actType = type;
	}

	public void setContent(String content) {
		_content = content;
	}

	public void run() {
		try {
			JSONObject json = new JSONObject();
			json.put("IMEI", IAPUtil.getIMEI());
			json.put("IMSI", IAPUtil.getIMSI());
			// Feedback never sets the type, so it is null here; org.json's put with a null value
			// leaves the key out.
			json.put("ActivityType", _actType);
			// 添加渠道号
			json.put("channelId", IAPJni.getZzxCid());
			// The key is compared by reference; it matches ZPActivity's Post_Feedback because
			// equal string literals are interned.
			if (_key == "feedback") {
				json.put("phone", _phoneNum);
				json.put("name", _userName);
				json.put("content", _content);
			}
			// Any failure is only printed, so the caller never learns whether the submission
			// worked.
			IAPJni.getHttp().httpSubmit(_actType, _key, json.toString());

		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
