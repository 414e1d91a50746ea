/*
 * Shows the favourite apps with a remove cross in edit mode and launches them in exec mode. It
 * also lets the user rearrange entries: two long presses mark a pair of rows, and a floating
 * window offers above, below, swap or cancel. Both marks are static fields shared by every
 * instance. The chosen action is applied to InstalledIconServices.favAppList, which then clears
 * the marks, removes the window and refreshes InstalledIconServices.listadap. Rows read those
 * marks on each redraw to paint their highlight overlay.
 */
package piper.app.maniya.multiwindow.adapter;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.graphics.PixelFormat;
import android.graphics.drawable.Drawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import piper.app.maniya.multiwindow.R;
import piper.app.maniya.multiwindow.activity.SettingsActivity;
import piper.app.maniya.multiwindow.service.ApplicationInformation;
import piper.app.maniya.multiwindow.service.InstalledIconServices;

public class SelectedAppsAdapter extends ArrayAdapter<ApplicationInformation> {

    static final int BELOW = -1;
    static final int ABOVE = 1;
    /**
     * Negative means no row is marked; resetPOS restores these exact values, and both are static,
     * so marks survive across adapter instances.
     */
    static int SELECT_POS = -100;
    static int POS2 = -200;
    Button placeAbove;
    Button placeBelow;
    Button swap;
    Button cancel;
    PackageManager pm;
    List<ApplicationInformation> applist;
    Context context;
    int id;
    private WindowManager wm;
    private WindowManager.LayoutParams params;
    AlertDialog itemDialog;
    private View showDialogList;

