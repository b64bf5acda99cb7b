/*
 * Robolectric tests of the game's server-backed jobs: the redeem-code dialog, roulette awards and
 * exchanges, customer service intents, feedback and the server time. Each test sets GameServer
 * answers and calls an IAPJni entry point as the native game would. It then waits for the native
 * call that reports the result and checks the JSON body the request carried. Refusals are expected
 * to reach the game as a zero status, and error answers and a missing network as networkError().
 */
package jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import host.GameServer;
import host.NativeSide;
import host.Start;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.cocos2dx.cpp.AppActivity;
import org.cocos2dx.cpp.IAPHandler;
import org.cocos2dx.cpp.IAPJni;
import org.cocos2dx.cpp.ZPActivity;
import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

public class ServerJobsTest extends GameCase {

	private AppActivity game;

	@Before
	public void startTheGame() {
		game = startGame();
		calls.clear();
	}

	private static Dialog openCodeDialog() {
		IAPJni.clickCDkey();
		idle();
		assertTrue(IAPHandler.dialog.isShowing());
		return IAPHandler.dialog;
	}

	/** The layouts' view ids, looked up by name in the app's package. */
	private static int id(String name) {
		// getIdentifier returns 0 when no id has that name, so a renamed layout id makes
		// findViewById find nothing.
		return app().getResources().getIdentifier(name, "id", app().getPackageName());
	}

	private static void submit(Dialog dialog, String code) {
		((EditText) dialog.findViewById(id("et"))).setText(code);
		// The OK button submits whatever the field holds, including empty text.
		dialog.findViewById(id("btn_ok")).performClick();
	}

	private static JSONObject body(String path) throws Exception {
		// Parses the last request made to the path, so it reflects the latest call.
		return new JSONObject(request(path).body);
	}

	@Test
	public void aRedeemCodeGrantsItsPackagesShowsTheNoteAndClosesTheDialog() throws Exception {
		// The code "1,3000|2,300" grants two packages in order; the test waits for the last one
		// and then checks that the first came first.
		GameServer.answer("/act/award.php?act=getCode", "{\"status\":1,\"code\":\"1,3000|2,300\",\"note\":\"领取成功\"}");
		Dialog dialog = openCodeDialog();
		submit(dialog, "ABC123");
		NativeSide.await("sendDuihuanPackage(2,300)");
		assertEquals("sendDuihuanPackage(1,3000)", calls.get(0));
		Start.until(() -> !dialog.isShowing(), "the dialog to close");
		assertEquals("领取成功", ShadowToast.getTextOfLatestToast());
		assertEquals("ABC123", body("/act/award.php").getString("awardCode"));
	}

	@Test
	public void theCodeDialogSaysWhenTheCodeIsEmptyInvalidOrTheNetworkFailed() {
		Dialog dialog = openCodeDialog();
		TextView message = dialog.findViewById(id("textView1"));
		submit(dialog, "");
		assertEquals("请输入激活码！", message.getText().toString());
		assertEquals(View.VISIBLE, message.getVisibility());

		// Status 0 keeps the dialog open and shows the invalid-code message.
		GameServer.answer("/act/award.php?act=getCode", "{\"status\":0}");
		submit(dialog, "OLD1");
		Start.until(() -> message.getText().toString().equals("兑换码无效，请重新输入！"), "the invalid-code message");
		assertTrue(dialog.isShowing());

		// A 500 with an empty body reports networkError(), and the dialog's next opening shows the
		// no-network message.
		GameServer.answer("/act/award.php?act=getCode", 500, "");
		submit(dialog, "OLD2");
		NativeSide.await("networkError()");
		dialog.cancel();
		TextView again = openCodeDialog().findViewById(id("textView1"));
		assertEquals("无法连接网络！", again.getText().toString());
		assertEquals(View.VISIBLE, again.getVisibility());
	}

	@Test
	public void theRouletteSavesAwardsAndTakesExchanges() throws Exception {
		GameServer.answer("/act/award.php?act=getAward", "{\"SaveSuccessful\":true}");
		// SaveSuccessful true reaches the game as 1, and the body names the award id.
		IAPJni.zpGetAward(3);
		NativeSide.await("setZPActiveGetAwardStatus(1)");
		assertEquals(3, body("/act/award.php").getInt("AwardID"));

		GameServer.answer("/act/award.php?act=exchange", "{\"Successful\":true}");
		// The exchange sends the award id, phone, name and address as JSON fields, and success
		// also toasts.
		IAPJni.zpExchange(2, "13800000000", "小明", "北京路1号");
		NativeSide.await("setZPActiveExChange(1)");
		JSONObject sent = body("/act/award.php");
		assertEquals(2, sent.getInt("AwardID"));
		assertEquals("13800000000", sent.getString("PhoneNum"));
		assertEquals("小明", sent.getString("UserName"));
		assertEquals("北京路1号", sent.getString("Address"));
		Start.until(() -> "提交成功！".equals(ShadowToast.getTextOfLatestToast()), "the submitted toast");
	}

