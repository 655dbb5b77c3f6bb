/*
 * Grid click listener that turns a tapped smiley into text in the reply box and then hides the
 * grid.
 */
package com.lannovia.notifyme.utils;

import android.view.View;
import android.widget.AdapterView;

import com.lannovia.notifyme.model.IdLabel;

class SmileyItemClickListener implements AdapterView.OnItemClickListener
{
  SmileyItemClickListener(final SmsPopupLayout popupLayout)
  {
    popup = popupLayout;
  }

  @Override
  public void onItemClick(AdapterView parent, View view, int position, long id)
  {
    // Position indexes popup.smileys, the same list handed to the grid's adapter in bindViews, so
    // grid cells and entries line up.
    popup.selectedSmiley = (IdLabel) popup.smileys.get(position);
    popup.replyEditText.insertSmiley(popup.selectedSmiley.getId(), popup.selectedSmiley.getLabel());
    popup.smileyGrid.setVisibility(View.GONE);
  }

  final SmsPopupLayout popup;
}
