package piper.app.maniya.multiwindow.adsplashexit.adapter;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import java.util.ArrayList;

import piper.app.maniya.multiwindow.R;
import piper.app.maniya.multiwindow.adsplashexit.model.AppList;

/**
 * The exit screen's grid of apps. A tap opens the app's store page.
 */
public class AppListAdapterExit extends RecyclerView.Adapter<AppListAdapterExit.ViewHolder> {

    private final Context context;
    private final ArrayList<AppList> appList;

    /**
     * Keeps the caller's list reference itself, so later changes to that list appear only once the
     * adapter is notified.
     */
    public AppListAdapterExit(Context context, ArrayList<AppList> appList) {
        this.context = context;
        this.appList = appList;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflating against parent with attachToRoot false gives the row the RecyclerView's layout
        // params and leaves attaching it to the RecyclerView.
        return new ViewHolder(LayoutInflater.from(context).inflate(R.layout.ad_item_exit_app, parent, false));
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        // app is final so the listener can capture it, and each bind replaces the listener, so a
        // recycled row always opens the package at its current position.
        final AppList app = appList.get(position);
        holder.tvAppName.setText(app.app_name);
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    context.startActivity(new Intent(Intent.ACTION_VIEW,
                            Uri.parse("market://details?id=" + app.package_name)));
                } catch (ActivityNotFoundException e) {
                    Toast.makeText(context, "You don't have Google Play installed", Toast.LENGTH_LONG).show();
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        // A null list reports zero rows instead of throwing.
        return appList == null ? 0 : appList.size();
    }

    static class ViewHolder extends RecyclerView.ViewHolder {

        final TextView tvAppName;

        ViewHolder(View itemView) {
            super(itemView);
            tvAppName = itemView.findViewById(R.id.tvAppName);
        }
    }
}
