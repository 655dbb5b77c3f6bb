/*
 * Shows the newest entry of the static NotificationAccessibilityService.entries list in a dialog
 * and walks through the list from its end. onCreate inflates the skinned layout and shows the
 * dialog, and onResume wakes the screen and fills it with the last entry. The confirm button drops
 * that entry and shows the next in place. The dismiss button fires the entry's PendingIntent,
 * drops it, and restarts the activity if entries remain. Any exception while reading or removing
 * clears the whole list and finishes.
 */
package com.lannovia.notifyme.activity;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.PendingIntent;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.PowerManager;
import android.preference.PreferenceManager;
import android.text.method.LinkMovementMethod;
import android.text.method.ScrollingMovementMethod;
import android.text.util.Linkify;
import android.util.Log;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.lannovia.notifyme.R;
import com.lannovia.notifyme.model.NotificationItem;
import com.lannovia.notifyme.service.NotificationAccessibilityService;
import com.lannovia.notifyme.utils.AppIcons;
import com.umeng.analytics.MobclickAgent;

/**
 *响应弹出窗口事件，并负责显示通知内容。
 */
public class PopupActivity extends Activity implements View.OnClickListener {
	private View rootView;
	private TextView title, time, content;
	private ImageView icon;
	private Button confirmButton, dismissButton;
	private Dialog dialog;
	private PowerManager powerManager;
	private PowerManager.WakeLock wakeLock;
	private NotificationItem notification;
	
	/**
	 * Takes the last element of the list. On an empty list get(-1) throws, so the list is cleared
	 * and the activity finishes. On a first call notification stays null, which showNotification
	 * then checks.
	 */
	private void loadLatestNotification() {
		try {
			// 取列表中的最后一条通知。
			notification = NotificationAccessibilityService.entries
					.get(NotificationAccessibilityService.entries.size() - 1);
		} catch (Exception e) {
			// 如果出现异常，清除列表并结束Activity。
			Log.d("mylog",
					"------------------->otificationAccessibilityService.notificationList.size=="
							+ NotificationAccessibilityService.entries.size());
			NotificationAccessibilityService.entries.clear();
			finish();
		}
	}

	/**
	 * Calls loadLatestNotification before touching the views, so a later call from dismissCurrent
	 * shows whatever is now last.
	 */
	private void showNotification() {
		loadLatestNotification();

		if (notification == null) {
			finish();
		} else {
			title.setText(notification.getTitle());
			time.setText(notification.getTime());
			SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(this);
			boolean isHidden = prefs.getBoolean("hide_switch", false);
			if (isHidden) {
				content.setText("");
			} else {
				content.setText(notification.getContent());
			}
			if (notification.getIcon() != null) {
				icon.setImageBitmap(notification.getIcon());
			}
			else {
				// Without a bitmap on the item, the installed app's icon is looked up by package
				// name and converted by AppIcons.toBitmap. If the package is missing, bm stays
				// null and is passed on as it is.
				Bitmap bm = null;
				try {
					bm = AppIcons.toBitmap(getPackageManager().getApplicationIcon(notification.getPackageName()));
				} catch (PackageManager.NameNotFoundException e) {
					e.printStackTrace();
				}
				icon.setImageBitmap(bm);
			}
		}
	}
	
	/**
	 * The dialog is built only once per activity instance. Its content view is set after show(),
	 * so rootView must be inflated by initViews first.
	 */
	private void showDialog() {
		if (dialog == null) {
			dialog = new AlertDialog.Builder(this).create();
		}
		dialog.show();
		dialog.setCanceledOnTouchOutside(false);
		Display display = this.getWindowManager().getDefaultDisplay();
		WindowManager.LayoutParams params = getWindow().getAttributes();
		params.height = WindowManager.LayoutParams.WRAP_CONTENT;
		// Integer arithmetic: on a 1080 px wide display the width is 1080 * 11 / 12 = 990 px.
		params.width = display.getWidth() * 11 / 12; // 宽度为当前屏幕的12份的11
		dialog.setContentView(rootView, params);
	}
	
