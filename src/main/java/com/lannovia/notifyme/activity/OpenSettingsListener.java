/*
 * Opens system settings when a dialog button is pressed. The `which` argument is ignored, so every
 * button wired to this listener does the same thing.
 */
package com.lannovia.notifyme.activity;

import android.content.DialogInterface;
import android.content.Intent;
import android.provider.Settings;

/**跳转到Android系统设置*/
class OpenSettingsListener implements DialogInterface.OnClickListener {
	final MainActivity activity;
	OpenSettingsListener(MainActivity activity) {
		this.activity = activity;
	}
	@Override
	public void onClick(DialogInterface dialog, int which) {
		Intent intent = new Intent();
		// When isMiui() returns true the general Settings screen opens, otherwise the
		// Accessibility settings screen opens.
		if(activity.isMiui()) {
			intent.setAction(Settings.ACTION_SETTINGS);
		} else {
			intent.setAction(Settings.ACTION_ACCESSIBILITY_SETTINGS);
		}
		activity.startActivity(intent);
	}
}
