/*
 * Robolectric shadows replace Umeng's MobclickAgent.onEvent and UMGameAgent.pay, so each reported
 * event is added as text to one shared list. GameCase clears that list before every test.
 */
package jobs;

import android.content.Context;

import com.umeng.analytics.MobclickAgent;
import com.umeng.analytics.game.UMGameAgent;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

/** Records, for the tests, the Umeng events that the game reports. */
@Implements(MobclickAgent.class)
public class Umeng {

	/**
	 * A synchronized list, written by both shadows and read by the tests.
	 */
	public static final List<String> events = Collections.synchronizedList(new ArrayList<String>());

	@Implementation
	protected static void onEvent(Context context, String id, Map<String, String> values) {
		// TreeMap sorts the keys, so a map holding type and quantity is always recorded as
		// {quantity=1, type=...}.
		events.add(id + " " + new TreeMap<>(values));
	}

	/**
	 * Game shadows UMGameAgent and writes to the same list.
	 */
	@Implements(UMGameAgent.class)
	public static class Game extends Umeng {

		@Implementation
		protected static void pay(double money, String item, int number, double price, int source) {
			// Doubles print with a decimal point, so money 29 is recorded as "29.0" and price 0 as
			// "0.0".
			events.add("pay " + money + " " + item + " " + number + " " + price + " " + source);
		}
	}
}
