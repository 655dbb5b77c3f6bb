/*
 * Robolectric tests drive the SMS popup end to end: a new unread row in the host's SMS store, the
 * popup window it raises, and the popup's actions and demo. HostStore serves both the "sms" and
 * "com.android.contacts" authorities from in-memory SQLite, and Radio shadows SmsManager to keep
 * each part's sent PendingIntent. setUp clears the static lists, seeds one contact with a PNG
 * photo, wires the media player and sensor shadows, and creates SmsCoreService. Each test inserts
 * inbox rows through receive(), then acts on the single popup found among the shadow
 * WindowManager's views, calling settle() after every step so that posted work runs before the
 * asserts.
 */
package com.lannovia.notifyme.service;

import android.app.Activity;
import android.app.Application;
import android.app.KeyguardManager;
import android.app.PendingIntent;
import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Looper;
import android.os.SystemClock;
import android.preference.Preference;
import android.preference.PreferenceManager;
import android.telephony.SmsManager;
import android.text.style.ImageSpan;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;

import com.lannovia.notifyme.R;
import com.lannovia.notifyme.activity.MainActivity;
import com.lannovia.notifyme.activity.SmsUnlockActivity;
import com.lannovia.notifyme.store.PendingSmsStore;
import com.lannovia.notifyme.utils.SmsLockScreenRelativeLayout;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowPowerManager;
import org.robolectric.shadows.SensorEventBuilder;
import org.robolectric.shadows.ShadowSensor;
import org.robolectric.shadows.ShadowSmsManager;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowWindowManagerImpl;
import org.robolectric.util.ReflectionHelpers;
import org.robolectric.util.ReflectionHelpers.ClassParameter;

import java.io.ByteArrayOutputStream;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The SMS popup from a new SMS in the store, its actions, and the SMS demo. */
@RunWith(RobolectricTestRunner.class)
public class SmsPopupTest {

	/** The host's SMS store and contacts: in-memory SQLite that runs the selection the app passes. */
	public static class HostStore extends ContentProvider {
		/**
		 * Every cursor returned by the general query path, so that tests can check that each one
		 * was closed. It is static and outlives a test, so setUp clears it. Photo cursors are
		 * never added here.
		 */
		static final List<Cursor> served = new ArrayList<>();
		/**
		 * One database per provider instance. Each instance creates both tables, but the sms
		 * instance only uses its sms table and the contacts instance only uses its phones table.
		 */
		SQLiteDatabase db;

		@Override public boolean onCreate() {
			// Passing null opens an in-memory database, so nothing persists between runs.
			db = SQLiteDatabase.create(null);
			db.execSQL("create table sms(_id integer primary key, thread_id text, address text, body text,"
					+ " date integer, read integer, seen integer, type integer)");
			db.execSQL("create table phones(contact_id integer, display_name text, data1 text, photo_id integer, photo blob)");
			return true;
		}

		/**
		 * Only the "sms" authority maps to the sms table. Any other authority maps to phones, so
		 * every contacts URI, whatever its path, runs the app's selection against phones.
		 */
		String table(Uri uri) { return "sms".equals(uri.getAuthority()) ? "sms" : "phones"; }

		@Override public Cursor query(Uri uri, String[] cols, String sel, String[] args, String order) {
			if (uri.getPath().endsWith("/photo")) // contacts/<id>/photo, read by openContactPhotoInputStream
				return db.rawQuery("select photo data15 from phones where contact_id=?", new String[] {uri.getPathSegments().get(1)});
			// Columns, selection, arguments and order are passed through unchanged, so the app's
			// own SQL decides which rows match; grouping and having are null.
			Cursor rows = db.query(table(uri), cols, sel, args, null, null, order);
			served.add(rows);
			return rows;
		}

		@Override public Uri insert(Uri uri, ContentValues values) {
			long id = db.insert(table(uri), null, values);
			getContext().getContentResolver().notifyChange(uri, null);
			return ContentUris.withAppendedId(uri, id);
		}

		/**
		 * Update and delete act only on the selection; an id appended to the URI is not applied.
		 */
		@Override public int update(Uri uri, ContentValues values, String sel, String[] args) { return db.update(table(uri), values, sel, args); }
		@Override public int delete(Uri uri, String sel, String[] args) { return db.delete(table(uri), sel, args); }
		@Override public String getType(Uri uri) { return null; }
	}