    public SelectedAppsAdapter(Context context, int resource, List<ApplicationInformation> objects) {
        super(context, resource, objects);
        this.context = context;
        applist = objects;
        id = resource;
        pm = context.getPackageManager();

        wm = (WindowManager) this.context.getSystemService(Context.WINDOW_SERVICE);
        // The arrange window is 300 px wide and centred. It is not focusable and not touch-modal,
        // so touches outside it go to the windows behind.
        params = new WindowManager.LayoutParams(300, WindowManager.LayoutParams.WRAP_CONTENT,
                WindowManager.LayoutParams.TYPE_PHONE,
                WindowManager.LayoutParams.FLAG_WATCH_OUTSIDE_TOUCH | WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL | WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE,
                PixelFormat.RGBA_8888);
        params.gravity = Gravity.CENTER;

        // Inflated once here and reused: each long press that completes a pair adds this same
        // view, and the shared listener removes it again.
        showDialogList = LayoutInflater.from(context).inflate(R.layout.arrange_dialog, null);
        placeAbove = showDialogList.findViewById(R.id.placeAbove);
        placeBelow = showDialogList.findViewById(R.id.placeBelow);
        swap = showDialogList.findViewById(R.id.swap);
        cancel = showDialogList.findViewById(R.id.cancel);
        View.OnClickListener arrange = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Moves or swaps the first marked row against the second; Cancel changes nothing.
                if (v == placeAbove) {
                    mode(InstalledIconServices.favAppList, SELECT_POS, POS2, ABOVE);
                } else if (v == placeBelow) {
                    mode(InstalledIconServices.favAppList, SELECT_POS, POS2, BELOW);
                } else if (v == swap) {
                    Collections.swap(InstalledIconServices.favAppList, SELECT_POS, POS2);
                }
                // The marks are cleared before the refresh so the redraw drops both highlights.
                resetPOS();
                wm.removeView(showDialogList);
                InstalledIconServices.listadap.notifyDataSetChanged();
            }
        };
        placeAbove.setOnClickListener(arrange);
        placeBelow.setOnClickListener(arrange);
        swap.setOnClickListener(arrange);
        cancel.setOnClickListener(arrange);
    }

    public CharSequence getlabel(int position) {
        return applist.get(position).AppLabel;
    }

    /**
     * An app that is no longer installed gets the default activity icon instead of failing.
     */
    public Drawable getIcon(int pos) {
        ApplicationInfo info = null;
        try {
            info = pm.getApplicationInfo(applist.get(pos).PackageName, 0);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
            return pm.getDefaultActivityIcon();
        }
        return pm.getApplicationIcon(info);
    }

    public Intent getLaunchIntent(int pos) {
        return pm.getLaunchIntentForPackage(applist.get(pos).PackageName);
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        View row = convertView;
        // Only freshly inflated rows are measured; recycled rows keep the size measured earlier.
        if (convertView == null) {
            LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            row = inflater.inflate(id, null);
            // A fresh row has no size yet, so it is measured at the list's width first.
            row.measure(View.MeasureSpec.makeMeasureSpec(parent.getWidth(), View.MeasureSpec.EXACTLY),
                    View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
        }
        // The overlay is 5 px narrower than the row's measured size and just as tall.
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(row.getMeasuredWidth() - 5, row.getMeasuredHeight());
        View arrangeOverlay = row.findViewById(R.id.arrangeOverlay);
        arrangeOverlay.setLayoutParams(params);

        /*************************************************
         * Creating On Click Listener
         ************************************************/

        row.setOnClickListener
                (
                        new View.OnClickListener() {

                            public void onClick(View v) {
                                // In edit mode a tap removes the tapped entry at once.
                                if (!InstalledIconServices.execMode) {
                                    InstalledIconServices.favAppList.remove(position);

                                    InstalledIconServices.listadap.notifyDataSetChanged();
                                } else {
                                    if (InstalledIconServices.isContainerOpened) {
                                        Intent launch = getLaunchIntent(position);
                                        // The app starts only when a launch intent exists and the
                                        // list is non-empty; the usage counters below update
                                        // either way.
                                        if (applist != null && applist.size() > 0 && launch != null) {
                                            context.startActivity(launch);
                                        }
                                        // no_used counts launches. rec_used rises for every entry
                                        // and is then reset to 0 for this one, so it counts taps
                                        // on other apps since this one was last used.
                                        InstalledIconServices.favAppList.get(position).no_used++;
                                        for (int k = 0; k < InstalledIconServices.favAppList.size(); k++)
                                            InstalledIconServices.favAppList.get(k).rec_used++;

                                        InstalledIconServices.favAppList.get(position).rec_used = 0;
                                        // The sort runs after the counters change, so orders based
                                        // on usage see the new values.
                                        SettingsActivity.sort(InstalledIconServices.OrderBy);
                                        InstalledIconServices.container.startAnimation(InstalledIconServices.animateback);
                                    }
                                }
                            }
                        }
                );

        row.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                // The first long press marks a row; a long press on another marks that one and
                // offers the ways to rearrange the two.
                if (SELECT_POS < 0) {
                    SELECT_POS = position;
                } else if (POS2 < 0 && position != SELECT_POS) {
                    POS2 = position;
                    wm.addView(showDialogList, SelectedAppsAdapter.this.params);
                }
                InstalledIconServices.listadap.notifyDataSetChanged();
                return true;
            }
        });

        TextView favAppText = row.findViewById(R.id.favAppText);
        ImageView favAppIcon = row.findViewById(R.id.favAppicon);
        favAppIcon.setFocusable(false);
        favAppText.setFocusable(false);

        ImageView appCross = row.findViewById(R.id.appcross);
        if (InstalledIconServices.execMode)
            appCross.setVisibility(View.GONE);
        else
            appCross.setVisibility(View.VISIBLE);

        if (SELECT_POS == position || position == POS2) {
            // The first marked row gets a fully opaque overlay and the second a partly transparent
            // one (alpha FF versus BB).
            if (position == SELECT_POS) {
                arrangeOverlay.setBackgroundColor(0xFFFA9F01);
            } else {
                arrangeOverlay.setBackgroundColor(0xBBFD9F01);
            }
            arrangeOverlay.setVisibility(View.VISIBLE);
        } else {
            arrangeOverlay.setVisibility(View.GONE);
        }

        // An empty list leaves the label and icon untouched.
        if (applist != null && applist.size() > 0) {
            favAppText.setText(getlabel(position));
            favAppIcon.setImageDrawable(getIcon(position));
        }
        return row;
    }


    public static void resetPOS() {
        SELECT_POS = -100;
        POS2 = -200;
    }

    /**
     * Moves the element at from next to to. For [A,B,C,D] with from 0 and to 2, BELOW calls
     * moveEle(0,2) and gives [B,C,A,D], while ABOVE calls moveEle(0,1) and gives [B,A,C,D]. With
     * from 3 and to 1, ABOVE gives [A,D,B,C]. Equal indexes or an unknown dir change nothing.
     */
    public static void mode(ArrayList<ApplicationInformation> applicationInformation, int from, int to, int dir) {
        switch (dir) {
            case BELOW:
                if (from < to)
                    moveEle(applicationInformation, from, to);
                else if (from > to)
                    moveEle(applicationInformation, from, to + 1);
                break;
            case ABOVE:
                if (from < to)
                    moveEle(applicationInformation, from, to - 1);
                else if (from > to)
                    moveEle(applicationInformation, from, to);
                break;
            default:
                break;
        }
    }

    /**
     * Bubbles the element one adjacent swap at a time, so the ones it passes shift by one. For
     * example, moveEle(list,3,1) on [A,B,C,D] swaps 3 with 2, then 2 with 1, giving [A,D,B,C].
     */
    public static void moveEle(ArrayList<ApplicationInformation> applicationInformation, int start, int end) {
        if (start < end) {
            while (start < end) {
                Collections.swap(applicationInformation, start, start + 1);
                start++;
            }
        } else if (start > end) {
            while (start > end) {
                Collections.swap(applicationInformation, start, start - 1);
                start--;
            }
        }

    }
}
