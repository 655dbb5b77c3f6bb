/*
 * Waits in the background for up to 3.5 s for MyApplication to report that it is not enabled; if
 * it does, has MainActivity show its confirm dialog.
 */
package com.lannovia.notifyme.activity;

import android.os.AsyncTask;

import com.lannovia.notifyme.MyApplication;

class WaitTask extends AsyncTask<Void, Void, Boolean> {
    final MainActivity mainActivity;

    // Polls for up to 3.5 seconds; true as soon as the application reports it is not enabled
    protected Boolean  loadDelay( Void... params )
    {
        long startTime = System.currentTimeMillis();

        while( System.currentTimeMillis() - startTime < 3500 )
        {
            if ( !MyApplication.isEnabled() )
                return true;
        }

        return false;
    }

    protected void  onDelayFinished( Boolean success )
    {
        // When 3.5 s pass with the application still enabled, the result is false and nothing is
        // shown.
        if ( success )
        	mainActivity.showConfirmDialog();
    }

    WaitTask( MainActivity mainActivity )
    {
    	this.mainActivity = mainActivity;
    }

    @Override
    protected Boolean  doInBackground( Void... param )
    {
        return  loadDelay( param );
    }

    @Override
    protected void  onPostExecute( Boolean result )
    {
        onDelayFinished( result );
    }

}
