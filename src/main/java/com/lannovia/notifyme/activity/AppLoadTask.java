/*
 * Loads the launcher activities on a background thread and hands them to ExceptionAppsActivity on
 * the UI thread. onPreExecute shows loading, doInBackground fills loadedApps, and onPostExecute
 * publishes the list, hides the indicators and refreshes the adapter. The String result is always
 * null and carries nothing.
 */
package com.lannovia.notifyme.activity;

import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.os.AsyncTask;

import java.util.List;

class AppLoadTask extends AsyncTask<String, Integer, String> {
	final ExceptionAppsActivity activity;
	// loaded off the UI thread, handed to the adapter's list on it
	private List<ResolveInfo> loadedApps;
	AppLoadTask(ExceptionAppsActivity activity) {
		this.activity = activity;
	}

	protected String loadLauncherApps(String... params) {
		// An ACTION_MAIN intent with CATEGORY_LAUNCHER matches one ResolveInfo per launcher icon,
		// so an app with two launcher entries appears twice.
		Intent mainIntent = new Intent(Intent.ACTION_MAIN, null); 
		mainIntent.addCategory(Intent.CATEGORY_LAUNCHER); 
		loadedApps = activity.packageManager.queryIntentActivities(mainIntent, 0);
		 return null;
    }

    protected void onLoadFinished(String result) {
		// This assignment runs in onPostExecute, so activity.apps is replaced before
		// notifyDataSetChanged makes the list read it again.
		activity.apps = loadedApps;
    	activity.setProgressBarIndeterminateVisibility(false);
		activity.adapter.notifyDataSetChanged();
		activity.hideLoading();
    }

	protected void reportProgress(Integer... values) {
		 super.onProgressUpdate(values);
	}

	@Override
	protected String doInBackground(String... params) {
		return loadLauncherApps(params);
	}

	@Override
	protected void onCancelled() {
		super.onCancelled();
	}

	@Override
	protected void onPostExecute(String result) {
		onLoadFinished(result);
	}

	@Override
	protected void onPreExecute() {
		activity.setProgressBarIndeterminateVisibility(true);
		activity.showLoading();
	}

	@Override
	protected void onProgressUpdate(Integer... values) {
		reportProgress(values);
	}
}
