/*
 * Shows the newest entry of NotificationAccessibilityService.entries in a centred system-level
 * window. showIfAllowed lets it appear only when the hasbought preference is set or within five
 * days of install. showPopup then takes a timed wake lock, adds the window, binds the views and
 * fills them, in that order, because each step needs the one before it. Dismissing pops the shown
 * entry and shows the next, or removes the window once the queue is empty. The unlock area removes
 * the window and starts UnlockActivity.
 */
package com.lannovia.notifyme.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.content.pm.PackageManager.NameNotFoundException;
import android.graphics.Bitmap;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.drawable.Drawable;
import android.os.PowerManager;
import android.os.PowerManager.WakeLock;
import android.preference.PreferenceManager;
import android.text.method.ScrollingMovementMethod;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.WindowManager;
import android.view.WindowManager.LayoutParams;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lannovia.notifyme.R;
import com.lannovia.notifyme.activity.UnlockActivity;
import com.lannovia.notifyme.model.NotificationItem;
import com.lannovia.notifyme.service.NotificationAccessibilityService;
import com.lannovia.notifyme.utils.AppIcons;
import com.lannovia.notifyme.utils.SleepTimeChecker;

import java.util.Calendar;

@SuppressLint({ "SdCardPath", "HandlerLeak" })
public class CompactPopup implements OnClickListener {

	// Entry on screen; it is re-read from the end of the shared queue on every refresh and read
	// again by the icon tap.
	private NotificationItem notification;
	private WindowManager windowManager;
	// Created once and reused; each acquire is timed, so the lock lapses on its own after 15
	// seconds.
	private WakeLock wakeLock;
	private PowerManager powerManager;
	private LayoutParams layoutParams;
	
	private Context context;
	private  SharedPreferences prefs;
	// Root of the added window; null before the first show and after hidePopup, which isShowing
	// and hidePopup both test.
	private LinearLayout popupLayout;
	private TextView titleView, appNameView, bodyView;
	private ImageView iconView;
	private FrameLayout unlockArea;
	private ImageView dismissButton;

	public CompactPopup(Context appContext, AttributeSet attrs) {
		context = appContext;
		prefs = PreferenceManager.getDefaultSharedPreferences(context);
	}

	// Set up views, data & listeners
	private void showPopup() {

		// Taken before the window is added so the screen is lit when the popup appears.
		acquireWakeLock();
		inflateAndAddView();
		bindViews();
		refreshContent();
	}

	@SuppressWarnings("deprecation")
	private void inflateAndAddView() {
		popupLayout = (LinearLayout) LayoutInflater.from(context).inflate(
				2130903050, null);
		windowManager = (WindowManager) context.getApplicationContext()
				.getSystemService(Context.WINDOW_SERVICE);
		layoutParams = new LayoutParams();
		layoutParams.format = PixelFormat.RGBA_8888;
		layoutParams.flags = LayoutParams.FLAG_LAYOUT_IN_SCREEN
				| LayoutParams.FLAG_FULLSCREEN;
		layoutParams.gravity = Gravity.CENTER;
		// Eleven twelfths of the screen width, for example 990 of 1080 pixels; multiplying first
		// keeps 11 / 12 from truncating to zero.
		layoutParams.width = context.getResources().getDisplayMetrics().widthPixels * 11 / 12;
		layoutParams.height = LayoutParams.WRAP_CONTENT;
		layoutParams.type = LayoutParams.TYPE_SYSTEM_ERROR;
		windowManager.addView(popupLayout, layoutParams);
	}

