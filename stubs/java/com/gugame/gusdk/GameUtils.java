// Stand-in for the GuGame SDK's ad helper, which is not bundled here: it only logs the call.
package com.gugame.gusdk;

import android.app.Activity;
import android.util.Log;

public class GameUtils {

	public static void b(Activity activity) {
		Log.i("GameUtils", "b");
	}
}
