package com.lannovia.notifyme.activity;

import android.content.Intent;
import android.os.AsyncTask;

class AppLoadTask extends AsyncTask {
	final ExceptionAppsActivity activity;
	AppLoadTask(ExceptionAppsActivity activity) {
		this.activity = activity;
	}

	protected String loadLauncherApps(String... params) {
		Intent mainIntent = new Intent(Intent.ACTION_MAIN, null); 
		mainIntent.addCategory(Intent.CATEGORY_LAUNCHER); 
		activity.apps = activity.packageManager.queryIntentActivities(mainIntent, 0);
		 return null;
    }

    protected void onLoadFinished(String result) {
    	activity.setProgressBarIndeterminateVisibility(false);
		activity.adapter.notifyDataSetChanged();
		activity.hideLoading();
    }

	protected void reportProgress(Integer... values) {
		 super.onProgressUpdate(values);
	}

	@Override
	protected Object doInBackground(Object... params) {
		return loadLauncherApps((String[])params);
	}

	@Override
	protected void onCancelled() {
		super.onCancelled();
	}

	@Override
	protected void onPostExecute(Object result) {
		onLoadFinished((String) result);
	}

	@Override
	protected void onPreExecute() {
		activity.setProgressBarIndeterminateVisibility(true);
		activity.showLoading();
	}

	@Override
	protected void onProgressUpdate(Object... values) {
		reportProgress((Integer[])values);
	}
}
