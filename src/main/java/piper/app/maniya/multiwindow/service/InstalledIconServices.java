/*
 * Runs a service that places two windows over other apps: a floating button and a panel of
 * favourite apps. onCreate reads the theme, order and animation speed from "MyPref" and builds the
 * views. It then wires the button to slide the panel in and out, loads favourites from JSON, and
 * opens ScreenLockActivity whenever the screen turns off. The static fields let other classes
 * change the theme, list and mode while the service lives. onDestroy saves favourites, removes
 * both windows and nulls the view and list fields.
 */
package piper.app.maniya.multiwindow.service;

import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.graphics.PixelFormat;
import android.os.IBinder;
import android.preference.PreferenceManager;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.ImageView;
import android.widget.ListView;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;

import piper.app.maniya.multiwindow.R;
import piper.app.maniya.multiwindow.activity.ScreenLockActivity;
import piper.app.maniya.multiwindow.activity.SettingsActivity;
import piper.app.maniya.multiwindow.adapter.Addapter;
import piper.app.maniya.multiwindow.adapter.SelectedAppsAdapter;

/**
 * The floating sidebar: a button over other apps that slides a panel of favourite apps in and
 * out. The screens and adapters reach its views, list and settings through the static members,
 * which are null while the service is not running.
 */
public class InstalledIconServices extends Service {

    /**
     * favAppList is the same object listadap wraps, so changing it and calling
     * notifyDataSetChanged updates the panel.
     */
    public static ArrayList<ApplicationInformation> favAppList;
    public static SelectedAppsAdapter listadap;
    public static String OrderBy;
    /** True while favourites launch on a tap, false in edit mode, where a tap removes one. */
    public static boolean execMode = true;
    /**
     * Stays true from the opening tap until the slide-out ends, so a tap during the slide-out
     * starts the closing animation again.
     */
    public static boolean isContainerOpened;
    public static View container;
    public static View appBtn;
    public static ImageView ButtonIcon;
    public static Animation animate;
    public static Animation animateback;
    /** One entry a theme: the floating button's art, then the panel's background. */
    public static int[][] theme = {
            {R.drawable.button_theme1, R.drawable.panel_theme1},
            {R.drawable.button_theme2, R.drawable.panel_theme2},
            {R.drawable.button_theme3, R.drawable.panel_theme3},
            {R.drawable.button_theme4, R.drawable.panel_theme4},
            {R.drawable.button_theme5, R.drawable.panel_theme5},
            {R.drawable.button_theme6, R.drawable.panel_theme6}};
    /**
     * Replacing this row and then calling setTheme is what switches the theme on screen.
     */
    public static int[] themeArray;

    WindowManager wm;
    View panel;
    BroadcastReceiver screenOffReceiver;

