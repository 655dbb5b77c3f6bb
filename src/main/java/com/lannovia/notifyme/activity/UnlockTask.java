/*
 * After the screen is unlocked, fires the pending intent of a notification held in
 * NotificationAccessibilityService.entries. If more entries remain, it shows a popup for them in
 * the skin chosen in preferences. doInBackground polls the keyguard off the UI thread.
 * onPostExecute then finishes UnlockActivity and works on the shared static entries list, which it
 * reads, trims or clears.
 */
package com.lannovia.notifyme.activity;

import android.app.KeyguardManager;
import android.app.PendingIntent;
import android.content.Context;
import android.os.AsyncTask;
import android.os.Handler;
import android.os.PowerManager;
import android.preference.PreferenceManager;

import com.lannovia.notifyme.model.NotificationItem;
import com.lannovia.notifyme.service.NotificationAccessibilityService;
import com.lannovia.notifyme.view.CompactPopup;
import com.lannovia.notifyme.view.NotificationPopup;
import com.lannovia.notifyme.view.NotifyFloatWindow;
import com.lannovia.notifyme.view.NotifyFloatWindowVariantC;
import com.lannovia.notifyme.view.NotifyFloatWindowVariantD;
import com.lannovia.notifyme.view.SpannedNotifyFloatWindow;

class UnlockTask extends AsyncTask<Void, Void, Boolean> {

    final UnlockActivity activity;

    UnlockTask(UnlockActivity activity) {
        this.activity = activity;
    }

    protected Boolean  waitForScreenUnlock( Void... params )
    {
        KeyguardManager km = (KeyguardManager)activity.getSystemService( Context.KEYGUARD_SERVICE );
        PowerManager powerManager = (PowerManager)activity.getSystemService( Context.POWER_SERVICE );

        // Checks every 100 ms; returns false as soon as the screen turns off while still locked,
        // and true once the keyguard no longer restricts input.
        while( km.inKeyguardRestrictedInputMode() )
        {
            try
            {
                Thread.sleep( 100 );
            }
            catch ( Exception e )
            {
            }

            if ( powerManager.isScreenOn() == false )
                return false;
        }

        return true;
    }

    protected void  showUnlockedNotifications( Boolean unlocked )
    {
        // The activity is finished before any intent is sent or popup shown; the popups below
        // still receive it as their context.
        activity.finish();

        try
        {
            // The last entry in the list is sent first and removed only if the send succeeds; on
            // an empty list get(-1) throws, which lands in the catch.
            NotificationItem newest = NotificationAccessibilityService.entries.get(NotificationAccessibilityService.entries.size() - 1);
            newest.getPendingIntent().send();//if exception is generated, we can go no further
            NotificationAccessibilityService.entries.remove(NotificationAccessibilityService.entries.size() - 1);

        }
        catch ( Exception e )
        {
            // Fallback: try the first entry instead, then drop every entry. With a single entry
            // whose intent is canceled, get(0) is that same entry, so the send fails again and
            // only the stack trace remains. Either way the list ends empty, so no popup follows.
            if ( NotificationAccessibilityService.entries.size() > 0 )
                try
                {
                    NotificationAccessibilityService.entries.get(0).getPendingIntent().send();
                } catch (PendingIntent.CanceledException e1) {
                    e1.printStackTrace();
                }
            NotificationAccessibilityService.entries.clear();

        }

        // Entries are left only when the last one was sent; for example, three entries leave two,
        // and a popup is built 1.5 s later. new Handler() binds to the calling thread's looper,
        // here the UI thread, since onPostExecute runs there.
        if ( NotificationAccessibilityService.entries.size() > 0 )
        {
            // The pause is a delayed post, so the UI thread stays free meanwhile.
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    try
                    {
                        // skinkey is stored as a string, defaulting to "0". Values 0 to 5 share
                        // NotificationPopup, 6 to 10 each pick their own view, and any other
                        // number shows nothing. A non-numeric value throws NumberFormatException
                        // and, like any failure while building a popup, empties the entries list.
                        final int skinVal = Integer.valueOf(PreferenceManager.getDefaultSharedPreferences(activity).getString("skinkey", "0")).intValue();

                        switch(skinVal)
                        {
                        case 0:
                        case 1:
                        case 2:
                        case 3:
                        case 4:
                        case 5:
                            NotificationPopup popup = new NotificationPopup(activity, null);
                            popup.showIfAllowed();
                            break;
                        case 6:
                            CompactPopup compactPopup = new CompactPopup(activity, null);
                            compactPopup.showIfAllowed();
                            break;
                        case 7:
                            NotifyFloatWindowVariantC variantCWindow = new NotifyFloatWindowVariantC( activity, null);
                            variantCWindow.showIfEligible();
                            break;
                        case 8:
                            NotifyFloatWindowVariantD variantDWindow = new NotifyFloatWindowVariantD( activity, null);
                            variantDWindow.showIfEligible();
                            break;
                        case 9:
                            NotifyFloatWindow floatWindow = new NotifyFloatWindow( activity, null);
                            floatWindow.showIfEligible();
                            break;
                        case 10:
                            SpannedNotifyFloatWindow spannedWindow = new SpannedNotifyFloatWindow(activity, null);
                            spannedWindow.showIfEligible();
                            break;
                        }
                    } catch (final Exception e) {
                        NotificationAccessibilityService.entries.clear();
                    }
                }
            }, 1500);
        }
    }

    @Override
    protected Boolean  doInBackground( Void... param )
    {
        return  waitForScreenUnlock( param );
    }

    @Override
    protected void  onPostExecute( Boolean result )
    {
        showUnlockedNotifications( result );
    }

}
