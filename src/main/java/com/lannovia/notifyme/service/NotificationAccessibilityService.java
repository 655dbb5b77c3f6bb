/*
 * Listens for notification accessibility events and shows each allowed notification in a floating
 * popup whose style comes from the "skinkey" preference. onServiceConnected must run first,
 * because it sets keyguardManager and prefs and fills PopupAppsActivity.appPackageNames from saved
 * preferences. onAccessibilityEvent filters events by call state, lock state and the chosen
 * package list, then hands them to handleNotificationEvent. That method calls
 * extractNotificationEntry to update the static entries list, then creates, recreates or refreshes
 * a themed or default popup. vibrateIfNeeded decides whether to vibrate from the lock state, the
 * screen state and SleepTimeChecker.
 */
package com.lannovia.notifyme.service;

import android.accessibilityservice.AccessibilityService;
import android.accessibilityservice.AccessibilityServiceInfo;
import android.annotation.SuppressLint;
import android.app.ActivityManager;
import android.app.KeyguardManager;
import android.app.Notification;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Resources;
import android.os.Build;
import android.os.PowerManager;
import android.os.Vibrator;
import android.preference.PreferenceManager;
import android.telephony.TelephonyManager;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.view.accessibility.AccessibilityEvent;
import android.widget.RemoteViews;
import android.widget.TextView;

import com.lannovia.notifyme.MyApplication;
import com.lannovia.notifyme.activity.PopupAppsActivity;
import com.lannovia.notifyme.model.NotificationItem;
import com.lannovia.notifyme.utils.SleepTimeChecker;
import com.lannovia.notifyme.view.CompactPopup;
import com.lannovia.notifyme.view.NotificationPopup;
import com.lannovia.notifyme.view.NotifyFloatWindow;
import com.lannovia.notifyme.view.SpannedNotifyFloatWindow;
import com.lannovia.notifyme.view.NotifyFloatWindowVariantC;
import com.lannovia.notifyme.view.NotifyFloatWindowVariantD;

import java.lang.reflect.Field;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

@SuppressLint("NewApi") 
public class NotificationAccessibilityService extends AccessibilityService {
  /**
   * Static list the popups share; the replace loop in extractNotificationEntry keeps at most one
   * item per package, and any exception in onAccessibilityEvent empties it.
   */
  public static ArrayList<NotificationItem> entries = new ArrayList<NotificationItem>();
  /**
   * title, time and text hold the strings taken from the most recent notification that passed the
   * filters.
   */
  private String text;
  private String title;
  private String time;
  private KeyguardManager keyguardManager;
  /**
   * One popup per theme, kept so that a popup still on screen is refreshed instead of opened a
   * second time.
   */
  private NotificationPopup defaultPopup;
  private CompactPopup themeSixPopup;
  private NotifyFloatWindowVariantC themeSevenPopup;
  private NotifyFloatWindowVariantD themeEightPopup;
  private NotifyFloatWindow themeNinePopup;
  private SpannedNotifyFloatWindow themeTenPopup;
  private RemoteViews notificationView;
  private ViewGroup contentContainer;
  private Notification notification;
  private SharedPreferences prefs;
  
  /**
   * Reads the package of the top activity of the most recent running task, which is taken as the
   * app now in front.
   */
  private String getForegroundPackage(Context context) {
    ActivityManager.RunningTaskInfo foregroundTaskInfo = ((ActivityManager) getSystemService(Context.ACTIVITY_SERVICE)).getRunningTasks(1).get(0);
    return foregroundTaskInfo.topActivity.getPackageName();
  }

