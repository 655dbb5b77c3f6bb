/*
 * Opens MainActivity under Robolectric and works it the way a user would: it taps preferences,
 * picks entries from their dialogs and sets times in the picker. It then checks what landed in the
 * default SharedPreferences, in the summaries and in the popup windows added to the window
 * manager. Background AsyncTask work is held back so that a test decides when it runs. The sleep
 * check is fed a chosen wall-clock time by moving the default time zone, and several tests drive
 * the trial countdown and the AppConnect points that mark the app as bought.
 */
package com.lannovia.notifyme.activity;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Resources;
import android.preference.PreferenceManager;
import android.provider.Settings;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;
import android.widget.TimePicker;

import cn.waps.AppConnect;

import com.lannovia.notifyme.R;
import com.lannovia.notifyme.utils.SleepTimeChecker;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowWindowManagerImpl;

import java.util.ArrayList;
import java.util.List;
import java.util.SimpleTimeZone;
import java.util.TimeZone;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The settings screen (MainActivity), driven through its preferences as a user taps them. */
@RunWith(RobolectricTestRunner.class)
public class SettingsScreenTest {
	/**
	 * Milliseconds in one day; trial ages and the clock offsets in quietAt are counted in it.
	 */
	static final long DAY = 86400000L;
	final Context app = RuntimeEnvironment.getApplication();
	final SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(app);
	final Resources res = app.getResources();
	/** AsyncTasks (WaitTask) wait here until a test runs them. */
	final List<Runnable> background = new ArrayList<>();

	@Before
	public void holdBackgroundWork() {
		// Every AsyncTask handed to the executor is kept in background instead of running; only
		// the prompt test runs them.
		ShadowPausedAsyncTask.overrideExecutor(background::add);
	}

	@After
	public void unpaid() {
		// The points are reset after every test, whatever that test set them to, so one test's
		// bought state does not reach the next through AppConnect.
		AppConnect.getInstance(app).setPoints(0);
	}

	MainActivity open() {
		// setup runs create, start and resume, so the preferences and their summaries are ready
		// when it returns.
		return Robolectric.buildActivity(MainActivity.class).setup().get();
	}

	static void tap(MainActivity main, String key) {
		// performClick needs the screen that holds the preference, and it acts like a user tap: it
		// toggles check boxes and opens dialogs.
		main.findPreference(key).performClick(main.getPreferenceScreen());
	}

	/** Opens the list preference's dialog and picks the entry at index. */
	static void choose(MainActivity main, String key, int index) {
		tap(main, key);
		ShadowLooper.idleMainLooper(); // the dialog's window is attached before its list takes a tap
		// Position and id are both the index, so index 2 picks the third entry.
		ShadowAlertDialog.getLatestAlertDialog().getListView().performItemClick(null, index, index);
		// Idling again lets whatever the choice posts, such as the preview popup, be in place
		// before the test looks.
		ShadowLooper.idleMainLooper();
	}

	List<View> windows() {
		// Every view added through the WindowManager, popups included, in the order it was added.
		return ((ShadowWindowManagerImpl) shadowOf((WindowManager) app.getSystemService(Context.WINDOW_SERVICE))).getViews();
	}

	/** The one TYPE_SYSTEM_ERROR window, or null. */
	View popup() {
		View found = null;
		for (View v : windows()) {
			// Popups are told apart from other windows by their TYPE_SYSTEM_ERROR window type.
			if (((WindowManager.LayoutParams) v.getLayoutParams()).type == WindowManager.LayoutParams.TYPE_SYSTEM_ERROR) {
				// A second such window fails the test, which catches leftover previews.
				assertNull("one popup at a time", found);
				found = v;
			}
		}
		return found;
	}

	String[] array(int id) {
		return res.getStringArray(id);
	}

