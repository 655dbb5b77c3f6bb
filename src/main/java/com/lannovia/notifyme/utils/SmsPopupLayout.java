/*
 * Shows pending SMS messages one at a time in a separate system overlay window, and handles the
 * reply, call, open, delete and dismiss buttons plus the notification sound. The queue is the
 * static pair of parallel lists PendingSmsStore.smsIds and smsRecords, and currentIndex and
 * currentMessage mark the shown record. Package helpers reach back through package-private fields:
 * receivers post codes to messageHandler, the send-result receiver saves and dismisses, and
 * listeners handle font size, smileys and shaking. The constructor registers the receivers,
 * showMessage must run before anything that touches views, and close undoes both and empties the
 * queue.
 */
package com.lannovia.notifyme.utils;

import android.annotation.SuppressLint;
import android.app.KeyguardManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Build;
import android.os.Handler;
import android.os.Vibrator;
import android.preference.PreferenceManager;
import android.telephony.SmsManager;
import android.text.method.ScrollingMovementMethod;
import android.util.AttributeSet;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;

import com.lannovia.notifyme.R;
import com.lannovia.notifyme.activity.SmsUnlockActivity;
import com.lannovia.notifyme.model.ContactEntry;
import com.lannovia.notifyme.model.IdLabel;
import com.lannovia.notifyme.model.SmsRecord;
import com.lannovia.notifyme.store.PendingSmsStore;
import com.lannovia.notifyme.ui.AppListAdapter;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

