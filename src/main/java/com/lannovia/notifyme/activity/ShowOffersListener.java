/*
 * Dialog button handler that asks the AppConnect library instance for MainActivity to show its
 * offers screen from that activity.
 */
package com.lannovia.notifyme.activity;

import android.content.DialogInterface;

import cn.waps.AppConnect;

class ShowOffersListener implements DialogInterface.OnClickListener {
	final MainActivity mainActivity;

	ShowOffersListener(MainActivity mainActivity) {
		this.mainActivity = mainActivity;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		AppConnect.getInstance(mainActivity)
		  .showOffers(mainActivity);
		
	}
}
