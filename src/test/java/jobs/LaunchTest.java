/*
 * Robolectric tests of start-up. They check which activity the launcher opens, the start counter,
 * and the flags and server requests the game sends when it starts. The IMSI, ParamTool.imp and the
 * answers set on GameServer select each case.
 */
package jobs;

import static java.util.Arrays.asList;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import com.gugame.gusdk.ParamTool;

import host.GameServer;
import host.NativeSide;
import host.Start;

import org.cocos2dx.cpp.AppActivity;
import org.cocos2dx.cpp.IAPJni;
import org.cocos2dx.cpp.StartApplication;
import org.junit.Test;

public class LaunchTest extends GameCase {

	@Test
	public void aDefaultDeviceStartsTheGameAndEachLaunchIsCounted() {
		assertEquals(AppActivity.class.getName(), Start.launch().getComponent().getClassName());
		assertEquals(asList("{\"type\":1,\"startCount\":1}"), logs("GuddAgent"));

		app().onCreate();
		assertEquals("{\"type\":1,\"startCount\":2}", logs("GuddAgent").get(1));
		// Two starts logged as 1 and 2 leave 3 stored under startCount in the "wwj" preferences.
		assertEquals(3, app().getSharedPreferences("wwj", Context.MODE_PRIVATE).getInt("startCount", 0));
	}

	@Test
	public void aChinaMobileSimOpensTheBillingScreenWhileTheSignatureCheckIsUnpassed() {
		Start.sim("460001234567890");
		app().onCreate();
		assertTrue(StartApplication.MobileKG);
		// While MobileKG is set, the launcher goes to the billing SDK's screen instead of
		// AppActivity.
		assertEquals("cn.cmgame.billing.api.GameOpenActivity", Start.launch().getComponent().getClassName());
	}

	@Test
	public void withTheSdkSwitchOffAChinaMobileSimStartsTheGameUncounted() {
		Start.sim("460001234567890");
		// With imp false, MobileKG stays off and no start is counted beyond the one already
		// logged.
		ParamTool.imp = false;
		app().onCreate();
		assertFalse(StartApplication.MobileKG);
		assertEquals(1, logs("GuddAgent").size());
		assertEquals(AppActivity.class.getName(), Start.launch().getComponent().getClassName());
	}

	@Test
	public void gameStartSendsTheFlagsAndFetchesTheContact() {
		ParamTool.num = "5678";
		startGame();
		// ParamTool.num "5678" reaches the game split into four digits.
		assertTrue(calls.containsAll(asList("setABCDTexts(5,6,7,8)", "setSdkPay(2)", "setQuitPackage(2)",
				"setShowAtivity(2)", "setShowCDkey(0)", "setShowWeixinShop(0)", "setShowMonthGift(0)",
				"setPopMonthGift(0)", "setShowFinger(1)")));
		assertEquals("20002000", IAPJni.qq_number);
		assertEquals("4000000001", IAPJni.phone_number);
		// A default start sends only the contact request, with the channel and version ahead of
		// the IMSI.
		assertEquals(1, GameServer.requests.size());
		assertTrue(request("/complain/link.php").query.startsWith("ChannelID=6961033&APPVer=1.0&IMSI="));
	}

	@Test
	public void withAnImsiTheGameAsksTheActivityStatusAndSpinsAnEnabledRoulette() {
		Start.sim("460011234567890");
		GameServer.answer("/act/award.php?act=status", "{\"ActivityEnabled\":true}");
		GameServer.answer("/act/award.php?act=click", "{\"UserEnabled\":-1,\"Probability\":[10,20,70]}");
		startGame();
		NativeSide.await("setShowCDkey(1)");
		NativeSide.await("setZPActiveProbability(10,20,70)");
		assertTrue(calls.containsAll(asList("setShowMonthGift(1)", "setPopMonthGift(1)")));
		// Exactly two status requests are expected, one per activity type, ZhuanPan and DuiHuan.
		assertEquals(2, GameServer.requests.stream().filter(r -> "act=status".equals(r.query)
				&& (r.body.contains("\"ActivityType\":\"ZhuanPan\"") || r.body.contains("\"ActivityType\":\"DuiHuan\""))).count());
	}

	@Test
	public void aDisabledExchangeHidesTheCodeEntryAndOtherProvidersGetNoMonthGift() {
		Start.sim("460031234567890");
		GameServer.answer("/act/award.php?act=status", "{\"ActivityEnabled\":false}");
		startGame();
		NativeSide.await("setShowCDkey(0)");
		// A 46003 SIM gets neither month-gift flag.
		assertTrue(calls.containsAll(asList("setShowMonthGift(0)", "setPopMonthGift(0)")));
	}
}
