/*
 * Help screen that, on creation, fills a native ad slot through the base activity's small-ad
 * helper and loads a Facebook interstitial that shows itself as soon as loading finishes. The back
 * icon and the back key both just close the screen, and onDestroy releases the interstitial.
 */
package piper.app.maniya.multiwindow.activity;

import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.InterstitialAd;
import com.facebook.ads.InterstitialAdListener;

import piper.app.maniya.multiwindow.R;
import piper.app.maniya.multiwindow.adsplashexit.activity.BaseActivity;

public class ActivityHelp extends BaseActivity {

	private InterstitialAd interstitialAd;
	
	protected void onCreate(Bundle bundle) {
		// Window features must be requested before any content is set, so this runs ahead of
		// super.onCreate and setContentView.
		getWindow().requestFeature(Window.FEATURE_ACTION_BAR);
		super.onCreate(bundle);
		setContentView(R.layout.activity_help);
		LinearLayout nativead_layout = findViewById(R.id.native_ad_container);
		showAdmobAdvanceSmall(nativead_layout);
		showFbFullAd();
		ImageView btnback = findViewById(R.id.iv_back);
		btnback.setOnClickListener(new View.OnClickListener() {

			public void onClick(View view) {
				onBackPressed();
			}
		});
	}

	public void onBackPressed() {
		super.onBackPressed();
	}

	@Override
	protected void onDestroy() {
		// Releases the interstitial and its listener, so a late load can't show over a finished screen.
		interstitialAd.destroy();
		super.onDestroy();
	}

	private void showFbFullAd() {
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
				// Showing from the load callback puts the interstitial over the help screen
				// without any user action; isAdLoaded keeps an ad that isn't ready from being
				// shown.
				if (interstitialAd != null && interstitialAd.isAdLoaded()) {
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
