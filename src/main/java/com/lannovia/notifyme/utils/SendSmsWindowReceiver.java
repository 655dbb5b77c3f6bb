/*
 * Receiver that SmsPopupLayout registers for the sendsmstowindow action; each broadcast posts code
 * 0 to the popup's handler, which refreshes the hint and restarts the notification sound.
 */
package com.lannovia.notifyme.utils;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

class SendSmsWindowReceiver extends BroadcastReceiver
{
  SendSmsWindowReceiver(final SmsPopupLayout popupLayout)
  {
    super();
    popup = popupLayout;
  }

  @Override
  public void onReceive(Context context, Intent intent)
  {
    popup.messageHandler.sendEmptyMessage(0);
  }

  final SmsPopupLayout popup;
}
