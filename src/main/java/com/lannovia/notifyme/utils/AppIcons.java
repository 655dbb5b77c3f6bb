/*
 * Gives any Drawable back as a Bitmap, either the one it already holds or one painted from it, for
 * the popups that show app icons.
 */
package com.lannovia.notifyme.utils;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;

/**
 * Turns an app's icon into the bitmap the popups show. Adaptive and vector icons are no
 * BitmapDrawable, so they are drawn into a bitmap of their own size.
 */
public class AppIcons {

	public static Bitmap toBitmap(Drawable icon) {
		if (icon instanceof BitmapDrawable) {
			return ((BitmapDrawable) icon).getBitmap();
		}
		// The new bitmap takes the drawable's intrinsic size, which must be positive: a
		// GradientDrawable given setSize(8, 8) yields an 8 by 8 bitmap.
		Bitmap bitmap = Bitmap.createBitmap(icon.getIntrinsicWidth(),
				icon.getIntrinsicHeight(), Bitmap.Config.ARGB_8888);
		// The bounds must cover the whole bitmap before draw; otherwise the drawable paints at
		// whatever bounds it had before.
		icon.setBounds(0, 0, bitmap.getWidth(), bitmap.getHeight());
		icon.draw(new Canvas(bitmap));
		return bitmap;
	}
}
