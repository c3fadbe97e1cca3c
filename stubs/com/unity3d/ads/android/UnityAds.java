package com.unity3d.ads.android;

import android.app.Activity;
import android.os.Build;
import android.util.Log;

/** Stand-in for the Unity Ads SDK, with no network: init loads one ad, show plays it and uses it up. */
public class UnityAds {
	private static Activity current;
	private static boolean loaded;

	public static void init(Activity activity, String gameId, Object listener) {
		current = activity;
		loaded = true;
		Log.i("UnityAds", "init " + gameId);
	}

	public static void changeActivity(Activity activity) {
		current = activity;
	}

	public static boolean isSupported() {
		return Build.VERSION.SDK_INT >= 9;
	}

	public static boolean canShowAds() {
		return loaded;
	}

	public static boolean canShow() {
		return current != null;
	}

	public static void show() {
		if (!loaded || current == null) return;
		loaded = false;
		Log.i("UnityAds", "show ad in " + current.getClass().getName());
	}
}
