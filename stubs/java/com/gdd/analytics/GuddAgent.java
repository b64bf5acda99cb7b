// Stand-in for the GuDuoDuo analytics SDK, which is not bundled here: each event is logged under
// the tag "GuddAgent".
package com.gdd.analytics;

import android.content.Context;
import android.util.Log;

public class GuddAgent {

	public static void onEvent(Context context, String event) {
		Log.i("GuddAgent", event);
	}
}
