/*
 * Main screen whose toggle button starts and stops InstalledIconServices. The on/off choice is
 * kept in two preference files: "state" in MyPref ("T" or "F") drives the button image, and
 * "AutoStart" in the default preferences is what MyReceiver reads. On API 23 and above a tap first
 * checks the draw-over-other-apps permission and, if it is missing, opens that settings page
 * instead, so the user must tap again afterwards. Creation also loads a Facebook interstitial that
 * shows as soon as it loads, opening settings calls the AdMob interstitial, and the back key goes
 * through ExitActivity before the screen finishes.
 */
package piper.app.maniya.multiwindow.activity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.SharedPreferences.Editor;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.provider.Settings;
import android.util.Log;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.Animation.AnimationListener;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.InterstitialAd;
import com.facebook.ads.InterstitialAdListener;

import piper.app.maniya.multiwindow.R;
import piper.app.maniya.multiwindow.adsplashexit.activity.BaseActivity;
import piper.app.maniya.multiwindow.adsplashexit.activity.ExitActivity;
import piper.app.maniya.multiwindow.service.InstalledIconServices;

@SuppressLint("NewApi")
public class SecondActivity extends BaseActivity implements OnClickListener,
		AnimationListener {
	int blinkCount = 0;
	Button tbtn;
	Animation zoomAnim;
	Animation blinkAnim;
	SharedPreferences pref;
	Editor editor;
	String state;
	/**
	 * Compared in onRequestPermissionsResult; only results that carry this code can start the
	 * service.
	 */
	int requestCode = 1234;
	/**
	 * Tags the ExitActivity launch so that onActivityResult can tell its answer apart from other
	 * results.
	 */
	static final int EXIT_REQUEST = 4321;

	private InterstitialAd interstitialAd;

	protected void onCreate(Bundle savedInstanceState) {
		getWindow().requestFeature(Window.FEATURE_ACTION_BAR);
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_second);
		LinearLayout nativead_layout = findViewById(R.id.native_ad_container);
		showAdmobAdvanceSmall(nativead_layout);
		showFbFullAd();
		initAdmobInterstitial();
		loadAdmobInterstitial();

		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
				WindowManager.LayoutParams.FLAG_FULLSCREEN);
		pref = getSharedPreferences("MyPref", MODE_PRIVATE);
		tbtn = findViewById(R.id.serviceToggleButton);
		initAnimations();
		// A missing key gives null, so equals throws; the catch logs it and the button keeps its
		// layout background, and startIconService later treats null like "F".
		state = pref.getString("state", null);
		try {
			if (state.equals("T")) {
				tbtn.setBackgroundResource(R.mipmap.on);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		tbtn.setOnClickListener(new ToggleButtonClickListener());
		zoomAnim.setAnimationListener(this);
		blinkAnim.setAnimationListener(this);
		ImageView settingsBtn = findViewById(R.id.settings);
		settingsBtn.setOnClickListener(new SettingsClickListener());
	}

	class SettingsClickListener implements OnClickListener {

		public void onClick(View v) {
			Intent intent = new Intent(getApplicationContext(),
					SettingsActivity.class);

			startActivity(intent);
			showAdmobIntrestitial();
		}
	}

	class ToggleButtonClickListener implements OnClickListener {

		public void onClick(View v) {
			Log.d("MyLog", "a");
			// Below API 23 the overlay permission is granted at install time, so the toggle acts
			// straight away.
			if (Build.VERSION.SDK_INT < 23) {
				Log.d("MyLog", "ac");
				startIconService();
			} else {
				if (Settings.canDrawOverlays(SecondActivity.this)) {
					Log.d("MyLog", "ab");
					startIconService();
				} else {
					Log.d("MyLog", "ad");
					// Nothing waits for a result from the overlay permission page, so the toggle
					// changes only on a later tap once the permission has been given.
					startActivity(new Intent("android.settings.action.MANAGE_OVERLAY_PERMISSION"));
				}
			}

		}

	}

	@Override
	public void onRequestPermissionsResult(int requestCode,
										   String[] permissions, int[] grantResults) {
		Log.d("window",String.valueOf(requestCode) +"  "+String.valueOf(permissions[0])+"  "+
				String.valueOf(grantResults[0]));
		if(requestCode == this.requestCode){
			if(grantResults.length>0 && grantResults[0]== PackageManager.PERMISSION_GRANTED){
				startIconService();
			}
		}
	}

	@SuppressLint("CommitPrefEdits")
	public void startIconService() {
		SharedPreferences prefs = PreferenceManager
				.getDefaultSharedPreferences(getApplicationContext());
		Editor edit = prefs.edit();
		Intent intent = new Intent(this, InstalledIconServices.class);
		// With no stored state the sidebar is off, so the first tap switches it on.
		if (state == null || state.equals("F")) {
			state = "T";
			tbtn.setBackgroundResource(R.mipmap.on);
			editor = pref.edit();
			editor.putString("state", "T");
			editor.commit();
			startService(intent);
			edit.putString("AutoStart", "restart");
			edit.commit();
		} else if (state.equals("T")) {
			state = "F";
			tbtn.setBackgroundResource(R.mipmap.off);
			editor = pref.edit();
			editor.putString("state", "F");
			editor.commit();
			stopService(intent);
			edit.putString("AutoStart", "dontStart");
			edit.commit();
		}
	}

	public void onClick(View v) {
	}

	/**
	 * Takes a View so it has the form of a layout android:onClick handler; it opens ThemeActivity.
	 */
	public void theme(View view) {
		Intent intent = new Intent(this, ThemeActivity.class);
		startActivity(intent);
	}

	public void help(View view) {
		Intent intent = new Intent(this, ActivityHelp.class);
		startActivity(intent);
	}

	public void initAnimations() {

		zoomAnim = AnimationUtils.loadAnimation(this.getApplicationContext(),
				R.anim.zoom_inanim);
		blinkAnim = AnimationUtils.loadAnimation(this.getApplicationContext(),
				R.anim.blink);
	}

	/**
	 * Only the blink animation resets blinkCount; the end of the zoom animation leaves it
	 * unchanged.
	 */
	public void onAnimationEnd(Animation anim) {
		if (anim == blinkAnim)
			blinkCount = 0;
	}

	public void onAnimationRepeat(Animation animation) {
	}

	public void onAnimationStart(Animation animation) {
	}

	public void onBackPressed() {
		// Back doesn't finish this screen directly: ExitActivity opens for a result, and
		// onActivityResult decides whether to finish.
		startActivityForResult(new Intent(this, ExitActivity.class), EXIT_REQUEST);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// The exit screen answers RESULT_OK when the user leaves and RESULT_CANCELED to stay.
		if (requestCode == EXIT_REQUEST && resultCode == RESULT_OK) {
			finish();
		}
	}

	@Override
	protected void onDestroy() {
		// Releases the interstitial and its listener, so a late load can't show over a finished screen.
		interstitialAd.destroy();
		super.onDestroy();
	}

	private void showFbFullAd() {
		// Built on each onCreate and shown from onAdLoaded as soon as the ad arrives, so the field
		// is set by the time onDestroy calls destroy on it.
		interstitialAd = new InterstitialAd(this, getString(R.string.fb_inter));
		interstitialAd.setAdListener(new InterstitialAdListener() {
			@Override
			public void onInterstitialDisplayed(Ad ad) {

			}

			@Override
			public void onInterstitialDismissed(Ad ad) {

			}

			@Override
			public void onError(Ad ad, AdError adError) {

			}

			@Override
			public void onAdLoaded(Ad ad) {
				if(interstitialAd != null && interstitialAd.isAdLoaded()) {
					interstitialAd.show();
				}
			}

			@Override
			public void onAdClicked(Ad ad) {

			}

			@Override
			public void onLoggingImpression(Ad ad) {

			}
		});
		interstitialAd.loadAd();
	}

}
