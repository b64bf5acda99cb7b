// Stand-in for the app-protection helper of the China Mobile build, which is not bundled here:
// it does nothing.
package com.secneo.mmb;

import android.content.Context;

public class Helper {

	public static void install(Context context) {
	}
}