	/** The host's radio: sends every part and keeps each part's sent PendingIntent (or null), in order. */
	@Implements(SmsManager.class)
	public static class Radio extends ShadowSmsManager {
		/**
		 * The sent intents in send order, nulls included. reportSent and the test clear this list.
		 */
		static final List<PendingIntent> sentResults = new ArrayList<>();

		@Implementation
		protected void sendTextMessage(String to, String from, String text, PendingIntent sent, PendingIntent delivered) {
			// Calling super keeps ShadowSmsManager's record of the last sent message, which other
			// assertions read.
			super.sendTextMessage(to, from, text, sent, delivered);
			sentResults.add(sent);
		}

		/** Every part went out: the radio reports success to each part that asked for it. */
		static void reportSent() throws PendingIntent.CanceledException {
			// Nulls are skipped, and each remaining part is reported as RESULT_OK. Clearing
			// afterwards stops a later call from reporting the same parts twice, and settle() runs
			// the broadcasts that follow.
			for (PendingIntent sent : sentResults) if (sent != null) sent.send(Activity.RESULT_OK);
			sentResults.clear();
			settle();
		}
	}

	Application app;
	HostStore sms;
	/**
	 * Registered with the sensor manager in setUp, so a listener on the accelerometer receives the
	 * events that stopTheRingtone sends.
	 */
	Sensor accelerometer = ShadowSensor.newInstance(Sensor.TYPE_ACCELEROMETER);
	/**
	 * Every MediaPlayer in creation order: index 0 is the first ringtone of a test, index 1 the
	 * next.
	 */
	List<MediaPlayer> players = new ArrayList<>();

