/*
 * Feeds notifications to NotificationAccessibilityService as accessibility events and checks what
 * follows. It covers which events pop up, the queue kept in the static entries list, and the
 * window each of the eleven skins adds. It also covers each skin's buttons and swipes and the
 * unlock path through UnlockActivity and PopupActivity. Every test starts with two chosen apps, a
 * fresh trial and a launcher in the foreground, and each connect clears the queue and builds a new
 * service. Popups are found as views in the shadow window manager and looked up by id name,
 * because the skins name their views differently.
 */
package com.lannovia.notifyme.service;

import android.app.ActivityManager;
import android.app.AlertDialog;
import android.app.Application;
import android.app.KeyguardManager;
import android.app.Notification;
import android.app.PendingIntent;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.GradientDrawable;
import android.os.SystemClock;
import android.os.Vibrator;
import android.preference.PreferenceManager;
import android.telephony.TelephonyManager;
import android.view.MotionEvent;
import android.view.View;
import android.view.accessibility.AccessibilityEvent;
import android.widget.ImageView;
import android.widget.TextView;

import com.lannovia.notifyme.R;
import com.lannovia.notifyme.activity.PopupActivity;
import com.lannovia.notifyme.activity.PopupAppsActivity;
import com.lannovia.notifyme.activity.UnlockActivity;
import com.lannovia.notifyme.model.NotificationItem;
import com.lannovia.notifyme.view.LinearLayoutView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowVibrator;
import org.robolectric.shadows.ShadowWindowManagerImpl;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Notifications through the accessibility service to the skin popups and PopupActivity. */
@RunWith(RobolectricTestRunner.class)
public class NotificationPopupTest {
	static final String CHAT = "com.example.chat", MAIL = "com.example.mail";
	/** Per skin: title, time, body, dismiss, unlock and icon view names. */
	static final String[] POPUP = {"titleTextView", "appNameTextView", "bodyTextView", "dismissButton", "unlockButton", "icon"};
	/**
	 * Skin 6 differs from POPUP only in its dismiss and unlock views.
	 */
	static final String[] COMPACT = {"titleTextView", "appNameTextView", "bodyTextView", "dismiss_button", "unlock_area", "icon"};
	/**
	 * Skins 7 to 9 share these names.
	 */
	static final String[] FLOAT = {"title", "app_name", "message", "dismiss_button", "dismiss_and_unlock_button", "app_icon"};
	/**
	 * Skin 10 has no time view, so the entry is null and the time goes into the body instead.
	 */
	static final String[] SPANNED = {"title", null, "message", "dismissbutton", "dismiss_and_unlock_button", "app_icon"};
	/**
	 * Indexed by skin number: 0 to 5 use POPUP, 6 uses COMPACT, 7 to 9 use FLOAT and 10 uses
	 * SPANNED.
	 */
	static final String[][] SKINS = {POPUP, POPUP, POPUP, POPUP, POPUP, POPUP, COMPACT, FLOAT, FLOAT, FLOAT, SPANNED};

	Application app;
	SharedPreferences prefs;
	NotificationAccessibilityService service;

