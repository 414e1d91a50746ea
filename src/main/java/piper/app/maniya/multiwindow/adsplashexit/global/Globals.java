/*
 * Process-wide static state for the exit flow: the list URL, the links taken from the server's
 * response and the last list. Also offers a connectivity check and string access to the default
 * shared preferences.
 */
package piper.app.maniya.multiwindow.adsplashexit.global;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.preference.PreferenceManager;

import java.util.ArrayList;

import piper.app.maniya.multiwindow.adsplashexit.model.AppList;

/**
 * Values shared by the exit screen and the app-list parser.
 */
public class Globals {

    /** The app-list server: by default the replacement in stubs/, served on this machine. */
    public static String exitstr = "http://localhost:8000/exit_apps.json";
    /**
     * Both stay empty until a response with status true carries a non-empty value;
     * AppListJSONParser sets them.
     */
    public static String accountLink = "";
    public static String privacyPolicy = "";
    public static ArrayList<AppList> exitAppList = new ArrayList<>();

    public static boolean CheckNet(Context context) {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        // getActiveNetworkInfo returns null when no network is active, which counts as offline
        // here.
        NetworkInfo netInfo = cm.getActiveNetworkInfo();
        return netInfo != null && netInfo.isConnected();
    }

    public static String getPrefString(Context context, String key) {
        // A missing key reads as an empty string, never null.
        return PreferenceManager.getDefaultSharedPreferences(context).getString(key, "");
    }

    public static void setPrefString(Context context, String key, String value) {
        // apply writes to disk in the background, while the in-memory value is visible to the next
        // read at once.
        PreferenceManager.getDefaultSharedPreferences(context).edit().putString(key, value).apply();
    }
}
