/*
 * Reports whether the device currently has a connected network.
 */
package com.obdaren.zjkb.lottery;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

public class NetStateManager {

	// 当前网络是否已连接
	public static boolean isOnline(Context context) {
		ConnectivityManager manager = (ConnectivityManager) context
				.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo info = manager.getActiveNetworkInfo();
		// getActiveNetworkInfo returns null when there is no default network, so that case also
		// counts as offline.
		return info != null && info.isConnected();
	}
}
