/*
 * Fetches the app list over HTTP on a worker thread, then parses it on the main thread and hands
 * it to the caller's Context through AppListListener. SelectAllApps reads the whole body.
 * onResponse stores the raw text for the exit list and copies the account and privacy links into
 * Globals when status is true. It then turns the "data" array into AppList objects through
 * SetAppListPropertiesFromJSONArray. Network and JSON failures still end in one OnAppListReceived
 * call on the main thread.
 */
package piper.app.maniya.multiwindow.adsplashexit.parser;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;

import piper.app.maniya.multiwindow.adsplashexit.global.Globals;
import piper.app.maniya.multiwindow.adsplashexit.model.AppList;

/**
 * Fetches the app list from the app-list server and hands it to the context, which must be an
 * AppListListener.
 */
public class AppListJSONParser {

    /**
     * Implemented by the Context given to SelectAllApps. status is the response's own flag and
     * stays false when the request fails or the body cannot be read as a JSON object.
     */
    public interface AppListListener {
        void OnAppListReceived(ArrayList<AppList> appList, boolean status);
    }

    /**
     * Requests url off the main thread. Back on the main thread, the exit list's response is
     * stored under "exit_json" and, when its status is true, its links and apps are taken; a failed request hands on an empty list
     * and false.
     */
    public void SelectAllApps(final Context context, final String url, final boolean isExit) {
        // Bound to the main looper rather than the caller's, so the result reaches the main thread
        // whichever thread called.
        final Handler main = new Handler(Looper.getMainLooper());
        new Thread(new Runnable() {
            @Override
            public void run() {
                String body = null;
                try {
                    HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
                    // Connecting and reading each give up after 10 000 ms, so a silent server
                    // cannot hold the worker thread indefinitely.
                    connection.setConnectTimeout(10000);
                    connection.setReadTimeout(10000);
                    InputStream in = connection.getInputStream();
                    ByteArrayOutputStream out = new ByteArrayOutputStream();
                    byte[] buffer = new byte[4096];
                    // Copies 4096-byte chunks until read returns -1 at end of stream; the chunk
                    // size only bounds each read, not the body.
                    for (int n; (n = in.read(buffer)) != -1; ) {
                        out.write(buffer, 0, n);
                    }
                    in.close();
                    body = out.toString("UTF-8");
                } catch (Exception e) {
                    e.printStackTrace();
                }
                // A final copy is needed so the inner Runnable can capture the result.
                final String response = body;
                main.post(new Runnable() {
                    @Override
                    public void run() {
                        onResponse(context, response, isExit);
                    }
                });
            }
        }).start();
    }

    private void onResponse(Context context, String response, boolean isExit) {
        ArrayList<AppList> list = new ArrayList<>();
        boolean status = false;
        if (response != null) {
            try {
                // The body must be a JSON object; anything else throws JSONException, and the
                // listener gets an empty list with status false.
                JSONObject JO = new JSONObject(response);
                if (isExit) {
                    // The raw text is stored before status is read, so even a status-false object
                    // replaces the stored exit list.
                    Globals.setPrefString(context, "exit_json", response);
                }
                status = JO.getBoolean("status");
                if (status) {
                    // optString yields an empty string for a missing key, so an absent link keeps
                    // the value already in Globals.
                    if (!TextUtils.isEmpty(JO.optString("ac_link"))) {
                        Globals.accountLink = JO.optString("ac_link");
                    }
                    if (!TextUtils.isEmpty(JO.optString("privacy_link"))) {
                        Globals.privacyPolicy = JO.optString("privacy_link");
                    }
                    // If a status-true response has no "data" array, this line throws after status
                    // is already true, and the listener receives true with an empty list.
                    list = SetAppListPropertiesFromJSONArray(JO.getJSONArray("data"));
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        ((AppListListener) context).OnAppListReceived(list, status);
    }

    /**
     * Skips elements that are not objects, and missing fields become empty strings. For
     * [{"app_name":"Notes","package_name":"com.example.notes"}, 5] the result holds one entry.
     */
    public ArrayList<AppList> SetAppListPropertiesFromJSONArray(JSONArray array) {
        ArrayList<AppList> list = new ArrayList<>();
        for (int i = 0; i < array.length(); i++) {
            JSONObject item = array.optJSONObject(i);
            if (item != null) {
                AppList app = new AppList();
                app.app_name = item.optString("app_name");
                app.package_name = item.optString("package_name");
                list.add(app);
            }
        }
        return list;
    }
}
