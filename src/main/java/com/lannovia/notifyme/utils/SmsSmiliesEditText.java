/*
 * Keeps a smiley in the field as its plain text label, while an ImageSpan over that label draws
 * the chosen drawable as a square as tall as the text.
 */
package com.lannovia.notifyme.utils;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ImageSpan;
import android.util.AttributeSet;
import android.widget.EditText;

/**
 * The reply field of the SMS popup: a smiley goes in as its text label, shown as its drawable.
 */
public class SmsSmiliesEditText extends EditText {

	public SmsSmiliesEditText(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	/**
	 * Replaces the selection (or inserts at the cursor) with the label, drawn as the drawable.
	 */
	public void insertSmiley(int drawableId, String label) {
		Drawable drawable = getResources().getDrawable(drawableId);
		// The drawable is sized to the text size in pixels and made square, so it lines up with
		// the letters around it.
		int size = (int) getTextSize();
		drawable.setBounds(0, 0, size, size);
		SpannableString smiley = new SpannableString(label);
		// The span covers the whole label, so getText still holds the label itself, and
		// EXCLUSIVE_EXCLUSIVE keeps text typed right beside it out of the image.
		smiley.setSpan(new ImageSpan(drawable), 0, label.length(),
				Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
		// Selection offsets are -1 when the field has no selection, so they are clamped to 0,
		// which inserts the label at the start.
		int start = Math.max(getSelectionStart(), 0);
		int end = Math.max(getSelectionEnd(), 0);
		// min and max put a backward selection in order, and when start equals end the label is
		// inserted without replacing anything.
		getText().replace(Math.min(start, end), Math.max(start, end), smiley);
	}
}
