/*
 * Displays a NotificationItem built from fixed values in the popup_main layout, styled by the
 * stored skin, font and hide preferences. onCreate inflates rootView and builds the item. Each
 * onResume copies its fields and calls initViews, which looks up the views, fills them and applies
 * the styling. Both buttons finish the activity, and tapping the icon reveals hidden content.
 */
package com.lannovia.notifyme.activity;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.PixelFormat;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.text.method.ScrollingMovementMethod;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.lannovia.notifyme.R;
import com.lannovia.notifyme.model.NotificationItem;
import com.umeng.analytics.MobclickAgent;

public class MorePopupActivity extends Activity implements View.OnClickListener {
	private View rootView;
	private TextView title, time, content;
	private ImageView icon;
	private Button confirmButton, dismissButton;
	private NotificationItem notification;
	private String titleText, timeText, contentText;
	
	/**
	 * Runs from onResume, so text, listeners and styling are applied again every time the activity
	 * returns to the foreground.
	 */
	private void loadNotificationData() {
		titleText = notification.getTitle();
		timeText = notification.getTime();
		contentText = notification.getContent();
		initViews();
	}
	
	/**
	 * rootView must already be inflated by onCreate, because every view here is found inside it.
	 */
	private void initViews() {
		title = (TextView) rootView.findViewById(R.id.title);
		time = (TextView) rootView.findViewById(R.id.time);
		content = (TextView) rootView.findViewById(R.id.content);
		icon = (ImageView) rootView.findViewById(R.id.icon);
		icon.setOnClickListener(this);
		content.setMovementMethod(ScrollingMovementMethod.getInstance());
		
		SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(this);
		// When hide_switch is on the content starts empty, and contentText is only shown after the
		// icon is tapped.
		boolean isHidden = prefs.getBoolean("hide_switch", false);
		if (isHidden) {
			content.setText("");
		} else {
			content.setText(contentText);
		}
		title.setText(titleText);
		time.setText(timeText);
		icon.setImageBitmap(notification.getIcon());
		
		confirmButton = (Button) rootView.findViewById(R.id.confirm_button);
		dismissButton = (Button) rootView.findViewById(R.id.dismiss_button);
		dismissButton.setOnClickListener(this);
		confirmButton.setOnClickListener(this);
		
		// Skin keys "0" to "4" each pick a background set. Skins "1" and "2" set only the button
		// text colors, so title, time and content keep the layout's colors. Any other value leaves
		// the layout untouched.
		String skin = prefs.getString("skinkey", "0");
		if (skin.equals("0")) {
			rootView.setBackgroundResource(R.drawable.phone_dialog_background);
			confirmButton.setBackgroundResource(R.drawable.main_normal_btn);
			dismissButton.setBackgroundResource(R.drawable.phone_dialog_button_selector);
			time.setTextColor(Color.BLACK);
			title.setTextColor(Color.BLACK);
			content.setTextColor(Color.BLACK);
		} else if (skin.equals("1")) {
			rootView.setBackgroundResource(R.drawable.green_dialog_background);
			confirmButton.setBackgroundResource(R.drawable.green_dialog_button_selector);
			dismissButton.setBackgroundResource(R.drawable.green_dialog_cancel_button_selector);
			confirmButton.setTextColor(Color.WHITE);
			dismissButton.setTextColor(Color.WHITE);
		} else if (skin.equals("2")) {
			rootView.setBackgroundResource(R.drawable.orange_dialog_background);
			confirmButton.setBackgroundResource(R.drawable.orange_dialog_button_selector);
			dismissButton.setBackgroundResource(R.drawable.orange_dialog_cancel_button_selector);
			confirmButton.setTextColor(Color.WHITE);
			dismissButton.setTextColor(Color.WHITE);
		} else if (skin.equals("3")) {
			rootView.setBackgroundResource(R.drawable.gray_popup_dialog_background);
			confirmButton.setBackgroundResource(R.drawable.gray_button_bg);
			dismissButton.setBackgroundResource(R.drawable.gray_button_bg);
			time.setTextColor(Color.BLACK);
			title.setTextColor(Color.BLACK);
			content.setTextColor(Color.BLACK);
			confirmButton.setTextColor(Color.BLACK);
			dismissButton.setTextColor(Color.BLACK);
		} else if (skin.equals("4")) {
			// The window gets new attributes: full width, wrapped height, pinned to the top,
			// RGBA_8888 format and type TYPE_SYSTEM_ERROR. Then rootView slides in with top_in,
			// and because initViews runs on every resume the animation replays each time.
			WindowManager.LayoutParams params =new WindowManager.LayoutParams();
			params.width = WindowManager.LayoutParams.MATCH_PARENT;
			params.height = WindowManager.LayoutParams.WRAP_CONTENT;
			params.gravity = Gravity.TOP;
			params.format = PixelFormat.RGBA_8888;
			params.type = WindowManager.LayoutParams.TYPE_SYSTEM_ERROR;
			getWindow().setAttributes(params);
			
			Animation animation = AnimationUtils.loadAnimation(this, R.anim.top_in);
			rootView.startAnimation(animation);
			rootView.setBackgroundResource(R.drawable.gray_popup_dialog_background);
			time.setTextColor(Color.BLACK);
			title.setTextColor(Color.BLACK);
			content.setTextColor(Color.BLACK);
			// no more button
			rootView.findViewById(R.id.button_panel).setVisibility(View.GONE);
		}
		// Font keys "0", "1" and "2" give 17, 19 and 23 sp. The default "2" means 23, and any
		// other value keeps the layout's sizes.
		String font = prefs.getString("fontkey", "2");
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
	
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		// Shows the full content even when hide_switch blanked it.
		case R.id.icon:
			content.setText(contentText);
			break;
		// Confirm and dismiss both just finish.
		case R.id.confirm_button:
			finish();
			break;
		case R.id.dismiss_button:
			finish();
			break;
		default:
			break;
		}
	}
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		LayoutInflater inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		rootView = inflater.inflate(R.layout.popup_main, null);
		// requestWindowFeature must come before setContentView or the framework throws, so this
		// order has to stay.
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
				WindowManager.LayoutParams.FLAG_FULLSCREEN);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(rootView);
		
		// The displayed item always has these fixed values with the launcher icon, and its empty
		// content means the content view stays blank either way.
		notification = new NotificationItem("Title", "12:00", "", BitmapFactory.decodeResource(getResources(), R.drawable.ic_launcher), "com.testnotifyme", null);
		setFinishOnTouchOutside(false);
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
		// Runs after the analytics resume call, so the views are filled anew on each resume.
		loadNotificationData();
	}
	
	@Override
	protected void onStop() {
		super.onStop();
	}
}
