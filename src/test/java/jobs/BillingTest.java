/*
 * Robolectric tests of the billing and statistics bridge. They cover shop orders through
 * IAPJni.orderShop, pay codes and shop tables in IAPUtil, level and shop statistics through
 * IAPJni.Stat, and the settings that the SDK's BuyInfoCallback passes on to the native side. The
 * tests read the SDK's log lines after its init, the native calls, the recorded Umeng events and
 * the GuddAgent log. Switches on the SDK classes, GuGame.paid and GuGame.u1, steer each case.
 */
package jobs;

import static java.util.Arrays.asList;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.telephony.TelephonyManager;

import com.gugame.gusdk.GuGame;

import host.Start;

import java.util.HashSet;
import java.util.List;
import java.util.Set;

import org.cocos2dx.cpp.IAPJni;
import org.cocos2dx.cpp.IAPUtil;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

public class BillingTest extends GameCase {

	@Before
	public void startTheGame() {
		startGame();
		calls.clear();
	}

	/** The billing SDK's calls after init. */
	private static List<String> billing() {
		List<String> logs = logs("GuGame");
		// lastIndexOf keeps only what follows the latest init; logs [init, pay 001] give [pay
		// 001], and with no init the index is -1 + 1 = 0, so the whole log is returned.
		return logs.subList(logs.lastIndexOf("init") + 1, logs.size());
	}

	private static void sends(Runnable setting, String... expected) {
		// Clearing first limits the comparison to the calls this setting sends, in order; an empty
		// expected list means the setting must send nothing.
		calls.clear();
		setting.run();
		assertEquals(asList(expected), calls);
	}

	@Test
	public void aShopPurchaseIsReportedThenPaidThroughTheBillingSdk() {
		IAPJni.orderShop(1, 1, 0, 0);
		// An unpaid order logs one pay line, tells the game it failed, and reports both a Umeng
		// purchase event and a GuddAgent gift-pack record.
		assertEquals(asList("pay 1 新兵宝箱 9 017 001"), billing());
		assertEquals(asList("orderFaild()"), calls);
		assertEquals(asList("purchase {quantity=1, type=新兵宝箱}"), Umeng.events);
		assertEquals("{\"type\":3,\"giftPack\":\"新兵宝箱_0\",\"operation\":2}", logs("GuddAgent").get(1));

		GuGame.paid = true;
		// calls is not cleared, so the paid order's result is the second entry, after the first
		// order's orderFaild().
		IAPJni.orderShop(1, 1, 0, 0);
		assertEquals("orderSuccess()", calls.get(1));
	}

	@Test
	public void regionSixRunsTheUnicomCommandAndNothingElse() {
		// Region 6 runs only the UnicomCommand and reports no Umeng event.
		IAPJni.orderShop(6, 1, 0, 0);
		idle();
		assertEquals(asList("UnicomCommand"), billing());
		assertEquals(asList("orderFaild()"), calls);
		assertTrue(Umeng.events.isEmpty());
	}

	@Test
	public void withoutAUsableSimThePurchaseFailsWithAToast() {
		// With the SIM absent the order stops before the SDK is called and only toasts.
		shadowOf((TelephonyManager) app().getSystemService(Context.TELEPHONY_SERVICE))
				.setSimState(TelephonyManager.SIM_STATE_ABSENT);
		IAPJni.orderShop(1, 1, 0, 0);
		idle();
		assertEquals("检测不到信号卡，获取失败", ShadowToast.getTextOfLatestToast());
		assertEquals(asList("orderFaild()"), calls);
		assertTrue(billing().isEmpty());
	}

	@Test
	public void cancelledPackagesPayWithTheirOneCodeUntilTheNextShopOrder() {
		// Region 6 fails with no SDK call; region 1 pays its one code "010", and the next shop
		// order still pays its own code.
		IAPJni.packageCancelledPay(6, 2);
		assertEquals(asList("orderFaild()"), calls);
		assertTrue(billing().isEmpty());

		IAPJni.packageCancelledPay(1, 2);
		IAPJni.orderShop(1, 2, 0, 0);
		assertEquals(asList("pay 010", "pay 10 通关GG宝箱 2901 026 009"), billing());
	}