@SuppressLint({ "SdCardPath", "HandlerLeak" })
public class SmsPopupLayout extends SmsLockScreenRelativeLayout implements
		View.OnClickListener, View.OnLongClickListener {

	private TextView titleView;

	// Package-visible so that FontSizeSeekListener can resize it live.
	TextView bodyView;

	private ImageButton viewButton;

	private ImageButton deleteButton;

	private ImageView dismissView;

	private String body;

	private String label;

	private String displayName;

	private WindowManager windowManager;

	private WindowManager.LayoutParams windowParams;

	private View popupView;

	Context context;

	private String messageId;

	// Its text is read both when sending and later by saveToSentBox, so it must still hold the
	// reply when the sent result arrives.
	SmsSmiliesEditText replyEditText;

	private String phoneNumber;

	private TextView labelView;

	private ImageButton emojiButton;

	FrameLayout sendButton;

	GridView smileyGrid;

	private AdapterView.OnItemClickListener gridItemListener = new SmileyItemClickListener(
			this);

	private EmoticonProvider smileyRepo;

	IdLabel selectedSmiley = new IdLabel();

	// Replaced in bindViews by the emoticon list; SmileyItemClickListener indexes it by grid
	// position.
	List smileys = new ArrayList();

	SmsTextProgressBar progressBar;

	private ImageButton smsButton;

	private ImageButton stopButton;

	SharedPreferences prefs;

	Handler handler = new Handler();

	// Starts true; with the hide_switch preference on, bindMessage writes no body until the photo
	// is tapped, which sets this to false for the rest of the popup's life.
	private boolean bodyHidden = true;

	private ImageView photoView;

	// Created lazily by playRingtone and nulled by stopRingtone; PopupMessageHandler restarts the
	// sound only while it is non-null.
	MediaPlayer ringPlayer;

	// Built in a field initializer, so it binds to the looper of the thread that constructs the
	// layout; the receivers and the navigation thread post to it.
	Handler messageHandler = new PopupMessageHandler(this);

	private BroadcastReceiver resultReceiver = new SmsSendResultReceiver(this);

	private SmsNavigationReceiver nextSmsReceiver;

	private SmsNavigationReceiver prevSmsReceiver;

	// Used both for the sent PendingIntent in sendSms and for the IntentFilter of resultReceiver;
	// the two must match for send results to arrive.
	String sentAction = "SENT_SMS_ACTION";

	String deliveredAction = "DELIVERED_SMS_ACTION";

	int fontSize = 0;

	// Zero-based index of currentMessage in PendingSmsStore.smsRecords; updateHint shows it
	// one-based.
	int currentIndex = 0;

	private SeekBar fontSizeBar;

	private SendSmsWindowReceiver windowReceiver;

	private ShakeDetector shakeDetector;

	private MediaPlayer backupPlayer;

	// Assigned in showMessage and used by SmsSendResultReceiver, so showMessage must run before a
	// send result comes in.
	Vibrator vibrator;

	// Holds the record's getSender value; the string yes skips the contact lookup and shows the
	// font size bar.
	private String fontSizeEnabled;

	SmsRecord currentMessage;

	// Registers the window, send-result and two navigation receivers but shows nothing yet; close
	// unregisters the same four.
	public SmsPopupLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.context = context;
		prefs = PreferenceManager.getDefaultSharedPreferences(context);
		registerWindowReceiver();
		context.registerReceiver(resultReceiver, new IntentFilter(sentAction));
		registerSmsReceivers();
		// Shaking the device stops the notification sound through MediaStopAdapter.
		shakeDetector = new ShakeDetector(this.context);
		shakeDetector.setListener(new MediaStopAdapter(this));

	}

	// Needs the view's window token, so the view must be attached to the popup window.
	void hideKeyboard(View view) {
		InputMethodManager inputManager = (InputMethodManager) context
				.getSystemService(Context.INPUT_METHOD_SERVICE);
		inputManager.hideSoftInputFromWindow(view.getWindowToken(), 0);
	}

	private void showEmojiGrid(View view) {
		hideKeyboard(view);
		smileyGrid.setVisibility(View.VISIBLE);
	}

	// Two separate SmsNavigationReceiver instances, one per action; both reach messageHandler
	// through SmsNavigationThread.
	private void registerSmsReceivers() {
		IntentFilter nextFilter = new IntentFilter(
				"com.appelgardensoft.smspop.nextsms");
		nextSmsReceiver = new SmsNavigationReceiver(this);
		context.registerReceiver(nextSmsReceiver, nextFilter);

		IntentFilter prevFilter = new IntentFilter(
				"com.appelgardensoft.smspop.presms");
		prevSmsReceiver = new SmsNavigationReceiver(this);
		context.registerReceiver(prevSmsReceiver, prevFilter);
	}

	// Chooses by queue size: one record clears both lists and closes the popup, several remove the
	// shown one and display a neighbour, and an empty queue just closes.
	final void dismissCurrent() {
		if (PendingSmsStore.smsIds.size() == 1) {
			PendingSmsStore.smsIds.clear();
			PendingSmsStore.smsRecords.clear();
			close();
		} else if (PendingSmsStore.smsIds.size() > 1) {
			removeCurrentAndShowNext();
		} else {
			close();
		}

	}

	// Relies on smsIds and smsRecords staying parallel: the index found in smsRecords also removes
	// the matching id.
	private void removeCurrentAndShowNext() {
		int removedIndex = PendingSmsStore.smsRecords.indexOf(currentMessage);
		PendingSmsStore.smsIds.remove(removedIndex);
		PendingSmsStore.smsRecords.remove(removedIndex);
		replyEditText.setText("");
		// Example: with records A, B, C and B shown at index 1, removal leaves A, C and shows A at
		// index 0; removing A at index 0 instead shows B, now at index 0.
		if (removedIndex > 0) {
			currentIndex = removedIndex - 1;
		} else
			currentIndex = 0;
		// Runs after the removal so the counter uses the new size.
		updateHint();
		currentMessage = (SmsRecord) PendingSmsStore.smsRecords
				.get(currentIndex);
		bindMessage();
	}

	// The bar ranges from 0 to 30 and starts at the saved size, default 20; setProgress here never
	// writes preferences, since only onStopTrackingTouch does.
	private void setupFontSizeSeekBar() {
		fontSizeBar.setMax(30);
		fontSizeBar.setProgress((int) prefs.getFloat("preFontSize", 20f));
		fontSizeBar.setOnSeekBarChangeListener(new FontSizeSeekListener(this));

	}

	// Example: 3 pending records with currentIndex 1 give the hint 2/3 followed by the tip3 text;
	// one record or none gives the plain tip2 text.
	final void updateHint() {
		int total = PendingSmsStore.smsRecords.size();

		if (total > 1) {
			replyEditText.setHint((currentIndex + 1) + "/" + total
					+ context.getResources().getString(R.string.tip3));
		} else {
			replyEditText.setHint(context.getResources().getString(
					R.string.tip2));
		}
	}

	// Inflated with no parent and added straight to WindowManager, so the popup is its own overlay
	// window rather than part of this layout's view tree.
	private void addPopupWindow() {
		popupView = LayoutInflater.from(context).inflate(
				R.layout.sms_popup_layout, null);
		windowManager = (WindowManager) context.getApplicationContext()
				.getSystemService(Context.WINDOW_SERVICE);
		windowParams = new WindowManager.LayoutParams();
		windowParams.gravity = Gravity.CENTER;
		// FLAG_NOT_TOUCH_MODAL lets touches outside the popup reach the windows behind it, while
		// the window stays focusable so the reply box can take keyboard input.
		windowParams.flags = WindowManager.LayoutParams.FLAG_FULLSCREEN
				| WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL;
		// Width is the screen width less 30 pixels, so 1080 gives 1050.
		windowParams.width = getContext().getResources().getDisplayMetrics().widthPixels - 30;
		windowParams.format = PixelFormat.RGBA_8888;
		windowParams.height = WindowManager.LayoutParams.WRAP_CONTENT;

		// TYPE_SYSTEM_ERROR places the window above ordinary app windows and the keyguard, and
		// needs the system alert window permission.
		windowParams.type = WindowManager.LayoutParams.TYPE_SYSTEM_ERROR;
		windowManager.addView(popupView, windowParams);

	}

	// Must follow addPopupWindow, because every lookup goes through popupView; it also loads the
	// emoticons and routes the clicks to onClick.
	private void bindViews() {
		titleView = (TextView) popupView.findViewById(R.id.title_text_view);
		titleView.setOnClickListener(this);

		progressBar = (SmsTextProgressBar) popupView
				.findViewById(R.id.progressLayout);
		progressBar
				.setText(getResources().getString(R.string.sending_message));
		progressBar.setTextSize(20f);
		progressBar.setClickable(false);

		bodyView = (TextView) popupView.findViewById(R.id.body_text_view);
		// Body and reply text both start at the saved preFontSize, default 20.
		bodyView.setTextSize(prefs.getFloat("preFontSize", 20f));

		fontSizeBar = (SeekBar) popupView.findViewById(R.id.fontSizeBar);

		bodyView.setMovementMethod(ScrollingMovementMethod.getInstance());

		viewButton = (ImageButton) popupView
				.findViewById(R.id.imagebutton_view);
		deleteButton = (ImageButton) popupView
				.findViewById(R.id.imagebutton_delete);
		viewButton.setOnClickListener(this);

		deleteButton.setOnClickListener(this);

		bodyView.setOnLongClickListener(this);
		titleView.setOnClickListener(this);

		dismissView = (ImageView) popupView
				.findViewById(R.id.dismiss_image_view);

		replyEditText = (SmsSmiliesEditText) popupView
				.findViewById(R.id.reply_edit_text_view);
		replyEditText.setHint(R.string.tip2);
		replyEditText.setTextSize(prefs.getFloat("preFontSize", 20f));

		photoView = (ImageView) popupView.findViewById(R.id.imageview_photo);
		photoView.setOnClickListener(this);
		dismissView.setOnClickListener(this);

		sendButton = (FrameLayout) popupView
				.findViewById(R.id.main_window_send_button);
		sendButton.setOnClickListener(this);

		labelView = (TextView) popupView.findViewById(R.id.title_label_view);
		labelView.setOnClickListener(this);

		emojiButton = (ImageButton) popupView.findViewById(R.id.button_emoji);
		emojiButton.setOnClickListener(this);

		smsButton = (ImageButton) popupView.findViewById(R.id.imagebutton_sms);
		smsButton.setOnClickListener(this);

		stopButton = (ImageButton) popupView.findViewById(R.id.button_stop);
		stopButton.setOnClickListener(this);

		smileyGrid = (GridView) popupView.findViewById(R.id.smiley_grid);
		smileyRepo = new EmoticonProvider(context);
		smileys = smileyRepo.getEmoticons();
		
		AppListAdapter imageAdapter = new AppListAdapter(context, smileys);
		smileyGrid.setAdapter(imageAdapter);
		smileyGrid.setOnItemClickListener(gridItemListener);

		sendButton.setEnabled(false);
		
		replyEditText.addTextChangedListener(new SmsTextWatcher(this));
	}

	// Copies currentMessage into the views; runs on first show and again whenever navigation or
	// removal changes currentMessage.
	final void bindMessage() {
		// Record fields map as follows: title is the phone number, ticker the display name, time
		// the bracketed label, and getSender the yes flag.
		phoneNumber = currentMessage.getTitle();
		displayName = currentMessage.getTicker();
		label = currentMessage.getTime();
		messageId = currentMessage.getMessageId();
		fontSizeEnabled = currentMessage.getSender();
		labelView.setText("[" + label + "]");
		// A null or empty display name falls back to the phone number.
		if (displayName == null || displayName.equals(""))
			displayName = phoneNumber;

		ContactLookup contactLookup = new ContactLookup(context);
		// Unless the flag is yes, the contact is looked up by number: a found name shows the
		// contact photo, otherwise the app icon.
		if (!"yes".equals(fontSizeEnabled)) {
			ContactEntry contact = contactLookup.queryContact(context, phoneNumber);
			if (contact.getName() != null) {
				photoView.setVisibility(View.VISIBLE);
				photoView.setImageBitmap(contact.loadPhoto(context));
			} else {
				photoView.setVisibility(View.VISIBLE);
				photoView.setImageResource(R.drawable.icon);
			}
		} else {
			photoView.setVisibility(View.VISIBLE);
			photoView.setImageResource(R.drawable.icon);
		}
		titleView.setText(displayName);
		titleView.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
		// The body is written unless hide_switch is on and the body has not been revealed; when
		// skipped, bodyView keeps whatever text it showed before.
		if (!prefs.getBoolean("hide_switch", false) || !bodyHidden) {
			body = currentMessage.getContent();
			bodyView.setText(body);
		}
		// The font size bar is only ever made visible here, so once a yes record is bound it stays
		// visible for later records.
		if ("yes".equals(fontSizeEnabled)) {
			fontSizeBar.setVisibility(View.VISIBLE);
			setupFontSizeSeekBar();
		}

	}

	// Sends the reply text to phoneNumber; success or failure comes back later through sentPI to
	// SmsSendResultReceiver, which saves and dismisses.
	final void sendSms() {
		SmsManager smsManager = SmsManager.getDefault();
		Intent sentIntent = new Intent(sentAction);

		PendingIntent sentPI = PendingIntent.getBroadcast(context, 0,
				sentIntent, 0);
		Intent deliveredIntent = new Intent(deliveredAction);

		PendingIntent deliveredPI = PendingIntent.getBroadcast(context, 0,
				deliveredIntent, 0);

		String message = replyEditText.getText().toString();
		// Text over 70 characters is split by divideMessage, and each part is sent to the same
		// number in turn.
		if (message.length() > 70) {
			List<String> divideMessages = smsManager.divideMessage(message);

			// Only the last part reports the result, which saves and dismisses the reply once.
			for (int i = 0; i < divideMessages.size(); i++) {
				smsManager.sendTextMessage(phoneNumber, null, divideMessages.get(i),
						i == divideMessages.size() - 1 ? sentPI : null, null);
			}
		} else {
			smsManager.sendTextMessage(phoneNumber, null, message, sentPI, null);
		}

	}

	// Listens for the sendsmstowindow action; each broadcast ends as message code 0 on
	// messageHandler.
	private void registerWindowReceiver() {
		IntentFilter filter = new IntentFilter(
				"com.lannovia.sendsmstowindow");
		windowReceiver = new SendSmsWindowReceiver(this);
		context.registerReceiver(windowReceiver, filter);

	}

	// Plays the default notification sound once, and only in normal ringer mode; silent and
	// vibrate modes return without sound.
	final void playRingtone() {
		// 获取当前手机铃声模式
		AudioManager audioManager = (AudioManager) context
				.getSystemService(Context.AUDIO_SERVICE);
		switch (audioManager.getRingerMode()) {
		/**
		 * 正常模式
		 */
		case AudioManager.RINGER_MODE_NORMAL:
			Uri ringtone = RingtoneManager
					.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);
			// type 8 is not a standard RingtoneManager type
			if (Build.DEVICE.contains("mx") || Build.DEVICE.contains("m9"))
				ringtone = RingtoneManager
						.getDefaultUri(8);
			// One player is created and then reused; because stopRingtone nulls it, the next call
			// builds a fresh one with both listeners.
			if (ringPlayer == null) {
				ringPlayer = new MediaPlayer();
				ringPlayer
						.setOnCompletionListener(new PlaybackCompletionListener(
								this));
				ringPlayer.setOnErrorListener(new PlaybackErrorListener(this));
			}
			try {
				// reset returns a reused player to idle, which setDataSource requires.
				ringPlayer.reset();
				ringPlayer.setAudioStreamType(AudioManager.STREAM_NOTIFICATION);
				ringPlayer.setDataSource(context, ringtone);
			} catch (Exception e) {
				e.printStackTrace();
			}
			// With notification volume at 0 the method stops after setting the source, leaving the
			// player unprepared.
			if (audioManager.getStreamVolume(AudioManager.STREAM_NOTIFICATION) == 0)
				return;
			ringPlayer.setLooping(false);
			try {
				ringPlayer.prepare();
			} catch (IllegalStateException e) {
				Log.i("mylog", "发生IllegalStateException");
				e.printStackTrace();
			} catch (IOException e) {
				e.printStackTrace();
			}
			ringPlayer.start();
			break;
		/**
		 * 静音模式
		 */
		case AudioManager.RINGER_MODE_SILENT:
			return;
		/**
		 * 震动模式
		 */
		case AudioManager.RINGER_MODE_VIBRATE:
			return;
		default:
			break;

		}

	}

	// Releases and nulls the player rather than pausing it, so code 0 in PopupMessageHandler will
	// not restart it and playRingtone must build a new one.
	final void stopRingtone() {
		if (ringPlayer != null) {
			ringPlayer.pause();
			ringPlayer.stop();
			ringPlayer.release();
			ringPlayer = null;
		}

	}

	// Deletes the shown message from the SMS provider by its id, then follows the same size rule
	// as dismissCurrent; with an empty queue nothing is deleted and the popup closes.
	private void deleteAndDismiss() {
		if (PendingSmsStore.smsIds.size() == 1) {
			Uri uri = Uri.parse("content://sms");
			context.getContentResolver().delete(uri,
					"_id=" + messageId, null);
			// 告诉系统删除一条未读短信
			Intent intent = new Intent(
					"android.intent.action.MEIZU_REMOVE_UNREAD_MMS");
			context.sendBroadcast(intent);
			PendingSmsStore.smsIds.clear();
			PendingSmsStore.smsRecords.clear();
			close();
		} else if (PendingSmsStore.smsIds.size() > 1) {
			Uri uri = Uri.parse("content://sms");
			context.getContentResolver().delete(uri,
					"_id=" + messageId, null);
			// 告诉系统删除一条未读短信
			Intent intent = new Intent(
					"android.intent.action.MEIZU_REMOVE_UNREAD_MMS");
			context.sendBroadcast(intent);
			removeCurrentAndShowNext();
		} else
			close();

	}

	/**
	 * 将回复内容写入短信库（已发送）
	 */
	public void saveToSentBox() {
		// Type 2 files the row in the sent box; the body is read from the reply box at call time,
		// so SmsSendResultReceiver calls this before dismissCurrent can clear the text.
		ContentValues values = new ContentValues();
		values.put("date", System.currentTimeMillis());
		values.put("read", 0);
		values.put("type", 2);
		values.put("address", phoneNumber);
		values.put("body", replyEditText.getText().toString());
		context.getContentResolver().insert(
				Uri.parse("content://sms"), values);

	}

	// Entry point for a record: vibrates for 2 seconds and plays the sound only when getSender is
	// null. It then adds the window, binds views and binds the message in that order, since each
	// step needs the one before.
	public void showMessage(SmsRecord record) {
		currentMessage = record;
		vibrator = (Vibrator) context.getSystemService(Context.VIBRATOR_SERVICE);
		vibrator.vibrate(2000);
		if (record.getSender() == null) {
			playRingtone();
		}
		addPopupWindow();
		bindViews();
		bindMessage();
	}

	// Empties both queue lists on every path, even when unregistering or window removal throws.
	public void close() {
		try {
			// Receivers are unregistered and the window removed only once showMessage has added a
			// window.
			if (popupView != null) {

				context.unregisterReceiver(resultReceiver);
				context.unregisterReceiver(nextSmsReceiver);
				context.unregisterReceiver(prevSmsReceiver);
				context.unregisterReceiver(windowReceiver);
				shakeDetector.stop();
				windowManager.removeView(popupView);
				windowManager = null;
				windowParams = null;
			}
			stopRingtone();
			PendingSmsStore.smsIds.clear();
			PendingSmsStore.smsRecords.clear();
			if (backupPlayer != null) {
				backupPlayer.release();
				backupPlayer = null;
			}

		} catch (Exception e) {
			PendingSmsStore.smsIds.clear();
			PendingSmsStore.smsRecords.clear();
			e.printStackTrace();
		}

	}

	@Override
	public void onClick(View v) {
		// One click handler for every control wired in bindViews, chosen by view id.
		switch (v.getId()) {
		case R.id.title_text_view:
			// Calls the sender directly; dismissCurrent runs before startActivity and may close
			// the popup.
			Intent callIntent = new Intent(Intent.ACTION_CALL, Uri.parse("tel:"
					+ phoneNumber));
			callIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			dismissCurrent();
			context.startActivity(callIntent);

			break;

		case R.id.main_window_send_button:
			// The first send ever flips sms_send_first to false and sends after a 300 ms delay
			// through DelayedSendTask, without showing the progress bar; later sends show the bar
			// and send at once.
			if (prefs.getBoolean("sms_send_first", true)) {

				SharedPreferences.Editor edit = prefs.edit();
				edit.putBoolean("sms_send_first", false);
				edit.commit();
				new Handler().postDelayed(new DelayedSendTask(this, v), 300);
				
			} else {

				progressBar.setVisibility(View.VISIBLE);

				hideKeyboard(v);
				sendSms();

			}
			break;

		case R.id.imagebutton_view:

			KeyguardManager km = (KeyguardManager) context
					.getSystemService(Context.KEYGUARD_SERVICE);
			// Behind the keyguard the body goes to SmsUnlockActivity under sms_body; otherwise a
			// messaging composer opens with the body prefilled. Either way the message is then
			// dismissed.
			if (km.inKeyguardRestrictedInputMode()) {
				final Intent unlockIntent = new Intent(context,
						SmsUnlockActivity.class);
				unlockIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				unlockIntent.putExtra("sms_body", bodyView.getText()
						.toString());
				context.startActivity(unlockIntent);
			} else {
				Intent smsIntent = new Intent(Intent.ACTION_VIEW);
				smsIntent.putExtra("sms_body", bodyView.getText()
						.toString());
				smsIntent.setType("vnd.android-dir/mms-sms");
				smsIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				context.startActivity(smsIntent);
			}
			dismissCurrent();
			break;

		case R.id.button_emoji:
			showEmojiGrid(v);
			break;

		case R.id.imagebutton_sms:
			KeyguardManager km2 = (KeyguardManager) context
					.getSystemService(Context.KEYGUARD_SERVICE);
			// Same keyguard split as the view button, but passing the number under smsto.
			if (km2.inKeyguardRestrictedInputMode()) {
				final Intent unlockIntent = new Intent(context,
						SmsUnlockActivity.class);
				unlockIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				unlockIntent.putExtra("smsto", phoneNumber);
				context.startActivity(unlockIntent);
			} else {
				Intent smsToIntent = new Intent(Intent.ACTION_SENDTO,
						Uri.parse("smsto:" + phoneNumber));
				smsToIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				context.startActivity(smsToIntent);
			}
			dismissCurrent();
			break;
		case R.id.button_stop:
			stopRingtone();
			break;
		case R.id.dismiss_image_view:
			dismissCurrent();
			break;
		case R.id.imagebutton_delete:
			deleteAndDismiss();
			break;

		// Tapping the photo reveals the body regardless of hide_switch and keeps later bodies
		// visible.
		case R.id.imageview_photo:
			body = currentMessage.getContent();
			bodyHidden = false;
			bodyView.setText(body);
			break;

		}

	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		switch (keyCode) {
		// Back closes the popup; with no break, the key still reaches super.onKeyDown.
		case KeyEvent.KEYCODE_BACK:
			close();

		default:
			break;
		}

		return super.onKeyDown(keyCode, event);
	}

	@Override
	public boolean onLongClick(View v) {
		// Returning false leaves the long press unconsumed.
		return false;
	}

	

}
