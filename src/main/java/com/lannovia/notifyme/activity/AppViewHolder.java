/*
 * Holds the label, icon and check box of one app row; PopupAppsAdapter stores it on the row as the
 * row's tag.
 */
package com.lannovia.notifyme.activity;

import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

class AppViewHolder {
	final PopupAppsAdapter adapter;
	
    TextView label;
    ImageView icon;
    CheckBox checkBox;

    AppViewHolder(PopupAppsAdapter adapter) {
    	this.adapter = adapter;
	}
}
