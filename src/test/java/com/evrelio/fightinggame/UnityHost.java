/*
 * Runs MainActivity in a single Robolectric test and prints what it does. Log output goes to
 * standard output, and then each comma-separated code from the codes system property is sent in
 * turn. After each code it prints the action and data of any started activity and the title of any
 * dialog still showing.
 */
package com.evrelio.fightinggame;

import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Looper;
import java.time.Duration;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowLooper;

/** The start: does the Unity engine's part, launching MainActivity and sending it the codes in -Dcodes. */
@RunWith(RobolectricTestRunner.class)
public class UnityHost {
	@Test
	public void run() {
		ShadowLog.stream = System.out;
		MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
		ShadowLooper looper = shadowOf(Looper.getMainLooper());
		// Waits the same seven seconds as the tests so that ad setup finishes before the first
		// code.
		looper.idleFor(Duration.ofSeconds(7));
		// With no property the split gives one empty item, which is skipped. For example,
		// -Dcodes=3,,5 sends 3 then 5.
		for (String code : System.getProperty("codes", "").split(",")) {
			if (code.isEmpty()) continue;
			System.out.println("code " + code);
			activity.UnitySendToAndroidWithItemInfo(Integer.parseInt(code.trim()));
			looper.idle();
			Intent started = shadowOf(activity).getNextStartedActivity();
			if (started != null) System.out.println("started " + started.getAction() + " " + started.getDataString());
			AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
			// The latest dialog may come from an earlier code, so the isShowing check leaves out
			// dismissed ones.
			if (dialog != null && dialog.isShowing()) System.out.println("dialog " + shadowOf(dialog).getTitle());
		}
	}
}
