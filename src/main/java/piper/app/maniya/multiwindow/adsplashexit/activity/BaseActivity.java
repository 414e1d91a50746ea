package piper.app.maniya.multiwindow.adsplashexit.activity;

import android.support.v7.app.AppCompatActivity;
import android.widget.LinearLayout;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;

import piper.app.maniya.multiwindow.R;

/**
 * Base of the app's screens: an AdMob interstitial that a screen initialises, loads and shows,
 * and small or medium AdMob ads placed into a screen's container.
 */
public class BaseActivity extends AppCompatActivity {

    private InterstitialAd mInterstitialAd;

    public void initAdmobInterstitial() {
        mInterstitialAd = new InterstitialAd(this);
        mInterstitialAd.setAdUnitId(getString(R.string.admob_inter));
    }

    public void loadAdmobInterstitial() {
        mInterstitialAd.loadAd(new AdRequest.Builder().build());
    }

    /**
     * Shows the interstitial only when one has loaded. Screens that never initialised one call it
     * too, and then nothing is shown.
     */
    public void showAdmobIntrestitial() {
        if (mInterstitialAd != null && mInterstitialAd.isLoaded()) {
            mInterstitialAd.show();
        }
    }

    public void showAdmobAdvanceSmall(LinearLayout container) {
        showAdmobAd(container, AdSize.BANNER);
    }

    public void showAdmobAdvanceMedium(LinearLayout container) {
        showAdmobAd(container, AdSize.MEDIUM_RECTANGLE);
    }

    private void showAdmobAd(LinearLayout container, AdSize adSize) {
        AdView adView = new AdView(this);
        adView.setAdSize(adSize);
        adView.setAdUnitId(getString(R.string.admob_native));
        container.removeAllViews();
        container.addView(adView);
        adView.loadAd(new AdRequest.Builder().build());
    }
}