	private void bindViews() {
		titleView = (TextView) popupLayout.findViewById(R.id.titleTextView);
		titleView.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
		appNameView = (TextView) popupLayout.findViewById(R.id.appNameTextView);
		bodyView = (TextView) popupLayout.findViewById(R.id.bodyTextView);
		iconView = (ImageView) popupLayout.findViewById(R.id.icon);
		iconView.setOnClickListener(this);
		bodyView.setMovementMethod(ScrollingMovementMethod.getInstance());
		dismissButton = (ImageView) popupLayout
				.findViewById(R.id.dismiss_button);
		unlockArea = (FrameLayout) popupLayout.findViewById(R.id.unlock_area);
		unlockArea.setOnClickListener(this);
		dismissButton.setOnClickListener(this);
		
		// Font choice: "0" gives 17, "1" gives 19 and "2", the default, gives 23; any other value
		// keeps the layout's sizes.
		String key = prefs.getString("fontkey", "2");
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

	// ------------ Refresh content ------------
	private void refreshFromCurrent() {

		// Used after a dismissal; it shows the next entry as refreshContent does.
		popupLayout.scrollTo(0, popupLayout.getScrollY());
		refreshContent();
	}

	// ------------ Notification selection ------------
	// Select the most recently queued notification.
	private void selectLatestNotification() {

		// The newest entry is last in the queue; at least one entry must be queued, since size() -
		// 1 is -1 when it is empty.
		notification = NotificationAccessibilityService.entries
				.get(NotificationAccessibilityService.entries.size() - 1);
	}

	// Hide the popup and open the unlock screen
	private void openUnlockActivity() {
		try {
			hidePopup();
			Intent intent = new Intent(context, UnlockActivity.class);
			intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			context.startActivity(intent);
		} catch (Exception e) {
			// On any failure the shared queue is cleared and the window removed.
			NotificationAccessibilityService.entries.clear();
			e.printStackTrace();
			hidePopup();
		}
	}

	private void dismissNotification() {
		try {
			// Removes the entry on screen, which refreshContent always takes from the end of the
			// queue.
			NotificationAccessibilityService.entries
					.remove(NotificationAccessibilityService.entries.size() - 1);
			// Example: with three entries the popup stays and shows the second; with one, the
			// queue empties and the window goes.
			if (NotificationAccessibilityService.entries.size() > 0) {
				refreshFromCurrent();
			} else {
				hidePopup();
			}
		} catch (Exception e) {
			NotificationAccessibilityService.entries.clear();
			hidePopup();
			e.printStackTrace();
		}
	}

	// Shown when bought, otherwise only during the first 5 days after install
	public void showIfAllowed() {
		if (prefs.getBoolean("hasbought", false)) {
			showPopup();
		} else {
			Calendar calendar = Calendar.getInstance();
			// A missing install time reads as 0, which gives thousands of days, so the popup stays
			// hidden.
			long installationTime = prefs.getLong("installTime", 0);
			// Days are truncated: 4.9 days gives 4 and shows the popup, while 5.0 gives 5 and does
			// not.
			int days = (int) ((calendar.getTimeInMillis() - installationTime) / (1000 * 60 * 60 * 24));
			if (days < 5) {
				showPopup();
			}
		}
	}

	public boolean isShowing() {
		return popupLayout == null ? false : popupLayout.isShown();
	}

	// ------------ Refresh content ------------
	public void refreshContent() {

		selectLatestNotification();
		titleView.setText(notification.getTitle());
		appNameView.setText("[" + notification.getTime() + "]");
		// With hide_switch on, the body starts empty; tapping the icon fills it in.
		if (prefs.getBoolean("hide_switch", false)){
			bodyView.setText("");
		}
		else{
			bodyView.setText(notification.getContent());
		}

		// Without an item icon, the posting app's icon from PackageManager is used; an unknown
		// package leaves the image empty.
		if (notification.getIcon() != null)
			iconView.setImageBitmap(notification.getIcon());
		else {
			PackageManager manager;
			Bitmap bitmapIcon = null;
			try {
				manager = context.getPackageManager();
				Drawable appIcon = manager
						.getApplicationIcon(notification.getPackageName());
				bitmapIcon = AppIcons.toBitmap(appIcon);
			} catch (NameNotFoundException e) {
				e.printStackTrace();
			}
			iconView.setImageBitmap(bitmapIcon);
		}
	}

	public void hidePopup() {
		// Guarded so that a repeat call, or one made before the first show, does nothing.
		if (popupLayout != null && popupLayout.isShown()) {
			windowManager.removeView(popupLayout);
			popupLayout = null;
		}
	}

	public void acquireWakeLock() {
		
		// No lock is taken during the sleep period, so the screen is not woken then.
		if (!SleepTimeChecker.isSleepTime(prefs)){
			powerManager = (PowerManager) context
					.getSystemService(Context.POWER_SERVICE);
			if (wakeLock == null) {
				wakeLock = powerManager.newWakeLock(
						PowerManager.SCREEN_BRIGHT_WAKE_LOCK
								| PowerManager.FULL_WAKE_LOCK
								| PowerManager.ACQUIRE_CAUSES_WAKEUP, "");
			}
			wakeLock.acquire(15000);
		}	
	}

	@Override
	public void onClick(View v) {
		// Icon taps restore the body even when hide_switch has blanked it.
		switch (v.getId()) {
		case R.id.dismiss_button:
			dismissNotification();
			break;
		case R.id.unlock_area:
			openUnlockActivity();
			break;
		case R.id.icon:
			bodyView.setText(notification.getContent());
			break;
		}
	}
}
