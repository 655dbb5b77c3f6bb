/*
 * Completion callback for the ringtone player that does nothing, so a finished sound leaves the
 * player allocated until stopRingtone or the next playRingtone resets it.
 */
package com.lannovia.notifyme.utils;

import android.media.MediaPlayer;

class PlaybackCompletionListener implements MediaPlayer.OnCompletionListener
{
  PlaybackCompletionListener(final SmsPopupLayout popupLayout)
  {
    popup = popupLayout;
  }

  @Override
  public void onCompletion(MediaPlayer player)
  {
  }

  final SmsPopupLayout popup;
}
