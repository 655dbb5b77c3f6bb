/*
 * Watches the SMS provider. On each change, when popup_switch is on, it loads all unread received
 * inbox messages. It silences the ringer or wakes the screen once, then turns each message into an
 * SmsRecord with the sender's contact name. Each record goes into PendingSmsStore and the message
 * is marked read. The first pending message opens an SmsPopupLayout; later ones are announced by
 * broadcast.
 */
package com.lannovia.notifyme.service;

import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.database.ContentObserver;
import android.database.Cursor;
import android.media.AudioManager;
import android.net.Uri;
import android.os.Handler;
import android.os.PowerManager;

import com.lannovia.notifyme.model.ContactEntry;
import com.lannovia.notifyme.model.SmsRecord;
import com.lannovia.notifyme.store.PendingSmsStore;
import com.lannovia.notifyme.utils.ContactLookup;
import com.lannovia.notifyme.utils.SleepTimeChecker;
import com.lannovia.notifyme.utils.SmsPopupLayout;

class SmsObserver extends ContentObserver {
  final SmsCoreService service;
  private Context context;
  private Cursor cursor;

  public SmsObserver(SmsCoreService smsCoreService, Handler handler, Context context) {
    super(handler);
    service = smsCoreService;
    this.context = context;
  }

  private void broadcastSmsReceived() {
    Intent broadcastIntent = new Intent();
    broadcastIntent.setAction("com.lannovia.sendsmstowindow");
    service.sendBroadcast(broadcastIntent);
  }
  
  /**
   * During sleep time the ringer is silenced and a restore is scheduled 500 ms later. Removing the
   * earlier callback restarts that window, so SMS arriving 300 ms apart keep the ringer silent
   * until 500 ms after the last one.
   */
  private void handleNewSms(){
    if(SleepTimeChecker.isSleepTime(service.prefs)){
      // the mode from before the first of several quick SMS is the one restored
      if (service.ringerRestorer.ringerMode < 0)
        service.ringerRestorer.ringerMode = service.audioManager.getRingerMode();
      service.handler.removeCallbacks(service.ringerRestorer);
      service.audioManager.setRingerMode(AudioManager.RINGER_MODE_SILENT);
      service.handler.postDelayed(service.ringerRestorer, 500);
    }else{
      acquireWakeLock();
    }
  }
  @SuppressWarnings("deprecation")
  private void acquireWakeLock(){
    // full wake lock that also turns the screen on
    PowerManager.WakeLock wakeLock = ((PowerManager)context.getSystemService(Context.POWER_SERVICE)).newWakeLock(PowerManager.FULL_WAKE_LOCK | PowerManager.ACQUIRE_CAUSES_WAKEUP, "");
    // The timeout releases the lock by itself after 15 seconds.
    wakeLock.acquire(15000L);
  }  
  public void onChange(boolean selfChange) {
    super.onChange(selfChange);
    
    if(service.prefs.getBoolean("popup_switch", true)){
      try {
        // Selects messages where read is "0" and type is "1", which means unread received
        // messages.
        cursor = context.getContentResolver().query(Uri.parse("content://sms/inbox"), null, " read=? and type=?", new String[] { "0", "1" }, null);
        // only a new unread SMS wakes the screen or mutes the ringer
        if (cursor.getCount() > 0)
          handleNewSms();
        while (cursor.moveToNext()) {
          service.body = cursor.getString(cursor.getColumnIndex("body"));
          service.address = cursor.getString(cursor.getColumnIndex("address"));
          service.threadId = cursor.getString(cursor.getColumnIndex("thread_id"));
          service.date = cursor.getLong(cursor.getColumnIndex("date"));
          service.smsId = cursor.getString(cursor.getColumnIndex("_id"));
          ContactEntry contactEntry = new ContactLookup(context).queryContact(service, service.address);
          // The name stays empty when no contact matches the address.
          String name = "";
          if (contactEntry != null)
            name = contactEntry.getName();
          SmsRecord smsRecord = new SmsRecord(service.address, name,
              service.body, service.threadId, service.smsId, service.formatTime(service.date));
            PendingSmsStore.smsRecords.add(smsRecord);
            PendingSmsStore.smsIds.add(service.smsId);
            // Marking the message read and seen keeps the next onChange, including the one this
            // update triggers, from queuing it again.
            ContentValues values = new ContentValues();
            values.put("read", "1");
            values.put("seen", "1");
            service.getContentResolver().update(Uri.parse("content://sms/inbox"), values, " _id=?", new String[] { service.smsId });
            Intent removeUnreadIntent = new Intent("android.intent.action.MEIZU_REMOVE_UNREAD_MMS");
            service.sendBroadcast(removeUnreadIntent);
            // Only when this is the single pending id is a new popup built. Later messages go out
            // as a broadcast so the window already open can pick them up.
            if (PendingSmsStore.smsIds.size() == 1) {
              service.popup = new SmsPopupLayout(service.getApplicationContext(), null);
              service.popup.showMessage(smsRecord);
            } else {
              broadcastSmsReceived();
            }
        }
      } catch (SecurityException e) {
        e.printStackTrace();
      } finally {
        if (cursor != null) {
          cursor.close();
        }
      }
    }
  }
}
