/*
 * Shows a grid of apps through PopupAppsAdapter, backed by installedApps, and loads the chosen
 * package names into the static appPackageNames. onCreate reads the saved names, attaches the
 * adapter to an empty list and starts LoadAppsTask. A cancelable progress dialog can be shown and
 * hidden around the load.
 */
package com.lannovia.notifyme.activity;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.Window;
import android.widget.GridView;
import android.widget.ProgressBar;

import com.lannovia.notifyme.R;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;

/**应用列表并负责选择需要弹出的应用*/
public class PopupAppsActivity extends Activity {
	
	/**
	 * Static, so the list outlives this activity and is reloaded from preferences only when it is
	 * null or empty.
	 */
	public static ArrayList<String> appPackageNames;
	PopupAppsAdapter adapter;
	private GridView gridView;
	private Context context;
	SharedPreferences prefs;
	
	List<ResolveInfo> installedApps;
	PackageManager packageManager;
	
	private Dialog progressDialog;
	
	/**
	 * Creates and shows at most one dialog. A call while one is open does nothing.
	 */
	protected void showProgress() {
		if (progressDialog == null) {
			progressDialog = new Dialog(this, R.style.progress_dialog);
			progressDialog.setContentView(new ProgressBar(this));
			progressDialog.setCancelable(true);
			progressDialog.show();
		}
	}

	protected void hideProgress() {
		if (progressDialog != null) {
			progressDialog.cancel();
			progressDialog = null;
		}
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Must be requested before setContentView.
		requestWindowFeature( Window.FEATURE_INDETERMINATE_PROGRESS );
		setContentView(R.layout.app_page);
		context=this;
		
		prefs = PreferenceManager.getDefaultSharedPreferences(this);
		if(appPackageNames==null||appPackageNames.size()==0){
			appPackageNames = new ArrayList();
			
			String packageNames = prefs.getString("users_app_package_names", "");
			// Strings shorter than 3 characters leave the list empty. "a.b," splits to ["a.b"]
			// because String.split drops trailing empty strings.
			if(packageNames.length()>=3){
				String [] names = packageNames.split(",");
				for (int i = 0; i < names.length; i++) {
					appPackageNames.add(names[i]);
				}
			}
		}
		
		installedApps = new ArrayList(); 
		packageManager = context.getPackageManager();
		
		gridView = (GridView) findViewById(R.id.grid_view);
		adapter = new PopupAppsAdapter(this, context);
		gridView.setAdapter(adapter);
		// The adapter is already attached, so the task works on a grid that is on screen.
		LoadAppsTask loadAppsTask = new LoadAppsTask(this);
		loadAppsTask.execute(new String[0]);
	}
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Cancels any progress dialog still open, so it does not outlive the activity's window.
		hideProgress();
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
