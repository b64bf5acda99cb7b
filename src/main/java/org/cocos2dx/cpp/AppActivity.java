package org.cocos2dx.cpp;

import android.os.Bundle;

import com.umeng.analytics.game.UMGameAgent;

import org.cocos2dx.lib.Cocos2dxActivity;

/**
 * The game's activity: the engine runs the C++ game in it, and it hands itself to IAPJni.
 */
public class AppActivity extends Cocos2dxActivity {

	/**
	 * The build bundles the Baidu single-game SDK, so quitting goes straight to SDK_Baidu.exit.
	 */
	public static boolean isDu = true;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// The engine's own setup runs first; the SDKs get this activity after it.
		super.onCreate(savedInstanceState);
		UMGameAgent.init(this);
		IAPJni.setParam(this, this);
		GameUtils.init(this);
	}

	@Override
	protected void onDestroy() {
		// GameUtils is torn down after the engine, the reverse of onCreate's order.
		super.onDestroy();
		GameUtils.onDestroy();
	}
}
