/*
 * Dialog button handler with an empty body, so a button wired to it runs no code of its own.
 */
package com.lannovia.notifyme.activity;

import android.content.DialogInterface;

class NoOpDialogListener implements DialogInterface.OnClickListener {
	final MainActivity mainActivity;

	NoOpDialogListener(MainActivity mainActivity) {
		this.mainActivity = mainActivity;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
	}
}
