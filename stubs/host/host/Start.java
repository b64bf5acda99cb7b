// The start: does the launcher's part under Robolectric, this project's Android host. It gives the
// device a SIM, starts the server stand-in with answers for the start-up requests, launches
// StartActivity and then the activity it starts, and waits for the start-up requests, so that
// every call reaching the game's native side is printed. Run it with: mvn test -Dtest=Start
package host;

import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.telephony.TelephonyManager;

import java.util.function.BooleanSupplier;

import org.cocos2dx.cpp.AppActivity;
import org.cocos2dx.cpp.StartActivity;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

@RunWith(Host.class)
public class Start {

	@Test
	public void start() throws Exception {
		sim("460010123456789");
		GameServer.start();
		GameServer.answer("/complain/link.php", "{\"phone\":\"4000000001\",\"email\":\"kefu@mail.example\",\"QQ\":\"20002000\"}");
		GameServer.answer("/act/award.php?act=status", "{\"ActivityEnabled\":true}");
		GameServer.answer("/act/award.php?act=click", "{\"UserEnabled\":-1,\"Probability\":[10,20,70]}");
		game();
		NativeSide.await("setMailbox(kefu@mail.example)");
		NativeSide.await("setShowCDkey(1)");
		NativeSide.await("setZPActiveProbability(10,20,70)");
	}

	/** Gives the device a SIM with this IMSI, and a device id. */
	public static void sim(String imsi) {
		TelephonyManager telephony = (TelephonyManager) RuntimeEnvironment.getApplication()
				.getSystemService(Context.TELEPHONY_SERVICE);
		shadowOf(telephony).setSubscriberId(imsi);
		shadowOf(telephony).setDeviceId("860000000000001");
	}

	/** Launches StartActivity, as the launcher does, and returns the intent it starts. */
	public static Intent launch() {
		Robolectric.buildActivity(StartActivity.class).setup();
		Intent[] next = new Intent[1];
		until(() -> (next[0] = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null,
				"an activity started by StartActivity");
		return next[0];
	}

	/** Launches the app and builds the game activity that StartActivity starts. */
	public static AppActivity game() {
		return Robolectric.buildActivity(AppActivity.class, launch()).setup().get();
	}

	/** Runs the main looper until the condition holds, for ten seconds at most. */
	public static void until(BooleanSupplier condition, String what) {
		long end = System.currentTimeMillis() + 10000;
		while (!condition.getAsBoolean()) {
			if (System.currentTimeMillis() > end) {
				throw new AssertionError("timed out waiting for " + what);
			}
			shadowOf(Looper.getMainLooper()).idle();
			try {
				Thread.sleep(10);
			} catch (InterruptedException e) {
				throw new AssertionError(e);
			}
		}
	}
}