	@Test
	public void levelStatisticsFollowTheLevelPlayed() {
		// Type 4 sets passId to the level and logs its start as type 2. Type 5 logs result 2 for
		// each level, and type 6 logs result 1 and resets passId to "0".
		IAPJni.Stat(4, 0, 0, 1003);
		idle();
		assertEquals("1003", IAPJni.passId);
		IAPJni.Stat(5, 0, 0, 1003);
		IAPJni.Stat(5, 0, 0, 1002);
		IAPJni.Stat(6, 0, 0, 1002);
		idle();
		assertEquals("0", IAPJni.passId);
		assertEquals(asList("{\"type\":2,\"passID\":1003}",
				"{\"type\":4,\"passID\":1003,\"passResult\":2}",
				"{\"type\":4,\"passID\":1002,\"passResult\":2}",
				"{\"type\":4,\"passID\":1002,\"passResult\":1}"), logs("GuddAgent").subList(1, 5));
		// Only two of the four Stat calls reach the GameUtils log.
		assertEquals(2, logs("GameUtils").size());
	}

	@Test
	public void statisticsAreDroppedWhileTheSdkSwitchIsOff() {
		// With u1 at 0 nothing changes: passId stays "0", GuddAgent keeps only the line written
		// before, and no Umeng event is sent.
		GuGame.u1 = 0;
		IAPJni.Stat(4, 0, 0, 1003);
		IAPJni.Stat(8, 1, 2, 0);
		idle();
		assertEquals("0", IAPJni.passId);
		assertEquals(1, logs("GuddAgent").size());
		assertTrue(Umeng.events.isEmpty());
	}

	@Test
	public void showingTheShopIsReportedWithThePayItOffers() {
		// A 46003 IMSI maps to provider 7 in getProvidersID, so each shop pay event ends in 7.
		Start.sim("460031234567890");
		IAPJni.Stat(8, 1, 2, 0);
		IAPJni.Stat(9, 2, 6, 0);
		idle();
		assertEquals(asList("showshop {quantity=1, type=商店}", "pay 29.0 通关GG宝箱 1 0.0 7",
				"pay 6.0 钻石小宝箱 1 0.0 7"), Umeng.events);
	}

	@Test
	public void sdkSettingsReachTheGame() {
		GuGame.BuyInfoCallback sdk = IAPJni.callback;
		// Each row pairs one callback value with the native calls it must send; for example
		// setdropC(5,1) sends only the title and dropSpree(2), and setGoumai(5) sends nothing.
		sends(() -> sdk.setdropA(0), "setAuditPackageA(0)", "setShowFreePackage(0)");
		sends(() -> sdk.setdropA(1), "setAuditPackageA(1)", "setShowFreePackage(1)");
		sends(() -> sdk.setdropA(2), "setAuditPackageA(1)", "setShowFreePackage(0)");
		sends(() -> sdk.setdropB(3), "setAuditPackageB(3)");
		sends(() -> sdk.setdropC(0, 0), "setShowGGBoxTitle(1)", "setAuditPackageC(0)", "setAuditPackageD(0)", "setAuditPackageE(0)");
		sends(() -> sdk.setdropC(1, 0), "setShowGGBoxTitle(1)", "setAuditPackageC(1)", "setAuditPackageD(1)", "setAuditPackageE(1)");
		sends(() -> sdk.setdropC(2, 0), "setShowGGBoxTitle(2)", "setAuditPackageC(1)", "setAuditPackageD(0)", "setAuditPackageE(0)");
		sends(() -> sdk.setdropC(3, 0), "setShowGGBoxTitle(2)", "setAuditPackageC(1)", "setAuditPackageD(0)", "setAuditPackageE(1)");
		sends(() -> sdk.setdropC(4, 0), "setShowGGBoxTitle(2)", "setAuditPackageC(1)", "setAuditPackageD(1)", "setAuditPackageE(0)");
		sends(() -> sdk.setdropC(5, 1), "setShowGGBoxTitle(2)", "dropSpree(2)");
		sends(() -> sdk.setView(0), "setCloseBtnValue(1)", "setPriceFontValue(1)", "isShowPayFont(2)");
		sends(() -> sdk.setView(1), "setCloseBtnValue(0)", "setPriceFontValue(2)", "isShowPayFont(1)");
		sends(() -> sdk.setView(2), "setCloseBtnValue(1)", "setPriceFontValue(1)", "isShowPayFont(1)");
		sends(() -> sdk.setSound(true), "resumeGame()");
		sends(() -> sdk.setSound(false), "pauseGame()");
		sends(() -> sdk.setGoumai(0), "setAuditVer(1)", "setTouchLayerValue(0)");
		sends(() -> sdk.setGoumai(1), "setAuditVer(2)", "setTouchLayerValue(0)");
		sends(() -> sdk.setGoumai(2), "setAuditVer(3)", "setTouchLayerValue(0)");
		sends(() -> sdk.setGoumai(3), "setAuditVer(1)", "setTouchLayerValue(1)");
		sends(() -> sdk.setGoumai(4), "setAuditVer(3)", "setTouchLayerValue(1)");
		sends(() -> sdk.setGoumai(5));
		sends(() -> sdk.setKefu(2), "showKefu(2)");
	}

