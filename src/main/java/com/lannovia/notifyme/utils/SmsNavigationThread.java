/*
 * Worker thread that maps a navigation intent's action to a handler code: the next action posts
 * 81, the previous action posts 82, and any other action posts nothing.
 */
package com.lannovia.notifyme.utils;

import android.content.Intent;

class SmsNavigationThread extends Thread
{
  SmsNavigationThread(final SmsNavigationReceiver receiver, String threadName, final Intent intent)
  {
    super(threadName);
    navigationReceiver = receiver;
    smsIntent = intent;
  }

  @Override
  public void run()
  {
    if ("com.appelgardensoft.smspop.nextsms".equals(smsIntent.getAction()))
    {
      // Posting through messageHandler moves the index change and view updates off this thread
      // onto the thread whose looper the handler was created with.
      navigationReceiver.popup.messageHandler.sendEmptyMessage(81);
    }
    else if ("com.appelgardensoft.smspop.presms".equals(smsIntent.getAction()))
    {
      navigationReceiver.popup.messageHandler.sendEmptyMessage(82);
    }
  }

  final SmsNavigationReceiver navigationReceiver;

  private final Intent smsIntent;
}
