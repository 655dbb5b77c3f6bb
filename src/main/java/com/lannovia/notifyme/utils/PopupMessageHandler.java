/*
 * Handler that runs popup updates on the thread that built the SmsPopupLayout, driven by message
 * codes from the window and navigation receivers. Code 0 refreshes the counter hint and restarts
 * the notification sound. Codes 81 and 82 step currentIndex forward or back through
 * PendingSmsStore.smsRecords and rebind the shown message, and show a toast when there is nothing
 * to move to.
 */
package com.lannovia.notifyme.utils;

import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import com.lannovia.notifyme.R;
import com.lannovia.notifyme.model.SmsRecord;
import com.lannovia.notifyme.store.PendingSmsStore;

class PopupMessageHandler extends Handler
{
  PopupMessageHandler(final SmsPopupLayout popupLayout)
  {
    super();
    popup = popupLayout;
  }

  @Override
  public void handleMessage(Message msg)
  {
    switch (msg.what)
    {
      case 0:
        popup.updateHint();

        // Only an existing player is restarted; after stopRingtone it is null, so the sound stays
        // off.
        if (popup.ringPlayer != null)
        {
          popup.ringPlayer.pause();

          popup.playRingtone();
        }

        return;
      case 81:

        // With zero or one pending record there is nowhere to move, so only the tip4 toast is
        // shown.
        if ((PendingSmsStore.smsRecords.size() == 1) || (PendingSmsStore.smsRecords.size() == 0))
        {
          Toast.makeText(popup.context, R.string.tip4, Toast.LENGTH_SHORT).show();

          return;
        }

        // Example: with 3 records, index 1 moves to index 2; at index 2 the tip6 toast shows and
        // the index stays.
        if (popup.currentIndex < (PendingSmsStore.smsRecords.size() - 1))
        {
          popup.currentIndex++;

          popup.currentMessage = ((SmsRecord) PendingSmsStore.smsRecords.get(popup.currentIndex));
          popup.bindMessage();
          popup.updateHint();
        }
        else
        {
          Toast.makeText(popup.context, R.string.tip6, Toast.LENGTH_SHORT).show();
        }

        return;
      case 82:

        if ((PendingSmsStore.smsRecords.size() == 1) || (PendingSmsStore.smsRecords.size() == 0))
        {
          Toast.makeText(popup.context, R.string.tip4, Toast.LENGTH_SHORT).show();

          return;
        }

        // Mirror of the next case: index 0 is the first record, so tip5 is shown instead of
        // moving.
        if (popup.currentIndex > 0)
        {
          popup.currentIndex--;

          popup.currentMessage = ((SmsRecord) PendingSmsStore.smsRecords.get(popup.currentIndex));
          popup.bindMessage();
          popup.updateHint();
        }
        else
        {
          Toast.makeText(popup.context, R.string.tip5, Toast.LENGTH_SHORT).show();
        }

        return;
      default:
        return;
    }
  }

  final SmsPopupLayout popup;
}
