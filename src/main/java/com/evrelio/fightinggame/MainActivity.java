/*
 * Bridges integer event codes from the game layer to Android-side actions: showing video ads,
 * opening the store page and confirming exit. onCreate builds the shared Handler and schedules the
 * ad SDK setup, and the lifecycle callbacks pass start, resume and pause on to those SDKs.
 * UnitySendToAndroidWithItemInfo maps each code to an action, and showVideo posts the ad attempt
 * through the Handler. It tries Unity Ads first and falls back to Vungle.
 */
package com.evrelio.fightinggame;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;

import com.unity3d.ads.android.UnityAds;
import com.unity3d.player.UnityPlayerNativeActivity;
import com.vungle.publisher.VunglePub;

public class MainActivity extends UnityPlayerNativeActivity {

	/**
	 * Holds this activity so anonymous runnables and listeners can use it as their Context.
	 */
	private Activity activity;
	/**
	 * Created in onCreate, so it stays null until then and posts its runnables to the thread that
	 * ran onCreate.
	 */
	private Handler handler;
	/**
	 * Scene and button codes share one number space and serve as switch case labels, so each must
	 * stay a distinct compile-time constant.
	 */
	public final int MainMenuScene = 0;
	public final int IntroScene = 1;
	public final int LevelSelectScene = 2;
	public final int SkillScene = 3;
	public final int ArchiveScene = 4;
	public final int StatusScene = 5;
	public final int ForgeScene = 6;
	public final int PetScene = 7;
	public final int PlayerSelectScene = 8;
	public final int ShopScene = 9;
	public final int GameScene = 11;
	public final int GamePauseScene = 12;
	public final int GameLoseScene = 13;
	public final int GameWinScene = 14;
	public final int StatisticScene = 15;
	
	public final int StoryBtn = 16;
	public final int ExtremeBtn = 17;
	public final int PauseBtn = 18;
	public final int SkillBtn = 19;
	public final int ArchiveBtn = 20;
	public final int StatusBtn = 21;
	public final int ForgeBtn = 22;
	public final int PetBtn = 23;
	public final int PlayerBtn = 24;
	public final int ShopBtn = 25;
	public final int StartBattleBtn = 26;
	public final int ResumeGameBtn = 27;
	public final int QuitBtn = 28;
	public final int WorldMapBtn = 29;
	public final int RetryBtn = 30;
	public final int Pay_1 = 31;
	public final int Pay_2 = 32;
	public final int Pay_3 = 33;
	public final int RankBtn = 36;
	public final int ShareBtn = 37;
	public final int NoCoins = 38;
	public final int BuyJadeBtn = 39;
	public final int BuyCoinBtn = 40;
	public final int GetEscape = 41;
	// Counts pause events; a video is shown on every third one
	int countpause = 0;
	
	@Override
	protected void onStart() {
		super.onStart();
		try{
			// Rebinds Unity Ads to this activity instance each time it becomes visible.
			UnityAds.changeActivity(this);
		}catch(Exception ex){ ex.printStackTrace();};
	}
	
	@Override
	protected void onStop() {
		super.onStop();
	}

	@Override
	protected void onResume(){
		super.onResume();
		try{
			// Vungle is told about resume and pause so its playback tracks the activity lifecycle.
			VunglePub.getInstance().onResume();
		}catch(Exception ex){ ex.printStackTrace();};
	}
	
	@Override
	protected void onPause(){
		super.onPause();
		try{
			VunglePub.getInstance().onPause();
		}catch(Exception ex){ ex.printStackTrace();};
	}
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		try{
			activity = this;		
			handler = new Handler();
			// Ad SDKs are initialised with a delay after startup
			handler.postDelayed(new Runnable() {
				@Override
				public void run() {
					try {
						UnityAds.init(activity, "YOUR_UNITY_ADS_GAME_ID", null);
					}catch(Exception ex){ ex.printStackTrace();};
					try {
						VunglePub.getInstance().init(activity, "YOUR_VUNGLE_APP_ID");
					}catch(Exception ex){ ex.printStackTrace();};
				}
			}, 6000);
		}catch(Exception ex){ ex.printStackTrace();};
	}
	
	/**
	 * Runs on the Handler's thread, and each SDK call is wrapped so a failure in one provider
	 * never stops the caller.
	 */
	private void showVideo(){
		try{
			handler.post(new Runnable() {
				@Override
				public void run() {
					try {
						// All three Unity checks must pass, otherwise Vungle is tried, so Unity
						// has priority whenever it is ready.
						if(UnityAds.isSupported() && UnityAds.canShowAds() && UnityAds.canShow()){
							UnityAds.show();
						}
						else {
							if(VunglePub.getInstance().isAdPlayable()){
								VunglePub.getInstance().playAd();
							}
							else {
								// No ad available: re-initialise both SDKs
								try {
									UnityAds.init(activity, "YOUR_UNITY_ADS_GAME_ID", null);
								}catch(Exception ex){ ex.printStackTrace();}
								try {
									VunglePub.getInstance().init(activity, "YOUR_VUNGLE_APP_ID");
								}catch(Exception ex){ ex.printStackTrace();}
							}
						}
					} catch (Exception e) { e.printStackTrace(); }
				}
			});
		} catch (Exception e) { e.printStackTrace();}
	}
	
	/**
	 * Codes without a case here, including every scene code except win, lose and pause, are
	 * ignored.
	 */
	public void UnitySendToAndroidWithItemInfo(int code) {
		switch(code){
		// Opens this app's own store listing by package name; any failure to launch it is
		// swallowed.
		case RankBtn: try{ Intent intent = new Intent(Intent.ACTION_VIEW);
							intent.setData(Uri.parse("market://details?id="+activity.getPackageName()));
							activity.startActivity(intent);
						}catch(Exception ex){}
					  break;
		case GameWinScene: showVideo(); break;
		case GameLoseScene: showVideo(); break;
		// GamePauseScene and PauseBtn increment the same counter, so they count together: events 1
		// and 2 show nothing and event 3 shows a video, whichever mix of the two sent them.
		case GamePauseScene:{ 	
			countpause++;
			if((countpause % 3) == 0)
				showVideo();
			}
		break;
		case PauseBtn:{
			countpause++;
			if((countpause % 3) == 0)
				showVideo();
			}
		break;
		case GetEscape: showVideo();
			// Posted after showVideo's runnable, so on the same Handler the ad attempt runs before
			// the dialog appears.
			handler.post(new Runnable() {
			@Override
			public void run() {
				AlertDialog.Builder alert = new AlertDialog.Builder(activity);
				alert.setTitle("Do You Exit?");
				alert.setPositiveButton("YES", new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int which) {
						// Ends the whole process at once, without finishing the activity normally.
						System.exit(0);
					}
				});
				alert.setNegativeButton("No", null);
				alert.show();
			}
		});
		break;
		}
	}
}
