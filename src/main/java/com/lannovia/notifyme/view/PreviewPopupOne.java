/*
 * Shows a fixed sample notification in a centred system-level window, styled by the current
 * fontkey and hide_switch preferences. show adds the window, binds the views and fills them, in
 * that order; it reads no queue and takes no wake lock. Either button just removes the window, and
 * tapping the icon reveals the sample body.
 */
package com.lannovia.notifyme.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.pm.PackageManager;
import android.content.pm.PackageManager.NameNotFoundException;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.preference.PreferenceManager;
import android.text.method.ScrollingMovementMethod;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.WindowManager;
import android.view.WindowManager.LayoutParams;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lannovia.notifyme.R;
import com.lannovia.notifyme.model.NotificationItem;

@SuppressLint({ "SdCardPath", "HandlerLeak" })
public class PreviewPopupOne implements OnClickListener {

	// Built once in the constructor and never replaced, so every refresh shows the same sample.
	private NotificationItem notification;
	private WindowManager windowManager;
	private LayoutParams layoutParams;
	private Context context;
	private LinearLayout popupLayout;
	private TextView titleView, appNameView, bodyView;
	private ImageView iconView;
	private Button unlockButton, dismissButton;

	public PreviewPopupOne(Context applicationContext, AttributeSet attrs) {
		context = applicationContext;
		// Title and time are fixed strings, while the body and icon come from app resources, so
		// refreshContent normally skips the package lookup.
		notification = new NotificationItem("Title", "12:00",
				context.getResources().getString(2131296260),
				BitmapFactory.decodeResource(context.getResources(),
						2130837534), "com.testnotifyme", null);
	}
	// Set up views, data & listeners
	private void addPopupView() {	
		popupLayout = (LinearLayout) LayoutInflater.from(context).inflate(
				2130903053, null);
		windowManager = (WindowManager) context.getApplicationContext()
				.getSystemService(Context.WINDOW_SERVICE);
		layoutParams = new LayoutParams();
		layoutParams.format = PixelFormat.RGBA_8888;
		layoutParams.flags = LayoutParams.FLAG_LAYOUT_IN_SCREEN
				| LayoutParams.FLAG_FULLSCREEN;
		layoutParams.gravity = Gravity.CENTER;
		// Thirteen fourteenths of the screen width, for example 1002 of 1080 pixels after integer
		// truncation.
		layoutParams.width = context.getResources().getDisplayMetrics().widthPixels * 13 / 14;
		layoutParams.height = LayoutParams.WRAP_CONTENT;
		layoutParams.type = LayoutParams.TYPE_SYSTEM_ERROR;
		windowManager.addView(popupLayout, layoutParams);
	}

	private void bindViews() {
		titleView = (TextView) popupLayout.findViewById(R.id.titleTextView);
		// Paint.setFlags replaces all paint flags with the underline flag alone.
		titleView.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
		appNameView = (TextView) popupLayout.findViewById(R.id.appNameTextView);
		bodyView = (TextView) popupLayout.findViewById(R.id.bodyTextView);
		iconView = (ImageView) popupLayout.findViewById(R.id.icon);
		iconView.setOnClickListener(this);
		bodyView.setMovementMethod(ScrollingMovementMethod.getInstance());
		dismissButton = (Button) popupLayout.findViewById(R.id.dismissButton);
		unlockButton = (Button) popupLayout.findViewById(R.id.unlockButton);
		unlockButton.setOnClickListener(this);
		dismissButton.setOnClickListener(this);
		// This is the same hide_switch rule as refreshContent, which show runs right after and
		// which sets the body again.
		if (PreferenceManager.getDefaultSharedPreferences(context).getBoolean(
				"hide_switch", false)) {
			bodyView.setText("");
		} else {
			bodyView.setText(notification.getContent());
		}
		// Font choice: "0" gives 17, "1" gives 19 and "2", the default, gives 23; other values
		// keep the layout's sizes.
		String key = PreferenceManager.getDefaultSharedPreferences(context).getString(
				"fontkey", "2");
		if (key.equals("0")) {
			titleView.setTextSize(17);
			appNameView.setTextSize(17);
			bodyView.setTextSize(17);
		} else if (key.equals("1")) {
			titleView.setTextSize(19);
			appNameView.setTextSize(19);
			bodyView.setTextSize(19);
		} else if (key.equals("2")) {
			titleView.setTextSize(23);
			appNameView.setTextSize(23);
			bodyView.setTextSize(23);
		}
	}


	// Both close paths only remove the window; the preview has no queue or wake lock to update.
	private void closeFromUnlockButton() {
		removePopupView();
	}

	private void closeFromDismissButton() {
		removePopupView();
	}

	public void show() {
		// Order matters: views are found in the inflated window, and refreshContent writes to
		// those bound views.
		addPopupView();
		bindViews();
		refreshContent();
	}

	// ------------ Refresh content ------------
	public void refreshContent() {
		titleView.setText(notification.getTitle());
		appNameView.setText("[" + notification.getTime() + "]");
		if (PreferenceManager.getDefaultSharedPreferences(context).getBoolean(
				"hide_switch", false)) {
			bodyView.setText("");
		} else {
			bodyView.setText(notification.getContent());
		}
		// Without an item icon, the package's icon is used; an unknown package leaves the image
		// empty.
		if (notification.getIcon() != null)
			iconView.setImageBitmap(notification.getIcon());
		else {
			PackageManager manager;
			Bitmap bitmapIcon = null;
			try {
				manager = context.getPackageManager();
				Drawable appIcon = manager
						.getApplicationIcon(notification.getPackageName());
				bitmapIcon = ((BitmapDrawable) appIcon).getBitmap();
			} catch (NameNotFoundException e) {
				e.printStackTrace();
			}
			iconView.setImageBitmap(bitmapIcon);
		}
	}

	public void removePopupView() {
		// Call only while the window is added, since popupLayout is set to null afterwards.
		windowManager.removeView(popupLayout);
		popupLayout = null;
	}
	
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.dismissButton:
			closeFromDismissButton();
			break;
		case R.id.unlockButton:
			closeFromUnlockButton();
			break;
		case R.id.icon:
			// Icon taps restore the body even when hide_switch has blanked it.
			bodyView.setText(notification.getContent());
			break;
		}
	}
}
