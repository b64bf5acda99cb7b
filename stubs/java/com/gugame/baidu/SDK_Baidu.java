// Stand-in for the Baidu single-game SDK, which is not bundled here: its exit screen answers at
// once, as if the player had confirmed.
package com.gugame.baidu;

import android.app.Activity;

public class SDK_Baidu {

	public interface BaiduSDKExitCallback {
		void onResponse();
	}

	public static void exit(Activity activity, BaiduSDKExitCallback callback) {
		callback.onResponse();
	}
}
