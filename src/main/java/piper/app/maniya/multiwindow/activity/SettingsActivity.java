/*
 * Lets the user choose an animation speed, an icon sort order and an opacity step. Each choice is
 * saved to preferences and also pushed straight into static fields of InstalledIconServices.
 * onCreate reads speed and order from the "MyPref" store and opacity from the default preference
 * store, highlights the matching buttons and restores the seek bar, and only then wires the
 * listeners. Each click commits its value first and then changes the service objects only if they
 * are non-null, so a choice made while they are absent is still saved. The static sort method
 * reorders InstalledIconServices.favAppList in place and tells its adapter to redraw.
 */
package piper.app.maniya.multiwindow.activity;

import android.content.Context;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import java.util.Collections;
import java.util.Comparator;

import piper.app.maniya.multiwindow.R;
import piper.app.maniya.multiwindow.adsplashexit.activity.BaseActivity;
import piper.app.maniya.multiwindow.service.ApplicationInformation;
import piper.app.maniya.multiwindow.service.InstalledIconServices;

public class SettingsActivity extends BaseActivity {

    /**
     * Opacity slider; its progress is the stored "opacity" step, and only steps 0 to 10 are
     * handled below.
     */
    SeekBar mySeekBar;

    /**
     * Handle on the "MyPref" store, reused by the speed and order click handlers; opacity lives in
     * the default preference store instead.
     */
    SharedPreferences pref;

