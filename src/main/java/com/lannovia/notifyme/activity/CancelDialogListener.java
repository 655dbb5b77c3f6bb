/*
 * Dialog button handler that cancels the dialog it belongs to, so any cancel listener set on that
 * dialog runs.
 */
package com.lannovia.notifyme.activity;

import android.content.DialogInterface;

class CancelDialogListener implements DialogInterface.OnClickListener {
	final MainActivity mainActivity;

	CancelDialogListener(MainActivity mainActivity) {
		this.mainActivity = mainActivity;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
 		dialog.cancel();
		
	}
}
