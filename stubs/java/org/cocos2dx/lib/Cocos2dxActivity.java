// Stand-in for the Cocos2d-x engine's activity, which is not bundled here: a plain Activity with
// no game view.
package org.cocos2dx.lib;

import android.app.Activity;

/**
 * Unlike the engine's own Cocos2dxActivity, this one loads no native library and sets up no GL
 * view.
 */
public class Cocos2dxActivity extends Activity {
}
