package jobs;

import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;

import com.gugame.gusdk.GuGame;
import com.gugame.gusdk.ParamTool;

import host.GameServer;
import host.Host;
import host.NativeSide;
import host.Start;

import java.util.List;
import java.util.stream.Collectors;

import org.cocos2dx.cpp.AppActivity;
import org.cocos2dx.cpp.IAPJni;
import org.cocos2dx.cpp.StartApplication;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

/** What the tests share: a fresh world before each test, and the game started as the launcher does. */
@RunWith(Host.class)
public abstract class GameCase {

	/**
	 * The same list NativeSide records into, so clearing one clears the other.
	 */
	protected static final List<String> calls = NativeSide.calls;

	@Before
	public void freshWorld() throws Exception {
		// Tests change these statics; resetting them keeps one test's settings out of the next.
		calls.clear();
		Umeng.events.clear();
		GameServer.start();
		// Startup asks this path; its answer yields setMailbox, which startGame waits for.
		GameServer.answer("/complain/link.php", "{\"phone\":\"4000000001\",\"email\":\"kefu@mail.example\",\"QQ\":\"20002000\"}");
		GuGame.paid = false;
		GuGame.u1 = 1;
		ParamTool.imp = true;
		ParamTool.num = "1234";
		IAPJni.isNetwork = true;
		IAPJni.passId = "0";
		StartApplication.MobileKG = false;
		AppActivity.isDu = true;
	}

	/** Starts the game as the launcher does, once its contact request has been answered. */
	protected static AppActivity startGame() {
		AppActivity game = Start.game();
		NativeSide.await("setMailbox(kefu@mail.example)");
		return game;
	}

	protected static Application app() {
		return RuntimeEnvironment.getApplication();
	}

	protected static void idle() {
		// Runs the tasks the code posted to the main looper, such as dialogs and toasts.
		shadowOf(Looper.getMainLooper()).idle();
	}

	protected static List<String> logs(String tag) {
		return ShadowLog.getLogsForTag(tag).stream().map(log -> log.msg).collect(Collectors.toList());
	}

	/** The last request the server stand-in received for this path, once there is one. */
	protected static GameServer.Request request(String path) {
		Start.until(() -> GameServer.requests.stream().anyMatch(r -> r.path.equals(path)), "a request to " + path);
		// reduce keeps the last match, so a repeated path gives its newest request.
		return GameServer.requests.stream().filter(r -> r.path.equals(path)).reduce((a, b) -> b).get();
	}
}
