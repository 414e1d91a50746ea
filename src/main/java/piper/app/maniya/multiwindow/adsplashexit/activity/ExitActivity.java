/*
 * Shows an exit confirmation screen with a three-column grid of promoted apps and a full-screen
 * thank-you dialog offering exit, a store rating and a native ad. onCreate sets up the
 * interstitial ad, the JSON parser, the views and dialog, and then the grid layout.
 * setNetworkdetail shows a list that was received earlier and requests a fresh one when online; a
 * list the parser reports reaches OnAppListReceived. Offline, the list is read from the cached
 * "exit_json" preference. Every list ends in setRecyclerView. llBottom starts hidden and slides in
 * on back press, when offline, or when the list is empty.
 */
package piper.app.maniya.multiwindow.adsplashexit.activity;

import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.BroadcastReceiver;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Typeface;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import piper.app.maniya.multiwindow.R;
import piper.app.maniya.multiwindow.adsplashexit.adapter.AppListAdapterExit;
import piper.app.maniya.multiwindow.adsplashexit.global.Globals;
import piper.app.maniya.multiwindow.adsplashexit.model.AppList;
import piper.app.maniya.multiwindow.adsplashexit.parser.AppListJSONParser;
import piper.app.maniya.multiwindow.adsplashexit.reciever.NetworkChangeReceiver;

public class ExitActivity extends BaseActivity implements AppListJSONParser.AppListListener {

    private LinearLayout llYes;
    private LinearLayout llNo;
    private ImageView txtMoreApps;
    private Dialog dialog;
    ArrayList<AppList> appList;
    RecyclerView rvApplist;
    AppListJSONParser objAppListJSONParser;
    private LinearLayout llBottom;
    private AppListAdapterExit objAppListAdapter;
    BroadcastReceiver mNetworkBroadcastReceiver;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // requestWindowFeature has to come before setContentView, or the platform throws.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.ad_activity_exit);

