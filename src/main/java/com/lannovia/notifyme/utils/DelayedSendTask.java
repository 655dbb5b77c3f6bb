/*
 * Runnable that the popup's send button posts on the very first send; when run, it hides the
 * keyboard for the tapped view and then sends the reply.
 */
package com.lannovia.notifyme.utils;

import android.view.View;

class DelayedSendTask implements Runnable
{
  DelayedSendTask(final SmsPopupLayout popupLayout, final View view)
  {
    popup = popupLayout;
    anchorView = view;
  }

  @Override
  public void run()
  {
    popup.hideKeyboard(anchorView);
    popup.sendSms();
  }

  final SmsPopupLayout popup;

  private final View anchorView;
}
