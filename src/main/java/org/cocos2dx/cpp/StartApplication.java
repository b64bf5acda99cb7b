/*
 * Application subclass that sets two static flags for StartActivity and records a launch count.
 * onCreate asks TelephoneUtils for a provider type, runs the wrapper's onCreate only for type 2,
 * and loads a native library. When ParamTool.imp passes and the type is 1, it sets MobileKG and
 * loads a second library. MDKeyKG starts true and is cleared only when the signature MD5 matches a
 * fixed value, and this always happens before any activity reads the flags.
 */
package org.cocos2dx.cpp;

import android.content.Context;
import android.content.SharedPreferences;

import com.gdd.analytics.GuddAgent;
import com.gugame.gusdk.MD5;
import com.gugame.gusdk.ParamTool;
import com.gugame.gusdk.TelephoneUtils;
import com.secneo.mmb.Helper;
import com.unicom.shield.UnicomApplicationWrapper;

import org.json.JSONException;
import org.json.JSONObject;

public class StartApplication extends UnicomApplicationWrapper {
	
	public static boolean MobileKG = false;
	public static boolean MDKeyKG = true;	
	public static int Count = 1;	
	
	@Override
	protected void attachBaseContext(Context base) {
		super.attachBaseContext(base);
		// 移动mm
		Helper.install(StartApplication.this);
	}
	
	@Override
	public void onCreate() {
		int TelType = TelephoneUtils.getProvidersType(this);
		if (TelType==2) {
			super.onCreate();
		}
		System.loadLibrary("gugame112");
		if(ParamTool.imp(this)){
			if (TelephoneUtils.getProvidersType(this)==1) {
				if (MD5.getSign(this).equals("a4adaf2cd438076776ab45a4d9cace4d")) {
					//正式
					MDKeyKG = false;
				}			
				MobileKG = true;
				System.loadLibrary("megjb");
			}
		}
		//*************谷多多统计********start****************
		if(ParamTool.imp(this)){
			saveId(this);
		}
		//*************谷多多统计********end****************
	}

    /**
     * Reads startCount, with 0 when absent treated as 1, and sends it in a type 1 JSON event. It
     * then stores the count plus one, so the first launch reports 1 and writes 2. commit writes
     * synchronously before the event is sent.
     */
    protected static void saveId(Context context) {
		SharedPreferences preferences = context.getSharedPreferences("wwj",Context.MODE_PRIVATE);
		Count = preferences.getInt("startCount", 0);
		if (Count==0) {
			Count = 1;			
		}
		JSONObject json = new JSONObject();
		try {
			json.put("type", 1);
			json.put("startCount", Count);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		SharedPreferences.Editor editor= preferences.edit();
		editor.putInt("startCount", Count+1);
		editor.commit();
		String jsonstr = json.toString();
		GuddAgent.onEvent(context, jsonstr);
	}

}