	@Test
	public void storedChoicesAndTimesAreRestoredAsSummaries() {
		// Every stored value differs from its default, so each summary shows that it came from
		// storage: skin 7, font 0, vibrate 3, type 2, and 09:05 to 12:30.
		prefs.edit().putString("skinkey", "7").putString("fontkey", "0").putString("vibratekey", "3")
				.putString("popupTypekey", "2").putInt("starthour", 9).putInt("startminute", 5)
				.putInt("endhour", 12).putInt("endminute", 30).commit();
		MainActivity main = open();
		assertEquals(array(R.array.skin_choices)[7], main.findPreference("skinkey").getSummary());
		assertEquals(array(R.array.font_choices)[0], main.findPreference("fontkey").getSummary());
		assertEquals(res.getString(R.string.vibrate) + "(" + array(R.array.vibrate_choices)[3] + ")",
				main.findPreference("vibratekey").getSummary());
		assertEquals(array(R.array.popupType_choices)[2], main.findPreference("popupTypekey").getSummary());
		// Hours and minutes are zero-padded to two digits, so 9 and 5 read "09:05".
		assertEquals("09:05", main.findPreference("starttime").getSummary());
		assertEquals("12:30", main.findPreference("endtime").getSummary());
		// The version summary is version_intro followed by the app version, "1.0" here.
		assertEquals(res.getString(R.string.version_intro) + "1.0", main.findPreference("version").getSummary());
	}

	@Test
	public void choosingEachSkinStoresItAndShowsItsPreviewWhoseButtonCloses() {
		MainActivity main = open();
		// skin -> preview class, the button tapped to close it (skin 4 has none: swiped)
		Object[][] previews = {
				{"SkinnedNotifyPopup", R.id.popup_close_button}, {"SkinnedNotifyPopup", R.id.popup_action_button},
				{"SkinnedNotifyPopup", R.id.popup_close_button}, {"SkinnedNotifyPopup", R.id.popup_action_button},
				{"SkinnedNotifyPopup", 0}, {"SkinnedNotifyPopup", R.id.popup_close_button},
				{"NotifyCardCompact", R.id.popup_close_image}, {"PreviewPopupOne", R.id.dismissButton},
				{"PreviewPopupTwo", R.id.unlockButton}, {"NotifyCardWithButtons", R.id.popup_close_button},
				{"SpannedNotifyCard", R.id.popup_close_icon}};
		// Skins run from 0 to 10, matching the rows of previews.
		for (int skin = 0; skin <= 10; skin++) {
			choose(main, "skinkey", skin);
			// The choice is stored as its index in text, "0" to "10".
			assertEquals(String.valueOf(skin), prefs.getString("skinkey", null));
			assertEquals(array(R.array.skin_choices)[skin], main.findPreference("skinkey").getSummary());
			View window = popup();
			// Skins 7 and 8 put the app icon under R.id.icon; all other skins use
			// popup_notification_icon.
			View icon = window.findViewById(skin >= 7 && skin <= 8 ? R.id.icon : R.id.popup_notification_icon);
			// The class of the icon's click listener tells which preview the skin shows.
			assertEquals(previews[skin][0], shadowOf(icon).getOnClickListener().getClass().getSimpleName());
			int button = (Integer) previews[skin][1];
			if (skin == 4) {
				// skin 4: top banner with a detail popup, no buttons, swiped away
				assertTrue(shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().isShowing());
				assertEquals(View.GONE, window.findViewById(R.id.popup_close_text).getVisibility());
				// A 200-pixel drag across the content dismisses the banner, which is why skin 4's
				// row in previews holds 0 and is never clicked.
				swipe(window, window.findViewById(R.id.popup_content), 200);
			} else {
				// Every other skin closes through the button named in its row.
				window.findViewById(button).performClick();
			}
			// No popup may remain after each skin, so the next choice starts from an empty screen.
			assertNull("closed: skin " + skin, popup());
		}
	}

