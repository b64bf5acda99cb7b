// Stand-in for the GuGame SDK's parameter switches, which are not bundled here. Both values are
// plain defaults that a test may change.
package com.gugame.gusdk;

import android.content.Context;

public class ParamTool {

	public static boolean imp = true;
	public static String num = "1234";

	public static boolean imp(Context context) {
		return imp;
	}

	public static String numFormat(Context context) {
		return num;
	}
}
