/*
 * Passes every broadcast it receives to setNetworkdetail on the ExitActivity it was built with.
 * Which broadcasts arrive depends on the filter it is registered under.
 */
package piper.app.maniya.multiwindow.adsplashexit.reciever;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import piper.app.maniya.multiwindow.adsplashexit.activity.ExitActivity;

/**
 * Lets the exit screen reload its list whenever connectivity changes.
 */
public class NetworkChangeReceiver extends BroadcastReceiver {

    private final ExitActivity exitActivity;

    public NetworkChangeReceiver(ExitActivity exitActivity) {
        this.exitActivity = exitActivity;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        exitActivity.setNetworkdetail();
    }
}
