/*
 * Seek bar listener that resizes the message body live while the bar moves, and saves the chosen
 * size to preferences only when the user lets go.
 */
package com.lannovia.notifyme.utils;

import android.content.SharedPreferences;
import android.widget.SeekBar;

class FontSizeSeekListener implements SeekBar.OnSeekBarChangeListener
{
  FontSizeSeekListener(final SmsPopupLayout popupLayout)
  {
    popup = popupLayout;
  }

  @Override
  public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser)
  {
    popup.fontSize = progress;
    popup.bodyView.setTextSize(progress);
  }

  @Override
  public void onStartTrackingTouch(SeekBar seekBar)
  {
  }

  @Override
  public void onStopTrackingTouch(SeekBar seekBar)
  {
    // Saved as a float under preFontSize, the key that bindViews and setupFontSizeSeekBar read
    // back; commit writes synchronously.
    SharedPreferences.Editor editor = popup.prefs.edit();
    editor.putFloat("preFontSize", popup.fontSize);
    editor.commit();
  }

  final SmsPopupLayout popup;
}