	@Test
	public void refusedRouletteAnswersReachTheGameAsZero() {
		GameServer.answer("/act/award.php?act=getAward", "{\"SaveSuccessful\":false}");
		IAPJni.zpGetAward(1);
		NativeSide.await("setZPActiveGetAwardStatus(0)");
		GameServer.answer("/act/award.php?act=exchange", "{\"Successful\":false}");
		IAPJni.zpExchange(1, "1", "2", "3");
		NativeSide.await("setZPActiveExChange(0)");
		// Running the looper first gives any pending toast its chance to show before the count is
		// checked.
		idle();
		assertEquals(0, ShadowToast.shownToastCount());
	}

	@Test
	public void customerServiceOpensTheQQChatAndTheDialer() {
		IAPJni.clickQQConsult();
		idle();
		Intent qq = shadowOf(game).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, qq.getAction());
		// The QQ number and phone come from the contact answer set in GameCase's setup.
		assertEquals("mqqwpa://im/chat?chat_type=wpa&uin=20002000", qq.getDataString());

		IAPJni.clickPhoneConsult();
		idle();
		Intent dial = shadowOf(game).getNextStartedActivity();
		assertEquals(Intent.ACTION_DIAL, dial.getAction());
		assertEquals("tel:4000000001", dial.getDataString());
	}

	@Test
	public void withoutQQTheGameAsksToInstallIt() {
		// checkActivities(true) makes starting an activity fail when nothing resolves the intent,
		// as on a phone without QQ.
		shadowOf(app()).checkActivities(true);
		IAPJni.clickQQConsult();
		idle();
		assertEquals("你的手机上没安装QQ，请安装QQ软件", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void feedbackIsSentAndItsAnswerReachesTheGame() throws Exception {
		// The answer "ok" reports 1, and "busy" reports 0.
		GameServer.answer("/complain/index.php?act=feedback", "ok");
		IAPJni.clickFeedback("13800000000", "打不开商店");
		NativeSide.await("setFeedbackStatus(1)");
		JSONObject sent = body("/complain/index.php");
		assertEquals("13800000000", sent.getString("phone"));
		// The name field carries ZPActivity.Act_Name.
		assertEquals(ZPActivity.Act_Name, sent.getString("name"));
		assertEquals("打不开商店", sent.getString("content"));

		GameServer.answer("/complain/index.php?act=feedback", "busy");
		IAPJni.clickFeedback("13800000000", "again");
		NativeSide.await("setFeedbackStatus(0)");
	}

	@Test
	public void theServerTimeReachesTheGameAsADate() {
		IAPJni.getServerTime();
		// The default getMillisecond.php answer is the current time in seconds, which reaches the
		// game as a yyyyMMdd date.
		NativeSide.await("setNowTime(" + new SimpleDateFormat("yyyyMMdd").format(new Date()) + ")");

		List<Throwable> crashes = new ArrayList<>();
		Thread.UncaughtExceptionHandler before = Thread.getDefaultUncaughtExceptionHandler();
		// A non-numeric time must not throw on the request's thread. Uncaught exceptions are
		// collected until no thread whose class is nested in IAPJni is alive. The old handler is
		// restored in finally so later tests are unaffected.
		Thread.setDefaultUncaughtExceptionHandler((thread, e) -> crashes.add(e));
		try {
			GameServer.answer("/getMillisecond.php", "soon");
			IAPJni.getServerTime();
			request("/getMillisecond.php");
			Start.until(() -> Thread.getAllStackTraces().keySet().stream()
					.noneMatch(t -> t.getClass().getName().startsWith(IAPJni.class.getName() + "$")), "the time request to end");
		} finally {
			Thread.setDefaultUncaughtExceptionHandler(before);
		}
		assertEquals(List.of(), crashes);
	}

	@Test
	public void aServerErrorOrNoNetworkReachesTheGameAsANetworkError() {
		// No getAward answer is set, so the server answers 404, which reaches the game as
		// networkError() and clears isNetwork.
		IAPJni.zpGetAward(1);
		NativeSide.await("networkError()");
		assertFalse(IAPJni.isNetwork);

		calls.clear();
		int sent = GameServer.requests.size();
		// With the default network inactive, the error is reported without sending anything, so
		// the request count stays the same.
		shadowOf((ConnectivityManager) app().getSystemService(Context.CONNECTIVITY_SERVICE)).setDefaultNetworkActive(false);
		IAPJni.zpGetAward(1);
		NativeSide.await("networkError()");
		assertEquals(sent, GameServer.requests.size());
	}
}
