/*
 * Full-screen lock-style screen that shows the battery level, the current date and shimmering
 * text, with an icon that opens system Settings. A battery receiver registered in onCreate updates
 * the percent text and is unregistered in onDestroy, so those two calls must stay paired. The back
 * key is swallowed, which leaves a right swipe on the main container as the way to dismiss the
 * screen.
 */
package piper.app.maniya.multiwindow.activity;

import android.annotation.SuppressLint;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.BatteryManager;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.romainpiel.shimmer.Shimmer;
import com.romainpiel.shimmer.ShimmerTextView;

import java.text.SimpleDateFormat;
import java.util.Calendar;

import piper.app.maniya.multiwindow.R;

public class ScreenLockActivity extends AppCompatActivity {
    ImageView imgset;
    ShimmerTextView shimmerTextView;
    TextView tv, td;
    FrameLayout fragment_lockscreen_container;
    LinearLayout adView, adChoicesContainer;
    LinearLayout nativeAdContainer;

    @SuppressLint("ClickableViewAccessibility")
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Removing the title and setting the fullscreen flag come before super.onCreate and
        // setContentView, because window features can't be requested once content has been set.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        super.onCreate(savedInstanceState);
        getSupportActionBar().hide();
        setContentView(R.layout.activity_screen_lock);

        /*
         * initialize
         */
        tv = findViewById(R.id.txtper);
        td = findViewById(R.id.txtdate);
        imgset = findViewById(R.id.imgset);
        fragment_lockscreen_container = findViewById(R.id.fragment_lockscreen_container);
        shimmerTextView = findViewById(R.id.shimmer_tv);

        /*
         * onClick
         */
        imgset.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent myIntent = new Intent(android.provider.Settings.ACTION_SETTINGS);
                myIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                ScreenLockActivity.this.startActivity(myIntent);
            }
        });

        /* Date */
        Calendar cal = Calendar.getInstance();
        // Day and month are zero-padded to two digits, the default locale is used, and the pattern
        // ends with a trailing space.
        SimpleDateFormat sdf = new SimpleDateFormat("dd / MM / yyyy ");
        td.setText(sdf.format(cal.getTime()));

        /* Shimmer Text */
        new Shimmer().start(shimmerTextView);

        /* Native ad container */
        nativeAdContainer = findViewById(R.id.MainContainer);

        /*
         * RegisterReceiver
         */
        registerReceiver(mBatInfoReceiver, new IntentFilter(
                Intent.ACTION_BATTERY_CHANGED));

        // OnSwipeTouchListener reports the gesture, and a right swipe finishes the activity; with
        // onBackPressed left empty, this swipe is the screen's own way out.
        fragment_lockscreen_container.setOnTouchListener(new OnSwipeTouchListener(
                ScreenLockActivity.this) {
            @Override
            public void onSwipeRight() {
                finish();
            }
        });
    }

    /**
     * Returns true while the active network is connected or connecting, and false when there is no
     * active network at all.
     */
    public boolean isOnline() {
        ConnectivityManager cm = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo netInfo = cm.getActiveNetworkInfo();
        if (netInfo != null && netInfo.isConnectedOrConnecting()) {
            return true;
        }
        return false;
    }

    /*
     * Battery change: shows the battery level in percent
     */
    private BroadcastReceiver mBatInfoReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // Battery broadcasts are sticky, so this runs once right at registration with the
            // current value. A missing extra shows 0, and a level of 57 shows as "57%".
            int level = intent.getIntExtra(BatteryManager.EXTRA_LEVEL, 0);
            tv.setText(Integer.toString(level) + "%");

        }
    };

    @Override
    protected void onDestroy() {
        super.onDestroy();
        unregisterReceiver(mBatInfoReceiver);
    }

    /**
     * Left empty so that the back key can't close this screen.
     */
    @Override
    public void onBackPressed() {
    }
}
