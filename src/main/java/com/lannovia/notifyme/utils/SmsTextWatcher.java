/*
 * Watches the reply field and, after every change, turns the popup's send button on or off.
 */
package com.lannovia.notifyme.utils;

import android.text.Editable;
import android.text.TextWatcher;

/**
 * Enables the popup's send button while the reply field holds text to send.
 */
class SmsTextWatcher implements TextWatcher {
	/**
	 * The layout whose sendButton is toggled; it is set once and never replaced.
	 */
	final SmsPopupLayout popup;

	SmsTextWatcher(SmsPopupLayout popupLayout) {
		popup = popupLayout;
	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count, int after) {
	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {
	}

	@Override
	public void afterTextChanged(Editable s) {
		// Any character counts, so a lone space or a smiley label also enables sending.
		popup.sendButton.setEnabled(s.length() > 0);
	}
}
