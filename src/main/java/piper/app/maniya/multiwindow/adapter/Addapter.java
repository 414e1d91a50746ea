/*
 * Lists installed apps by label and icon from the PackageManager, and a tap on a row adds that app
 * to the shared static favourite list in InstalledIconServices. The tap checks the list for an
 * entry with the same package name first. Only when none is found does it append and re-sort
 * through SettingsActivity.sort with the current InstalledIconServices.OrderBy. Every helper reads
 * by position from the same list handed to the superclass, so positions match the rows the list
 * shows.
 */
package piper.app.maniya.multiwindow.adapter;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import java.util.List;

import piper.app.maniya.multiwindow.R;
import piper.app.maniya.multiwindow.activity.SettingsActivity;
import piper.app.maniya.multiwindow.service.ApplicationInformation;
import piper.app.maniya.multiwindow.service.InstalledIconServices;

public class Addapter extends ArrayAdapter<ApplicationInfo> {

    PackageManager pm;
    List<ApplicationInfo> applist;
    Context context;
    int id;

    /**
     * Keeps the list passed to ArrayAdapter so helper positions match the rows; resource is the
     * row layout that getView inflates.
     */
    public Addapter(Context context, int resource, List<ApplicationInfo> objects) {
        super(context, resource, objects);
        this.context=context;
        applist=objects;
        id=resource;
        pm= context.getPackageManager();
    }

    public CharSequence getlabel(int position)
    {
        return pm.getApplicationLabel(applist.get(position));
    }
    public String getPackage(int pos)
    {
        return applist.get(pos).packageName;
    }
    public Drawable getIcon(int pos)
    {
        return pm.getApplicationIcon(applist.get(pos));
    }
    public Intent getLaunchIntent(int pos)
    {
        return pm.getLaunchIntentForPackage(applist.get(pos).packageName);
    }
    @Override
    public View getView(final int position,View convertView, ViewGroup parent)
    {
        View row=convertView;
        // A recycled row is reused as is; only a missing one is inflated, with no parent.
        if(convertView==null)
        {
            LayoutInflater inflater=(LayoutInflater)context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            row=inflater.inflate(id, null);
        }
        // A new listener is set on every call, recycled rows included, so the captured position
        // always matches the row now shown.
        row.setOnClickListener
        (
            new View.OnClickListener() 
            {
                public void onClick(View v) 
                {
                    String packg=getPackage(position);
                    boolean already=false;

                    // Linear match on package name; a duplicate only shows a toast and leaves the
                    // list unchanged.
                    for(ApplicationInformation ai:InstalledIconServices.favAppList)
                    {
                        if(ai.PackageName.equals(packg))
                        {
                            already=true;
                            Toast.makeText(context, "Already in Favourite List", Toast.LENGTH_SHORT).show();
                            break;
                        }
                    }
                    if(already==false)
                    {
                        InstalledIconServices.favAppList.add(new ApplicationInformation(packg,getlabel(position).toString()));
                        // Sorting right after each add keeps the favourite list in the chosen
                        // order.
                        SettingsActivity.sort(InstalledIconServices.OrderBy);
                    }
                }
            }
        );
        final ApplicationInfo item=applist.get(position);
        // A null entry leaves the row's previous label and icon in place.
        if(item!=null)
        {
            ImageView favAppIcon=row.findViewById(R.id.appicon);
            TextView favAppText=row.findViewById(R.id.appText);
            favAppText.setText(pm.getApplicationLabel(item));
            favAppIcon.setImageDrawable(pm.getApplicationIcon(item));
        }
        return row;
    }
}