	@Before
	public void setUp() {
		app = RuntimeEnvironment.getApplication();
		// The pending queue and the served cursors are static, so a previous test's entries are
		// removed before this one runs.
		PendingSmsStore.smsIds.clear();
		PendingSmsStore.smsRecords.clear();
		HostStore.served.clear();
		// create(authority) registers the provider under that authority, so the app's
		// ContentResolver reaches it.
		sms = Robolectric.buildContentProvider(HostStore.class).create("sms").get();
		HostStore contacts = Robolectric.buildContentProvider(HostStore.class).create("com.android.contacts").get();
		ByteArrayOutputStream png = new ByteArrayOutputStream();
		// An 8x8 bitmap compressed to PNG; the first test asserts a width of 8 to prove that the
		// photo shown was decoded from this blob.
		Bitmap face = Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888);
		face.eraseColor(0xFF2196F3);
		face.compress(Bitmap.CompressFormat.PNG, 100, png);
		ContentValues alice = new ContentValues();
		alice.put("contact_id", 7);
		alice.put("display_name", "Alice");
		// Stored with a country prefix, while tests receive from 13812345678 and still expect the
		// name Alice.
		alice.put("data1", "+8613812345678");
		alice.put("photo", png.toByteArray());
		contacts.db.insert("phones", null, alice);
		// Every media source reports a duration of 1000 ms and no preparation delay, so ringtones
		// can start at once.
		ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(1000, 0));
		ShadowMediaPlayer.setCreateListener((player, shadow) -> players.add(player));
		SensorManager sensors = (SensorManager) app.getSystemService(Context.SENSOR_SERVICE);
		shadowOf(sensors).addSensor(accelerometer); // shake
		((AudioManager) app.getSystemService(Context.AUDIO_SERVICE)).setStreamVolume(AudioManager.STREAM_NOTIFICATION, 5, 0);
		// The service is created only after both providers and the contact row exist.
		Robolectric.buildService(SmsCoreService.class).create();
	}

	/** The host receives an SMS: an unread inbox row, then the store notifies its observers. */
	long receive(String from, String body) {
		ContentValues v = new ContentValues();
		v.put("address", from);
		v.put("body", body);
		// The sender's number doubles as the thread id, so each sender forms its own thread.
		v.put("thread_id", from);
		v.put("date", System.currentTimeMillis());
		v.put("read", 0);
		// Type 1 is the inbox and read 0 means unread; seen is left null, which the first test
		// expects to become 1.
		v.put("type", 1);
		long id = ContentUris.parseId(app.getContentResolver().insert(Uri.parse("content://sms/inbox"), v));
		// Settling before returning means the popup already reflects this SMS when the caller
		// asserts.
		settle();
		return id;
	}

	/** Runs the main looper, also after the popup's navigation threads. */
	static void settle() {
		shadowOf(Looper.getMainLooper()).idle();
		// The sleep lets the popup's background threads post to the main looper; the second idle
		// then runs what they posted.
		try { Thread.sleep(100); } catch (InterruptedException e) { throw new RuntimeException(e); }
		shadowOf(Looper.getMainLooper()).idle();
	}

	List<View> windows() {
		return ((ShadowWindowManagerImpl) shadowOf((WindowManager) app.getSystemService(Context.WINDOW_SERVICE))).getViews();
	}

	View popup() {
		List<View> popups = new ArrayList<>();
		for (View v : windows()) if (v instanceof SmsLockScreenRelativeLayout) popups.add(v);
		// Exactly one popup window must exist, so a second SMS has to reuse the open popup rather
		// than add another.
		assertEquals(1, popups.size());
		return popups.get(0);
	}

	String text(int id) { return ((TextView) popup().findViewById(id)).getText().toString(); }

	String hint() { return ((TextView) popup().findViewById(R.id.reply_edit_text_view)).getHint().toString(); }

	void click(int id) {
		popup().findViewById(id).performClick();
		settle();
	}

	int count(String sel) {
		// The query goes straight to the sms database, so these cursors bypass the provider and
		// are never added to served.
		Cursor c = sms.db.rawQuery("select * from sms where " + sel, null);
		int n = c.getCount();
		c.close();
		return n;
	}

	void fling(float fromX, float toX) {
		long t = SystemClock.uptimeMillis();
		View root = popup();
		// A down, a midpoint move and an up along y = 100 within 20 ms. From 400 to 50 is a
		// leftward swipe of 350 px.
		root.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, fromX, 100, 0));
		root.dispatchTouchEvent(MotionEvent.obtain(t, t + 10, MotionEvent.ACTION_MOVE, (fromX + toX) / 2, 100, 0));
		root.dispatchTouchEvent(MotionEvent.obtain(t, t + 20, MotionEvent.ACTION_UP, toX, 100, 0));
		settle();
	}

	@Test
	public void newUnreadSmsInTheStorePopsUpWithContactPhotoBodyAndTime() {
		long id = receive("13812345678", "Hello there");

		// Showing the SMS marks it both read and seen in the store.
		assertEquals(1, count("_id=" + id + " and read=1 and seen=1"));
		assertEquals("Alice", text(R.id.title_text_view));
		assertEquals("Hello there", text(R.id.body_text_view));
		// The time label is [HH:MM], with exactly two digits on each side.
		assertTrue(text(R.id.title_label_view).matches("\\[\\d\\d:\\d\\d\\]"));
		BitmapDrawable photo = (BitmapDrawable) ((ImageView) popup().findViewById(R.id.imageview_photo)).getDrawable();
		assertEquals(8, photo.getBitmap().getWidth());
		assertEquals(app.getString(R.string.tip2), hint());
		assertNotNull(ShadowPowerManager.getLatestWakeLock());
		assertTrue(shadowOf(players.get(0)).isReallyPlaying());
		// Every cursor from the inbox and contact lookups must be closed by now.
		assertFalse(HostStore.served.isEmpty()); // the inbox and contact lookups, each closed
		for (Cursor rows : HostStore.served) assertTrue(rows.isClosed());
	}

	@Test
	public void quietHoursMuteTheRingerBrieflyInsteadOfWaking() {
		// Quiet hours from 00:00 to 23:59 cover the time of any run except the last minute of the
		// day.
		PreferenceManager.getDefaultSharedPreferences(app).edit().putBoolean("setSleep", true)
				.putInt("starthour", 0).putInt("startminute", 0).putInt("endhour", 23).putInt("endminute", 59).commit();
		AudioManager audio = (AudioManager) app.getSystemService(Context.AUDIO_SERVICE);
		audio.setRingerMode(AudioManager.RINGER_MODE_VIBRATE);
		receive("10086", "Night");

		// During quiet hours the ringer is silenced and no wake lock is taken, but the popup still
		// shows the body.
		assertEquals(AudioManager.RINGER_MODE_SILENT, audio.getRingerMode());
		assertNull(ShadowPowerManager.getLatestWakeLock());
		assertEquals("Night", text(R.id.body_text_view));
		// Once 500 ms have passed, the ringer mode set before the SMS arrived is back.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
		assertEquals(AudioManager.RINGER_MODE_VIBRATE, audio.getRingerMode()); // the user's own mode
	}

	@Test
	public void secondSmsCountsAndNextPreviousStopAtEitherEndWithToasts() {
		receive("10086", "One");
		// With only one SMS queued, "next" has nowhere to go and shows tip4.
		app.sendBroadcast(new Intent("com.appelgardensoft.smspop.nextsms"));
		settle();
		assertEquals(app.getString(R.string.tip4), ShadowToast.getTextOfLatestToast());

		receive("10010", "Two");
		assertEquals(1, windows().size());
		// With two queued, the hint is position/total followed by tip3; with a single SMS it is
		// tip2 alone.
		assertEquals("1/2" + app.getString(R.string.tip3), hint());
		app.sendBroadcast(new Intent("com.appelgardensoft.smspop.presms"));
		settle();
		assertEquals(app.getString(R.string.tip5), ShadowToast.getTextOfLatestToast());
		fling(400, 50); // leftward: next
		assertEquals("Two", text(R.id.body_text_view));
		assertEquals("10010", text(R.id.title_text_view)); // no contact: the number
		assertEquals("2/2" + app.getString(R.string.tip3), hint());
		app.sendBroadcast(new Intent("com.appelgardensoft.smspop.nextsms"));
		settle();
		assertEquals(app.getString(R.string.tip6), ShadowToast.getTextOfLatestToast());
		fling(50, 400); // rightward: previous
		assertEquals("One", text(R.id.body_text_view));
	}

	@Test
	public void deleteRemovesTheShownSmsAndDismissOfTheLastClearsTheQueue() {
		long one = receive("10086", "One");
		long two = receive("10010", "Two");
		// The popup moves to the second SMS first, so delete removes "Two" and falls back to
		// "One".
		app.sendBroadcast(new Intent("com.appelgardensoft.smspop.nextsms"));
		settle();

		click(R.id.imagebutton_delete);
		assertEquals(0, count("_id=" + two));
		assertEquals(1, count("_id=" + one));
		assertEquals("One", text(R.id.body_text_view));
		assertEquals(app.getString(R.string.tip2), hint());

		click(R.id.dismiss_image_view);
		assertTrue(windows().isEmpty());
		assertTrue(PendingSmsStore.smsIds.isEmpty());
		assertTrue(PendingSmsStore.smsRecords.isEmpty());
		// Closing the last SMS unregisters the popup's broadcast receivers and sensor listeners.
		assertTrue(shadowOf(app).getRegisteredReceivers().isEmpty()); // the closed popup listens no more
		assertTrue(shadowOf((SensorManager) app.getSystemService(Context.SENSOR_SERVICE)).getListeners().isEmpty());
	}

	@Test
	public void typingEnablesSendAndSendSavesTheReplyOnTheSentResult() throws Exception {
		receive("13812345678", "Lunch?");
		receive("10086", "Later");
		View send = popup().findViewById(R.id.main_window_send_button);
		EditText reply = (EditText) popup().findViewById(R.id.reply_edit_text_view);
		assertFalse(send.isEnabled());
		click(R.id.button_emoji);
		GridView grid = (GridView) popup().findViewById(R.id.smiley_grid);
		assertEquals(View.VISIBLE, grid.getVisibility());
		// Picking position 0 inserts the first smiley as the text ":-)" with one ImageSpan over
		// it, and hides the grid.
		grid.performItemClick(null, 0, 0);
		assertEquals(":-)", reply.getText().toString());
		assertEquals(1, reply.getText().getSpans(0, 3, ImageSpan.class).length);
		assertEquals(View.GONE, grid.getVisibility());
		assertTrue(send.isEnabled());
		click(R.id.main_window_send_button); // the first reply ever goes 300 ms later, the next SMS shows on its result
		// The first reply is only sent after 300 ms; until its result arrives, the popup keeps the
		// SMS that is being answered.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
		ShadowSmsManager.TextSmsParams sent = shadowOf(SmsManager.getDefault()).getLastSentTextMessageParams();
		assertEquals("13812345678", sent.getDestinationAddress());
		assertEquals(":-)", sent.getText());
		assertEquals("Lunch?", text(R.id.body_text_view));
		// A RESULT_OK sent result is what saves the reply as a type 2 (sent) row and moves on to
		// the next SMS.
		sent.getSentIntent().send(Activity.RESULT_OK);
		settle();
		assertEquals(1, count("type=2 and address='13812345678' and body=':-)'"));
		assertEquals("Later", text(R.id.body_text_view));

		reply.setText("Yes");
		// Emptying the field turns send off again, even after text was typed.
		reply.setText("");
		assertFalse(send.isEnabled());
		reply.setText("Yes");
		click(R.id.main_window_send_button);
		// The progress layout stays visible while a reply waits for its sent result.
		assertEquals(View.VISIBLE, popup().findViewById(R.id.progressLayout).getVisibility());
		sent = shadowOf(SmsManager.getDefault()).getLastSentTextMessageParams();
		assertEquals("10086", sent.getDestinationAddress());
		assertEquals("Yes", sent.getText());
		sent.getSentIntent().send(Activity.RESULT_OK);
		settle();
		assertEquals(1, count("type=2 and address='10086' and body='Yes'"));
		assertEquals("回复成功", ShadowToast.getTextOfLatestToast());
		assertTrue(windows().isEmpty());
	}

	@Test
	@Config(shadows = Radio.class)
	public void nameTapLongReplyAndFirstReplyActOnTheShownSms() throws Exception {
		// The host's SMS manager made now, so that the radio shadows it; on subscription 1, which
		// divideMessage would otherwise ask the absent SMS service for.
		ReflectionHelpers.setStaticField(SmsManager.class, "DEFAULT_INSTANCE", ReflectionHelpers.callConstructor(
				SmsManager.class, ClassParameter.from(Context.class, null), ClassParameter.from(int.class, 1)));
		// The list is static, so entries from earlier tests are dropped.
		Radio.sentResults.clear();
		receive("95555", "Your code");
		receive("15800001111", "Dora here");
		receive("10010", "Last");
		// Tapping the name opens a tel: URI for the number and moves the popup on to the next SMS.
		click(R.id.title_text_view);
		assertEquals("tel:95555", shadowOf(app).getNextStartedActivity().getDataString());
		assertEquals("Dora here", text(R.id.body_text_view));

		EditText reply = (EditText) popup().findViewById(R.id.reply_edit_text_view);
		// 9 copies of 10 characters make 90, above the 70-character limit of a single UCS-2 part,
		// so the reply is split into two parts.
		String longReply = "好的，我六点到车站。".repeat(9); // 90 characters: two parts
		reply.setText(longReply);
		click(R.id.main_window_send_button); // the first reply ever
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
		assertEquals("Dora here", text(R.id.body_text_view));
		Radio.reportSent();
		assertEquals(1, count("type=2 and address='15800001111' and body='" + longReply + "'"));
		// A reply split into parts is still saved as one sent row, once every part has reported
		// success.
		assertEquals(1, count("type=2"));
		assertEquals("回复成功", ShadowToast.getTextOfLatestToast());
		assertEquals("Last", text(R.id.body_text_view));

		// Removing this preference makes the next reply count as the first ever again, with its
		// 300 ms delay.
		PreferenceManager.getDefaultSharedPreferences(app).edit().remove("sms_send_first").commit();
		reply.setText("Ok");
		click(R.id.main_window_send_button); // the first reply ever, with one SMS queued
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
		assertEquals("Last", text(R.id.body_text_view));
		Radio.reportSent();
		assertEquals(1, count("type=2 and address='10010' and body='Ok'"));
		assertTrue(windows().isEmpty());
	}

	@Test
	public void photoShowsHiddenBodyNameCallsAndViewWhileLockedGoesThroughUnlock() {
		PreferenceManager.getDefaultSharedPreferences(app).edit().putBoolean("hide_switch", true).commit();
		receive("13812345678", "Secret");
		// With hide_switch on, the body is blank until the photo is tapped.
		assertEquals("", text(R.id.body_text_view));
		click(R.id.imageview_photo);
		assertEquals("Secret", text(R.id.body_text_view));
		click(R.id.title_text_view);
		Intent call = shadowOf(app).getNextStartedActivity();
		assertEquals(Intent.ACTION_CALL, call.getAction());
		assertEquals("tel:13812345678", call.getDataString());
		// Calling closes the popup.
		assertTrue(windows().isEmpty());

		PreferenceManager.getDefaultSharedPreferences(app).edit().putBoolean("hide_switch", false).commit();
		receive("10086", "Locked");
		// Restricted input mode makes the keyguard report the device as locked, so "view" is
		// routed through SmsUnlockActivity.
		shadowOf((KeyguardManager) app.getSystemService(Context.KEYGUARD_SERVICE)).setinRestrictedInputMode(true);
		click(R.id.imagebutton_view);
		Intent unlock = shadowOf(app).getNextStartedActivity();
		assertEquals(SmsUnlockActivity.class.getName(), unlock.getComponent().getClassName());
		SmsUnlockActivity waiting = Robolectric.buildActivity(SmsUnlockActivity.class, unlock).setup().get();
		shadowOf((KeyguardManager) app.getSystemService(Context.KEYGUARD_SERVICE)).setinRestrictedInputMode(false);
		// At most 30 rounds of settle(), about 3 s given the 100 ms sleep in each, for the
		// activity's task to see the keyguard unlocked and finish.
		for (int i = 0; i < 30 && !waiting.isFinishing(); i++) settle(); // its task polls the keyguard
		Intent open = shadowOf(waiting).getNextStartedActivity();
		// Once the device is unlocked, the SMS opens in the messaging app, with the body passed as
		// sms_body.
		assertEquals("vnd.android-dir/mms-sms", open.getType());
		assertEquals("Locked", open.getStringExtra("sms_body"));
		assertTrue(waiting.isFinishing());
	}

	@Test
	public void stopButtonOrAShakeStopsTheRingtone() {
		receive("10086", "Ring");
		click(R.id.button_stop);
		assertFalse(shadowOf(players.get(0)).isReallyPlaying());
		click(R.id.dismiss_image_view);

		receive("10086", "Ring again");
		MediaPlayer ring = players.get(1);
		SensorManager sensors = (SensorManager) app.getSystemService(Context.SENSOR_SERVICE);
		// A first resting sample; settle() sleeps 100 ms, longer than the 70 ms gap the detector
		// needs between samples.
		shadowOf(sensors).sendSensorEventToListeners(SensorEventBuilder.newBuilder(accelerometer, new float[] {0, 0, 9}).build());
		settle(); // the detector takes samples at least 70 ms apart
		assertTrue(shadowOf(ring).isReallyPlaying());
		// A large jump on x and y compared with the previous sample counts as a shake and stops
		// the ringtone.
		shadowOf(sensors).sendSensorEventToListeners(SensorEventBuilder.newBuilder(accelerometer, new float[] {600, 600, 9}).build());
		assertFalse(shadowOf(ring).isReallyPlaying());
	}

	@Test
	public void smsDemoShowsSamplePopupWithFontSizeBar() {
		MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
		Preference item = new Preference(main);
		item.setKey("smsDemo");
		// The demo starts from a preference click with the key "smsDemo" and plays no ringtone.
		main.onPreferenceClick(item);
		settle();

		assertEquals("10010", text(R.id.title_text_view));
		assertEquals(main.getString(R.string.sms_demo_intro), text(R.id.body_text_view));
		assertTrue(players.isEmpty());
		SeekBar bar = (SeekBar) popup().findViewById(R.id.fontSizeBar);
		assertEquals(View.VISIBLE, bar.getVisibility());
		// The font size bar starts at 20.
		assertEquals(20, bar.getProgress());
		View root = popup();
		// The bar gets a real width from a layout 480 px wide with unspecified height, so a touch
		// can map to a progress value.
		root.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
		root.layout(0, 0, 480, root.getMeasuredHeight());
		long t = SystemClock.uptimeMillis();
		float y = bar.getHeight() / 2f;
		// A tap at the middle of the bar sets the progress to 15.
		bar.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, bar.getWidth() / 2f, y, 0));
		bar.dispatchTouchEvent(MotionEvent.obtain(t, t + 10, MotionEvent.ACTION_UP, bar.getWidth() / 2f, y, 0));
		int size = bar.getProgress();
		assertEquals(15, size);
		// The body's pixel size divided by scaledDensity gives sp, which must equal the bar's
		// progress.
		assertEquals(size, ((TextView) popup().findViewById(R.id.body_text_view)).getTextSize() / main.getResources().getDisplayMetrics().scaledDensity, 0.01);
		// The chosen size is saved as a float under preFontSize.
		assertEquals(size, PreferenceManager.getDefaultSharedPreferences(main).getFloat("preFontSize", 0), 0);
	}
}
