/*
 * Receiver that SmsPopupLayout registers twice, once for the next action and once for the previous
 * one; each intent goes to a new SmsNavigationThread named after the action.
 */
package com.lannovia.notifyme.utils;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

class SmsNavigationReceiver extends BroadcastReceiver
{
  SmsNavigationReceiver(final SmsPopupLayout popupLayout)
  {
    super();
    popup = popupLayout;
  }

  @Override
  public void onReceive(Context context, Intent intent)
  {
    String action = intent.getAction();
    // onReceive returns at once, and the thread only picks the code and posts it.
    SmsNavigationThread thread = new SmsNavigationThread(this, action, intent);
    thread.start();
  }

  final SmsPopupLayout popup;
}
