/*
 * Shake callback that silences the popup's notification sound by calling stopRingtone.
 */
package com.lannovia.notifyme.utils;

class MediaStopAdapter implements ShakeListener
{
  MediaStopAdapter(final SmsPopupLayout popupLayout)
  {
    popup = popupLayout;
  }

  @Override
  public void onShake()
  {
    popup.stopRingtone();
  }

  final SmsPopupLayout popup;
}