	@Before
	public void setUp() {
		app = RuntimeEnvironment.getApplication();
		prefs = PreferenceManager.getDefaultSharedPreferences(app);
		// installTime set to now starts a full trial, and CHAT and MAIL are the chosen apps, in
		// the comma-terminated form that the setting stores.
		prefs.edit().putLong("installTime", System.currentTimeMillis())
				.putString("users_app_package_names", CHAT + "," + MAIL + ",").commit();
		// The third package is installed but not chosen, and each package gets an 8 by 8 bitmap
		// icon.
		for (String pkg : new String[] {CHAT, MAIL, "com.example.other"}) {
			PackageInfo info = new PackageInfo();
			info.packageName = pkg;
			info.applicationInfo = new ApplicationInfo();
			info.applicationInfo.packageName = pkg;
			shadowOf(app.getPackageManager()).installPackage(info);
			shadowOf(app.getPackageManager()).setApplicationIcon(pkg, new BitmapDrawable(app.getResources(),
					Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888)));
		}
		// With a launcher on top, none of the posting apps is in the foreground.
		setForeground("com.example.launcher");
		// Cleared so the service reads the chosen apps from the preferences.
		PopupAppsActivity.appPackageNames = null;
		connect();
	}

	void connect() {
		// The queue is static and outlives any one service, so it is emptied before each new one.
		NotificationAccessibilityService.entries.clear();
		service = Robolectric.buildService(NotificationAccessibilityService.class).create().get();
		// Robolectric's create only calls onCreate, so the connect callback is made directly.
		service.onServiceConnected();
	}

	void setForeground(String pkg) {
		ActivityManager.RunningTaskInfo task = new ActivityManager.RunningTaskInfo();
		// Only the top task is set, with a topActivity in the given package.
		task.topActivity = new ComponentName(pkg, pkg + ".Main");
		shadowOf((ActivityManager) app.getSystemService(Context.ACTIVITY_SERVICE))
				.setTasks(Collections.singletonList(task));
	}

	void lock(boolean locked) {
		shadowOf((KeyguardManager) app.getSystemService(Context.KEYGUARD_SERVICE))
				.setinRestrictedInputMode(locked);
	}

	/** Posts a notification as the app would, then hands its event to the service. */
	void post(String pkg, String title, String text) throws Exception {
		// A context of the posting package builds the notification, and its content intent's
		// action is "open." plus the package, so a test can tell which notification was opened.
		Notification.Builder builder = new Notification.Builder(app.createPackageContext(pkg, 0))
				.setContentTitle(title).setContentText(text).setShowWhen(true)
				.setSmallIcon(android.R.drawable.stat_notify_chat)
				.setContentIntent(PendingIntent.getActivity(app, 0, new Intent("open." + pkg), 0));
		Notification notification = builder.build();
		// contentView is filled from the builder so the notification carries the standard layout
		// with its title and text.
		notification.contentView = builder.createContentView();
		AccessibilityEvent event = AccessibilityEvent.obtain(AccessibilityEvent.TYPE_NOTIFICATION_STATE_CHANGED);
		// The class name and the parcelable data mark the event as a posted notification, in the
		// form the system sends it.
		event.setClassName(Notification.class.getName());
		event.setParcelableData(notification);
		// The event goes straight to the service on this thread.
		service.onAccessibilityEvent(event);
	}

	List<View> windows() {
		ShadowWindowManagerImpl wm = Shadow.extract(app.getSystemService(Context.WINDOW_SERVICE));
		return wm.getViews();
	}

	View top() {
		List<View> views = windows();
		// The newest window is last; the result is null when nothing is shown.
		return views.isEmpty() ? null : views.get(views.size() - 1);
	}

	View view(View window, String name) {
		// Ids are looked up by name, so one table of names covers every skin.
		return window.findViewById(app.getResources().getIdentifier(name, "id", app.getPackageName()));
	}

	String text(View window, String name) {
		return ((TextView) view(window, name)).getText().toString();
	}

	/** A fresh connection, so the notification opens a new window if it is popped up at all. */
	boolean popsUp(String pkg, String title, String text) throws Exception {
		connect();
		int before = windows().size();
		post(pkg, title, text);
		// Only a window count that grew counts as a popup, so an item that is queued with no
		// window returns false.
		return windows().size() > before;
	}

	@Test
	public void notificationOfChosenAppShowsInEachSkinAndVibrates() throws Exception {
		// The screen is locked, so each skin pops up under the default popup type.
		lock(true);
		for (int skin = 0; skin <= 10; skin++) {
			// connect after each change gives a fresh service and an empty queue for that skin.
			prefs.edit().putString("skinkey", String.valueOf(skin)).commit();
			connect();
			post(CHAT, "Alice", "See you at noon");
			View window = top();
			String[] ids = SKINS[skin];
			assertEquals("skin " + skin, "Alice", text(window, ids[0]));
			if (skin == 10) {
				// Skin 10 puts the time in brackets in front of the body.
				assertEquals("[now] See you at noon", text(window, ids[2]));
			} else {
				// Skins 0 to 5 show the bare time, and skins 6 to 9 put it in brackets.
				assertEquals(skin < 6 ? "now" : "[now]", text(window, ids[1]));
				assertEquals("See you at noon", text(window, ids[2]));
			}
			ShadowVibrator vibrator = shadowOf((Vibrator) service.getSystemService(Context.VIBRATOR_SERVICE));
			// Each popup vibrates for 200 ms.
			assertEquals(200, vibrator.getMilliseconds());
		}
		prefs.edit().putString("skinkey", "5").commit();
		connect();
		post(CHAT, "Alice", "x");
		// Skin 5 has no footer at all, while skin 4 keeps one but hides it.
		assertNull(view(top(), "popup_footer"));
		prefs.edit().putString("skinkey", "4").commit();
		connect();
		post(CHAT, "Alice", "x");
		assertEquals(View.GONE, view(top(), "popup_footer").getVisibility());
	}

	@Test
	public void popupActionsDismissUnlockAndRevealInEachSkin() throws Exception {
		// With hiding on, bodies stay empty until the icon is tapped.
		prefs.edit().putBoolean("hide_switch", true).commit();
		for (int skin = 0; skin <= 10; skin++) {
			prefs.edit().putString("skinkey", String.valueOf(skin)).commit();
			String[] ids = SKINS[skin];
			connect();
			post(CHAT, "Alice", "See you at noon");
			post(MAIL, "Bob", "Report attached");
			View window = top();
			// The newer notification, Bob's, is the one shown.
			assertEquals("skin " + skin, "Bob", text(window, ids[0]));
			assertEquals("", text(window, ids[2]));
			view(window, ids[5]).performClick();
			// endsWith is used because skin 10 puts the time in front of the body.
			assertTrue(text(window, ids[2]).endsWith("Report attached"));

			view(window, ids[3]).performClick(); // the next item is shown as the first was
			// Dismiss drops Bob and leaves only Alice queued, and she is shown with her body
			// hidden again.
			assertEquals(1, NotificationAccessibilityService.entries.size());
			assertEquals("Alice", text(window, ids[0]));
			assertEquals("", text(window, ids[2]));
			// The icon still holds a bitmap after the view is filled again.
			assertNotNull(((BitmapDrawable) ((ImageView) view(window, ids[5])).getDrawable()).getBitmap());
			if (skin >= 6 && skin <= 9) {
				assertEquals("[now]", text(window, ids[1]));
			}

			// Unlock removes the window and starts UnlockActivity without taking Alice off the
			// queue.
			view(window, ids[4]).performClick();
			assertFalse(windows().contains(window));
			Intent started = shadowOf(app).getNextStartedActivity();
			assertEquals(UnlockActivity.class.getName(), started.getComponent().getClassName());
			assertEquals(1, NotificationAccessibilityService.entries.size());
		}
	}

	@Test
	public void unlockOpensTheNotificationAndPopsUpWhatIsLeft() throws Exception {
		// Skin 9 names its unlock view dismiss_and_unlock_button.
		prefs.edit().putString("skinkey", "9").commit();
		post(CHAT, "Alice", "See you at noon");
		post(MAIL, "Bob", "Report attached");
		view(top(), "dismiss_and_unlock_button").performClick();
		// The window showing after the unlock click is kept, to tell it from the one shown later.
		View shown = top();

		ActivityController<UnlockActivity> unlock = Robolectric.buildActivity(UnlockActivity.class,
				shadowOf(app).getNextStartedActivity()).setup();
		// Polls up to 100 times, 20 ms apart, about two seconds in all, idling the main looper
		// each time; the sleep gives work on other threads time to finish.
		for (int i = 0; i < 100 && !unlock.get().isFinishing(); i++) {
			Thread.sleep(20);
			shadowOf(android.os.Looper.getMainLooper()).idle();
		}
		assertTrue(unlock.get().isFinishing());
		// The newest item, Bob's mail, is the one opened, and Alice is left queued.
		assertEquals("open." + MAIL, shadowOf(app).getNextStartedActivity().getAction());
		assertEquals(1, NotificationAccessibilityService.entries.size());
		assertNull(view(top(), "title")); // the rest pops up 1.5 s later, without holding the UI thread
		// After 1.5 s of looper time a new window holds Alice.
		shadowOf(android.os.Looper.getMainLooper()).idleFor(Duration.ofMillis(1500));
		assertFalse(top() == shown);
		assertEquals("Alice", text(top(), "title"));
	}

	/** A touch on skin 4's window as it passes to the children: down at the first x, moves, up at the last. */
	static void touch(LinearLayoutView window, int... xs) {
		// All events share one timestamp, so only the action and the position change.
		long now = SystemClock.uptimeMillis();
		for (int i = 0; i < xs.length; i++) {
			int action = i == 0 ? MotionEvent.ACTION_DOWN : MotionEvent.ACTION_MOVE;
			// y climbs by 10 per event from 50 while x follows xs, so touch(window, 100, 220) is a
			// 120-pixel drag to the right and touch(window, 100) is a tap.
			window.onInterceptTouchEvent(MotionEvent.obtain(now, now, action, xs[i], 50 + 10 * i, 0));
		}
		int last = xs.length - 1;
		// The touch ends where it last moved.
		window.onInterceptTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, xs[last], 50 + 10 * last, 0));
	}

	/** The queue as a new process finds it: the service class loaded afresh, before any notification. */
	static Object queueOfNewProcess() throws Exception {
		// Reads the compiled bytes of the service class through the loader that loaded it.
		ClassLoader sandbox = NotificationAccessibilityService.class.getClassLoader();
		String name = NotificationAccessibilityService.class.getName();
		byte[] code = sandbox.getResourceAsStream(name.replace('.', '/') + ".class").readAllBytes();
		// A child loader that defines the class itself, without delegating, gives a second copy
		// whose static fields no test has touched.
		Class<?> fresh = new ClassLoader(sandbox) {
			Class<?> define() {
				return defineClass(name, code, 0, code.length);
			}
		}.define();
		// Reading the static field initializes the fresh class, so the value is the one the class
		// sets when it loads.
		return fresh.getField("entries").get(null);
	}

	@Test
	public void skinFourSwipesAwayAndDismissesItselfAfterFifteenSeconds() throws Exception {
		prefs.edit().putString("skinkey", "4").commit();
		post(CHAT, "Alice", "See you at noon");
		post(MAIL, "Bob", "Report attached");
		LinearLayoutView window = (LinearLayoutView) top();
		// Swiping Bob away shows Alice in the same window.
		touch(window, 100, 220);
		assertEquals("Alice", text(window, "titleTextView"));

		// The window is still there after 14 s and gone by 16 s, with the queue empty, so the
		// timeout falls between the two.
		shadowOf(android.os.Looper.getMainLooper()).idleFor(Duration.ofSeconds(14));
		assertTrue(windows().contains(window));
		shadowOf(android.os.Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
		assertFalse(windows().contains(window));
		assertTrue(NotificationAccessibilityService.entries.isEmpty());
	}

	@Test
	public void queueExistsFromStartSkinFourTimesEachItemAndTapAfterSwipeUnlocks() throws Exception {
		// Even before any notification the queue is an empty list and not null.
		assertEquals(new ArrayList<NotificationItem>(), queueOfNewProcess());
		// PopupActivity finishes at once when the queue is empty.
		assertTrue(Robolectric.buildActivity(PopupActivity.class).setup().get().isFinishing());

		prefs.edit().putString("skinkey", "4").commit();
		connect();
		post(CHAT, "Alice", "See you at noon");
		post(MAIL, "Bob", "Report attached");
		View shown = top();
		// Left alone for 16 s, Bob times out and Alice takes his place; after another 16 s the
		// window goes.
		shadowOf(android.os.Looper.getMainLooper()).idleFor(Duration.ofSeconds(16));
		assertEquals("Alice", text(shown, "titleTextView"));
		shadowOf(android.os.Looper.getMainLooper()).idleFor(Duration.ofSeconds(16));
		assertFalse(windows().contains(shown));

		connect();
		post(CHAT, "Alice", "See you at noon");
		post(MAIL, "Bob", "Report attached");
		// A swipe on Bob followed by a tap on Alice's popup starts UnlockActivity, and Alice stays
		// queued.
		touch((LinearLayoutView) top(), 100, 220);
		touch((LinearLayoutView) top(), 100);
		assertEquals(UnlockActivity.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
		assertEquals(1, NotificationAccessibilityService.entries.size());
	}

	@Test
	public void popupTypeLockCallSwitchForegroundExceptionsAndFiltersDecide() throws Exception {
		// Type 0 pops up only on the lock screen and type 2 only when unlocked, and each is tried
		// both ways.
		prefs.edit().putString("popupTypekey", "0").commit();
		assertFalse(popsUp(CHAT, "Alice", "hi"));
		lock(true);
		assertTrue(popsUp(CHAT, "Alice", "hi"));
		prefs.edit().putString("popupTypekey", "2").commit();
		assertFalse(popsUp(CHAT, "Alice", "hi"));
		lock(false);
		assertTrue(popsUp(CHAT, "Alice", "hi"));

		shadowOf((TelephonyManager) app.getSystemService(Context.TELEPHONY_SERVICE))
				.setCallState(TelephonyManager.CALL_STATE_OFFHOOK);
		// During an off-hook call nothing pops up.
		assertFalse(popsUp(CHAT, "Alice", "hi"));
		shadowOf((TelephonyManager) app.getSystemService(Context.TELEPHONY_SERVICE))
				.setCallState(TelephonyManager.CALL_STATE_IDLE);

		// An unchosen package never pops up, and popup_switch off silences even a chosen one.
		assertFalse(popsUp("com.example.other", "Eve", "hi"));
		prefs.edit().putBoolean("popup_switch", false).commit();
		assertFalse(popsUp(CHAT, "Alice", "hi"));
		prefs.edit().putBoolean("popup_switch", true).commit();

		setForeground(CHAT);
		// When unlocked, the posting app in the foreground is skipped, but type 1 on the lock
		// screen still pops up.
		assertFalse(popsUp(CHAT, "Alice", "hi"));
		lock(true);
		prefs.edit().putString("popupTypekey", "1").commit();
		assertTrue(popsUp(CHAT, "Alice", "hi"));
		lock(false);
		setForeground("com.example.game");
		prefs.edit().putString("exception_app_package_names", "com.example.game,").commit();
		// A foreground app listed in exception_app_package_names blocks popups.
		assertFalse(popsUp(CHAT, "Alice", "hi"));
		prefs.edit().remove("exception_app_package_names").commit();

		String running = app.getString(R.string.run_backgroud);
		// A title containing run_backgroud, or a body containing any of the three listed strings,
		// is dropped without even being queued.
		assertFalse(popsUp(CHAT, "App " + running, "hi"));
		for (int id : new int[] {R.string.qq_backgrang, R.string.weibo_backgrang1, R.string.weibo_backgrang2}) {
			assertFalse(popsUp(CHAT, "Alice", "x " + app.getString(id)));
			assertTrue(NotificationAccessibilityService.entries.isEmpty());
		}
	}

	@Test
	public void oneQueuedItemPerPackageAndTheTrialDecides() throws Exception {
		post(CHAT, "Alice", "first");
		post(MAIL, "Bob", "mail");
		// A second CHAT post replaces the first and moves to the end, behind MAIL, so the order
		// follows each package's latest post.
		post(CHAT, "Alice", "second");
		List<String> queued = new ArrayList<>();
		for (NotificationItem item : NotificationAccessibilityService.entries) {
			queued.add(item.getPackageName() + ":" + item.getContent());
		}
		assertEquals(List.of(MAIL + ":mail", CHAT + ":second"), queued);
		assertEquals("second", text(top(), "bodyTextView"));

		long day = 86400000L;
		// A trial age of 5 days less a minute still pops up; at exactly 5 days the item is queued
		// but nothing shows in any skin.
		prefs.edit().putLong("installTime", System.currentTimeMillis() - 5 * day + 60000).commit();
		assertTrue(popsUp(CHAT, "Alice", "hi"));
		prefs.edit().putLong("installTime", System.currentTimeMillis() - 5 * day).commit();
		for (int skin = 0; skin <= 10; skin++) {
			prefs.edit().putString("skinkey", String.valueOf(skin)).commit();
			assertFalse("skin " + skin, popsUp(CHAT, "Alice", "hi"));
			assertEquals(1, NotificationAccessibilityService.entries.size());
		}
		// hasbought lifts the expired trial.
		prefs.edit().putBoolean("hasbought", true).commit();
		assertTrue(popsUp(CHAT, "Alice", "hi"));
	}

	@Test
	public void listLoadedByPopupAppsBeforeConnectingStillPopsUp() throws Exception {
		// A list already filled by PopupAppsActivity before the service connects still lets CHAT
		// pop up.
		PopupAppsActivity.appPackageNames = new ArrayList<>(List.of(CHAT));
		assertTrue(popsUp(CHAT, "Alice", "hi"));
	}

	@Test
	public void popupActivityShowsNewestConfirmsAndOpens() throws Exception {
		post(CHAT, "Alice", "See you at noon");
		post(MAIL, "Bob", "Report attached");
		PopupActivity activity = Robolectric.buildActivity(PopupActivity.class,
				new Intent(app, PopupActivity.class)).setup().get();
		// PopupActivity shows the newest item, Bob's, in a dialog.
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		assertTrue(dialog.isShowing());
		assertEquals("Bob", ((TextView) dialog.findViewById(R.id.title)).getText().toString());
		// confirm_button moves on to Alice; dismiss_button then opens Alice's intent and empties
		// the queue.
		dialog.findViewById(R.id.confirm_button).performClick();
		assertEquals("Alice", ((TextView) dialog.findViewById(R.id.title)).getText().toString());
		dialog.findViewById(R.id.dismiss_button).performClick();
		assertEquals("open." + CHAT, shadowOf(app).getNextStartedActivity().getAction());
		assertTrue(NotificationAccessibilityService.entries.isEmpty());
		assertTrue(activity.isFinishing()); // the last item opened: nothing stays on screen
		assertFalse(dialog.isShowing());
	}

	@Test
	public void appIconThatIsNoBitmapShowsInEachSkinAndPopupActivity() throws Exception {
		GradientDrawable drawn = new GradientDrawable(); // drawn like an adaptive or vector icon
		drawn.setSize(8, 8);
		// The app's icon is not a BitmapDrawable, so every popup must turn it into a bitmap, and
		// the width of 8 comes from setSize.
		shadowOf(app.getPackageManager()).setApplicationIcon(CHAT, drawn);
		for (int skin = 0; skin <= 10; skin++) {
			prefs.edit().putString("skinkey", String.valueOf(skin)).commit();
			connect();
			post(CHAT, "Alice", "See you at noon");
			ImageView icon = (ImageView) view(top(), SKINS[skin][5]);
			assertEquals("skin " + skin, 8, ((BitmapDrawable) icon.getDrawable()).getBitmap().getWidth());
		}
		// PopupActivity builds its dialog from the item still queued after the last skin.
		Robolectric.buildActivity(PopupActivity.class).setup();
		ImageView icon = (ImageView) ShadowAlertDialog.getLatestAlertDialog().findViewById(R.id.icon);
		assertEquals(8, ((BitmapDrawable) icon.getDrawable()).getBitmap().getWidth());
	}
}
