/*
 * Error callback for the ringtone player that resets it to the idle state, so playRingtone can
 * reuse it.
 */
package com.lannovia.notifyme.utils;

import android.media.MediaPlayer;

class PlaybackErrorListener implements MediaPlayer.OnErrorListener
{
  PlaybackErrorListener(final SmsPopupLayout popupLayout)
  {
    popup = popupLayout;
  }

  @Override
  public boolean onError(MediaPlayer player, int what, int extra)
  {
    try
    {
      player.reset();
    }
    catch (Exception e)
    {
      e.printStackTrace();
    }

    // Returning false reports the error as unhandled, so MediaPlayer goes on to call the
    // completion listener, which is empty here.
    return false;
  }

  final SmsPopupLayout popup;
}
