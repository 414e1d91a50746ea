/*
 * Broadcast receiver that starts InstalledIconServices only when the default preferences hold
 * AutoStart = "restart", the value SecondActivity writes when the user switches the service on.
 */
package piper.app.maniya.multiwindow.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.util.Log;

import piper.app.maniya.multiwindow.service.InstalledIconServices;

public class MyReceiver extends BroadcastReceiver {

	public void onReceive(Context context, Intent intent) {
		SharedPreferences prefs = PreferenceManager
				.getDefaultSharedPreferences(context);
		// A missing key reads as "dontStart", so nothing starts until the toggle has been used at
		// least once.
		if (prefs.getString("AutoStart", "dontStart").equals("restart")) {
			Intent intent1 = new Intent(context, InstalledIconServices.class);
			context.startService(intent1);
		} else {
			Log.i("Status", "Don't StartActivity");
		}
	}

}
