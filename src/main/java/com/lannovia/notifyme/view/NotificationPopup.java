/*
 * Shows the newest entry of NotificationAccessibilityService.entries in a system-level window
 * whose layout, placement and colours follow the skinkey preference. showIfAllowed lets it appear
 * only when the hasbought preference is set or within five days of install. showPopup then takes a
 * timed wake lock, adds the window, binds and skins the views and fills them, in that order. Skin
 * "4" is a full-width top bar driven by PopupGestureListener gestures; off the lock screen,
 * AutoDismissTask dismisses it after 15 seconds. Dismissing pops the shown entry and shows the
 * next, or removes the window once the queue is empty.
 */
package com.lannovia.notifyme.view;

import android.annotation.SuppressLint;
import android.app.KeyguardManager;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.content.pm.PackageManager.NameNotFoundException;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.PixelFormat;
import android.graphics.drawable.Drawable;
import android.os.Handler;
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
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.lannovia.notifyme.R;
import com.lannovia.notifyme.activity.UnlockActivity;
import com.lannovia.notifyme.model.NotificationItem;
import com.lannovia.notifyme.service.NotificationAccessibilityService;
import com.lannovia.notifyme.utils.AppIcons;
import com.lannovia.notifyme.utils.SleepTimeChecker;

import java.util.Calendar;

@SuppressLint({ "SdCardPath", "HandlerLeak" })
public class NotificationPopup implements OnClickListener {

	// Entry on screen; it is re-read from the end of the shared queue on every refresh.
	private NotificationItem currentNotification;
	// Consulted only in refreshContent, to arm the auto-dismiss timer when the keyguard is not
	// restricting input.
	private KeyguardManager keyguardManager;
	private WindowManager windowManager;
	private WakeLock wakeLock;
	private PowerManager powerManager;
	private LayoutParams layoutParams;
	
	private Context context;
	private SharedPreferences prefs;
	// Package-visible so AutoDismissTask can test whether it is shown; null before the first show
	// and after hidePopup.
	LinearLayoutView popupView;
	private TextView titleView, appNameView, bodyView;
	// Package-visible so PopupGestureListener can skip the idle action while the icon is held
	// down.
	ImageView iconView;
	private Button unlockButton, dismissButton;
	private Handler handler = new Handler();
	// A single instance, so removeCallbacks can cancel an earlier posting before the next one is
	// made.
	Runnable autoDismissTask = new AutoDismissTask(this);

	@SuppressWarnings({ "unused", "deprecation" })
	public NotificationPopup(Context appContext, AttributeSet attrs) {
		context = appContext;
		prefs = PreferenceManager.getDefaultSharedPreferences(context);
		keyguardManager = (KeyguardManager) context
				.getSystemService(Context.KEYGUARD_SERVICE);
	}

	// Set up views, data & listeners
	private void showPopup() {

		acquireWakeLock();
		inflateAndAddView();
		bindViewsAndSkin();
		refreshContent();
	}

	@SuppressWarnings("deprecation")
	private void inflateAndAddView() {
		
		// Skin "5" uses its own layout; every other value, unknown ones included, uses the shared
		// one.
		String key = prefs.getString("skinkey", "0");
		if (key.equals("5")) {
			popupView = (LinearLayoutView) LayoutInflater.from(context).inflate(
					2130903044, null);
		} else
			popupView = (LinearLayoutView) LayoutInflater.from(context).inflate(
					2130903045, null);
		
		windowManager = (WindowManager) context.getApplicationContext()
				.getSystemService(Context.WINDOW_SERVICE);
		layoutParams = new LayoutParams();

		// Skin "4" is opaque, full width and placed at the top, and it is not focusable, so key
		// input stays with the app underneath.
		if (key.equals("4")) {
			layoutParams.format = PixelFormat.RGB_888;
			layoutParams.flags = LayoutParams.FLAG_HARDWARE_ACCELERATED
					| LayoutParams.FLAG_LAYOUT_IN_SCREEN
					| LayoutParams.FLAG_NOT_FOCUSABLE;
			layoutParams.gravity = Gravity.TOP;
			layoutParams.width = context.getResources().getDisplayMetrics().widthPixels;

			// Gesture callbacks are wired only for this skin; every skin still wires the two
			// buttons.
			attachStatusListener();
		} else {
			layoutParams.format = PixelFormat.RGBA_8888;
			layoutParams.flags = LayoutParams.FLAG_LAYOUT_IN_SCREEN
					| LayoutParams.FLAG_FULLSCREEN;
			layoutParams.gravity = Gravity.CENTER;
			layoutParams.width = context.getResources().getDisplayMetrics().widthPixels * 11 / 12;
		}

		layoutParams.height = LayoutParams.WRAP_CONTENT;
			layoutParams.type = LayoutParams.TYPE_SYSTEM_ERROR;
			windowManager.addView(popupView, layoutParams);
	}

