// Stand-in for the GuGame billing SDK, which is not bundled here. It charges nothing: every pay
// and UnicomCommand answers payFaild, unless a test's own call has set `paid`. Each call is logged
// under the tag "GuGame".
package com.gugame.gusdk;

import android.app.Activity;
import android.content.Context;
import android.util.Log;
import android.widget.Toast;

public class GuGame {

	public interface GuGameCallback {
		void paySusses();

		void payFaild();

		void payCancal();
	}

	public interface BuyInfoCallback {
		void setdropA(int index);

		void setdropB(int index);

		void setdropC(int index, int p1);

		void setView(int index);

		void setSound(boolean isPlay);

		void setHappiness(boolean isShowParticle);

		void setGoumai(int index);

		void setKefu(int index);
	}

	public interface InformationCallback {
	}

	public interface VideoMethod {
		void realStartPlayVideo();
	}

	private static final String TAG = "GuGame";
	private static final GuGame instance = new GuGame();
	private static Activity activity;

	/** Statistics switch: 1 lets the game's statistics through. */
	public static int u1 = 1;
	public static VideoMethod videoMethod;
	/** Only a test sets this; the stand-in never does. */
	public static boolean paid = false;

	public static GuGame getInstance() {
		return instance;
	}

	public void init(Activity act, Context context, BuyInfoCallback buyInfo,
			InformationCallback information) {
		activity = act;
		Log.i(TAG, "init");
	}

	public void pay(String payCode, GuGameCallback callback) {
		Log.i(TAG, "pay " + payCode);
		answer(callback);
	}

	public void pay(int classId, String name, int price, String payCode, String unicomCode,
			boolean show, GuGameCallback callback) {
		Log.i(TAG, "pay " + classId + " " + name + " " + price + " " + payCode + " " + unicomCode);
		answer(callback);
	}

	public static void UnicomCommand(GuGameCallback callback) {
		Log.i(TAG, "UnicomCommand");
		answer(callback);
	}

	public static void JiDiExit() {
		Log.i(TAG, "JiDiExit");
		activity.finish();
	}

	public static void showToast(final String text) {
		activity.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				Toast.makeText(activity, text, Toast.LENGTH_SHORT).show();
			}
		});
	}

	private static void answer(GuGameCallback callback) {
		if (paid) {
			callback.paySusses();
		} else {
			callback.payFaild();
		}
	}
}