	/** Drags sideways by dx from a point of the view on, inside the window root. */
	static void swipe(View root, View on, int dx) {
		// getLocationInWindow gives the view's top-left corner inside its window.
		int[] at = new int[2];
		on.getLocationInWindow(at);
		for (int[] e : new int[][] {{MotionEvent.ACTION_DOWN, 0}, {MotionEvent.ACTION_MOVE, dx}, {MotionEvent.ACTION_UP, dx}}) {
			// Each event lands 5 pixels inside the view's corner, with x shifted by the offset:
			// for dx 200 it goes down at x+5 and moves and lifts at x+205, with y unchanged.
			root.dispatchTouchEvent(MotionEvent.obtain(0, 0, e[0], at[0] + 5 + e[1], at[1] + 5, 0));
		}
	}

	@Test
	public void choosingFontStoresItAndPreviewsTheStoredSkinInThatSize() {
		// Skin 9 is stored first, so the font choice must preview that skin and not the default
		// one.
		prefs.edit().putString("skinkey", "9").commit();
		MainActivity main = open();
		choose(main, "fontkey", 0);
		assertEquals("0", prefs.getString("fontkey", null));
		assertEquals(array(R.array.font_choices)[0], main.findPreference("fontkey").getSummary());
		View window = popup();
		assertEquals("NotifyCardWithButtons", shadowOf((View) window.findViewById(R.id.popup_close_button))
				.getOnClickListener().getClass().getSimpleName());
		// Font 0 gives a 17 sp title, which is 17 times scaledDensity in pixels.
		assertEquals(17 * res.getDisplayMetrics().scaledDensity,
				((TextView) window.findViewById(R.id.popup_title)).getTextSize(), 0.01);
		// Skin 9's action button closes the preview.
		window.findViewById(R.id.popup_action_button).performClick();
		assertNull(popup());
	}

	@Test
	public void vibrateAndPopupTypeChoicesAreStoredWithTheirSummaries() {
		MainActivity main = open();
		choose(main, "vibratekey", 0);
		choose(main, "popupTypekey", 0);
		assertEquals("0", prefs.getString("vibratekey", null));
		assertEquals("0", prefs.getString("popupTypekey", null));
		assertEquals(res.getString(R.string.vibrate) + "(" + array(R.array.vibrate_choices)[0] + ")",
				main.findPreference("vibratekey").getSummary());
		assertEquals(array(R.array.popupType_choices)[0], main.findPreference("popupTypekey").getSummary());
	}

	@Test
	public void tappingHideContentStoresItAndPreviewsAnEmptyBodyUntilTheIconIsTapped() {
		MainActivity main = open();
		// One tap turns the unset switch on and shows a preview at once.
		tap(main, "hide_switch");
		assertTrue(prefs.getBoolean("hide_switch", false));
		View window = popup();
		TextView body = window.findViewById(R.id.popup_content);
		// With hiding on, the body starts empty, and the icon tap fills in awesome_message.
		assertEquals("", body.getText().toString());
		window.findViewById(R.id.popup_notification_icon).performClick();
		assertEquals(res.getString(R.string.awesome_message), body.getText().toString());
	}

	/** Sets the latest time picker dialog to hour:minute and presses OK. */
	static void pickTime(int hour, int minute) {
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		TimePicker picker = dialog.findViewById(R.id.timepicker);
		// The picker must be in 24-hour mode, so 23 is set as 23 and not through an AM/PM field.
		assertTrue(picker.is24HourView());
		picker.setCurrentHour(hour);
		picker.setCurrentMinute(minute);
		// Idling after OK lets anything it posted finish before the caller checks.
		dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		ShadowLooper.idleMainLooper();
	}

	@Test
	public void quietHourPickersStorePaddedTimesThatTheSleepCheckReads() {
		MainActivity main = open();
		tap(main, "starttime");
		pickTime(7, 5);
		tap(main, "endtime");
		pickTime(23, 45);
		// Each time is stored as two ints, hour and minute, under their own keys.
		assertEquals(7, prefs.getInt("starthour", -1));
		assertEquals(5, prefs.getInt("startminute", -1));
		assertEquals(23, prefs.getInt("endhour", -1));
		assertEquals(45, prefs.getInt("endminute", -1));
		assertEquals("07:05", main.findPreference("starttime").getSummary());
		assertEquals("23:45", main.findPreference("endtime").getSummary());
		// Noon lies inside 07:05 to 23:45, yet it counts as quiet only after setSleep is switched
		// on.
		assertFalse(quietAt(12, 0));
		tap(main, "setSleep");
		assertTrue(quietAt(12, 0));
	}