	private void initViews() {
		LayoutInflater inflater = (LayoutInflater) getSystemService(LAYOUT_INFLATER_SERVICE);
		rootView = inflater.inflate(R.layout.popup_main, null);
		title = (TextView) rootView.findViewById(R.id.title);
		time = (TextView) rootView.findViewById(R.id.time);
		content = (TextView) rootView.findViewById(R.id.content);
		icon = (ImageView) rootView.findViewById(R.id.icon);
		icon.setOnClickListener(this);
		
		content.setAutoLinkMask(Linkify.ALL);
		content.setMovementMethod(LinkMovementMethod.getInstance());
		content.setMovementMethod(ScrollingMovementMethod.getInstance());
		
		confirmButton = (Button) rootView.findViewById(R.id.confirm_button);
		dismissButton = (Button) rootView.findViewById(R.id.dismiss_button);
		dismissButton.setOnClickListener(this);
		confirmButton.setOnClickListener(this);
		
		SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences(this);
		// Integer.valueOf runs in onCreate, so a stored skin that is not a number throws
		// NumberFormatException. Numbers outside 0 to 4 leave the layout's own look.
		int skin = Integer.valueOf(sp.getString("skinkey", "0"));
		switch (skin) {
		case 0:
			rootView.setBackgroundResource(R.drawable.phone_dialog_background);
			confirmButton.setBackgroundResource(R.drawable.main_normal_btn);
			dismissButton.setBackgroundResource(R.drawable.phone_dialog_button_selector);
			time.setTextColor(Color.BLACK);
			title.setTextColor(Color.BLACK);
			content.setTextColor(Color.BLACK);
			break;
		case 1:
			rootView.setBackgroundResource(R.drawable.green_dialog_background);
			confirmButton.setBackgroundResource(R.drawable.green_dialog_button_selector);
			dismissButton.setBackgroundResource(R.drawable.green_dialog_cancel_button_selector);
			confirmButton.setTextColor(Color.WHITE);
			dismissButton.setTextColor(Color.WHITE);
			time.setTextColor(Color.WHITE);
			title.setTextColor(Color.WHITE);
			content.setTextColor(Color.WHITE);
			break;
		case 2:
			rootView.setBackgroundResource(R.drawable.orange_dialog_background);
			confirmButton.setBackgroundResource(R.drawable.orange_dialog_button_selector);
			dismissButton.setBackgroundResource(R.drawable.orange_dialog_cancel_button_selector);
			confirmButton.setTextColor(Color.WHITE);
			dismissButton.setTextColor(Color.WHITE);
			time.setTextColor(Color.WHITE);
			title.setTextColor(Color.WHITE);
			content.setTextColor(Color.WHITE);
			break;
		case 3:
			rootView.setBackgroundResource(R.drawable.custom_phone_dialog_background);
			confirmButton.setBackgroundResource(R.drawable.dialog_button_selector);
			dismissButton.setBackgroundResource(R.drawable.dialog_button_selector);
			time.setTextColor(Color.BLACK);
			title.setTextColor(Color.BLACK);
			content.setTextColor(Color.BLACK);
			confirmButton.setTextColor(Color.BLACK);
			dismissButton.setTextColor(Color.BLACK);
			break;
		// Skin 4 uses the same green resources and colors as skin 1.
		case 4:
			rootView.setBackgroundResource(R.drawable.green_dialog_background);
			confirmButton.setBackgroundResource(R.drawable.green_dialog_button_selector);
			dismissButton.setBackgroundResource(R.drawable.green_dialog_cancel_button_selector);
			confirmButton.setTextColor(Color.WHITE);
			dismissButton.setTextColor(Color.WHITE);
			time.setTextColor(Color.WHITE);
			title.setTextColor(Color.WHITE);
			content.setTextColor(Color.WHITE);
			break;
		default:
			break;
		}
		
		// Font keys "0", "1" and "2" give 17, 19 and 23 sp. The default "2" means 23, and other
		// values keep the layout sizes.
		String font = sp.getString("fontkey", "2");
		if (font.equals("0")) {
			title.setTextSize(17);
			time.setTextSize(17);
			content.setTextSize(17);
		} else if (font.equals("1")) {
			title.setTextSize(19);
			time.setTextSize(19);
			content.setTextSize(19);
		} else if (font.equals("2")) {
			title.setTextSize(23);
			time.setTextSize(23);
			content.setTextSize(23);
		}
	}
	/**获取WakeLock*/
	private void acquireWakeLock() {
		powerManager = (PowerManager) getSystemService(POWER_SERVICE);
		if (wakeLock == null) {
			wakeLock = powerManager.newWakeLock(PowerManager.FULL_WAKE_LOCK
					| PowerManager.ACQUIRE_CAUSES_WAKEUP, "");
		}
		// Runs on every resume. With FULL_WAKE_LOCK and ACQUIRE_CAUSES_WAKEUP the screen turns on,
		// and the 15000 ms timeout lets the lock release itself after 15 s. The lock object is
		// created only on the first call.
		wakeLock.acquire(15000);
	}
	private Handler handler = new Handler();
	Runnable autoDismissTask = new Runnable() {
		@Override
		public void run() {
			finish();
		}
	};
	