  /**
   * Saves the parcel in MyApplication before anything else runs. On levels above JELLY_BEAN_MR2
   * every package goes through. On older levels the messaging package is skipped here, because
   * onServiceConnected starts SmsCoreService for it there.
   */
  @SuppressWarnings({ "unchecked" })
  private synchronized void handleNotificationEvent(AccessibilityEvent event) {
    MyApplication.setParcel(event.getParcelableData());
    this.notification = ((Notification) event.getParcelableData());
    this.notificationView = this.notification.contentView;
    if (Build.VERSION.SDK_INT > Build.VERSION_CODES.JELLY_BEAN_MR2 || !this.notificationView.getPackage().equals("com.android.mms")) {
      String currentPackageName = getForegroundPackage(this);
      // Because && binds tighter than ||, a foreground package found in the exception list always
      // ends handling. That check is a substring test on one stored string. Otherwise handling
      // ends only when the posting app is already in front, the device is unlocked and the app is
      // not the phone app.
      if(currentPackageName.equals(this.notificationView.getPackage()) 
                && !keyguardManager.inKeyguardRestrictedInputMode() 
                && !currentPackageName.equals("com.android.phone")
                || prefs.getString("exception_app_package_names", "").contains(currentPackageName))
          return;
        // Extraction must come first because the popups read entries; filtered notifications stop
        // here, and so do those a themed popup has already handled.
        if (!extractNotificationEntry() || showSkinPopup()) return;
        // No popup yet: create it, show it and vibrate. A popup that exists but is hidden is
        // replaced. A popup still showing only gets new content; if the screen is off, it also
        // takes a wake lock and vibrates with screenOff true, so vibration happens even on an
        // unlocked device.
        if(defaultPopup == null){
          defaultPopup = new NotificationPopup(this, null);
          defaultPopup.showIfAllowed();
          vibrateIfNeeded(false);
        }else if(!defaultPopup.isShowing()){
          vibrateIfNeeded(false);
          defaultPopup = new NotificationPopup(this, null);
          defaultPopup.showIfAllowed();
        }else{
          defaultPopup.refreshContent();
          if(!((PowerManager)getSystemService(Context.POWER_SERVICE)).isScreenOn()){
            defaultPopup.acquireWakeLock();
            vibrateIfNeeded(true);
          }
        }
    }
  }

  /**
   * Vibrates only when the device is locked or the screen is off, and never during sleep time. A
   * vibratekey of "1" gives 200 ms, "2" gives 1000 ms and "3" gives 3000 ms; any other number does
   * not vibrate. A value that is not a number throws, and onAccessibilityEvent catches it.
   */
  private void vibrateIfNeeded(boolean screenOff) {
      boolean isSleepTime = SleepTimeChecker.isSleepTime(prefs);
      if ((keyguardManager.inKeyguardRestrictedInputMode() || screenOff) && !isSleepTime) {
          Vibrator vib = (Vibrator) getSystemService(Context.VIBRATOR_SERVICE);
          switch (Integer.valueOf(prefs.getString("vibratekey", "1")).intValue()) {
            default:
              return;
            case 1:
              vib.vibrate(200);
              return;
            case 2:
              vib.vibrate(1000);
              return;
            case 3:
              vib.vibrate(3000);
        }
      }
  }
  