	/** What the sleep check says when the clock shows hour:minute (the default zone moved to it). */
	boolean quietAt(int hour, int minute) {
		TimeZone zone = TimeZone.getDefault();
		// The offset moves the current UTC time of day to hour:minute: for 12:00 it is 43,200,000
		// minus the milliseconds already past UTC midnight, and it may be negative. It fits an int
		// because it stays within one day either way.
		long offset = (hour * 60 + minute) * 60000L - System.currentTimeMillis() % DAY;
		// Only the default zone moves; the system clock itself is untouched.
		TimeZone.setDefault(new SimpleTimeZone((int) offset, "clock"));
		try {
			return SleepTimeChecker.isSleepTime(prefs);
		} finally {
			// The previous zone is put back even if the check throws, so later checks and tests
			// see the real zone.
			TimeZone.setDefault(zone);
		}
	}

	@Test
	public void quietHoursWithinOneDayAcrossMidnightAndByDefault() {
		// Only setSleep is stored, so the quiet hours fall back to their defaults.
		prefs.edit().putBoolean("setSleep", true).commit();
		// unset: 22:30 to 07:00, as the summaries show, across midnight
		assertTrue(quietAt(22, 30));
		assertTrue(quietAt(23, 0));
		assertTrue(quietAt(6, 59));
		assertFalse(quietAt(7, 15));
		assertFalse(quietAt(12, 0));
		// A range from 00:00 to 07:00 does not wrap: 03:00 is inside it and noon is outside.
		prefs.edit().putInt("starthour", 0).putInt("startminute", 0).putInt("endhour", 7).putInt("endminute", 0).commit();
		assertTrue(quietAt(3, 0));
		assertFalse(quietAt(12, 0));
	}

	String trialSummary(int days) {
		// The summary is buy, then points, then the number of days left, with no separator, for
		// example buy + points + "5".
		return res.getString(R.string.buy) + res.getString(R.string.points) + days;
	}

	boolean buyDialogShown() {
		// Every dialog shown so far is scanned, but only one that is still showing with the
		// getpoints_tip message counts.
		for (android.app.Dialog d : ShadowDialog.getShownDialogs()) {
			if (d instanceof AlertDialog && d.isShowing()
					&& res.getString(R.string.getpoints_tip).equals(shadowOf((AlertDialog) d).getMessage())) {
				return true;
			}
		}
		return false;
	}

	@Test
	public void installTimeIsRecordedOnceAndTheBuyItemCountsTruncatedDaysLeftThenAsksToBuy() {
		MainActivity main = open();
		long installed = prefs.getLong("installTime", 0);
		// The first open stores installTime within a minute of now, and the full trial shows 5
		// days.
		assertTrue(Math.abs(System.currentTimeMillis() - installed) < 60000);
		assertEquals(trialSummary(5), main.findPreference("buysoft").getSummary());

		// installTime moves back 5 days less a minute: 4 days 23:59 have passed, truncated to 4,
		// so 1 day is left and no dialog appears.
		prefs.edit().putLong("installTime", installed - 5 * DAY + 60000).commit();
		main = open();
		// The shifted time survives the reopen, so an installTime that already exists is not
		// replaced.
		assertEquals(installed - 5 * DAY + 60000, prefs.getLong("installTime", 0));
		assertEquals(trialSummary(1), main.findPreference("buysoft").getSummary());
		assertFalse(buyDialogShown());

		// Exactly 5 days back leaves 0 days, and from then on the buy dialog opens with the
		// screen.
		prefs.edit().putLong("installTime", installed - 5 * DAY).commit();
		main = open();
		assertEquals(trialSummary(0), main.findPreference("buysoft").getSummary());
		assertTrue(buyDialogShown());
	}

