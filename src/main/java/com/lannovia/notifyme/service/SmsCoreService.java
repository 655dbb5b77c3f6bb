/*
 * Started service that registers SmsObserver on the SMS provider and holds the state the observer
 * writes: the latest message fields, prefs, audioManager, the handler with its RingerRestorer, and
 * the current popup. onDestroy cancels any pending restore and runs it at once, so the ringer is
 * not left silent.
 */
package com.lannovia.notifyme.service;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.media.AudioManager;
import android.net.Uri;
import android.os.Handler;
import android.os.IBinder;
import android.preference.PreferenceManager;

import com.lannovia.notifyme.utils.SmsPopupLayout;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class SmsCoreService extends Service {

	String body;
	String address;
	String threadId;
	Long date;	
	String smsId;
	AudioManager audioManager;
	Handler handler = new Handler();
	RingerRestorer ringerRestorer = new RingerRestorer(this);
	SmsPopupLayout popup;
	SharedPreferences prefs;
	private SmsObserver smsObserver;
	
	@Override
	public IBinder onBind(Intent intent) {
		return null;
	}
	
	@Override
	public void onCreate() {
		super.onCreate();
		prefs = PreferenceManager.getDefaultSharedPreferences(this);
		registerSmsObserver();
		audioManager = (AudioManager) getSystemService(Context.AUDIO_SERVICE);
	}
	
  private void registerSmsObserver(){
    smsObserver = new SmsObserver(this, new Handler(), this);
    getContentResolver().registerContentObserver(Uri.parse("content://sms/"), true, smsObserver);
  }
	
  /**
   * Formats a millisecond time as a 24-hour HH:mm string; a message at 9:05 in the evening gives
   * "21:05".
   */
  final String formatTime(long timeMillis)
  {
    SimpleDateFormat dateFormat = new SimpleDateFormat("", Locale.SIMPLIFIED_CHINESE);
    dateFormat.applyPattern("HH:mm");
    Date smsDate = new Date(timeMillis);
    return dateFormat.format(smsDate);
  }
	
  @Override
  public void onDestroy() {
          super.onDestroy();
          handler.removeCallbacks(ringerRestorer);
          // a ringer still muted for an SMS gets its mode back now
          ringerRestorer.run();
          getContentResolver().unregisterContentObserver(smsObserver);
  }

	
}
