/*
 * Keeps a window with no layout that asks Android to lift the keyguard and light the screen, then
 * hands itself to an UnlockTask.
 */
package com.lannovia.notifyme.activity;

import android.app.Activity;
import android.os.Bundle;
import android.view.Window;
import android.view.WindowManager;

/**
 * Shown over the keyguard from a popup's unlock action; UnlockTask waits for the unlock, then
 * opens the notification and pops up what is left.
 */
public class UnlockActivity extends Activity {
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Window win = getWindow();
		// Both flags are added before the task starts, so the window asks for them as it first
		// shows.
		win.addFlags(WindowManager.LayoutParams.FLAG_DISMISS_KEYGUARD);
		win.addFlags(WindowManager.LayoutParams.FLAG_TURN_SCREEN_ON);
		// The activity itself is passed to the task, and the task gets an empty Void array as its
		// input.
		new UnlockTask(this).execute(new Void[0]);
	}
}
