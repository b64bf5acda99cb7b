/*
 * Robolectric tests of quitting: the back-key path through IAPJni.showQuitDialog and the confirm
 * dialog from IAPHandler.exit. AppActivity.isDu and StartApplication.MobileKG choose the route.
 * The tests check that the activity finishes and whether the SDK logged JiDiExit.
 */
package jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;

import org.cocos2dx.cpp.AppActivity;
import org.cocos2dx.cpp.IAPHandler;
import org.cocos2dx.cpp.IAPJni;
import org.cocos2dx.cpp.StartApplication;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;

public class QuitTest extends GameCase {

	private AppActivity game;

	@Before
	public void startTheGame() {
		game = startGame();
	}

	private static AlertDialog askToQuit() {
		IAPHandler.exit();
		AlertDialog ask = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals("是否确定退出游戏", shadowOf(ask).getMessage().toString());
		return ask;
	}

	@Test
	public void theBackKeyQuitsThroughTheBaiduExit() {
		// With the default flags, the back key must finish the game without the SDK's JiDiExit.
		IAPJni.showQuitDialog();
		idle();
		assertTrue(game.isFinishing());
		assertFalse(logs("GuGame").contains("JiDiExit"));
	}

	@Test
	public void withoutTheAdLibraryTheAdExitFallsBackToTheBaiduExit() {
		// With isDu false the quit must still finish the game.
		AppActivity.isDu = false;
		IAPJni.showQuitDialog();
		idle();
		assertTrue(game.isFinishing());
	}

	@Test
	public void withChinaMobileBillingTheQuitGoesThroughItsSdk() {
		// MobileKG routes the quit through the SDK's JiDiExit before the game finishes.
		StartApplication.MobileKG = true;
		IAPJni.showQuitDialog();
		idle();
		assertTrue(logs("GuGame").contains("JiDiExit"));
		assertTrue(game.isFinishing());
	}

	@Test
	public void theQuitDialogQuitsOnlyWhenConfirmed() {
		// Negative keeps the game running; positive finishes it, and with MobileKG set also logs
		// JiDiExit.
		askToQuit().getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
		idle();
		assertFalse(game.isFinishing());

		askToQuit().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		idle();
		assertTrue(game.isFinishing());
		assertFalse(logs("GuGame").contains("JiDiExit"));

		StartApplication.MobileKG = true;
		askToQuit().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		idle();
		assertTrue(logs("GuGame").contains("JiDiExit"));
	}
}