    @Override
    public IBinder onBind(Intent intent) {
        // Started, not bound: binding yields no interface.
        return null;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        wm = (WindowManager) getSystemService(Context.WINDOW_SERVICE);
        SharedPreferences pref = getSharedPreferences("MyPref", Context.MODE_PRIVATE);
        OrderBy = pref.getString("orderby", "alpha");
        // "theme1" to "theme6" select theme[0] to theme[5].
        themeArray = theme[Integer.parseInt(pref.getString("theme", "theme1").substring(5)) - 1];
        // Reset on every start, because statics outlive a stopped service in the same process and
        // could keep edit mode or an open panel.
        execMode = true;
        isContainerOpened = false;

        LayoutInflater inflater = LayoutInflater.from(this);
        // Inflated without a parent because each view becomes its own window through
        // WindowManager.addView below.
        panel = inflater.inflate(R.layout.sidebar_panel, null);
        container = panel.findViewById(R.id.container);
        appBtn = inflater.inflate(R.layout.sidebar_button, null);
        ButtonIcon = appBtn.findViewById(R.id.ButtonIcon);
        // Must come after the findViewById calls above, since setTheme works on the static
        // container and ButtonIcon.
        setTheme();

        // The panel slides in from the left edge and back out; the end of the way out hides it.
        int speed = pref.getInt("animspeed", 300);
        // speed is "animspeed" from "MyPref", or 300 ms when unset. Only x moves, by one width of
        // the panel itself, and y stays at 0.
        animate = new TranslateAnimation(Animation.RELATIVE_TO_SELF, -1f, Animation.RELATIVE_TO_SELF, 0f,
                Animation.RELATIVE_TO_SELF, 0f, Animation.RELATIVE_TO_SELF, 0f);
        animate.setDuration(speed);
        animateback = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0f, Animation.RELATIVE_TO_SELF, -1f,
                Animation.RELATIVE_TO_SELF, 0f, Animation.RELATIVE_TO_SELF, 0f);
        animateback.setDuration(speed);
        animateback.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                // The panel becomes GONE only after the slide-out ends, so it stays visible for
                // the whole animation.
                container.setVisibility(View.GONE);
                isContainerOpened = false;
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }
        });

        appBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (isContainerOpened) {
                    container.startAnimation(animateback);
                } else {
                    // Made visible before the slide-in starts, since an animation on a GONE view
                    // would not be seen.
                    container.setVisibility(View.VISIBLE);
                    isContainerOpened = true;
                    container.startAnimation(animate);
                }
            }
        });

        // Loaded before the adapter is created so both the adapter and favAppList refer to one
        // list.
        favAppList = loadFavourites(pref);
        listadap = new SelectedAppsAdapter(this, R.layout.fav_row, favAppList);
        ((ListView) container.findViewById(R.id.favList)).setAdapter(listadap);
        // Called only after favAppList and listadap are set, using the order read above.
        SettingsActivity.sort(OrderBy);

        final ListView installedList = container.findViewById(R.id.installedList);
        container.findViewById(R.id.editBtn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Each tap toggles the mode. Entering edit mode rebuilds the installed-apps list,
                // so newly installed apps appear, and leaving edit mode hides that list. Favourite
                // rows are redrawn either way.
                execMode = !execMode;
                if (!execMode) {
                    installedList.setAdapter(new Addapter(InstalledIconServices.this, R.layout.app_row,
                            launchableApps()));
                }
                installedList.setVisibility(execMode ? View.GONE : View.VISIBLE);
                listadap.notifyDataSetChanged();
            }
        });

        // The panel window spans the full height from the top left, and the button is centred
        // vertically on the left edge.
        wm.addView(panel, windowParams(WindowManager.LayoutParams.MATCH_PARENT, Gravity.LEFT | Gravity.TOP));
        wm.addView(appBtn, windowParams(WindowManager.LayoutParams.WRAP_CONTENT, Gravity.LEFT | Gravity.CENTER_VERTICAL));

        screenOffReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                Intent lock = new Intent(context, ScreenLockActivity.class);
                lock.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                context.startActivity(lock);
            }
        };
        // Registered in code because ACTION_SCREEN_OFF reaches only receivers registered at
        // runtime.
        registerReceiver(screenOffReceiver, new IntentFilter(Intent.ACTION_SCREEN_OFF));
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Undoes the registerReceiver from onCreate. saveFavourites must run before favAppList is
        // nulled below, because it iterates that list.
        unregisterReceiver(screenOffReceiver);
        saveFavourites();
        wm.removeView(appBtn);
        wm.removeView(panel);
        // After this, setTheme and any use of these statics meet null until the service is created
        // again.
        container = null;
        appBtn = null;
        ButtonIcon = null;
        animate = null;
        animateback = null;
        favAppList = null;
        listadap = null;
    }

    /**
     * Puts themeArray on the floating button and the panel, and keeps the stored opacity step on
     * the new background, with the same steps as the settings screen.
     */
    public static void setTheme() {
        // themeArray[0] is the button art and themeArray[1] the panel background, in the order of
        // theme.
        ButtonIcon.setImageResource(themeArray[0]);
        container.setBackgroundResource(themeArray[1]);
        int opacity = PreferenceManager.getDefaultSharedPreferences(container.getContext()).getInt("opacity", 6);
        // Step 0 gives full alpha 255; each further step takes 25 off 250, with a floor of 25.
        // Step 6 gives 100 and a button alpha of 0.4, and step 10 gives 25 and 0.1.
        container.getBackground().setAlpha(opacity == 0 ? 255 : Math.max(25, 250 - 25 * opacity));
        ButtonIcon.setAlpha(Math.max(.1f, (10 - opacity) / 10f));
    }

    WindowManager.LayoutParams windowParams(int height, int gravity) {
        // Width always wraps content. TYPE_PHONE lets the window float above other apps,
        // FLAG_NOT_FOCUSABLE leaves key input to the app beneath, and FLAG_NOT_TOUCH_MODAL passes
        // touches outside the window through.
        WindowManager.LayoutParams params = new WindowManager.LayoutParams(
                WindowManager.LayoutParams.WRAP_CONTENT, height,
                WindowManager.LayoutParams.TYPE_PHONE,
                WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL | WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE,
                PixelFormat.TRANSLUCENT);
        params.gravity = gravity;
        return params;
    }

    /**
     * Keeps only packages with a launcher intent, so installed packages with no launchable entry
     * point are left out.
     */
    ArrayList<ApplicationInfo> launchableApps() {
        PackageManager pm = getPackageManager();
        ArrayList<ApplicationInfo> apps = new ArrayList<>();
        for (ApplicationInfo info : pm.getInstalledApplications(0)) {
            if (pm.getLaunchIntentForPackage(info.packageName) != null) {
                apps.add(info);
            }
        }
        return apps;
    }

    /** Favourites are kept in "MyPref" as a JSON array under "favApps". */
    ArrayList<ApplicationInformation> loadFavourites(SharedPreferences pref) {
        ArrayList<ApplicationInformation> list = new ArrayList<>();
        try {
            // An empty store reads as "[]" and gives an empty list. A malformed entry ends the
            // loop there, keeping the entries parsed before it.
            JSONArray array = new JSONArray(pref.getString("favApps", "[]"));
            for (int i = 0; i < array.length(); i++) {
                JSONObject o = array.getJSONObject(i);
                ApplicationInformation info = new ApplicationInformation(o.getString("package"), o.getString("label"));
                info.no_used = o.getInt("no_used");
                info.rec_used = o.getInt("rec_used");
                list.add(info);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return list;
    }

    void saveFavourites() {
        JSONArray array = new JSONArray();
        try {
            for (ApplicationInformation info : favAppList) {
                // Writes the same four keys loadFavourites reads, so the two methods must change
                // together.
                array.put(new JSONObject().put("package", info.PackageName).put("label", info.AppLabel)
                        .put("no_used", info.no_used).put("rec_used", info.rec_used));
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // commit writes synchronously, so the list is stored before onDestroy goes on to remove
        // the windows.
        getSharedPreferences("MyPref", Context.MODE_PRIVATE).edit().putString("favApps", array.toString()).commit();
    }
}
