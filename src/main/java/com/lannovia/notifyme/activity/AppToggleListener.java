/*
 * Reacts to a tap on an app's check box in the app list. It adds or removes that package in the
 * shared static list PopupAppsActivity.appPackageNames, then rewrites the whole list to
 * preferences. For the messaging package on API 18 and lower, it also starts or stops
 * SmsCoreService along with the change.
 */
package com.lannovia.notifyme.activity;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Build;
import android.view.View;
import android.widget.CheckBox;

import com.lannovia.notifyme.service.SmsCoreService;

class AppToggleListener implements View.OnClickListener {
    final PopupAppsAdapter adapter;
    private final String packageName;

    AppToggleListener( PopupAppsAdapter adapter, String appPackageName )
    {
		this.adapter = adapter;
        this.packageName = appPackageName;
    }

    @Override
    public void  onClick( View v )
    {
        CheckBox check = (CheckBox)v;

        if ( check.isChecked() )
        {
            // Only on Jelly Bean MR2 (API 18) and older does ticking the messaging app start
            // SmsCoreService; unticking it below stops the service again.
            if ( packageName.equals( "com.android.mms" ) && Build.VERSION.SDK_INT <= android.os.Build.VERSION_CODES.JELLY_BEAN_MR2 )
                adapter.activity.startService( new Intent( adapter.activity, SmsCoreService.class ) );

            PopupAppsActivity.appPackageNames.add( packageName );
        }
        else
        {
            if ( packageName.equals( "com.android.mms" ) && Build.VERSION.SDK_INT <= android.os.Build.VERSION_CODES.JELLY_BEAN_MR2 )
                adapter.activity.stopService( new Intent( adapter.activity, SmsCoreService.class ) );

            PopupAppsActivity.appPackageNames.remove( packageName );
        }

        // Each saved name gets a trailing comma, so packages a and b are stored as "a,b,", and an
        // empty list stores an empty string.
        StringBuilder builder = new StringBuilder();

        for ( int i = 0; i < PopupAppsActivity.appPackageNames.size(); i++ )
        {
            String savedName = PopupAppsActivity.appPackageNames.get( i );

            builder.append( savedName + "," );
        }

        SharedPreferences.Editor editor = adapter.activity.prefs.edit();

        editor.putString( "users_app_package_names", builder.toString() );
        // commit writes synchronously, so the preference holds the new list before onClick
        // returns.
        editor.commit();
    }

}
