/*
 * Waits off the UI thread until the keyguard is gone, then opens the messaging app for
 * SmsUnlockActivity and finishes that activity. doInBackground runs the wait. onPostExecute then
 * launches the intents on the UI thread, reading smsBody and smsTo from the activity.
 */
package com.lannovia.notifyme.activity;

import android.app.KeyguardManager;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.PowerManager;

class SmsUnlockTask extends AsyncTask<Void, Void, Boolean> {

	final SmsUnlockActivity activity;

	SmsUnlockTask(SmsUnlockActivity activity) {
		this.activity = activity;
	}
	
    protected Boolean  waitForScreenUnlock( Void... params )
    {
        KeyguardManager km = (KeyguardManager)activity.getSystemService( Context.KEYGUARD_SERVICE );
        PowerManager powerManager = (PowerManager)activity.getSystemService( Context.POWER_SERVICE );

        // Polls every 100 ms; if the screen goes off while the phone is still locked, the wait
        // ends with false instead of going on.
        while( km.inKeyguardRestrictedInputMode() )
        {
            try
            {
                Thread.sleep(100);
            }
            catch ( Exception e )
            {
            }

            if ( powerManager.isScreenOn() == false )
                return false;
        }

        return true;
    }

    protected void  launchSmsAndFinish( Boolean unlocked )
    {
        // The two launches are independent: with both fields non-empty, the message view opens
        // first and the compose screen addressed to smsTo opens second.
        if ( activity.smsBody != null && !activity.smsBody.equals( "" ) )
        {
            Intent intent = new Intent( Intent.ACTION_VIEW );

            intent.putExtra( "sms_body", activity.smsBody );
            intent.setType( "vnd.android-dir/mms-sms" );
    		intent.setFlags( Intent.FLAG_ACTIVITY_NEW_TASK );

            activity.startActivity( intent );
        }

        if ( activity.smsTo != null && !activity.smsTo.equals( "" ) )
        {
            Intent activityIntent = new Intent( Intent.ACTION_SENDTO,
                    Uri.parse( "smsto:" + activity.smsTo ) );

            activity.startActivity( activityIntent );
        }

        // The activity is finished in every case, even when neither field is set.
        activity.finish();
    }

    @Override
    protected Boolean  doInBackground( Void... param )
    {
        return  waitForScreenUnlock( param );
    }

    @Override
    protected void  onPostExecute( Boolean result )
    {
        launchSmsAndFinish( result );
    }

}
