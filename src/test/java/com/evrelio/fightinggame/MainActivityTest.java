/*
 * Drives MainActivity under Robolectric by feeding it integer codes through
 * UnitySendToAndroidWithItemInfo, then checks what follows: ad log lines, started intents and
 * dialogs. Each test gets a fresh activity from launch and moves the main looper's fake clock
 * forward with idle. It reads the lines that UnityAds and VunglePub write to ShadowLog. Tests that
 * check ads call adsStarted first, so the delayed ad setup has already run and been cleared before
 * any code is sent.
 */
package com.evrelio.fightinggame;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import java.time.Duration;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
	/**
	 * Expected pieces of ads(); each message ends with the ';' that ads() appends, so pieces can
	 * be joined with plus.
	 */
	private static final String UNITY = "show ad in com.evrelio.fightinggame.MainActivity;";
	private static final String INIT = "init YOUR_UNITY_ADS_GAME_ID;init YOUR_VUNGLE_APP_ID;";
	private ActivityController<MainActivity> controller;
	private MainActivity activity;

	@Before
	public void launch() {
		controller = Robolectric.buildActivity(MainActivity.class).setup();
		activity = controller.get();
	}

	/**
	 * Runs the tasks that fall due within the given time on the paused main looper; idle(0) runs
	 * only tasks that are already due.
	 */
	private void idle(long seconds) {
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(seconds));
	}

	/**
	 * Seven seconds passes the six-second init delay that the first test checks. Clearing the log
	 * leaves only lines caused by later codes.
	 */
	private void adsStarted() {
		idle(7);
		ShadowLog.clear();
	}

	/**
	 * Idling after each code lets posted work run before the next code, so the log order follows
	 * the send order.
	 */
	private void send(int... codes) {
		for (int code : codes) {
			activity.UnitySendToAndroidWithItemInfo(code);
			idle(0);
		}
	}

	/**
	 * Keeps only the two ad tags, in log order, so an empty result means no ad activity.
	 */
	private String ads() {
		StringBuilder lines = new StringBuilder();
		for (ShadowLog.LogItem item : ShadowLog.getLogs())
			if (item.tag.equals("UnityAds") || item.tag.equals("VunglePub")) lines.append(item.msg).append(';');
		return lines.toString();
	}

	@Test
	public void launchInitialisesBothAdSdksAfterSixSeconds() {
		// Nothing has logged by five seconds, and both inits have logged by seven, which puts the
		// delay between the two.
		idle(5);
		assertEquals("", ads());
		idle(2);
		assertEquals(INIT, ads());
	}

	@Test
	public void rankButtonOpensStorePage() {
		send(activity.RankBtn);
		Intent intent = shadowOf(activity).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, intent.getAction());
		assertEquals("market://details?id=com.evrelio.fightinggame", intent.getDataString());
	}

	@Test
	public void fightsPlayUnityThenVungleThenReinitialiseAndVungleWaitsWhilePaused() {
		adsStarted();
		// The first win shows Unity, the lose plays Vungle, and the next win initialises both
		// again.
		send(activity.GameWinScene, activity.GameLoseScene, activity.GameWinScene);
		assertEquals(UNITY + "play ad;" + INIT, ads());
		controller.pause();
		ShadowLog.clear();
		// While paused, the Vungle play is missing from the result and only the Unity show and the
		// init appear.
		send(activity.GameLoseScene, activity.GameWinScene);
		assertEquals(UNITY + INIT, ads());
	}

	@Test
	public void everyThirdPauseEventPlaysVideo() {
		adsStarted();
		// Two pause events log nothing, and the third shows the Unity ad.
		send(activity.GamePauseScene, activity.PauseBtn);
		assertEquals("", ads());
		send(activity.GamePauseScene);
		assertEquals(UNITY, ads());
	}

	@Test
	public void escapeTriesVideoThenAsksBeforeExit() {
		adsStarted();
		send(activity.GetEscape);
		assertEquals(UNITY, ads());
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals("Do You Exit?", shadowOf(dialog).getTitle());
		assertEquals("YES", dialog.getButton(DialogInterface.BUTTON_POSITIVE).getText());
		assertEquals("No", dialog.getButton(DialogInterface.BUTTON_NEGATIVE).getText());
		// Pressing No closes the dialog without finishing the activity.
		dialog.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
		idle(0);
		assertFalse(dialog.isShowing());
		assertFalse(activity.isFinishing());
	}

	@Test
	public void unhandledCodeDoesNothing() {
		adsStarted();
		// MainMenuScene has no handler, so no intent, dialog or ad line follows.
		send(activity.MainMenuScene);
		assertNull(shadowOf(activity).getNextStartedActivity());
		assertNull(ShadowAlertDialog.getLatestAlertDialog());
		assertEquals("", ads());
	}
}
