/*
 * Collects request parameters through setters and, when run, builds a JSON body from device data
 * and those parameters, then passes it to HttpSend.httpSubmit. The setters must be called before
 * run, because run reads the fields once and performs the blocking request on whichever thread
 * executes it. Contact sends only channel, version, IMSI and IMEI. Other keys send a common device
 * block plus fields for getAward, exchange, getCode or feedback.
 */
package org.cocos2dx.cpp;

import org.json.JSONObject;

public class HttpThread implements Runnable {
	//当前type
	private String _actType;
	//作为key
	private String _key;
	//奖品id
	private int _awardId;
	//手机号
	private String _phoneNum;
	//用户姓名
	private String _userName;
	//收货地址
	private String _address;
	//兑换码
	private String _awardCode;
	
	private String _content;
	
	public HttpThread() {
	}

	public void setKey(String key) {
		_key = key;
	}
	public void setAwardId(int awardId) {
		_awardId = awardId;
	}
	public void setPhoneNum(String phoneNum) {
		_phoneNum = phoneNum;
	}
	public void setUserName(String userName) {
		_userName = userName;
	}
	public void setAddress(String address) {
		_address = address;
	}
	public void setAwardCode(String awardCode) {
		_awardCode = awardCode;
	}
	public void setActType(String actType) {
		_actType = actType;
	}
	
	public void setContent(String content) {
		_content = content;
	}
	
	@Override
	public void run() {
		try {
			JSONObject json = new JSONObject();
			if(_key == "contact")  {
				json.put("ChannelID", IAPJni.channelId);
				json.put("APPVer", IAPUtil.getVersion());
				json.put("IMSI", IAPUtil.getIMSI());
				json.put("IMEI", IAPUtil.getIMEI());
			} else {
				json.put("IMEI", IAPUtil.getIMEI());
				json.put("IMSI", IAPUtil.getIMSI());
				json.put("MAC", IAPUtil.getLocalMacAddress());
				json.put("versionCode", IAPUtil.getVersionCode());
				json.put("ActivityType", _actType);
				json.put("userType", 2);
				json.put("channelid", IAPJni.getZzxCid());
				if(_key == "getAward") {
					json.put("AwardID", _awardId);
				}
				if(_key == "exchange") {
					json.put("AwardID", _awardId);
					json.put("PhoneNum", _phoneNum);
					json.put("UserName", _userName);
					json.put("Address", _address);
				}
				if(_key == "getCode") {
					json.put("awardCode", _awardCode);
				}
				
				if(_key == "feedback") {
					json.put("phone", _phoneNum);
					json.put("name", _userName);
					json.put("content", _content);
					json.put("imei", IAPUtil.getIMEI());
				}
			}
			// The action type and key travel with the body, because HttpSend uses the key to
			// choose the URL and to parse the reply.
			IAPJni.getHttp().httpSubmit(_actType, _key, json.toString());
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
