// Stand-in for the China Unicom SDK's application wrapper, which is not bundled here: a plain
// Application.
package com.unicom.shield;

import android.app.Application;

public class UnicomApplicationWrapper extends Application {
}