    LinearLayout nativeAdContainer;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_settings);
        LinearLayout adContainer = findViewById(R.id.native_ad_container);
        showAdmobAdvanceSmall(adContainer);

        ImageView backbtn = findViewById(R.id.iv_back);
        backbtn.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });

        final ImageView fast = findViewById(R.id.fast_speed);
        final ImageView medium = findViewById(R.id.medium_speed);
        final ImageView slow = findViewById(R.id.slow_speed);

        final ImageView alphabet = findViewById(R.id.sort_alphabet);
        final ImageView recent = findViewById(R.id.sort_recent);
        final ImageView most = findViewById(R.id.sort_mostUse);

        mySeekBar = findViewById(R.id.custom_seek);
        TextView spbartxt = findViewById(R.id.speedofbar_text);
        TextView arrangetxt = findViewById(R.id.arrange_icon_text);
        TextView slideopacitytxt = findViewById(R.id.slidebar_opacity_text);
        nativeAdContainer = findViewById(R.id.MainContainer);

        pref = getSharedPreferences("MyPref", Context.MODE_PRIVATE);
        // Stored duration in milliseconds; the speed buttons only ever write 200, 300 or 600, and
        // 300 is assumed when nothing has been saved yet.
        int anim = pref.getInt("animspeed", 300);



        // Highlights the button for the saved duration; any other value falls to default and
        // leaves all three buttons with their layout backgrounds.
        switch (anim) {
            case 600:
                fast.setBackgroundResource(R.drawable.fast);
                medium.setBackgroundResource(R.drawable.medium);
                slow.setBackgroundResource(R.drawable.slow_onclick);
                break;
            case 300:
                fast.setBackgroundResource(R.drawable.fast);
                medium.setBackgroundResource(R.drawable.medium_onclick);
                slow.setBackgroundResource(R.drawable.slow);
                break;
            case 200:
                fast.setBackgroundResource(R.drawable.fast_onclick);
                medium.setBackgroundResource(R.drawable.medium);
                slow.setBackgroundResource(R.drawable.slow);
                break;

            default:
                break;
        }

        pref = getSharedPreferences("MyPref", Context.MODE_PRIVATE);
        // A missing key means alphabetical; a saved string other than the three known ones leaves
        // all three sort buttons untouched.
        String order = pref.getString("orderby", "alpha");
        if (order.equals("alpha")) {
            alphabet.setBackgroundResource(R.drawable.alphabet_onclick);
            most.setBackgroundResource(R.drawable.most);
            recent.setBackgroundResource(R.drawable.recent);
        } else if (order.equals("recuse")) {
            alphabet.setBackgroundResource(R.drawable.alphabet);
            most.setBackgroundResource(R.drawable.most);
            recent.setBackgroundResource(R.drawable.recent_onclick);
        } else if (order.equals("mostuse")) {
            alphabet.setBackgroundResource(R.drawable.alphabet);
            most.setBackgroundResource(R.drawable.most_oncclick);
            recent.setBackgroundResource(R.drawable.recent);
        }


        // Read from the default preference store, the same one OpacitySeekBarListener writes to,
        // not from "MyPref".
        SharedPreferences opacity = PreferenceManager.getDefaultSharedPreferences(getApplicationContext());
        int opa = opacity.getInt("opacity", 6);
        // Restores the slider for steps 0 to 10 only; a stored value outside that range keeps the
        // layout's progress. The listener is attached last in onCreate, so this restore does not
        // re-save the value or re-apply alpha to the service.
        switch (opa) {
            case 0:
                mySeekBar.setProgress(0);
                break;
            case 1:
                mySeekBar.setProgress(1);
                break;
            case 2:
                mySeekBar.setProgress(2);
                break;
            case 3:
                mySeekBar.setProgress(3);
                break;
            case 4:
                mySeekBar.setProgress(4);
                break;
            case 5:
                mySeekBar.setProgress(5);
                break;
            case 6:
                mySeekBar.setProgress(6);
                break;
            case 7:
                mySeekBar.setProgress(7);
                break;
            case 8:
                mySeekBar.setProgress(8);
                break;
            case 9:
                mySeekBar.setProgress(9);
                break;
            case 10:
                mySeekBar.setProgress(10);
                break;

            default:
                break;
        }

        fast.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Saves 200 ms and, when the service's animators exist, retimes both the forward
                // and back animations in place so the next run uses the new speed without a
                // restart; the highlight then moves to this button.
                SharedPreferences.Editor edi = pref.edit();
                edi.putInt("animspeed", 200);
                if (InstalledIconServices.animate != null) {
                    InstalledIconServices.animate.setDuration(200);
                    InstalledIconServices.animateback.setDuration(200);
                }
                edi.commit();

                fast.setBackgroundResource(R.drawable.fast_onclick);
                medium.setBackgroundResource(R.drawable.medium);
                slow.setBackgroundResource(R.drawable.slow);
            }
        });

        medium.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Same steps as the fast button, with 300 ms.
                SharedPreferences.Editor edi = pref.edit();
                edi.putInt("animspeed", 300);
                if (InstalledIconServices.animate != null) {
                    InstalledIconServices.animate.setDuration(300);
                    InstalledIconServices.animateback.setDuration(300);
                }
                edi.commit();

                fast.setBackgroundResource(R.drawable.fast);
                medium.setBackgroundResource(R.drawable.medium_onclick);
                slow.setBackgroundResource(R.drawable.slow);
            }
        });

        slow.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Same steps again with 600 ms, the longest of the three durations.
                SharedPreferences.Editor edi = pref.edit();
                edi.putInt("animspeed", 600);
                if (InstalledIconServices.animate != null) {
                    InstalledIconServices.animate.setDuration(600);
                    InstalledIconServices.animateback.setDuration(600);
                }
                edi.commit();

                fast.setBackgroundResource(R.drawable.fast);
                medium.setBackgroundResource(R.drawable.medium);
                slow.setBackgroundResource(R.drawable.slow_onclick);
            }
        });

        alphabet.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {

                // Persists the order, mirrors it into InstalledIconServices.OrderBy, then reorders
                // the current list at once; the string has to match one that sort() recognises, or
                // the list is only redrawn.
                SharedPreferences.Editor edi = pref.edit();
                edi.putString("orderby", "alpha");
                edi.commit();

                InstalledIconServices.OrderBy = "alpha";
                sort("alpha");
                alphabet.setBackgroundResource(R.drawable.alphabet_onclick);
                most.setBackgroundResource(R.drawable.most);
                recent.setBackgroundResource(R.drawable.recent);
            }
        });

        most.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {

                // Same sequence for "mostuse", which puts the highest no_used first.
                SharedPreferences.Editor edi = pref.edit();
                edi.putString("orderby", "mostuse");
                edi.commit();

                InstalledIconServices.OrderBy = "mostuse";
                sort("mostuse");
                alphabet.setBackgroundResource(R.drawable.alphabet);
                most.setBackgroundResource(R.drawable.most_oncclick);
                recent.setBackgroundResource(R.drawable.recent);
            }
        });

        recent.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {

                // Same sequence for "recuse", which sorts by ascending rec_used.
                SharedPreferences.Editor edi = pref.edit();
                edi.putString("orderby", "recuse");
                edi.commit();

                InstalledIconServices.OrderBy = "recuse";
                sort("recuse");
                alphabet.setBackgroundResource(R.drawable.alphabet);
                most.setBackgroundResource(R.drawable.most);
                recent.setBackgroundResource(R.drawable.recent_onclick);
            }
        });

        mySeekBar.setOnSeekBarChangeListener(new OpacitySeekBarListener());
    }

    /**
     * Static, so it runs without an activity instance. When favAppList is null nothing happens,
     * not even a redraw; an unknown order string only redraws in the current order. It expects
     * listadap to be set whenever favAppList is.
     */
    public static void sort(String order) {
        if (InstalledIconServices.favAppList != null) {
            if (order.equals("alpha")) {
                // Case-insensitive label order through AppLabelComparator.
                Collections.sort(InstalledIconServices.favAppList, new AppLabelComparator());
                InstalledIconServices.listadap.notifyDataSetChanged();
            } else if (order.equals("recuse")) {
                Collections.sort(InstalledIconServices.favAppList,
                        new Comparator<ApplicationInformation>() {
                            @Override
                            public int compare(ApplicationInformation obj1,
                                               ApplicationInformation obj2) {
                                // Ascending rec_used: values 3 and 7 give 3 - 7 = -4, so the entry
                                // holding 3 comes first.
                                return obj1.rec_used - obj2.rec_used;
                            }
                        });
                InstalledIconServices.listadap.notifyDataSetChanged();
            } else if (order.equals("mostuse")) {
                Collections.sort(InstalledIconServices.favAppList,
                        new Comparator<ApplicationInformation>() {
                            @Override
                            public int compare(ApplicationInformation obj1,
                                               ApplicationInformation obj2) {
                                // Swapped operands give descending no_used: obj1 at 5 and obj2 at
                                // 2 give 2 - 5 = -3, so the entry with 5 comes first.
                                // Collections.sort is stable, so ties keep their earlier order.
                                return obj2.no_used - obj1.no_used;
                            }
                        });
                InstalledIconServices.listadap.notifyDataSetChanged();
            } else {
                InstalledIconServices.listadap.notifyDataSetChanged();
            }

        }

    }

    /**
     * Saves and applies opacity on every progress change. Its preference fields are built when the
     * listener is constructed, which calls getApplicationContext, so it has to be created after
     * the activity is attached, as onCreate does.
     */
    class OpacitySeekBarListener implements SeekBar.OnSeekBarChangeListener {

        SharedPreferences opacity = PreferenceManager.getDefaultSharedPreferences(getApplicationContext());
        /**
         * One editor kept for the listener's lifetime; each change puts and commits through it.
         */
        SharedPreferences.Editor edit = opacity.edit();

        @Override
        public void onStartTrackingTouch(SeekBar arg0) {
        }

        @Override
        public void onStopTrackingTouch(SeekBar seekBar) {
        }

        @Override
        public void onProgressChanged(SeekBar seekBar, int progress,
                                      boolean fromUser) {
            // Commits synchronously on every step, including each step of a drag, before touching
            // the service, so the value is saved even when the button is absent.
            edit.putInt("opacity", progress);
            edit.commit();

            // Applies only when ButtonIcon exists; container and its background are expected to be
            // set along with it.
            if (InstalledIconServices.ButtonIcon != null) {
                // A higher step means more transparent: icon alpha drops by 0.1 per step and
                // background alpha by about 25, so step 4 gives background 150 of 255 and icon
                // 0.6. Step 0 is fully opaque and step 1 gives 225. Steps 9 and 10 both give 25
                // and 0.1, so the icon never fully disappears. Steps outside 0 to 10 are saved but
                // change nothing.
                switch (progress) {
                    case 0:
                        InstalledIconServices.container.getBackground().setAlpha(255);
                        InstalledIconServices.ButtonIcon.setAlpha(1f);
                        break;
                    case 1:
                        InstalledIconServices.container.getBackground().setAlpha(225);
                        InstalledIconServices.ButtonIcon.setAlpha(.9f);
                        break;
                    case 2:
                        InstalledIconServices.container.getBackground().setAlpha(200);
                        InstalledIconServices.ButtonIcon.setAlpha(.8f);
                        break;
                    case 3:
                        InstalledIconServices.container.getBackground().setAlpha(175);
                        InstalledIconServices.ButtonIcon.setAlpha(.7f);
                        break;
                    case 4:
                        InstalledIconServices.container.getBackground().setAlpha(150);
                        InstalledIconServices.ButtonIcon.setAlpha(.6f);
                        break;
                    case 5:
                        InstalledIconServices.container.getBackground().setAlpha(125);
                        InstalledIconServices.ButtonIcon.setAlpha(.5f);
                        break;
                    case 6:
                        InstalledIconServices.container.getBackground().setAlpha(100);
                        InstalledIconServices.ButtonIcon.setAlpha(.4f);
                        break;
                    case 7:
                        InstalledIconServices.container.getBackground().setAlpha(75);
                        InstalledIconServices.ButtonIcon.setAlpha(.3f);
                        break;
                    case 8:
                        InstalledIconServices.container.getBackground().setAlpha(50);
                        InstalledIconServices.ButtonIcon.setAlpha(.2f);
                        break;
                    case 9:
                        InstalledIconServices.container.getBackground().setAlpha(25);
                        InstalledIconServices.ButtonIcon.setAlpha(.1f);
                        break;
                    case 10:
                        InstalledIconServices.container.getBackground().setAlpha(25);
                        InstalledIconServices.ButtonIcon.setAlpha(.1f);
                        break;

                    default:
                        break;
                }
            }
        }

    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    /**
     * True only when an active network exists and reports connected; getActiveNetworkInfo returns
     * null when there is none, which gives false.
     */
    private boolean isOnline() {
        ConnectivityManager cm = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo netInfo = cm.getActiveNetworkInfo();
        if (netInfo != null && netInfo.isConnected()) {
            return true;
        }
        return false;
    }

    /**
     * Orders by label ignoring case, so "apps" sorts before "Zoom". A null AppLabel on either
     * side throws a NullPointerException.
     */
    static class AppLabelComparator implements Comparator<ApplicationInformation> {

        @Override
        public int compare(ApplicationInformation a, ApplicationInformation b) {
            return a.AppLabel.compareToIgnoreCase(b.AppLabel);
        }
    }

}
