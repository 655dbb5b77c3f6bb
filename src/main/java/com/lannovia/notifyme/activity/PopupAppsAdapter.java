/*
 * Feeds the app picker list from PopupAppsActivity.installedApps, which LoadAppsTask replaces once
 * loading ends. Each row shows an app's label and icon, or the dialer entry for an item with no
 * activity info. Each row also has a check box whose state mirrors
 * PopupAppsActivity.appPackageNames. Tapping that box goes to AppToggleListener, which updates the
 * list and the stored preference.
 */
package com.lannovia.notifyme.activity;

import android.content.Context;
import android.content.pm.ResolveInfo;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import com.lannovia.notifyme.R;

class PopupAppsAdapter extends BaseAdapter {
    final PopupAppsActivity activity;
    Context context;

    PopupAppsAdapter( PopupAppsActivity activity, Context c )
    {
		this.activity = activity;
        context = c;
    }

    @Override
    public int  getCount()
    {
        // installedApps is read on every call, so replacing it must be followed by
        // notifyDataSetChanged, as LoadAppsTask does.
        return activity.installedApps.size();
    }

    @Override
    public Object  getItem( int position )
    {
        return activity.installedApps.get( position );
    }

    @Override
    public long  getItemId( int position )
    {
        // The position doubles as the item id.
        return position;
    }

    @Override
    public View  getView( int position, View convertView, ViewGroup parent )
    {
        View row = convertView;
        AppViewHolder holder = new AppViewHolder(this);

        // A fresh row is inflated only when the list offers no recycled view; a recycled row
        // brings back the holder stored in its tag.
        if ( row == null )
        {
            LayoutInflater inflater = activity.getLayoutInflater();
            row = inflater.inflate( R.layout.app_list_element, null );
            row.setTag( holder );
        }
        else
        {
            holder = (AppViewHolder)row.getTag();
        }

        // The three views are looked up again on every call, whether the row is recycled or new.
        holder.label = (TextView)row.findViewById( R.id.app_name );
        holder.icon = (ImageView)row.findViewById( R.id.app_image );
        holder.checkBox = (CheckBox)row.findViewById( R.id.app_check );

        ResolveInfo info = activity.installedApps.get(position);

        // An entry without activity info stands for the phone dialer
        final String appPackageName = ( info.activityInfo == null ) ?
                "com.android.phone" :
                info.activityInfo.packageName;

        holder.label.setText( ( info.activityInfo == null ) ?
                activity.getResources().getString( R.string.app_to_dial_name ) :
                info.activityInfo.loadLabel( activity.packageManager ) );
        holder.icon.setBackgroundDrawable( ( info.activityInfo == null ) ?
                activity.getResources().getDrawable( R.drawable.ic_dial_action_dark ) :
                info.activityInfo.loadIcon( activity.packageManager ) );

        // Recycled rows carry the previous app's state, so both the check and the click listener
        // are reset here; the new AppToggleListener captures this row's package name.
        holder.checkBox.setChecked( PopupAppsActivity.appPackageNames.contains( appPackageName ) );
        holder.checkBox.setOnClickListener( new AppToggleListener( this, appPackageName ) );

        return row;
    }

}