	/**关闭当前显示的通知*/
	final void dismissCurrent() {
		// The removed element is the one on screen, because showNotification always shows the
		// last. Removing first makes the next showNotification pick the entry below it.
		try {
			NotificationAccessibilityService.entries.remove(NotificationAccessibilityService.entries.size() - 1);
			if (NotificationAccessibilityService.entries.size() > 0) {
				// 如果还有，显示下一条。
				showNotification();
			} else {
				// 如果列表为空，关闭Activity。
				dialog.cancel();
				finish();
			}
		} catch (Exception e) {
			// 如果出现异常，清除列表并结束Activity。
			NotificationAccessibilityService.entries.clear();
			dialog.cancel();
			finish();
			e.printStackTrace();
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		// Shows the full content even when hide_switch blanked it.
		case R.id.icon:
			content.setText(notification.getContent());
			break;
		// This button drops the entry without acting on it and keeps the same dialog for the next
		// entry.
		case R.id.confirm_button:
			dismissCurrent();
			break;
		case R.id.dismiss_button:
			// This button opens the entry's target by sending its PendingIntent, then drops the
			// entry. A null intent or a cancelled one throws and goes to the catch below.
			try {
				PendingIntent pendingIntent = NotificationAccessibilityService.entries
						.get(NotificationAccessibilityService.entries.size() - 1)
						.getPendingIntent();
				pendingIntent.send();
				NotificationAccessibilityService.entries.remove(NotificationAccessibilityService.entries.size() - 1);

				// When entries remain, the activity finishes and starts again with its own intent,
				// so a new instance builds a new dialog and shows the new last entry.
				if (NotificationAccessibilityService.entries.size() > 0) {
					Intent intent = getIntent();
					dialog.cancel();
					finish();
					startActivity(intent);
				} else {
					// 列表已空，关闭Activity。
					dialog.cancel();
					finish();
				}
			} catch (Exception e) {
				// 出现异常时清除列表并结束Activity。
				NotificationAccessibilityService.entries.clear();
				dialog.cancel();
				finish();
				e.printStackTrace();
			}
			break;
		}
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setFinishOnTouchOutside(false);
		// Builds rootView before showDialog uses it. The text is only filled later in onResume.
		initViews();
		showDialog();
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
	}

	@Override
	public void onPause() {
		super.onPause();
		MobclickAgent.onPause(this);
	}

	@Override
	public void onResume() {
		super.onResume();
		MobclickAgent.onResume(this);
		acquireWakeLock();
		// An exception anywhere in showNotification clears the shared list and finishes instead of
		// leaving an empty dialog.
		try {
			showNotification();
		} catch (Exception e) {
			// 出现异常时清除列表并结束Activity。
			NotificationAccessibilityService.entries.clear();
			finish();
		}
	}

	@Override
	protected void onStop() {
		super.onStop();
	}
}
