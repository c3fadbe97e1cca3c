package com.vungle.publisher;

import android.content.Context;
import android.util.Log;

/** Stand-in for the Vungle SDK, with no network: init loads one ad, playAd plays it and uses it up. */
public class VunglePub {
	private static final VunglePub instance = new VunglePub();
	private boolean loaded;
	private boolean paused;

	public static VunglePub getInstance() {
		return instance;
	}

	public void init(Context context, String appId) {
		loaded = true;
		Log.i("VunglePub", "init " + appId);
	}

	public void onResume() {
		paused = false;
	}

	public void onPause() {
		paused = true;
	}

	public boolean isAdPlayable() {
		return loaded && !paused;
	}

	public void playAd() {
		if (!isAdPlayable()) return;
		loaded = false;
		Log.i("VunglePub", "play ad");
	}
}
