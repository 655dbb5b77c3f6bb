/*
 * Holds one list row's label, icon and checkbox views along with the owning adapter, and is stored
 * in the row's tag.
 */
package com.lannovia.notifyme.activity;

import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

class ViewHolder {
	TextView labelView;
	ImageView iconView;
	CheckBox checkBox;
	final ExceptionAppsAdapter adapter;
	ViewHolder(ExceptionAppsAdapter adapter) {
		this.adapter = adapter;
	}
}