  /**
   * Skin values 6 to 10 each use the same three-state create, recreate or refresh logic as the
   * default popup and return true. Any other value, including the default "0", returns false, so
   * the caller shows the default popup.
   */
  private boolean showSkinPopup(){
    switch (Integer.valueOf(prefs.getString("skinkey", "0"))) {
      default:
        return false;
      case 6:
        if(themeSixPopup == null){
          themeSixPopup = new CompactPopup(this, null);
          themeSixPopup.showIfAllowed();
          vibrateIfNeeded(false);
        }else if(!themeSixPopup.isShowing()){
          vibrateIfNeeded(false);
          themeSixPopup = new CompactPopup(this, null);
          themeSixPopup.showIfAllowed();
        }else{
          themeSixPopup.refreshContent();
          if(!((PowerManager)getSystemService(Context.POWER_SERVICE)).isScreenOn()){
            themeSixPopup.acquireWakeLock();
            vibrateIfNeeded(true);
          }
        }
        break;
      case 7:
        if(themeSevenPopup == null){
          themeSevenPopup = new NotifyFloatWindowVariantC(this, null);
          themeSevenPopup.showIfEligible();
          vibrateIfNeeded(false);
        }else if(!themeSevenPopup.isShowing()){
          vibrateIfNeeded(false);
          themeSevenPopup = new NotifyFloatWindowVariantC(this, null);
          themeSevenPopup.showIfEligible();
        }else{
          themeSevenPopup.refreshContent();
          if(!((PowerManager)getSystemService(Context.POWER_SERVICE)).isScreenOn()){
            themeSevenPopup.acquireWakeLock();
            vibrateIfNeeded(true);
          }
        }
        break;
      case 8:
        if(themeEightPopup == null){
          themeEightPopup = new NotifyFloatWindowVariantD(this, null);
          themeEightPopup.showIfEligible();
          vibrateIfNeeded(false);
        }else if(!themeEightPopup.isShowing()){
          vibrateIfNeeded(false);
          themeEightPopup = new NotifyFloatWindowVariantD(this, null);
          themeEightPopup.showIfEligible();
        }else{
          themeEightPopup.refreshContent();
          if(!((PowerManager)getSystemService(Context.POWER_SERVICE)).isScreenOn()){
            themeEightPopup.acquireWakeLock();
            vibrateIfNeeded(true);
          }
        }
        break;
      case 9:
        if(themeNinePopup == null){
          themeNinePopup = new NotifyFloatWindow(this, null);
          themeNinePopup.showIfEligible();
          vibrateIfNeeded(false);
        }else if(!themeNinePopup.isShowing()){
          vibrateIfNeeded(false);
          themeNinePopup = new NotifyFloatWindow(this, null);
          themeNinePopup.showIfEligible();
        }else{
          themeNinePopup.refreshContent();
          if(!((PowerManager)getSystemService(Context.POWER_SERVICE)).isScreenOn()){
            themeNinePopup.acquireWakeLock();
            vibrateIfNeeded(true);
          }
        }
        break;
      case 10:
        if(themeTenPopup == null){
          themeTenPopup = new SpannedNotifyFloatWindow(this, null);
          themeTenPopup.showIfEligible();
          vibrateIfNeeded(false);
        }else if(!themeTenPopup.isShowing()){
          vibrateIfNeeded(false);
          themeTenPopup = new SpannedNotifyFloatWindow(this, null);
          themeTenPopup.showIfEligible();
        }else{
          themeTenPopup.refreshContent();
          if(!((PowerManager)getSystemService(Context.POWER_SERVICE)).isScreenOn()){
            themeTenPopup.acquireWakeLock();
            vibrateIfNeeded(true);
          }
        }
        break;
    }
    return true;
  }
  
  /**
   * Inflates the notification's own layout locally and reapplies its RemoteViews, so the title,
   * time and text can be read from real TextViews. Returns false when the filter strings reject
   * the notification.
   */
  private synchronized boolean extractNotificationEntry(){
    
    boolean entryExists = false;
    
      LayoutInflater inflater = (LayoutInflater) this.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

      contentContainer = (ViewGroup) inflater.inflate(this.notificationView.getLayoutId() , null);
    
      this.notificationView.reapply(this, contentContainer);

      // ids of the template's time and text views, looked up by name when the internal ids cannot be read
      int timeId, textId;
      // Reads the internal time and text ids by reflection. If that fails, it asks the system
      // resources for the same names.
      try{
        Class<?> ids =  Class.forName("com.android.internal.R$id");
        Object idObject = ids.newInstance();
        Field timeField = ids.getField("time");
        Field textField = ids.getField("text");
        textId = Integer.parseInt(textField.get(idObject).toString());
        timeId = Integer.parseInt(timeField.get(idObject).toString());
      }catch(Exception e){
        timeId = Resources.getSystem().getIdentifier("time", "id", "android");
        textId = Resources.getSystem().getIdentifier("text", "id", "android");
      }

      // extract title, time and text
      CharSequence titleText = ((TextView)contentContainer.findViewById(android.R.id.title)).getText();
      CharSequence timeText = null;
    CharSequence bodyText = null;
    
    // If the time or text view is missing, getText throws. The time then becomes the current clock
    // as HH:mm, for example "21:05". The text stays null and ends up as "".
    try{
      timeText = ((TextView)contentContainer.findViewById(timeId)).getText();
      bodyText = ((TextView)contentContainer.findViewById(textId)).getText();
    }catch (Exception e){
      Date now = new Date();
      SimpleDateFormat formatter = new SimpleDateFormat("HH:mm");
      timeText = formatter.format(now);
    }
      // create a NotificationItem for "entries", replacing one of the same package
      title = titleText==null?"":titleText.toString();
      time = timeText==null?"":timeText.toString();
      text = bodyText==null?"":bodyText.toString();
      // notifications matching the filter strings are skipped
      if (!text.contains(getResources().getString(2131296294))
              && !title.contains(getResources().getString(2131296293))
              && !text.contains(getResources().getString(2131296295))
              && !text.contains(getResources().getString(2131296296))) 
      {
        entryExists = true;
        NotificationItem entry = new NotificationItem(title, time, text, notification.largeIcon, notification.contentView.getPackage(), notification.contentIntent);
        // A matching package is removed and the new item is appended, so the newest item sits at
        // the tail: with [A, B], a new A' gives [B, A'].
        if(entries.size() > 0){
          boolean addNewPackage = true;
          for(int i=0;i<entries.size();i++){
            if(entries.get(i).getPackageName().equals(notification.contentView.getPackage())){
              addNewPackage = false;
              entries.remove(i);
              entries.add(entry);
            }
          }
          if(addNewPackage){
            entries.add(entry);
          }
        }else{
          entries.add(entry);
        }
      }      
    return entryExists;
  }
  
