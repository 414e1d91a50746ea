/*
 * Shows six theme thumbnails and highlights the one saved under "theme" in "MyPref". A tap saves
 * the new choice and moves the highlight, and if the service's button exists it hands the matching
 * InstalledIconServices.theme entry to setTheme. The thumbnail views and the preference editor
 * live in fields so the six listener classes can share them. onCreate also requests an
 * interstitial ad that shows itself as soon as it loads, and onDestroy releases it.
 */
package piper.app.maniya.multiwindow.activity;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.InterstitialAd;
import com.facebook.ads.InterstitialAdListener;

import piper.app.maniya.multiwindow.R;
import piper.app.maniya.multiwindow.adsplashexit.activity.BaseActivity;
import piper.app.maniya.multiwindow.service.InstalledIconServices;

public class ThemeActivity extends BaseActivity {

    /**
     * Filled in onCreate before any listener is attached; every listener rewrites all six
     * backgrounds so exactly one shows its _select drawable.
     */
    ImageView theme1, theme2, theme3, theme4, theme5, theme6;
    SharedPreferences pref;
    /**
     * Single editor opened in onCreate and shared by all six listeners; each tap puts one string
     * and commits it.
     */
    SharedPreferences.Editor edit;

    /**
     * Created by showFbFullAd during onCreate, so it is non-null by the time onDestroy releases
     * it.
     */
    private InterstitialAd interstitialAd;

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.theme_layout);
        LinearLayout nativeAdContainer = findViewById(R.id.native_ad_container);
        showAdmobAdvanceSmall(nativeAdContainer);

        // Starts the ad request at once; the listener shows the ad whenever loading finishes,
        // which can be after the user has started choosing a theme.
        showFbFullAd();

        ImageView backbtn = findViewById(R.id.iv_back);
        backbtn.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });

        pref = getSharedPreferences("MyPref", Context.MODE_PRIVATE);
        // With nothing saved, the first theme counts as selected.
        String sel = pref.getString("theme", "theme1");
        edit = pref.edit();
        theme1 = findViewById(R.id.theme1);
        theme2 = findViewById(R.id.theme2);
        theme3 = findViewById(R.id.theme3);
        theme4 = findViewById(R.id.theme4);
        theme5 = findViewById(R.id.theme5);
        theme6 = findViewById(R.id.theme6);


        // Highlights the saved theme; a value other than "theme1" to "theme6" leaves all six with
        // their layout backgrounds.
        if (sel.equals("theme1")) {
            theme1.setBackgroundResource(R.drawable.theme1_select);
            theme2.setBackgroundResource(R.drawable.theme2);
            theme3.setBackgroundResource(R.drawable.theme3);
            theme4.setBackgroundResource(R.drawable.theme4);
            theme5.setBackgroundResource(R.drawable.theme5);
            theme6.setBackgroundResource(R.drawable.theme6);
        } else if (sel.equals("theme2")) {
            theme1.setBackgroundResource(R.drawable.theme1);
            theme2.setBackgroundResource(R.drawable.theme2_select);
            theme3.setBackgroundResource(R.drawable.theme3);
            theme4.setBackgroundResource(R.drawable.theme4);
            theme5.setBackgroundResource(R.drawable.theme5);
            theme6.setBackgroundResource(R.drawable.theme6);
        } else if (sel.equals("theme3")) {
            theme1.setBackgroundResource(R.drawable.theme1);
            theme2.setBackgroundResource(R.drawable.theme2);
            theme3.setBackgroundResource(R.drawable.theme3_select);
            theme4.setBackgroundResource(R.drawable.theme4);
            theme5.setBackgroundResource(R.drawable.theme5);
            theme6.setBackgroundResource(R.drawable.theme6);
        } else if (sel.equals("theme4")) {
            theme1.setBackgroundResource(R.drawable.theme1);
            theme2.setBackgroundResource(R.drawable.theme2);
            theme3.setBackgroundResource(R.drawable.theme3);
            theme4.setBackgroundResource(R.drawable.theme4_select);
            theme5.setBackgroundResource(R.drawable.theme5);
            theme6.setBackgroundResource(R.drawable.theme6);
        } else if (sel.equals("theme5")) {
            theme1.setBackgroundResource(R.drawable.theme1);
            theme2.setBackgroundResource(R.drawable.theme2);
            theme3.setBackgroundResource(R.drawable.theme3);
            theme4.setBackgroundResource(R.drawable.theme4);
            theme5.setBackgroundResource(R.drawable.theme5_select);
            theme6.setBackgroundResource(R.drawable.theme6);
        } else if (sel.equals("theme6")) {
            theme1.setBackgroundResource(R.drawable.theme1);
            theme2.setBackgroundResource(R.drawable.theme2);
            theme3.setBackgroundResource(R.drawable.theme3);
            theme4.setBackgroundResource(R.drawable.theme4);
            theme5.setBackgroundResource(R.drawable.theme5);
            theme6.setBackgroundResource(R.drawable.theme6_select);
        }

        // The listeners differ only in the name string they save and the index they pass to the
        // service.
        theme1.setOnClickListener(new Theme1ClickListener());
        theme2.setOnClickListener(new Theme2ClickListener());
        theme3.setOnClickListener(new Theme3ClickListener());
        theme4.setOnClickListener(new Theme4ClickListener());
        theme5.setOnClickListener(new Theme5ClickListener());
        theme6.setOnClickListener(new Theme6ClickListener());

    }

    /**
     * Theme N is stored as "themeN" and maps to InstalledIconServices.theme[N - 1], so theme1 uses
     * index 0.
     */
    class Theme1ClickListener implements View.OnClickListener {

        @Override
        public void onClick(View v) {
            // Commits before touching the service, so the choice survives even when the service
            // objects are absent.
            edit.putString("theme", "theme1");
            edit.commit();
            theme1.setBackgroundResource(R.drawable.theme1_select);
            theme2.setBackgroundResource(R.drawable.theme2);
            theme3.setBackgroundResource(R.drawable.theme3);
            theme4.setBackgroundResource(R.drawable.theme4);
            theme5.setBackgroundResource(R.drawable.theme5);
            theme6.setBackgroundResource(R.drawable.theme6);

            // appBtn is the gate: when it is null the choice is only saved and the highlight
            // moves; otherwise themeArray is swapped and setTheme is called to apply it.
            if (InstalledIconServices.appBtn != null) {
                InstalledIconServices.themeArray = InstalledIconServices.theme[0];
                InstalledIconServices.setTheme();
            }
        }
    }

    /**
     * "theme2" maps to index 1, following the same steps as theme1.
     */
    class Theme2ClickListener implements View.OnClickListener {

        @Override
        public void onClick(View v) {
            edit.putString("theme", "theme2");
            edit.commit();
            theme1.setBackgroundResource(R.drawable.theme1);
            theme2.setBackgroundResource(R.drawable.theme2_select);
            theme3.setBackgroundResource(R.drawable.theme3);
            theme4.setBackgroundResource(R.drawable.theme4);
            theme5.setBackgroundResource(R.drawable.theme5);
            theme6.setBackgroundResource(R.drawable.theme6);

            if (InstalledIconServices.appBtn != null) {
                InstalledIconServices.themeArray = InstalledIconServices.theme[1];
                InstalledIconServices.setTheme();
            }
        }
    }

    /**
     * "theme3" maps to index 2.
     */
    class Theme3ClickListener implements View.OnClickListener {
        @Override
        public void onClick(View v) {
            edit.putString("theme", "theme3");
            edit.commit();
            theme1.setBackgroundResource(R.drawable.theme1);
            theme2.setBackgroundResource(R.drawable.theme2);
            theme3.setBackgroundResource(R.drawable.theme3_select);
            theme4.setBackgroundResource(R.drawable.theme4);
            theme5.setBackgroundResource(R.drawable.theme5);
            theme6.setBackgroundResource(R.drawable.theme6);

            if (InstalledIconServices.appBtn != null) {
                InstalledIconServices.themeArray = InstalledIconServices.theme[2];
                InstalledIconServices.setTheme();
            }
        }
    }

    /**
     * "theme4" maps to index 3.
     */
    class Theme4ClickListener implements View.OnClickListener {
        @Override
        public void onClick(View v) {
            edit.putString("theme", "theme4");
            edit.commit();
            theme1.setBackgroundResource(R.drawable.theme1);
            theme2.setBackgroundResource(R.drawable.theme2);
            theme3.setBackgroundResource(R.drawable.theme3);
            theme4.setBackgroundResource(R.drawable.theme4_select);
            theme5.setBackgroundResource(R.drawable.theme5);
            theme6.setBackgroundResource(R.drawable.theme6);

            if (InstalledIconServices.appBtn != null) {
                InstalledIconServices.themeArray = InstalledIconServices.theme[3];
                InstalledIconServices.setTheme();
            }
        }
    }

    /**
     * "theme5" maps to index 4.
     */
    class Theme5ClickListener implements View.OnClickListener {
        @Override
        public void onClick(View v) {
            edit.putString("theme", "theme5");
            edit.commit();
            theme1.setBackgroundResource(R.drawable.theme1);
            theme2.setBackgroundResource(R.drawable.theme2);
            theme3.setBackgroundResource(R.drawable.theme3);
            theme4.setBackgroundResource(R.drawable.theme4);
            theme5.setBackgroundResource(R.drawable.theme5_select);
            theme6.setBackgroundResource(R.drawable.theme6);

            if (InstalledIconServices.appBtn != null) {
                InstalledIconServices.themeArray = InstalledIconServices.theme[4];
                InstalledIconServices.setTheme();
            }
        }
    }

    /**
     * "theme6" uses theme[5], so InstalledIconServices.theme needs at least six entries for this
     * tap to work.
     */
    class Theme6ClickListener implements View.OnClickListener {
        @Override
        public void onClick(View view) {
            edit.putString("theme", "theme6");

            edit.commit();
            theme1.setBackgroundResource(R.drawable.theme1);
            theme2.setBackgroundResource(R.drawable.theme2);
            theme3.setBackgroundResource(R.drawable.theme3);
            theme4.setBackgroundResource(R.drawable.theme4);
            theme5.setBackgroundResource(R.drawable.theme5);
            theme6.setBackgroundResource(R.drawable.theme6_select);

            if (InstalledIconServices.appBtn != null) {
                InstalledIconServices.themeArray = InstalledIconServices.theme[5];
                InstalledIconServices.setTheme();
            }
        }
    }

    @Override
    protected void onDestroy() {
        // Releases the interstitial and its listener, so a late load can't show over a finished screen.
        interstitialAd.destroy();
        super.onDestroy();
    }

    /**
     * Builds the interstitial from the fb_inter string resource, attaches a listener that acts
     * only on load, and requests the ad; a failed load is ignored, so the screen works without it.
     */
    private void showFbFullAd() {
        interstitialAd = new InterstitialAd(this, getString(R.string.fb_inter));
        // set the ad listener
        interstitialAd.setAdListener(new InterstitialAdListener() {
            // Nothing is shown and no retry is made after a failed load.
            @Override
            public void onError(Ad ad, AdError adError) {
                // Ad failed to load
            }

            // Shows the ad as soon as it loads; the null and isAdLoaded checks keep show from
            // being called on an ad that is not ready.
            @Override
            public void onAdLoaded(Ad ad) {
                // Interstitial ad is loaded and ready to be displayed
                if (interstitialAd != null && interstitialAd.isAdLoaded()) {
                    interstitialAd.show();
                }
            }

            @Override
            public void onAdClicked(Ad ad) {
                // Ad clicked callback
            }

            // Nothing happens on dismissal; the user returns to the theme grid as it was.
            @Override
            public void onInterstitialDismissed(Ad ad) {
            }

            @Override
            public void onInterstitialDisplayed(Ad arg0) {
            }

            @Override
            public void onLoggingImpression(Ad ad) {
                // Ad impression logged callback
            }
        });

        // Request an ad
        interstitialAd.loadAd();
    }

}
