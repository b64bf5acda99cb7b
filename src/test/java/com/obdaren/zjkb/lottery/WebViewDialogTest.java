package com.obdaren.zjkb.lottery;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.net.ConnectivityManager;
import android.view.KeyEvent;
import android.view.ViewGroup;
import android.widget.EditText;

import host.GameServer;
import host.NativeSide;
import host.Start;

import org.cocos2dx.cpp.IAPJni;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowWebView;

import jobs.GameCase;

public class WebViewDialogTest extends GameCase {

	/**
	 * Paths the test server answers for each exchange link; a test sets the reply before following
	 * the link.
	 */
	private static final String EGGS = "/bbyxAct/eggs/isExchange.php";
	private static final String CODES = "/bbyxAct/Exchange/isExchange.php";
	private static final String ROULETTE = "/bbyxAct/award/isExchange.php";

	@Before
	public void startTheGame() {
		Start.sim("460011234567890");
		GameServer.answer("/act/award.php?act=status", "{\"ActivityEnabled\":false}");
		startGame();
		// Waiting for setShowCDkey(0) makes sure the status answer was handled before calls is
		// cleared, so later checks see only the test's own native calls.
		NativeSide.await("setShowCDkey(0)");
		calls.clear();
	}

	private static WebViewDialog openPage() {
		IAPJni.duihuanPackage();
		idle();
		// After the looper runs, the page is the newest dialog shown.
		WebViewDialog page = (WebViewDialog) ShadowDialog.getLatestDialog();
		assertTrue(page.isShowing());
		return page;
	}

	private static void follow(String link) {
		// Calls the override hook directly, as the WebView would for a clicked link; mWebView is
		// static, so it always refers to the page opened last.
		WebViewDialog.mWebView.getWebViewClient().shouldOverrideUrlLoading(WebViewDialog.mWebView, link);
	}

	/** Presses the positive button of the newest alert. */
	private static void confirm() {
		ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		idle();
	}

	private static void untilToast(String text) {
		// The toast follows a background request, so this waits for it through Start.until instead
		// of reading it once.
		Start.until(() -> text.equals(ShadowToast.getTextOfLatestToast()), "the toast " + text);
	}

	@Test
	public void onlineThePageOpensOnTheActivityUrlWithItsBottomBar() {
		WebViewDialog page = openPage();
		// The URL carries the channel, the IMSI set in the setup and the product id.
		assertEquals("https://app.example:9448/allAct/index.php?ChannelID=6961033&imsi=460011234567890&ProID=13",
				shadowOf(WebViewDialog.mWebView).getLastLoadedUrl());
		// The third child of the web view's parent holds the bottom bar; the first child of its
		// first child must close the page when clicked.
		ViewGroup bar = (ViewGroup) ((ViewGroup) WebViewDialog.mWebView.getParent()).getChildAt(2);
		((ViewGroup) bar.getChildAt(0)).getChildAt(0).performClick();
		assertFalse(page.isShowing());
	}

	@Test
	public void offlineTheGameAsksToConnect() {
		// With no active network the game shows an alert asking to connect instead of opening the
		// page.
		shadowOf((ConnectivityManager) app().getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
		IAPJni.duihuanPackage();
		idle();
		assertEquals("你的手机处于断网状态，请连网", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getTitle().toString());
	}

	@Test
	public void theEggLinkAsksFirstThenGrantsThePrize() {
		// With the eggs path answering 5, link 1 grants sendDuihuanPackage(1,3000) and a 3000-coin
		// message after the confirm alert.
		GameServer.answer(EGGS, "5");
		WebViewDialog page = openPage();
		follow("exchange://1");
		assertEquals("确认兑换奖品？", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
		confirm();
		NativeSide.await("sendDuihuanPackage(1,3000)");
		Start.until(() -> !page.isShowing(), "the page to close");
		assertEquals("兑换成功", ShadowToast.getTextOfLatestToast());
		assertEquals("您成功兑换了金币×3000", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
		// The lookaheads let the four form fields appear in any order in the body.
		assertTrue(request(EGGS).body.matches("(?=.*aid=1)(?=.*ProID=13)(?=.*imsi=460011234567890)(?=.*ChannelID=6961033).*"));
	}

	@Test
	public void theCodeLinkNeedsACodeAndGrantsWhatTheServerNames() {
		GameServer.answer(CODES, "{\"status\":1,\"type\":\"1,100|2,50\",\"note\":\"新春礼包\"}");
		openPage();
		follow("exchange://2");
		// The first confirm is made with an empty code field, which must only toast and send
		// nothing.
		confirm();
		assertEquals("兑奖码不能为空", ShadowToast.getTextOfLatestToast());

		follow("exchange://2");
		((EditText) shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getView()).setText("SPRING1");
		confirm();
		// The type "1,100|2,50" grants one package per pair, in order, so the test waits for the
		// last one and then checks that the first came before it.
		NativeSide.await("sendDuihuanPackage(2,50)");
		assertEquals("sendDuihuanPackage(1,100)", calls.get(0));
		Start.until(() -> "新春礼包".equals(String.valueOf(shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage())),
				"the note");
		assertEquals("兑换成功", ShadowToast.getTextOfLatestToast());
		assertTrue(request(CODES).body.contains("awardCode=SPRING1"));

		// A reply that is not JSON must end in the retry toast and leave no progress dialog
		// showing.
		GameServer.answer(CODES, "busy");
		follow("exchange://2");
		((EditText) shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getView()).setText("SPRING2");
		confirm();
		untilToast("兑换失败,请稍后重试");
		assertFalse(ShadowDialog.getShownDialogs().stream().anyMatch(d -> d instanceof ProgressDialog && d.isShowing()));
	}

	@Test
	public void theRouletteLinkGrantsWhatItsAnswerNamesOrSaysWhyNot() {
		GameServer.answer(ROULETTE, "3");
		openPage();
		follow("exchange://4");
		confirm();
		// Answer 3 gives two native calls, sendDuihuanPackage(6,3) first and then (1,10000).
		NativeSide.await("sendDuihuanPackage(1,10000)");
		assertEquals("sendDuihuanPackage(6,3)", calls.get(0));

		// Answer 0 must toast that there is nothing to exchange.
		GameServer.answer(ROULETTE, "0");
		openPage();
		follow("exchange://4");
		confirm();
		untilToast("兑换失败,暂无奖品可以兑换");

		// A non-numeric answer must toast the retry message.
		GameServer.answer(ROULETTE, "busy");
		follow("exchange://4");
		confirm();
		untilToast("兑换失败,请稍后重试");
	}

	@Test
	public void backGoesBackInThePageHistoryThenCloses() {
		WebViewDialog page = openPage();
		ShadowWebView web = shadowOf(WebViewDialog.mWebView);
		// The shadow's history is filled by hand, so the first back press can go back to the
		// activity page; the second back press, with nothing left to go back to, must close the
		// dialog.
		web.pushEntryToHistory(web.getLastLoadedUrl());
		follow("http://app.example:9448/allAct/rules.php");
		web.pushEntryToHistory(web.getLastLoadedUrl());
		assertEquals("http://app.example:9448/allAct/rules.php", web.getLastLoadedUrl());
		KeyEvent back = new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK);
		page.onKeyDown(KeyEvent.KEYCODE_BACK, back);
		assertEquals(1, web.getGoBackInvocations());
		assertTrue(page.isShowing());
		page.onKeyDown(KeyEvent.KEYCODE_BACK, back);
		assertFalse(page.isShowing());
	}
}
