// Stand-in for the GuGame SDK's device queries, which are not bundled here. Everything is read
// from the device and the manifest.
package com.gugame.gusdk;

import android.content.Context;
import android.content.pm.PackageManager;
import android.telephony.TelephonyManager;

public class TelephoneUtils {

	/** 1 China Mobile, 2 China Unicom, 3 China Telecom, 0 none, by the IMSI's first five digits. */
	public static int getProvidersType(Context context) {
		String imsi = getIMSI(context);
		switch (imsi.length() < 5 ? "" : imsi.substring(0, 5)) {
		case "46000":
		case "46002":
		case "46007":
		case "46020":
			return 1;
		case "46001":
		case "46006":
			return 2;
		case "46003":
		case "46005":
			return 3;
		default:
			return 0;
		}
	}

	public static boolean getSimUsable(Context context) {
		return telephony(context).getSimState() == TelephonyManager.SIM_STATE_READY;
	}

	/** The subscriber id, or "" when the device has none. */
	public static String getIMSI(Context context) {
		String imsi = telephony(context).getSubscriberId();
		return imsi == null ? "" : imsi;
	}

	public static String getChannelID(Context context, String key) {
		return getStrValue(context, key);
	}

	/** An application meta-data value as text, or "" when it is absent. */
	public static String getStrValue(Context context, String key) {
		try {
			Object value = context.getPackageManager()
					.getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA)
					.metaData.get(key);
			return value == null ? "" : String.valueOf(value);
		} catch (Exception e) {
			return "";
		}
	}

	private static TelephonyManager telephony(Context context) {
		return (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
	}
}