	// Status events of the view either open the unlock screen or dismiss the
	// notification
	private void attachStatusListener() {
			popupView.setOnStatusListener(new PopupGestureListener(this));
	}

	private void bindViewsAndSkin() {
		
		titleView = (TextView) popupView.findViewById(R.id.titleTextView);
		appNameView = (TextView) popupView.findViewById(R.id.appNameTextView);
		bodyView = (TextView) popupView.findViewById(R.id.bodyTextView);
		iconView = (ImageView) popupView.findViewById(R.id.icon);
		iconView.setOnClickListener(this);
		bodyView.setMovementMethod(ScrollingMovementMethod.getInstance());
		dismissButton = (Button) popupView.findViewById(R.id.dismissButton);
		unlockButton = (Button) popupView.findViewById(R.id.unlockButton);
		unlockButton.setOnClickListener(this);
		dismissButton.setOnClickListener(this);

		// set the skin
		switch (Integer.valueOf(prefs.getString("skinkey", "0"))) {
		case 0:
			popupView.setBackgroundResource(2130837558);
			dismissButton.setBackgroundResource(2130837566);
			unlockButton.setBackgroundResource(2130837559);
			appNameView.setTextColor(Color.BLACK);
			titleView.setTextColor(Color.BLACK);
			bodyView.setTextColor(Color.BLACK);
			dismissButton.setTextColor(Color.BLACK);
			unlockButton.setTextColor(Color.BLACK);
			break;
		// Skins 1 and 2 set only backgrounds and button text colour; the other text keeps the
		// layout's colours.
		case 1:
			popupView.setBackgroundResource(2130837541);
			dismissButton.setBackgroundResource(2130837552);
			unlockButton.setBackgroundResource(2130837553);
			dismissButton.setTextColor(Color.WHITE);
			unlockButton.setTextColor(Color.WHITE);
			break;
		case 2:
			popupView.setBackgroundResource(2130837512);
			dismissButton.setBackgroundResource(2130837517);
			unlockButton.setBackgroundResource(2130837519);
			dismissButton.setTextColor(Color.WHITE);
			unlockButton.setTextColor(Color.WHITE);
			break;
		case 3:
			popupView.setBackgroundResource(2130837543);
			dismissButton.setBackgroundResource(2130837505);
			unlockButton.setBackgroundResource(2130837505);
			appNameView.setTextColor(Color.BLACK);
			titleView.setTextColor(Color.BLACK);
			bodyView.setTextColor(Color.BLACK);
			dismissButton.setTextColor(Color.BLACK);
			unlockButton.setTextColor(Color.BLACK);
			break;
		case 4:
			popupView.setBackgroundResource(2130837555);
			appNameView.setTextColor(Color.BLACK);
			titleView.setTextColor(Color.BLACK);
			bodyView.setTextColor(Color.BLACK);
			// Skin 4 also hides one more view of the layout, found by id.
			popupView.findViewById(2131492878).setVisibility(
					View.GONE);
			break;
		case 5:
			popupView.setBackgroundResource(2130837526);
			popupView.setAlpha(0.8f);
			dismissButton.setBackgroundResource(2130837504);
			unlockButton.setBackgroundResource(2130837504);
			unlockButton.setTextColor(context.getResources().getColor(android.R.color.holo_blue_light));
			dismissButton.setTextColor(context.getResources().getColor(android.R.color.darker_gray));
			appNameView.setTextColor(Color.BLACK);
			titleView.setTextColor(Color.BLACK);
			bodyView.setTextColor(Color.BLACK);
			break;
		}
		
		// Font choice: "0" gives 17, "1" gives 19 and "2", the default, gives 23; other values
		// keep the layout's sizes.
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
	private void loadCurrentNotification() {

		// Used after a dismissal: shows the next entry as refreshContent does (hide_switch, icon
		// fallback, skin "4"'s timer).
		// Resets the horizontal scroll to 0 and keeps the current vertical offset.
		popupView.scrollTo(0, popupView.getScrollY());
		refreshContent();
	}

	// ------------ Notification selection ------------
	// Select the most recently queued notification.
	private void selectLatestNotification() {

		// The newest entry is last; at least one entry must be queued, since size() - 1 is -1 when
		// the queue is empty.
		currentNotification = NotificationAccessibilityService.entries
				.get(NotificationAccessibilityService.entries.size() - 1);
	}

	// ------------ Callbacks from PopupGestureListener ------------

	// Hide the popup and open the unlock screen
	final void openUnlockActivity() {
		try {
			// Reached from the unlock button or the idle gesture; the window goes first so it does
			// not sit on top of the started activity.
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

	// Remove the viewed notification and display the next if there is
	// any; otherwise hide the popup.
	final void dismissNotification() {
		try {
			// Also reached from a swipe and from the auto-dismiss timer; it removes the entry on
			// screen, which is always the last one.
			NotificationAccessibilityService.entries
					.remove(NotificationAccessibilityService.entries.size() - 1);
			// Example: with three entries the popup stays and shows the second; with one, the
			// queue empties and the window goes.
			if (NotificationAccessibilityService.entries.size() > 0) {
				loadCurrentNotification();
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
		return popupView == null ? false : popupView.isShown();
	}

	// ------------ Refresh content ------------
	public void refreshContent() {

		// style 5 outside the lock screen: auto dismiss after 15 s
		if (keyguardManager != null
				&& !keyguardManager.inKeyguardRestrictedInputMode()
				&& prefs.getString("skinkey", "0").equals("4")) {
			// Cancelling first restarts the countdown on every refresh, so the next entry after a
			// dismissal gets the full 15 seconds and only one posting is pending.
			handler.removeCallbacks(autoDismissTask);
			// AutoDismissTask then dismisses only if the view is still shown, so a popup closed
			// earlier is left alone.
			handler.postDelayed(autoDismissTask, 15 * 1000);
		}
		selectLatestNotification();
		titleView.setText(currentNotification.getTitle());
		appNameView.setText(currentNotification.getTime());
		// With hide_switch on, the body starts empty; tapping the icon fills it in.
		if (prefs.getBoolean("hide_switch", false)){
			bodyView.setText("");
		}
		else{
			bodyView.setText(currentNotification.getContent());
		}

		// Without an item icon, the posting app's icon from PackageManager is used; an unknown
		// package leaves the image empty.
		if (currentNotification.getIcon() != null)
			iconView.setImageBitmap(currentNotification.getIcon());
		else {
			PackageManager manager;
			Bitmap bitmapIcon = null;
			try {
				manager = context.getPackageManager();
				Drawable appIcon = manager
						.getApplicationIcon(currentNotification.getPackageName());
				bitmapIcon = AppIcons.toBitmap(appIcon);
			} catch (NameNotFoundException e) {
				e.printStackTrace();
			}
			iconView.setImageBitmap(bitmapIcon);
		}
	}

	public void hidePopup() {
		// Guarded so that a repeat call, or one made before the first show, does nothing.
		if (popupView != null && popupView.isShown()) {
			windowManager.removeView(popupView);
			popupView = null;
		}
	}

	public void acquireWakeLock() {
		
		// No wake lock is taken during the sleep period, so the screen is not woken then.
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
		switch (v.getId()) {
		case R.id.dismissButton:
			dismissNotification();
			break;
		case R.id.unlockButton:
			openUnlockActivity();
			break;
		case R.id.icon:
			bodyView.setText(currentNotification.getContent());
			break;
		}
	}
}
