package com.lannovia.notifyme.activity;

import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.os.AsyncTask;

import java.util.List;

class LoadAppsTask extends AsyncTask<String, Integer, String> {

	final PopupAppsActivity activity;
	// loaded off the UI thread, handed to the adapter's list on it
	private List<ResolveInfo> loadedApps;
	
	LoadAppsTask(PopupAppsActivity activity) {
		this.activity = activity;
	}

	protected String  loadLaunchableApps( String... params )
    {
        Intent mainIntent = new Intent( Intent.ACTION_MAIN, null );
        mainIntent.addCategory( Intent.CATEGORY_LAUNCHER );

        // Built here and handed to the adapter's list in onAppsLoaded, on the UI thread.
        loadedApps = activity.packageManager.queryIntentActivities( mainIntent, 0 );

        // Empty entry at the top stands for the phone dialer
        ResolveInfo defaultAppInfo = new ResolveInfo();

        // This moves every launcher entry down by one, and its null activityInfo is what marks the
        // dialer row in the adapter.
        loadedApps.add( 0, defaultAppInfo );

        // The result is unused; onAppsLoaded ignores its argument.
        return null;
    }

    /**
     * Runs on the UI thread, which is where the adapter may be notified.
     */
    protected void  onAppsLoaded( String result )
    {
    	activity.installedApps = loadedApps;
    	activity.setProgressBarIndeterminateVisibility( false );
    	activity.adapter.notifyDataSetChanged();
    	activity.hideProgress();
    }

    protected void  reportProgress( Integer... values )
    {
        super.onProgressUpdate( values );
    }

    @Override
    protected String  doInBackground( String... param )
    {
        return  loadLaunchableApps( param );
    }

    @Override
    protected void  onCancelled()
    {
        super.onCancelled();
    }

    @Override
    protected void  onPostExecute( String result )
    {
        onAppsLoaded( result );
    }

    @Override
    protected void  onPreExecute()
    {
    	activity.setProgressBarIndeterminateVisibility( true );
    	activity.showProgress();
    }

    @Override
    protected void  onProgressUpdate( Integer... values )
    {
        reportProgress( values );
    }

}