	@Test
	public void morePointsThanThreeMarkTheAppBoughtForGood() {
		// Exactly 3 points do not mark the app as bought; 4 points do.
		AppConnect.getInstance(app).setPoints(3);
		open();
		assertFalse(prefs.getBoolean("hasbought", false));

		AppConnect.getInstance(app).setPoints(4);
		open();
		assertTrue(prefs.getBoolean("hasbought", false));
		// With points back at 0 and the trial 9 days past, hasbought stays set, the item reads
		// buy_broadcast, and no buy dialog appears.
		AppConnect.getInstance(app).setPoints(0);
		prefs.edit().putLong("installTime", System.currentTimeMillis() - 9 * DAY).commit();
		MainActivity main = open();
		assertEquals(res.getString(R.string.buy_broadcast), main.findPreference("buysoft").getSummary());
		assertFalse(buyDialogShown());
		// Tapping the item once bought shows the getpoints_offers_tip toast.
		tap(main, "buysoft");
		assertEquals(res.getString(R.string.getpoints_offers_tip), ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void withTheServiceOffAFixedPromptOpensAccessibilitySettings() {
		MainActivity main = open();
		// No prompt appears right after opening, because it comes from held background work.
		assertNull(ShadowAlertDialog.getLatestAlertDialog());
		// Running the held tasks and idling the main looper lets the check finish and show its
		// prompt.
		background.forEach(Runnable::run);
		ShadowLooper.idleMainLooper();
		AlertDialog prompt = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals(res.getString(R.string.popup_confirm_exceptions), shadowOf(prompt).getMessage());
		// The prompt cannot be cancelled, so its button is the only way out.
		assertFalse(shadowOf(prompt).isCancelable());
		prompt.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		ShadowLooper.idleMainLooper();
		// OK opens the system accessibility settings screen.
		assertEquals(Settings.ACTION_ACCESSIBILITY_SETTINGS, shadowOf(main).getNextStartedActivity().getAction());
	}

	@Test
	public void helpItemsOpenGuideMarketShareFeedbackAndVersion() {
		MainActivity main = open();
		tap(main, "fiveStar");
		// fiveStar starts a VIEW intent for the app's market page.
		Intent market = shadowOf(main).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, market.getAction());
		assertEquals("market://details?id=com.lannovia.notifyme", market.getDataString());

		tap(main, "share");
		Intent share = shadowOf(main).getNextStartedActivity();
		// share starts an SMS compose intent with the share text as sms_body.
		assertEquals("vnd.android-dir/mms-sms", share.getType());
		assertEquals(res.getString(R.string.share), share.getStringExtra("sms_body"));

		tap(main, "feedback");
		// feedback shows exactly one toast.
		assertEquals(1, ShadowToast.shownToastCount());

		tap(main, "version");
		Intent version = shadowOf(main).getNextStartedActivity();
		// The version intent is fed back in to build VersionActivity, whose OK button finishes it.
		VersionActivity shown = Robolectric.buildActivity(VersionActivity.class, version).setup().get();
		assertEquals(res.getString(R.string.version_intro) + "1.0",
				((TextView) shown.findViewById(R.id.version_text)).getText().toString());
		shown.findViewById(R.id.btn_version_ok).performClick();
		assertTrue(shown.isFinishing());

		// isFirstIn is set to false first, so the test shows that appHelp sets it back to true.
		prefs.edit().putBoolean("isFirstIn", false).commit();
		tap(main, "appHelp");
		assertTrue(prefs.getBoolean("isFirstIn", false));
		assertTrue(main.isFinishing());
		Intent guide = shadowOf(main).getNextStartedActivity();
		// With isFirstIn true again, the guide stays open instead of handing over to the settings.
		assertFalse(Robolectric.buildActivity(GuideActivity.class, guide).setup().get().isFinishing());
	}
}
