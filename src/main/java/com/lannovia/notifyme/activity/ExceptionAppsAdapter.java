/*
 * Maps activity.apps (ResolveInfo entries) to exception_list_item rows showing label, icon and a
 * checkbox. A box is checked when its package is in activity.exceptionPackages. Clicks go to an
 * AppCheckListener that edits and saves that shared list.
 */
package com.lannovia.notifyme.activity;

import android.content.Context;
import android.content.pm.ResolveInfo;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import com.lannovia.notifyme.R;

/**
 * Adapter to map the list of apps and their checkboxes.
 */
class ExceptionAppsAdapter extends BaseAdapter {

	final ExceptionAppsActivity activity;
	Context context;

	ExceptionAppsAdapter(ExceptionAppsActivity activity, Context context) {
		this.activity = activity;
		this.context = context;
	}

	public int getCount() {
		return activity.apps.size();
	}

	public Object getItem(int position) {
		return activity.apps.get(position);
	}

	public long getItemId(int position) {
		// Row ids are just positions, so they change whenever activity.apps is replaced.
		return position;
	}

	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder = new ViewHolder(this);
		// A new row is inflated only when there is nothing to recycle. A recycled row reuses the
		// holder stored in its tag, but its views are still looked up again on every bind.
		if (convertView == null) {
			LayoutInflater layoutInflater = activity.getLayoutInflater();
			convertView = layoutInflater.inflate(R.layout.exception_list_item, null);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();

		}

		holder.labelView = (TextView) convertView.findViewById(R.id.label);
		holder.iconView = (ImageView) convertView.findViewById(R.id.app_icon);
		holder.checkBox = (CheckBox) convertView
				.findViewById(R.id.checkFieldBox);

		ResolveInfo info = (ResolveInfo) activity.apps.get(position);
		String packageName = info.activityInfo.packageName;
		holder.labelView.setText(info.activityInfo.loadLabel(activity.packageManager));
		holder.iconView.setBackgroundDrawable(info.activityInfo.loadIcon(activity.packageManager));
		// The check state is set from exceptionPackages on every bind, so a recycled row never
		// keeps the previous app's state.
		holder.checkBox.setChecked(activity.exceptionPackages.contains(packageName));
		
		// A fresh listener replaces the old one on each bind, so clicks on a recycled row act on
		// this row's package name.
		holder.checkBox.setOnClickListener(new AppCheckListener(this,
				packageName));

		return convertView;
	}

}
