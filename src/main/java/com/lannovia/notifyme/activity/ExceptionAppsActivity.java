/*
 * Shows a grid, through ExceptionAppsAdapter, for choosing exception apps. onCreate reads the
 * saved package names into exceptionPackages, attaches the adapter and then starts an AppLoadTask
 * with this activity. showLoading and hideLoading keep at most one progress dialog, and onDestroy
 * hides it so the dialog does not outlive the activity.
 */
package com.lannovia.notifyme.activity;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.Window;
import android.widget.GridView;
import android.widget.ProgressBar;

import com.lannovia.notifyme.R;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;

/**
 * 以网格形式列出已安装的应用，用于选择例外应用。
 * 
 */
public class ExceptionAppsActivity extends Activity {
	private GridView gridView;
	private Context context;
	List apps;
	SharedPreferences prefs;
	PackageManager packageManager;
	ExceptionAppsAdapter adapter;
	public ArrayList exceptionPackages;
	private Dialog loadingDialog;

	protected void showLoading() {
		if (loadingDialog == null) {
			loadingDialog = new Dialog(this, R.style.DialogTheme);
			loadingDialog.setContentView(new ProgressBar(this));
			loadingDialog.setCancelable(true);
			loadingDialog.show();
		}
	}

	protected void hideLoading() {
		if (loadingDialog != null) {
			loadingDialog.cancel();
			loadingDialog = null;
		}
	}

	@SuppressWarnings("deprecation")
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Window features have to be requested before setContentView, or the platform throws.
		requestWindowFeature(Window.FEATURE_INDETERMINATE_PROGRESS);
		setContentView(R.layout.exception_apps);
		context = this;
		prefs = PreferenceManager.getDefaultSharedPreferences(this);

		// 从偏好设置中读取以逗号分隔的例外应用包名。
		if (exceptionPackages == null || exceptionPackages.size() == 0) {
			exceptionPackages = new ArrayList();
			String savedPackageNames = prefs.getString(
					"exception_app_package_names", "");
			// Strings shorter than 3 characters count as no saved list, and the list is only
			// filled when it is null or empty. For example, "com.a,com.b" splits into two entries,
			// while "" leaves the list empty.
			if (savedPackageNames.length() >= 3) {
				String[] packageNames = savedPackageNames.split(",");
				for (int i = 0; i < packageNames.length; i++) {
					exceptionPackages.add(packageNames[i]);
				}
			}
		}

		apps = new ArrayList();
		packageManager = context.getPackageManager();
		gridView = (GridView) findViewById(R.id.popupapps_gridview);
		adapter = new ExceptionAppsAdapter(this, context);
		gridView.setAdapter(adapter);
		AppLoadTask task = new AppLoadTask(this);
		task.execute(new String[0]);

	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		hideLoading();
	}

	@Override
	public void onPause() {
		super.onPause();
		MobclickAgent.onPause(this);
	}

	@Override
	public void onResume() {
		super.onResume();
		MobclickAgent.onResume(this);
	}
}
