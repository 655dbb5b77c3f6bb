/*
 * Keeps the activity's exceptionPackages list in step with one row's checkbox and saves the whole
 * list to preferences on every click. Each row gets its own listener that holds the shared adapter
 * and that row's package name.
 */
package com.lannovia.notifyme.activity;

import android.content.SharedPreferences;
import android.view.View;
import android.widget.CheckBox;

/**
 * Listener for interacting with the checkboxes in the list.
 */
class AppCheckListener implements View.OnClickListener {

	final ExceptionAppsAdapter adapter;
	private final String packageName;

	AppCheckListener(ExceptionAppsAdapter adapter, String packageName) {
		this.adapter = adapter;
		this.packageName = packageName;
	}

	@Override
	public void onClick(View v) {
		CheckBox cb = (CheckBox) v;
		// CheckBox toggles itself before its click listener runs, so isChecked() here is already
		// the new state.
		if (cb.isChecked()) {
			adapter.activity.exceptionPackages.add(packageName);
		} else {
			adapter.activity.exceptionPackages.remove(packageName);
		}

		// Rewrites the full preference rather than patching it: each name is followed by a comma,
		// so ["a", "b"] is stored as "a,b,".
		StringBuilder packageNames = new StringBuilder();
		for (int i = 0; i < adapter.activity.exceptionPackages.size(); i++) {
			packageNames.append(adapter.activity.exceptionPackages.get(i) + ",");
		}
		SharedPreferences.Editor prefs = adapter.activity.prefs.edit();
		prefs.putString("exception_app_package_names", packageNames.toString());
		// commit() writes synchronously on the UI thread, so the saved list matches memory when
		// onClick returns.
		prefs.commit();

	}
}
