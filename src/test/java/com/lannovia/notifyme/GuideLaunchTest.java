/*
 * Covers the first-run path: the guide's four pages and their dots, the start button that records
 * the guide as seen and opens the settings screen, and a later launch that skips the guide. Both
 * tests build GuideActivity from the app's launcher intent. The settings opened from the guide are
 * checked against the summaries shown when nothing is stored yet.
 */
package com.lannovia.notifyme;

import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Resources;
import android.preference.PreferenceActivity;
import android.preference.PreferenceManager;
import android.support.v4.view.ViewPager;
import android.widget.LinearLayout;

import com.lannovia.notifyme.activity.GuideActivity;
import com.lannovia.notifyme.activity.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The first-run guide and the settings it opens: launch through the launcher intent. */
@RunWith(RobolectricTestRunner.class)
public class GuideLaunchTest {

	/**
	 * This is the intent Android would use to open the app, so its component is the launcher
	 * activity.
	 */
	static Intent launcherIntent() {
		return RuntimeEnvironment.getApplication().getPackageManager()
				.getLaunchIntentForPackage("com.lannovia.notifyme");
	}

	@Test
	public void firstLaunchShowsGuideAndStartOpensSettingsWithSummaries() {
		GuideActivity guide = Robolectric.buildActivity(GuideActivity.class, launcherIntent())
				.setup().get();
		ViewPager pager = (ViewPager) guide.findViewById(R.id.guidePages);
		LinearLayout dots = (LinearLayout) guide.findViewById(R.id.ll);
		assertEquals(4, pager.getAdapter().getCount());
		// The dot of the current page is the disabled one and every other dot is enabled, so on
		// page 0 dot 0 is off and dot 1 is on.
		assertFalse(dots.getChildAt(0).isEnabled());
		assertTrue(dots.getChildAt(1).isEnabled());

		// Moving to the last page, index 3, moves the disabled dot with it and turns dot 0 back
		// on.
		pager.setCurrentItem(3);
		assertFalse(dots.getChildAt(3).isEnabled());
		assertTrue(dots.getChildAt(0).isEnabled());

		// Start stores isFirstIn as false, finishes the guide and starts MainActivity, which is
		// then built from that very intent.
		guide.findViewById(R.id.start).performClick();
		SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(guide);
		assertFalse(prefs.getBoolean("isFirstIn", true));
		assertTrue(guide.isFinishing());
		Intent next = shadowOf(guide).getNextStartedActivity();
		assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());

		PreferenceActivity main = Robolectric.buildActivity(MainActivity.class, next).setup().get();
		Resources res = main.getResources();
		// With nothing stored, the summaries show the defaults: skin entry 0, font entry 2,
		// vibrate entry 1 inside the vibrate label, popup type entry 1, and quiet hours from 22:30
		// to 07:00.
		assertEquals(res.getStringArray(R.array.skin_choices)[0], main.findPreference("skinkey").getSummary());
		assertEquals(res.getStringArray(R.array.font_choices)[2], main.findPreference("fontkey").getSummary());
		assertEquals(res.getString(R.string.vibrate) + "(" + res.getStringArray(R.array.vibrate_choices)[1] + ")",
				main.findPreference("vibratekey").getSummary());
		assertEquals(res.getStringArray(R.array.popupType_choices)[1], main.findPreference("popupTypekey").getSummary());
		assertEquals("22:30", main.findPreference("starttime").getSummary());
		assertEquals("07:00", main.findPreference("endtime").getSummary());
	}

	@Test
	public void laterLaunchGoesStraightToSettings() {
		// With isFirstIn already false, the guide finishes during setup and hands straight over to
		// MainActivity.
		PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()).edit()
				.putBoolean("isFirstIn", false).commit();
		GuideActivity guide = Robolectric.buildActivity(GuideActivity.class, launcherIntent())
				.setup().get();
		assertTrue(guide.isFinishing());
		assertEquals(MainActivity.class.getName(),
				shadowOf(guide).getNextStartedActivity().getComponent().getClassName());
	}
}