	@Test
	public void eachShopSlotPaysItsOwnIndex() {
		IAPJni.guanbianniu_type = 0;
		// Each triple is region, slot and the pay code the SDK must log, padded to three digits:
		// {1,2,10} must log "pay 010".
		int[][] slots = { { 1, 1, 1 }, { 1, 2, 10 }, { 1, 3, 11 }, { 1, 4, 12 }, { 1, 5, 15 }, { 1, 6, 13 },
				{ 1, 7, 14 }, { 1, 8, 16 }, { 1, 9, 2 }, { 2, 1, 3 }, { 2, 2, 4 }, { 2, 3, 5 }, { 2, 6, 6 },
				{ 2, 7, 7 }, { 3, 5, 8 }, { 4, 5, 9 } };
		for (int[] slot : slots) {
			IAPUtil.getMobilePayCode(slot[0], slot[1]);
			assertEquals(String.format("pay %03d", slot[2]), billing().get(billing().size() - 1));
		}
		// Region 2 slot 4 has no code, so the log keeps exactly one line per listed slot.
		IAPUtil.getMobilePayCode(2, 4);
		assertEquals(slots.length, billing().size());
	}

	@Test
	public void shopNamesAndPricesAreLookedUpBySlot() {
		assertEquals("新兵宝箱", IAPUtil.getShopName(1, 1));
		assertEquals("0.1", IAPUtil.getShopPrice(1, 1));
		assertEquals("立即复活", IAPUtil.getShopName(3, 9));
		// An unknown slot gives an empty name and the price "0".
		assertEquals("", IAPUtil.getShopName(2, 4));
		assertEquals("0", IAPUtil.getShopPrice(2, 4));
	}

	@Test
	public void theProviderIdComesFromTheImsiPrefix() {
		// The default test SIM gives 1, as does the unlisted prefix 46099.
		assertEquals(1, IAPUtil.getProvidersID());
		String[][] prefixes = { { "46000", "5" }, { "46007", "5" }, { "46001", "6" }, { "46003", "7" }, { "46099", "1" } };
		for (String[] prefix : prefixes) {
			Start.sim(prefix[0] + "1234567890");
			assertEquals(prefix[0], Integer.parseInt(prefix[1]), IAPUtil.getProvidersID());
		}
	}

	@Test
	public void randomNumbersStayWithinTheirClosedRange() {
		Set<Integer> seen = new HashSet<>();
		// 200 draws from 3 to 5 should hit every value, which shows both ends are included;
		// missing one value has odds of about 3 × (2/3)^200.
		for (int i = 0; i < 200; i++) {
			seen.add(IAPUtil.getRandom(3, 5));
		}
		assertEquals(new HashSet<>(asList(3, 4, 5)), seen);
	}
}
