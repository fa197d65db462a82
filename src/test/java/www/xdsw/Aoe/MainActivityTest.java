/*
 * Robolectric tests of MainActivity's static calls into the game, each entered through Game.enter
 * with a server reporting version 1. Results are read from system properties whose names match the
 * MainActivity setters, and from started intents, dialogs, toasts and views. The UC SDK here is
 * the stub, and the tests answer its dialogs by button.
 */
package www.xdsw.Aoe;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.ViewGroup;
import android.widget.Button;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import ucsdk.UCGameSdk;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
	@Test
	public void enteringTheGameHandsItTheDeviceAndLanguage() throws Exception
	{
		MainActivity m = Game.enter();
		assertEquals(0, m.getFilesDir().list().length);
		assertEquals("14", System.getProperty("SetQuDaoCode"));
		assertEquals("1", System.getProperty("SetVersion"));
		assertEquals("---020000000000", System.getProperty("SetUUID"));
		assertEquals("00000000-0000-0000-0000-000000000000", System.getProperty("SetUUID1"));
		assertEquals("___020000000000___00000", System.getProperty("SetUUID2"));
		assertEquals("320 470 320 470", System.getProperty("SetScreenSize"));
		MainActivity.SetLang();
		assertEquals("en US", System.getProperty("SetLocale"));
	}
	@Test
	public void theGameRecreatedWithoutTheUpdateScreenGoesBackToIt() throws Exception
	{
		UpdateActivity.mUpdate = null;
		MainActivity m = Robolectric.buildActivity(MainActivity.class).setup().get();
		assertEquals(UpdateActivity.class.getName(), shadowOf(m).getNextStartedActivity().getComponent().getClassName());
		assertTrue(m.isFinishing());
	}
	@Test
	public void webPagesOpenTheBrowser() throws Exception
	{
		MainActivity m = Game.enter();
		MainActivity.ShowUpdateLink();
		MainActivity.ShowBBS();
		MainActivity.ShowHelp();
		MainActivity.ShowHomePage();
		MainActivity.ShowHTMMessage("http://203.0.113.10/aoenew/msg.htm");
		MainActivity.ShowGongLue(2, 7);
		// the latest first
		String[] urls = { "gonglue.php?nType=2&nId=7", "msg.htm", "index.htm", "memo/index.htm", "bbs/index.php", "info.htm" };
		for(String url : urls)
		{
			Intent intent = shadowOf(m).getNextStartedActivity();
			assertEquals(Intent.ACTION_VIEW, intent.getAction());
			assertEquals("http://203.0.113.10/aoenew/" + url, intent.getDataString());
		}
	}
	@Test
	public void buyIsClosed() throws Exception
	{
		Game.enter();
		MainActivity.Buy(1, 1);
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals("充值功能未开放", ShadowToast.getTextOfLatestToast());
		assertEquals("-1", System.getProperty("SetCommandType"));
	}
	@Test
	public void rebootRelaunchesTheApp() throws Exception
	{
		MainActivity m = Game.enter();
		MainActivity.Reboot();
		Intent intent = shadowOf(m).getNextStartedActivity();
		assertEquals(UpdateActivity.class.getName(), intent.getComponent().getClassName());
		assertTrue((intent.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TOP) != 0);
	}
	@Test
	public void loginChecksTheNetworkThenHandsTheSessionToTheGame() throws Exception
	{
		MainActivity m = Game.enter();
		ConnectivityManager cm = (ConnectivityManager)m.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo network = cm.getActiveNetworkInfo();
		// A null active network makes checkNetwork show Retry, and the saved info is restored
		// before Retry so the recheck passes and the stub's login dialog replaces it.
		shadowOf(cm).setActiveNetworkInfo(null);
		MainActivity.Login();
		shadowOf(Looper.getMainLooper()).idle();
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		shadowOf(cm).setActiveNetworkInfo(network);
		Game.click(AlertDialog.BUTTON_POSITIVE);
		assertNotSame(dialog, ShadowAlertDialog.getLatestAlertDialog());
		assertNull(System.getProperty("SetSDKLoginStep"));

		// The stub's positive button answers SUCCESS with a random UUID, giving a UID and step 1;
		// its negative button answers FAIL, giving step 0.
		Game.click(AlertDialog.BUTTON_POSITIVE);
		assertNotNull(System.getProperty("SetUID"));
		assertEquals("1", System.getProperty("SetSDKLoginStep"));
		MainActivity.Login();
		shadowOf(Looper.getMainLooper()).idle();
		Game.click(AlertDialog.BUTTON_NEGATIVE);
		assertEquals("0", System.getProperty("SetSDKLoginStep"));
	}
	@Test
	public void orderPaysThePriceThenEndsTheBuyCommand() throws Exception
	{
		MainActivity m = Game.enter();
		m.order(3);
		assertEquals(68, UCGameSdk.mLastAmount);
		assertTrue(UCGameSdk.mLastOrderId.endsWith("__3__10001"));
		assertEquals("-1", System.getProperty("SetCommandType"));
	}
	@Test
	public void floatButtonShowsInTheMainFrameOnly() throws Exception
	{
		MainActivity m = Game.enter();
		ViewGroup content = (ViewGroup)m.findViewById(android.R.id.content);
		MainActivity.EnterMainFrm();
		shadowOf(Looper.getMainLooper()).idle();
		assertTrue(content.getChildAt(0) instanceof Button);
		MainActivity.ExitMainFrm();
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(0, content.getChildCount());
	}
	@Test
	public void exitAsksFirst() throws Exception
	{
		MainActivity m = Game.enter();
		MainActivity.ExitGame();
		shadowOf(Looper.getMainLooper()).idle();
		Game.click(AlertDialog.BUTTON_NEGATIVE);
		assertFalse(m.isFinishing());
		m.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		Game.click(AlertDialog.BUTTON_POSITIVE);
		assertTrue(m.isFinishing());
	}
}
