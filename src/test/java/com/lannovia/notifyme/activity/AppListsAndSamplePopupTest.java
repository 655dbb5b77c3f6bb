/*
 * Drives the two app-picker grids and MorePopupActivity through Robolectric. Before each test, two
 * fake launcher apps are installed and AsyncTask work is held in a list. Each grid is therefore
 * first seen with its loading dialog, and it is only filled when openGrid runs the held tasks.
 * Checked apps are read back from the stored comma-terminated package lists, and the sample popup
 * is checked against the stored skin and font.
 */
package com.lannovia.notifyme.activity;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.ResolveInfo;
import android.preference.PreferenceManager;
import android.view.View;
import android.widget.CheckBox;
import android.widget.GridView;
import android.widget.TextView;

import com.lannovia.notifyme.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowPausedAsyncTask;

import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The app grids and MorePopupActivity, each started as Android starts it. */
@RunWith(RobolectricTestRunner.class)
public class AppListsAndSamplePopupTest {
	final Context app = RuntimeEnvironment.getApplication();
	final SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(app);
	/**
	 * AsyncTask bodies handed to the executor land here instead of running, until openGrid runs
	 * them.
	 */
	final List<Runnable> background = new ArrayList<>();

	@Before
	public void installLauncherAppsAndHoldLoading() {
		// Cleared so PopupAppsActivity starts from the stored list and not from one that an
		// earlier test left in the static field.
		PopupAppsActivity.appPackageNames = null;
		ShadowPausedAsyncTask.overrideExecutor(background::add);
		for (String pkg : new String[] {"com.example.mail", "com.example.chat"}) {
			PackageInfo info = new PackageInfo();
			info.packageName = pkg;
			info.applicationInfo = new ApplicationInfo();
			info.applicationInfo.packageName = pkg;
			shadowOf(app.getPackageManager()).installPackage(info);
			ResolveInfo launcher = new ResolveInfo();
			launcher.activityInfo = new ActivityInfo();
			launcher.activityInfo.packageName = pkg;
			launcher.activityInfo.name = pkg + ".Main";
			// The label is the package name after its first 12 characters, "com.example.", so the
			// rows read "mail" and "chat".
			launcher.activityInfo.nonLocalizedLabel = pkg.substring(12);
			launcher.activityInfo.applicationInfo = info.applicationInfo;
			// Each app also answers a MAIN/LAUNCHER query, which lists it as a launchable app.
			shadowOf(app.getPackageManager()).addResolveInfoForIntent(
					new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER), launcher);
		}
	}

	/** Opens the screen, checks its loading dialog shows until the apps are loaded, returns the grid. */
	<T extends Activity> GridView openGrid(Class<T> screen, int gridId) {
		T activity = Robolectric.buildActivity(screen).setup().get();
		Dialog loading = ShadowDialog.getLatestDialog();
		// The loading dialog must already be showing while the held tasks have not run.
		assertTrue(loading.isShowing());
		// Runs the held loading work on this thread, then idles the main looper so the result
		// posted back reaches the UI and closes the dialog.
		background.forEach(Runnable::run);
		// Emptied so that a second openGrid in the same test does not run the old tasks again.
		background.clear();
		ShadowLooper.idleMainLooper();
		assertFalse(loading.isShowing());
		return activity.findViewById(gridId);
	}

	/** The row of the grid whose label is label. */
	static View row(GridView grid, int labelId, String label) {
		for (int i = 0; i < grid.getAdapter().getCount(); i++) {
			// A fresh row is built for each position with no view to reuse, so its label and check
			// box reflect the adapter's current state.
			View row = grid.getAdapter().getView(i, null, grid);
			if (label.equals(((TextView) row.findViewById(labelId)).getText().toString())) {
				return row;
			}
		}
		// Reaching the end without a match fails the test and names the missing label.
		throw new AssertionError("no row " + label);
	}

	static void tapCheck(GridView grid, int labelId, String label, int checkId) {
		row(grid, labelId, label).findViewById(checkId).performClick();
	}

	@Test
	public void popupAppsGridStoresCheckedPackagesAndShowsThemOnReopen() {
		GridView grid = openGrid(PopupAppsActivity.class, R.id.grid_view);
		String dialer = app.getString(R.string.app_to_dial_name);
		// Position 0 is the dialer entry, ahead of the installed apps; together with the two fake
		// apps that makes at least three rows.
		assertEquals(dialer, ((TextView) grid.getAdapter().getView(0, null, grid).findViewById(R.id.app_name)).getText().toString());
		assertTrue(grid.getAdapter().getCount() >= 3);

		tapCheck(grid, R.id.app_name, "mail", R.id.app_check);
		tapCheck(grid, R.id.app_name, dialer, R.id.app_check);
		// Each check appends the package and a comma in tap order, so mail and then the dialer
		// gives "com.example.mail,com.android.phone,".
		assertEquals("com.example.mail,com.android.phone,", prefs.getString("users_app_package_names", null));
		tapCheck(grid, R.id.app_name, "mail", R.id.app_check);
		// Unchecking removes only that package's entry, which leaves "com.android.phone,".
		assertEquals("com.android.phone,", prefs.getString("users_app_package_names", null));

		PopupAppsActivity.appPackageNames = null; // as in a new process: read back from the stored list
		grid = openGrid(PopupAppsActivity.class, R.id.grid_view);
		// After the reload the dialer row is checked and mail is not, as in the stored list.
		assertTrue(((CheckBox) row(grid, R.id.app_name, dialer).findViewById(R.id.app_check)).isChecked());
		assertFalse(((CheckBox) row(grid, R.id.app_name, "mail").findViewById(R.id.app_check)).isChecked());
	}

	@Test
	public void exceptionAppsGridStoresCheckedPackagesAndShowsThemOnReopen() {
		GridView grid = openGrid(ExceptionAppsActivity.class, R.id.popupapps_gridview);
		// Checking mail and chat and then unchecking mail leaves only "com.example.chat," in
		// exception_app_package_names.
		tapCheck(grid, R.id.label, "mail", R.id.checkFieldBox);
		tapCheck(grid, R.id.label, "chat", R.id.checkFieldBox);
		tapCheck(grid, R.id.label, "mail", R.id.checkFieldBox);
		assertEquals("com.example.chat,", prefs.getString("exception_app_package_names", null));

		// Reopening in the same test shows chat checked and mail unchecked, as stored.
		grid = openGrid(ExceptionAppsActivity.class, R.id.popupapps_gridview);
		assertTrue(((CheckBox) row(grid, R.id.label, "chat").findViewById(R.id.checkFieldBox)).isChecked());
		assertFalse(((CheckBox) row(grid, R.id.label, "mail").findViewById(R.id.checkFieldBox)).isChecked());
	}

	@Test
	@GraphicsMode(GraphicsMode.Mode.NATIVE) // text measured as drawn
	public void morePopupShowsASampleInTheStoredSkinAndFontAndEitherButtonCloses() {
		// Skin "3" and font "1" are stored before the popup is built, so it must read them when it
		// starts.
		prefs.edit().putString("skinkey", "3").putString("fontkey", "1").commit();
		// The popup is built again for each button, because pressing a button finishes it.
		for (int button : new int[] {R.id.confirm_button, R.id.dismiss_button}) {
			MorePopupActivity popup = Robolectric.buildActivity(MorePopupActivity.class).setup().get();
			TextView title = popup.findViewById(R.id.title);
			assertEquals("Title", title.getText().toString());
			// Font 1 gives a 19 sp title, which is 19 times scaledDensity in pixels, for example
			// 19.0 at a scaledDensity of 1.
			assertEquals(19 * app.getResources().getDisplayMetrics().scaledDensity, title.getTextSize(), 0.01);
			assertEquals(0xFF000000, title.getCurrentTextColor()); // skin 3 draws black text
			TextView pressed = popup.findViewById(button);
			assertEquals(1, pressed.getLineCount()); // the window is wide enough for the label
			pressed.performClick();
			assertTrue(popup.isFinishing());
		}
	}
}
