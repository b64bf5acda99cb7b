// Stand-in for the game's native side, the C++ game behind JNI, which is not here: a Robolectric
// shadow of IAPJni whose every native method prints "native name(args)" and records the call.
package host;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.stream.Collectors;

import org.cocos2dx.cpp.IAPJni;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

@Implements(IAPJni.class)
public class NativeSide {

	/** Every call that reached the game, as "name(arg,arg)", oldest first. */
	public static final List<String> calls = Collections.synchronizedList(new ArrayList<String>());

	private static void call(String name, Object... args) {
		String call = name + Arrays.stream(args).map(String::valueOf)
				.collect(Collectors.joining(",", "(", ")"));
		System.out.println("native " + call);
		calls.add(call);
	}

	/** Runs the main looper until this call has reached the game. */
	public static void await(String call) {
		Start.until(() -> calls.contains(call), call + " among " + calls);
	}

	@Implementation
	protected static void orderFaild() {
		call("orderFaild");
	}

	@Implementation
	protected static void orderSuccess() {
		call("orderSuccess");
	}

	@Implementation
	protected static void networkError() {
		call("networkError");
	}

	@Implementation
	protected static void setMailbox(String mailbox) {
		call("setMailbox", mailbox);
	}

	@Implementation
	protected static void showAnmt(String type) {
		call("showAnmt", type);
	}

	@Implementation
	protected static void setNowTime(int nowTime) {
		call("setNowTime", nowTime);
	}

	@Implementation
	protected static void setDuihuanPackage(int package_count) {
		call("setDuihuanPackage", package_count);
	}

	@Implementation
	protected static void setDuihuanPackageStatus(int status_type) {
		call("setDuihuanPackageStatus", status_type);
	}

	@Implementation
	protected static void setZPActiveProbability(String pro) {
		call("setZPActiveProbability", pro);
	}

	@Implementation
	protected static void setZPActiveExChange(int ex_type) {
		call("setZPActiveExChange", ex_type);
	}

	@Implementation
	protected static void setZPActiveGetAwardStatus(int get_status) {
		call("setZPActiveGetAwardStatus", get_status);
	}

	@Implementation
	protected static void sendDuihuanPackage(int type, int exchange_num) {
		call("sendDuihuanPackage", type, exchange_num);
	}

	@Implementation
	protected static void setFeedbackStatus(int status) {
		call("setFeedbackStatus", status);
	}

	@Implementation
	protected static void setAuditVer(int aauditVersion) {
		call("setAuditVer", aauditVersion);
	}

	@Implementation
	protected static void setTouchLayerValue(int touchValue) {
		call("setTouchLayerValue", touchValue);
	}

	@Implementation
	protected static void setSdkPay(int pay_count) {
		call("setSdkPay", pay_count);
	}

	@Implementation
	protected static void setQuitPackage(int counter) {
		call("setQuitPackage", counter);
	}

	@Implementation
	protected static void setShowAtivity(int acticity_count) {
		call("setShowAtivity", acticity_count);
	}

	@Implementation
	protected static void setShowCDkey(int cdkey_count) {
		call("setShowCDkey", cdkey_count);
	}

	@Implementation
	protected static void setShowWeixinShop(int shop_count) {
		call("setShowWeixinShop", shop_count);
	}

	@Implementation
	protected static void showKefu(int kefu_count) {
		call("showKefu", kefu_count);
	}

	@Implementation
	protected static void setABCDTexts(String abcd) {
		call("setABCDTexts", abcd);
	}

	@Implementation
	protected static void setShowFreePackage(int count) {
		call("setShowFreePackage", count);
	}

	@Implementation
	protected static void setShowGGBoxTitle(int count) {
		call("setShowGGBoxTitle", count);
	}

	@Implementation
	protected static void isShowPayFont(int count) {
		call("isShowPayFont", count);
	}

	@Implementation
	protected static void setCloseBtnValue(int value) {
		call("setCloseBtnValue", value);
	}

	@Implementation
	protected static void setPriceFontValue(int value) {
		call("setPriceFontValue", value);
	}

	@Implementation
	protected static void setShowMonthGift(int showCount) {
		call("setShowMonthGift", showCount);
	}

	@Implementation
	protected static void setAuditPackageA(int cc) {
		call("setAuditPackageA", cc);
	}

	@Implementation
	protected static void setAuditPackageB(int cc) {
		call("setAuditPackageB", cc);
	}

	@Implementation
	protected static void setAuditPackageC(int cc) {
		call("setAuditPackageC", cc);
	}

	@Implementation
	protected static void setAuditPackageD(int cc) {
		call("setAuditPackageD", cc);
	}

	@Implementation
	protected static void setAuditPackageE(int cc) {
		call("setAuditPackageE", cc);
	}

	@Implementation
	protected static void setPopMonthGift(int cc) {
		call("setPopMonthGift", cc);
	}

	@Implementation
	protected static void setShowFinger(int vv) {
		call("setShowFinger", vv);
	}

	@Implementation
	protected static void dropSpree(int count) {
		call("dropSpree", count);
	}

	@Implementation
	protected static void pauseGame() {
		call("pauseGame");
	}

	@Implementation
	protected static void resumeGame() {
		call("resumeGame");
	}
}