        initAdmobInterstitial();
        loadAdmobInterstitial();
        objAppListJSONParser = new AppListJSONParser();
        // bindConfirmExit assigns rvApplist and builds the dialog, so it must run before
        // setRecyclerviewLayout and before any tap on Yes.
        bindConfirmExit();
        setRecyclerviewLayout();
    }


    private void setRecyclerviewLayout() {
        rvApplist.setHasFixedSize(true);
        // Three columns, scrolling vertically, not reversed.
        GridLayoutManager objGridLayoutManager = new GridLayoutManager(this, 3, GridLayoutManager.VERTICAL, false);
        rvApplist.setLayoutManager(objGridLayoutManager);

    }

    private void bindConfirmExit() {
        appList = new ArrayList<>();
        rvApplist = findViewById(R.id.rvApplist);
        llBottom = findViewById(R.id.llBottom);
        llBottom.setVisibility(View.GONE);
        llNo = findViewById(R.id.llNo);
        llYes = findViewById(R.id.llYes);

        llYes.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Yes shows the interstitial and then the thank-you dialog; the activity finishes
                // only from the dialog's exit button.
                showAdmobIntrestitial();
                dialog.show();
            }
        });

        TextView txt_App = findViewById(R.id.tvprivacyandpolicy);
        Typeface typeface = Typeface.createFromAsset(getAssets(), "BreeSerif-Regular.ttf");
        txt_App.setTypeface(typeface);
        TextView txt_exit = findViewById(R.id.txt_exit);
        txt_exit.setTypeface(Typeface.createFromAsset(getAssets(), "BreeSerif-Regular.ttf"));
        TextView txt_1 = findViewById(R.id.txt1);
        txt_1.setTypeface(Typeface.createFromAsset(getAssets(), "teen.ttf"));
        TextView txt_2 = findViewById(R.id.txt2);
        txt_2.setTypeface(Typeface.createFromAsset(getAssets(), "teen.ttf"));
        txtMoreApps = findViewById(R.id.txtMoreApps);

        txtMoreApps.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Any failure to open the account link, not only a missing handler, ends in the
                // same toast.
                try {
                    startActivity(new Intent(Intent.ACTION_VIEW, Uri
                            .parse(Globals.accountLink)));
                } catch (Exception e) {
                    Toast.makeText(ExitActivity.this, "You don't have Google Play installed", Toast.LENGTH_SHORT).show();

                }

            }
        });

        llNo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        thanksDialog();
    }

    @Override
    public void onBackPressed() {
        if (llBottom.getVisibility() == View.GONE) {
            llBottom.setVisibility(View.VISIBLE);
            Animation bottomUp = AnimationUtils.loadAnimation(this, R.anim.ad_anim_bottom_slide);
            llBottom.setAnimation(bottomUp);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // A new receiver is made on every resume and unregistered in onPause, so each registration
        // is paired with one removal.
        mNetworkBroadcastReceiver = new NetworkChangeReceiver(ExitActivity.this);
        registerReceiver(mNetworkBroadcastReceiver, new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION));
    }

    @Override
    protected void onPause() {
        super.onPause();
        unregisterReceiver(mNetworkBroadcastReceiver);
    }

    public void setNetworkdetail() {
        if (Globals.CheckNet(ExitActivity.this)) {
            // Globals.exitAppList is never null after OnAppListReceived, which stores an empty
            // list instead of null.
            if (Globals.exitAppList.size() > 0) {
                setRecyclerView(Globals.exitAppList);
            }
            requestAppListExit();
        } else {
            if (llBottom.getVisibility() == View.GONE) {
                llBottom.setVisibility(View.VISIBLE);
                Animation bottomUp = AnimationUtils.loadAnimation(this, R.anim.ad_anim_bottom_slide);
                llBottom.setAnimation(bottomUp);
            }
            showMoreApps();
        }
    }

    private void showMoreApps() {
        // The cache is used only when its "status" is true. A non-empty "ac_link" or
        // "privacy_link" overrides the global links. A missing "status" or "data" throws
        // JSONException, which is only logged.
        String response = Globals.getPrefString(ExitActivity.this, "exit_json");
        if (!TextUtils.isEmpty(response)) {
            try {
                JSONObject JO = new JSONObject(response);
                if (JO.getBoolean("status")) {

                    if (JO.optString("ac_link") != null && !TextUtils.isEmpty(JO.optString("ac_link"))) {
                        Globals.accountLink = JO.optString("ac_link");
                    }

                    if (JO.optString("privacy_link") != null && !TextUtils.isEmpty(JO.optString("privacy_link"))) {
                        Globals.privacyPolicy = JO.optString("privacy_link");
                    }

                    JSONArray objJSONArray = JO.getJSONArray("data");

                    // An empty "data" array shows nothing and leaves llBottom as it was.
                    if (objJSONArray.length() != 0) {
                        ArrayList<AppList> exitAppList = objAppListJSONParser.SetAppListPropertiesFromJSONArray(objJSONArray);

                        // Only a non-empty parsed list skips revealing llBottom; setRecyclerView
                        // is called in both cases and repeats this check itself.
                        if (exitAppList != null && exitAppList.size() > 0) {
                        } else {
                            llBottom.setVisibility(View.VISIBLE);
                            Animation bottomUp = AnimationUtils.loadAnimation(this, R.anim.ad_anim_bottom_slide);
                            llBottom.setAnimation(bottomUp);
                        }
                        setRecyclerView(exitAppList);
                    }
                }

            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

    private void requestAppListExit() {
        // The parser is given this activity, which implements AppListJSONParser.AppListListener;
        // OnAppListReceived handles the list it reports.
        objAppListJSONParser.SelectAllApps(ExitActivity.this, Globals.exitstr, true);

    }

    private void setRecyclerView(ArrayList<AppList> exitAppList) {
        rvApplist.setVisibility(View.VISIBLE);
        // A new adapter replaces the previous one on every call, and the list, even null, is
        // passed to it unchanged.
        objAppListAdapter = new AppListAdapterExit(ExitActivity.this, exitAppList);
        rvApplist.setAdapter(objAppListAdapter);

        if (exitAppList != null && exitAppList.size() > 0) {
        } else {
            llBottom.setVisibility(View.VISIBLE);
            Animation bottomUp = AnimationUtils.loadAnimation(this, R.anim.ad_anim_bottom_slide);
            llBottom.setAnimation(bottomUp);
        }
    }

    @Override
    public void OnAppListReceived(ArrayList<AppList> exitAppList, boolean status) {
        // The status flag is not used. A null or empty result is stored as an empty list, so the
        // next online pass skips showing stale entries.
        if (exitAppList != null && exitAppList.size() > 0) {
            Globals.exitAppList = exitAppList;
            setRecyclerView(exitAppList);
        } else {
            Globals.exitAppList = new ArrayList<>();
            setRecyclerView(Globals.exitAppList);
        }
    }

    private void thanksDialog() {
        // Translucent, full screen and without a title, sized to match the parent on both axes.
        dialog = new Dialog(ExitActivity.this,
                android.R.style.Theme_Translucent_NoTitleBar_Fullscreen);
        dialog.setContentView(R.layout.ad_dailog_thank_you);
        dialog.getWindow().setLayout(
                WindowManager.LayoutParams.MATCH_PARENT,
                WindowManager.LayoutParams.MATCH_PARENT);
        dialog.setOnKeyListener(new Dialog.OnKeyListener() {

            @Override
            public boolean onKey(DialogInterface arg0, int keyCode,
                                 KeyEvent event) {
                // Consume every key event except the release of the back key
                if ((keyCode == KeyEvent.KEYCODE_BACK)
                        && (event.getAction() == KeyEvent.ACTION_UP)) {
                    // Returning false passes the back release to the dialog's own handling; every
                    // other key, back press-down included, is consumed.
                    return false;
                }
                return true;
            }
        });

        Typeface tp = Typeface.createFromAsset(getAssets(), "teen.ttf");
        LinearLayout native_ad_container = dialog.findViewById(R.id.native_ad_container);

        TextView exit_msg = dialog.findViewById(R.id.exit_msg);
        TextView txt1 = dialog.findViewById(R.id.txt1);

        exit_msg.setTypeface(Typeface.createFromAsset(getAssets(), "BreeSerif-Regular.ttf"));
        txt1.setTypeface(Typeface.createFromAsset(getAssets(), "BreeSerif-Regular.ttf"));
        exit_msg.setText("♥ For using " + getString(R.string.app_name) + " ♥");
        TextView txt_exit = dialog.findViewById(R.id.exit_dialog);
        txt_exit.setTypeface(tp);
        txt_exit.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                dialog.dismiss();
                // RESULT_OK tells a caller that the user confirmed the exit.
                setResult(RESULT_OK);
                finish();

            }
        });

        TextView txt_send_feedback = dialog.findViewById(R.id.send_feedback);
        txt_send_feedback.setTypeface(tp);

        txt_send_feedback.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                gotoStoreRate();
            }
        });


        // The native ad is loaded into the dialog's container as soon as the dialog is built,
        // before it is first shown.
        showAdmobAdvanceMedium(native_ad_container);
    }

    public void gotoStoreRate() {
        // The market scheme targets this app's own store page; with no app to handle it, a toast
        // is shown instead.
        Uri uri = Uri.parse("market://details?id=" + getPackageName());
        Intent goToMarket = new Intent(Intent.ACTION_VIEW, uri);
        try {
            startActivity(goToMarket);
        } catch (ActivityNotFoundException e) {
            Toast.makeText(ExitActivity.this, "You don't have Google Play installed", Toast.LENGTH_LONG).show();
        }

    }

}
