/*
 * Receiver for the popup's sent action that reacts to the result code the SMS system attaches to
 * sentPI. Success hides the progress bar, saves the reply to the sent box, dismisses the current
 * message, vibrates briefly and shows a toast. Any other code vibrates for 3 seconds and shows the
 * failure toast, leaving the popup and the draft as they are.
 */
package com.lannovia.notifyme.utils;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.Toast;

import com.lannovia.notifyme.store.PendingSmsStore;

/**
 * 短信发送结果监听 使用Broadcast的方式通知回调
 */
class SmsSendResultReceiver extends BroadcastReceiver
{
  SmsSendResultReceiver(final SmsPopupLayout popupLayout)
  {
    super();
    popup = popupLayout;
  }

  @Override
  public void onReceive(Context context, Intent intent)
  {
    switch (getResultCode())
    {
      case Activity.RESULT_OK:
        popup.progressBar.setVisibility(View.GONE);

        try
        {

          // Must run before dismissCurrent, which can clear the reply text that saveToSentBox
          // reads.
          popup.saveToSentBox();

        }
        catch (Exception e)
        {
          // If saving fails the queue is emptied, so the dismissCurrent below finds no records and
          // closes the popup.
          PendingSmsStore.smsIds.clear();
          PendingSmsStore.smsRecords.clear();
        }

        popup.dismissCurrent();
        popup.vibrator.vibrate(100);
        Toast.makeText(popup.context, "回复成功", Toast.LENGTH_SHORT).show();

        break;

      default:
        popup.vibrator.vibrate(3000);
        Toast.makeText(popup.context, "发送失败", Toast.LENGTH_LONG).show();

        break;

    }
  }

  final SmsPopupLayout popup;
}