  /**
   * Ignores events whose class is not Notification and any event during a ringing or active call.
   * popupTypekey 0 shows only while locked, 2 only while unlocked, and 1 or any other number
   * always.
   */
  public void onAccessibilityEvent(AccessibilityEvent event) {
    if (event==null || !event.getClassName().equals("android.app.Notification")) return;
    
    TelephonyManager tManager = (TelephonyManager) getSystemService(Context.TELEPHONY_SERVICE);
    int telState = tManager.getCallState();
    if(telState != TelephonyManager.CALL_STATE_IDLE) return;
    
    switch (Integer.valueOf(prefs.getString("popupTypekey", "1"))) {
      case 0:
        if(!keyguardManager.inKeyguardRestrictedInputMode()) return;
        break;
      case 1:
      default:
        break;
      case 2:
        if(keyguardManager.inKeyguardRestrictedInputMode()) return;
        break;
    }  
    // The notification's package must be on the user's chosen list and popup_switch must be on.
    // Any failure while handling it clears entries, so popups never keep a half-updated list.
    try {
      if(PopupAppsActivity.appPackageNames.contains(((Notification)event.getParcelableData()).contentView.getPackage()) && prefs.getBoolean("popup_switch", true)) handleNotificationEvent(event);  
    } catch (Exception e) {
      entries.clear();
      e.printStackTrace();
    }
  }
  
  public void onDestroy() {
    super.onDestroy();
    // Marks the service as off in MyApplication so other screens can tell it has stopped.
    MyApplication.setEnabled(false);
  }
  
  public void onInterrupt() {
  }
  
  /**
   * Subscribes only to notification state changes, with no delay and no package filter, since
   * onAccessibilityEvent does its own filtering. When the package list is empty, it is rebuilt
   * from a comma-separated preference: "a.b,c.d" gives two entries, and a stored string shorter
   * than 3 characters is ignored.
   */
  @SuppressWarnings("unchecked")
  protected void onServiceConnected() {
    MyApplication.setEnabled(true);
    AccessibilityServiceInfo info = new AccessibilityServiceInfo();
    info.eventTypes = AccessibilityEvent.TYPE_NOTIFICATION_STATE_CHANGED;
    info.feedbackType = AccessibilityServiceInfo.FEEDBACK_GENERIC;
    info.notificationTimeout = 0L;
    info.flags = AccessibilityServiceInfo.DEFAULT;
    info.packageNames = null;
    setServiceInfo(info);
    keyguardManager = (KeyguardManager)getSystemService(Context.KEYGUARD_SERVICE);
    prefs = PreferenceManager.getDefaultSharedPreferences(this);
    if (PopupAppsActivity.appPackageNames == null || PopupAppsActivity.appPackageNames.size() == 0){
      PopupAppsActivity.appPackageNames = new ArrayList<String>();
      String savedPackageNames = prefs.getString("users_app_package_names", "");
      if(savedPackageNames.length() >= 3){
        String [] packageNames = savedPackageNames.split(",");
        for(int i=0;i<packageNames.length;i++){
          PopupAppsActivity.appPackageNames.add(packageNames[i]);
        }
      }
    }
    // On older levels, messaging notifications skipped by handleNotificationEvent are handled by
    // SmsCoreService instead.
    if(Build.VERSION.SDK_INT <= Build.VERSION_CODES.JELLY_BEAN_MR2){
      if(PopupAppsActivity.appPackageNames.contains("com.android.mms")){
        Intent smsIntent = new Intent(this, SmsCoreService.class);
        startService(smsIntent);
      }
    }
  }
}
