/*
 * Reads the sms_body and smsto extras from its intent, asks the window to dismiss the keyguard and
 * turn the screen on, and then runs an SmsUnlockTask with this activity. The analytics agent is
 * told of every pause and resume.
 */
package com.lannovia.notifyme.activity;

import android.app.Activity;
import android.os.Bundle;
import android.view.Window;
import android.view.WindowManager;

import com.umeng.analytics.MobclickAgent;

public class SmsUnlockActivity extends Activity {
	String smsBody;
	String smsTo;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Window win = getWindow();  
		smsBody = getIntent().getStringExtra("sms_body");
		smsTo = getIntent().getStringExtra("smsto");
		// These flags are added before any content is set, during onCreate, so they apply when the
		// window first appears.
		win.addFlags(WindowManager.LayoutParams.FLAG_DISMISS_KEYGUARD);
		win.addFlags(WindowManager.LayoutParams.FLAG_TURN_SCREEN_ON);
		SmsUnlockTask smsUnlockTask = new SmsUnlockTask(this);
		smsUnlockTask.execute(new Void[0]);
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
	}
}
