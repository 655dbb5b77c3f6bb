package com.lannovia.notifyme.ui;

import android.widget.ImageView;
import android.widget.TextView;

/**
 * 此类用于显示 包含于app列表(AppListAdapter) 的视图 Viewholder（应用程序的图标 和 应用程序的标签）。
 * 
 */
class ViewHolder {
	/**
	 * Caches the row's icon and title views so reused rows skip findViewById.
	 */
	ImageView icon;
	TextView title;

}
