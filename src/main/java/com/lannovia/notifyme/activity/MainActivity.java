/*
 * Hosts the settings screen built from the preferencecenter XML. onCreate binds each preference to
 * this activity's listeners and restores the list summaries; onResume starts a WaitTask once and
 * re-checks purchase status. Purchase and trial state live in the "hasbought" and "installTime"
 * preferences and reach the UI as messages 122, 123 or 124 on mHandler, while the points library
 * reports back through getUpdatePoints. Skin and font changes show a preview popup chosen by the
 * stored skin index.
 */
package com.lannovia.notifyme.activity;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.preference.ListPreference;
import android.preference.Preference;
import android.preference.PreferenceActivity;
import android.preference.PreferenceGroup;
import android.preference.PreferenceManager;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;
import android.widget.TimePicker;
import android.widget.Toast;

import cn.waps.AppConnect;
import cn.waps.UpdatePointsNotifier;

import com.lannovia.notifyme.R;
import com.lannovia.notifyme.model.SmsRecord;
import com.lannovia.notifyme.utils.SmsPopupLayout;
import com.lannovia.notifyme.view.NotifyCardCompact;
import com.lannovia.notifyme.view.NotifyCardWithButtons;
import com.lannovia.notifyme.view.PreviewPopupOne;
import com.lannovia.notifyme.view.PreviewPopupTwo;
import com.lannovia.notifyme.view.SkinnedNotifyPopup;
import com.lannovia.notifyme.view.SpannedNotifyCard;
import com.umeng.analytics.MobclickAgent;
import com.umeng.fb.FeedbackAgent;
import com.umeng.update.UmengUpdateAgent;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

/**
 * 此部分的代码主要功能如下： 主程式 偏好 定制 启动设置窗口。
 * 
 */
@SuppressLint("SimpleDateFormat")
public class MainActivity extends PreferenceActivity implements
		Preference.OnPreferenceChangeListener,
		Preference.OnPreferenceClickListener, View.OnClickListener,
		UpdatePointsNotifier {
	private Preference popupSwitch;
	private ListPreference vibratePref, skinPref, fontPref, popupTypePref;
	private Preference sharePref, hideSwitch, popupAppPref, exceptionPref,
			advancePref, helpPref, feedbackPref, fiveStarPref, versionPref,
			smsDemoPref;
	Preference buySoftPref, startTimePref, endTimePref;
	SharedPreferences prefs;
	private FeedbackAgent feedbackAgent;
	private WaitTask loadTask;
	TextView summaryView;
	/**
	 * Copy of the "hasbought" preference taken by checkPurchase; getUpdatePoints writes the
	 * preference but not this field, so the buysoft item sees the new value only after the next
	 * onResume.
	 */
	private boolean hasBought = false;
	String points = "积分";
	/**
	 * Holds "name: total" after a successful points query, or the error text after a failed one.
	 */
	String pointsMessage;
	/**
	 * Receives code 122 from checkPurchase and getUpdatePoints, and code 123 or 124 from
	 * checkTrialDays.
	 */
	private Handler mHandler = new MainHandler(this);
	int pointsCount = 0;
	/**
	 * Created once and reposted by getUpdatePointsFailed on each failure.
	 */
	final Runnable failureRunnable = new TextUpdateTask(this);

	/**
	 * 在 setting 界面上显示设置开始和结束时间对话框
	 */
	private void showTimePicker(boolean isStartTime) {
		// isStartTime is handed to TimeSetListener with the picker, so one layout serves both the
		// start time and the end time.
		View timePickerLayout = LayoutInflater.from(this).inflate(
				R.layout.timepicker, null);
		TimePicker timePickerView = (TimePicker) timePickerLayout
				.findViewById(R.id.timepicker);
		timePickerView.setIs24HourView(true);
		new AlertDialog.Builder(this)
				.setTitle(R.string.timepicker_dialog_title)
				.setView(timePickerLayout)
				.setPositiveButton(R.string.timepicker_ok,
						new TimeSetListener(this, timePickerView, isStartTime))
				.setNegativeButton(R.string.timepicker_cancel,
						new NoOpDialogListener(this)).create().show();
	}

	/**
	 * 检查应用程序的购买记录和获取积分在其中当前应用的。
	 */
	private void checkPurchase() {
		// Bought users skip the trial check and the points query and get 122 directly. Others get
		// 123 or 124 plus a points query, whose answer arrives in getUpdatePoints or
		// getUpdatePointsFailed.
		hasBought = prefs.getBoolean("hasbought", false);
		if (!hasBought) {
			checkTrialDays();
			AppConnect.getInstance(this).getPoints(this);
		} else {
			Message msg = new Message();
			msg.what = 122;
			mHandler.sendMessage(msg);
		}
	}

	/**
	 * 检查试用期：从安装时间起可试用 5 天，并把剩余天数发给界面。
	 */
	private void checkTrialDays() {
		Calendar current = Calendar.getInstance();
		long installTime = prefs.getLong("installTime", 0);
		// Elapsed days are truncated: installed 2.5 days ago gives 216000000/86400000 = 2, so 3
		// remain and 123 carries 3. After 6 days the result is -1 and 124 carries -1; exactly 5
		// days gives 0, which also goes to 124.
		int remainDays = 5 - (int) ((current.getTimeInMillis() - installTime) / 86400000L);
		if (remainDays > 0) {
			Message msg = new Message();
			msg.what = 123;
			msg.obj = remainDays;
			mHandler.sendMessage(msg);
		} else {
			Message msg = new Message();
			msg.what = 124;
			msg.obj = remainDays;
			mHandler.sendMessage(msg);
		}

	}

	/**
	 * 记录本软件的安装时间，用于计算试用期。
	 */
	private void recordInstallTime() {
		long installTime = prefs.getLong("installTime", 0);
		// Values below 1000 ms, including the default 0, count as unrecorded, so only the first
		// launch stores a time.
		if (installTime < 1000) {
			Calendar calendar = Calendar.getInstance();
			long calendarTime = calendar.getTimeInMillis();
			SharedPreferences.Editor editor = prefs.edit();
			editor.putLong("installTime", calendarTime);
			editor.commit();
		}
	}

	/**
	 * 显示一个不可取消的提示对话框，引导用户去设置。
	 */
	final void showConfirmDialog() {
		Dialog noticeBox = new AlertDialog.Builder(this)
				.setTitle(R.string.tip)
				.setMessage(R.string.popup_confirm_exceptions)
				.setPositiveButton(R.string.setting,
						new OpenSettingsListener(this)).create();
		// Back and outside taps cannot dismiss it; only the button closes it.
		noticeBox.setCancelable(false);
		noticeBox.show();
	}

	/**
	 * 显示一条演示短信弹窗。
	 */
	@SuppressLint("SimpleDateFormat")
	private void sendSmsDemo() {
		SimpleDateFormat sdf = new SimpleDateFormat("HH:mm"); // 格式化时间
		String currentTime = sdf.format(new Date());
		// Every field gets a fixed demo value except the time, which is the current clock as
		// HH:mm, e.g. 09:05; the popup is built on the application context with null as its second
		// argument.
		SmsRecord smsRecord = new SmsRecord();
		smsRecord.setTime(currentTime);
		smsRecord.setTitle("10010");
		smsRecord.setContent(getResources().getString(R.string.sms_demo_intro));
		smsRecord.setMessageId("1");
		smsRecord.setThreadId("1");
		smsRecord.setTicker("10010");
		smsRecord.setSender("yes");
		SmsPopupLayout smsPopup = new SmsPopupLayout(getApplicationContext(),
				null);
		smsPopup.showMessage(smsRecord);
	}

	/**
	 * 显示用户反馈窗口。
	 */
	private void openFeedback() {
		feedbackAgent.startFeedbackActivity();
	}

	/**
	 * 绑定偏好和建立点击 和偏好选择听侦测。
	 */
	private void bindPreferences() {
		// Each key must exist in the XML loaded in onCreate, because findPreference returns null
		// for an unknown key and the listener call that follows would then throw.
		popupSwitch = findPreference("popup_switch");
		popupSwitch.setOnPreferenceClickListener(this);

		feedbackPref = findPreference("feedback");
		feedbackPref.setOnPreferenceClickListener(this);

		buySoftPref = findPreference("buysoft");
		buySoftPref.setOnPreferenceClickListener(this);

		versionPref = findPreference("version");
		versionPref.setOnPreferenceClickListener(this);
		versionPref.setSummary(getResources().getString(R.string.version_intro)
				+ getAppVersion(this));

		sharePref = findPreference("share");
		sharePref.setOnPreferenceClickListener(this);

		hideSwitch = findPreference("hide_switch");
		hideSwitch.setOnPreferenceClickListener(this);

		popupAppPref = findPreference("popupAPP");
		popupAppPref.setOnPreferenceClickListener(this);

		exceptionPref = findPreference("exceptionAPP");
		exceptionPref.setOnPreferenceClickListener(this);

		smsDemoPref = findPreference("smsDemo");
		smsDemoPref.setOnPreferenceClickListener(this);
		// On API 19 and later the demo item is removed from the advanceSetting group, so it is
		// hidden even though its listener is set.
		if (Build.VERSION.SDK_INT > Build.VERSION_CODES.JELLY_BEAN_MR2) {
			PreferenceGroup advancedGroup = (PreferenceGroup) findPreference("advanceSetting");
			advancedGroup.removePreference(smsDemoPref);
		}

		advancePref = findPreference("advanceSetting");
		advancePref.setOnPreferenceClickListener(this);

		helpPref = findPreference("appHelp");
		helpPref.setOnPreferenceClickListener(this);

		fiveStarPref = findPreference("fiveStar");
		fiveStarPref.setOnPreferenceClickListener(this);

		skinPref = (ListPreference) findPreference("skinkey");
		skinPref.setOnPreferenceChangeListener(this);
		skinPref.setOnPreferenceClickListener(this);

		fontPref = (ListPreference) findPreference("fontkey");
		fontPref.setOnPreferenceChangeListener(this);
		fontPref.setOnPreferenceClickListener(this);

		vibratePref = (ListPreference) findPreference("vibratekey");
		vibratePref.setOnPreferenceChangeListener(this);
		vibratePref.setOnPreferenceClickListener(this);

		popupTypePref = (ListPreference) findPreference("popupTypekey");
		popupTypePref.setOnPreferenceChangeListener(this);
		popupTypePref.setOnPreferenceClickListener(this);

		startTimePref = findPreference("starttime");
		endTimePref = findPreference("endtime");
		endTimePref.setOnPreferenceClickListener(this);
		startTimePref.setOnPreferenceClickListener(this);
		// Runs last because it writes into startTimePref and endTimePref, which are assigned just
		// above.
		updateTimeSummaries();
	}

	/**
	 * 更新夜间模式的开始时间和结束时间的显示
	 */
	private void updateTimeSummaries() {
		// Defaults are 22:30 to 07:00 when nothing is stored; each part is zero-padded, so hour 7
		// and minute 5 show as 07:05.
		int startHour = prefs.getInt("starthour", 22);
		int startMinute = prefs.getInt("startminute", 30);
		String startHourStr = startHour < 10 ? "0" + startHour
				: String.valueOf(startHour);
		String startMinuteStr = startMinute < 10 ? "0" + startMinute
				: String.valueOf(startMinute);
		startTimePref.setSummary(startHourStr + ":" + startMinuteStr);

		int endHour = prefs.getInt("endhour", 7);
		int endMinute = prefs.getInt("endminute", 0);
		String endHourStr = endHour < 10 ? "0" + endHour
				: String.valueOf(endHour);
		String endMinuteStr = endMinute < 10 ? "0" + endMinute
				: String.valueOf(endMinute);
		endTimePref.setSummary(endHourStr + ":" + endMinuteStr);
	}

	/**
	 * 恢复通知弹出窗口的皮肤选项的值.
	 */
	private void restoreSkin() {
		// The stored value is parsed as an index into both the entry values and skin_choices, so
		// it must be an integer in range. For example, "2" rewrites the value from entry 2 and
		// shows skin_choices[2] as the summary.
		CharSequence[] valuesArr = skinPref.getEntryValues();
		int skinChoiceIndex = Integer.valueOf(skinPref.getValue());// 序列号
		skinPref.setValue(valuesArr[skinChoiceIndex].toString());
		String[] skinsArr = getResources().getStringArray(R.array.skin_choices);
		skinPref.setSummary(skinsArr[skinChoiceIndex]);
	}

	/**
	 * 恢复通知弹出文本字体的选择。
	 */
	private void restoreFont() {
		CharSequence[] valuesArr = fontPref.getEntryValues();
		int fontChoiceIndex = Integer.valueOf(fontPref.getValue());// 序列号
		fontPref.setValue(valuesArr[fontChoiceIndex].toString());
		String[] choicesArr = getResources().getStringArray(R.array.font_choices);
		fontPref.setSummary(choicesArr[fontChoiceIndex]);
	}

	/**
	 * Same normalization as restoreFont, with the summary left untouched; fixVibrateValue and
	 * fixPopupTypeValue mirror their restore methods the same way.
	 */
	private void fixFontValue() {
		CharSequence[] valuesArr = fontPref.getEntryValues();
		int fontChoiceIndex = Integer.valueOf(fontPref.getValue());// 序列号
		fontPref.setValue(valuesArr[fontChoiceIndex].toString());
	}

	private void fixVibrateValue() {
		CharSequence[] valuesArr = vibratePref.getEntryValues();
		int vibrateChoiceIndex = Integer.valueOf(vibratePref.getValue());// 序列号
		vibratePref.setValue(valuesArr[vibrateChoiceIndex].toString());
	}

	/**
	 * 恢复选择通知振动模式。
	 */
	private void restoreVibrate() {
		// Index 1, for example, shows the vibrate label followed by vibrate_choices[1] in
		// parentheses.
		CharSequence[] valuesArr = vibratePref.getEntryValues();
		int vibrateChoiceIndex = Integer.valueOf(vibratePref.getValue());// 序列号
		vibratePref.setValue(valuesArr[vibrateChoiceIndex].toString());
		String[] choicesArr = getResources().getStringArray(
				R.array.vibrate_choices);
		vibratePref.setSummary(getResources().getString(R.string.vibrate)
				+ "(" + choicesArr[vibrateChoiceIndex] + ")");
	}

	private void fixPopupTypeValue() {
		CharSequence[] valuesArr = popupTypePref.getEntryValues();
		int popupTypeChoiceIndex = Integer.valueOf(popupTypePref.getValue());// 序列号
		popupTypePref.setValue(valuesArr[popupTypeChoiceIndex].toString());
	}

	/**
	 * 恢复之间选择通知弹出视图类型。
	 */
	private void restorePopupType() {
		CharSequence[] valuesArr = popupTypePref.getEntryValues();
		int popupTypeChoiceIndex = Integer.valueOf(popupTypePref.getValue());// 序列号
		popupTypePref.setValue(valuesArr[popupTypeChoiceIndex].toString());
		String[] choicesArr = getResources().getStringArray(
				R.array.popupType_choices);
		popupTypePref.setSummary(choicesArr[popupTypeChoiceIndex]);
	}

	/**
	 * 显示对话框推广或购买应用程序.
	 */
	final void showBuyDialog() {
		// Reached from the buysoft item only while hasBought is false.
		new AlertDialog.Builder(this)
				.setIcon(R.drawable.icon)
				.setMessage(R.string.getpoints_tip)
				.setPositiveButton(R.string.getpoints_ok,
						new ShowOffersListener(this))
				.setNegativeButton(R.string.getpoints_cancel,
						new CancelDialogListener(this)).create().show();
	}

	/**
	 * 获取此当前应用程序的版本。
	 */
	public static String getAppVersion(Context context) {
		// The empty default is returned when the lookup fails, so the version summary then shows
		// only its intro text.
		String version = "";
		try {
			version = context.getPackageManager().getPackageInfo(
					context.getPackageName(), 0).versionName;
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}
		return version;
	}

	/**
	 * 通过 getprop 读取系统属性，读取失败时返回 null。
	 */
	public String getSystemProperty(String propName) {
		String line;
		BufferedReader input = null;
		try {
			// Runs getprop as a separate process and keeps only the first output line, blocking
			// until that line arrives; readLine gives null when nothing is printed, and an
			// IOException also yields null.
			Process p = Runtime.getRuntime().exec("getprop " + propName);
			input = new BufferedReader(new InputStreamReader(p.getInputStream()),
					1024);
			line = input.readLine();
			input.close();
		} catch (IOException ex) {
			return null;
		} finally {
			if (input != null) {
				try {
					input.close();
				} catch (IOException e) {
				}
			}
		}
		return line;
	}

	/**
	 * 是 小米 手机
	 */
	public boolean isMiui() {
		// Both null and empty output give false.
		return !TextUtils.isEmpty(getSystemProperty("ro.miui.ui.version.name"));
	}

	@Override
	public void getUpdatePoints(String currencyName, int currencyTotal) {
		points = currencyName;
		pointsMessage = currencyName + ": " + currencyTotal;
		// Totals of 4 or more mark the app as bought: 3 changes nothing, while 4 commits
		// hasbought=true before sending 122.
		if (currencyTotal > 3) {
			SharedPreferences.Editor editor = prefs.edit();
			editor.putBoolean("hasbought", true);
			editor.commit();
			Message msg = new Message();
			msg.what = 122;
			mHandler.sendMessage(msg);
		}
	}

	@Override
	public void getUpdatePointsFailed(String error) {
		// The error is stored before posting so the runnable finds it in pointsMessage.
		pointsMessage = error;
		mHandler.post(failureRunnable);
	}

	@Override
	public void onClick(View view) {
		switch (view.getId()) {
		default:
			break;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {

		super.onCreate(savedInstanceState);
		// Must precede bindPreferences, since findPreference only sees items once this hierarchy
		// is added.
		addPreferencesFromResource(R.xml.preferencecenter);
		prefs = PreferenceManager.getDefaultSharedPreferences(this);

		// 检查软件版本 更新。
		UmengUpdateAgent.setUpdateOnlyWifi(false);
		UmengUpdateAgent.update(this);

		// 用户反馈设置。
		feedbackAgent = new FeedbackAgent(this);
		feedbackAgent.sync();

		AppConnect.getInstance(this);
		bindPreferences();
		// These use the ListPreference fields that bindPreferences has just assigned.
		restoreSkin();
		restoreFont();
		fixFontValue();
		fixVibrateValue();
		fixPopupTypeValue();
		restoreVibrate();
		restorePopupType();
		// Runs before onResume calls checkTrialDays, so a first launch counts from now rather than
		// from time 0.
		recordInstallTime();
		AppConnect.getInstance(this).initUninstallAd(this);
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		AppConnect.getInstance(this).close();
	}

	@Override
	public void onPause() {
		super.onPause();
		MobclickAgent.onPause(this);
	}

	/**
	 * 预设变换，以更新关联符。
	 */
	@Override
	public boolean onPreferenceChange(Preference preference, Object newValue) {

		// Returning false stops the framework from storing newValue itself;
		// ListPreference.setValue stores it instead, and the restore call refreshes the summary.
		if (preference.getKey().equals("skinkey")) {
			skinPref.setValue((String) newValue);
			restoreSkin();
			// Reads back the index just stored to pick a preview: 6 to 10 each map to their own
			// popup class, and any other index, e.g. 3, shows SkinnedNotifyPopup.
			int skinChoice = Integer.valueOf(prefs.getString("skinkey", "0"));
			switch (skinChoice) {
			case 6:
				new NotifyCardCompact(this, null).show();
				break;
			case 7:
				new PreviewPopupOne(this, null).show();
				break;
			case 8:
				new PreviewPopupTwo(this, null).show();
				break;
			case 9:
				new NotifyCardWithButtons(this, null).show();
				break;
			case 10:
				new SpannedNotifyCard(this, null).show();
				break;
			default:
				new SkinnedNotifyPopup(this, null).show();
				break;
			}
		} else if (preference.getKey().equals("fontkey")) {
			fontPref.setValue((String) newValue);
			restoreFont();
			// A font change shows the same preview that the current skin would.
			int skinChoice = Integer.valueOf(prefs.getString("skinkey", "0"));
			switch (skinChoice) {
			case 6:
				new NotifyCardCompact(this, null).show();
				break;
			case 7:
				new PreviewPopupOne(this, null).show();
				break;
			case 8:
				new PreviewPopupTwo(this, null).show();
				break;
			case 9:
				new NotifyCardWithButtons(this, null).show();
				break;
			case 10:
				new SpannedNotifyCard(this, null).show();
				break;
			default:
				new SkinnedNotifyPopup(this, null).show();
				break;
			}
		} else if (preference.getKey().equals("vibratekey")) {
			vibratePref.setValue((String) newValue);
			restoreVibrate();
		} else if (preference.getKey().equals("popupTypekey")) {
			popupTypePref.setValue((String) newValue);
			restorePopupType();
		}
		return false;
	}

	/**
	 * 处理各设置项的点击事件。
	 */
	@Override
	public boolean onPreferenceClick(Preference preference) {

		// Keys with no branch, such as the list preferences, fall through to false, which lets the
		// framework's own click handling run, e.g. opening the choice dialog.
		if ("popupAPP".equals(preference.getKey())) {
			startActivity(new Intent(this, PopupAppsActivity.class));
		} else if ("exceptionAPP".equals(preference.getKey())) {
			startActivity(new Intent(this, ExceptionAppsActivity.class));
		} else if ("appHelp".equals(preference.getKey())) {
			// 标记为第一次运行，以便再次显示引导页
			SharedPreferences.Editor editor = prefs.edit();
			// Resetting the flag makes GuideActivity show its pages instead of forwarding here.
			// This activity finishes, and the guide's start button later opens a new MainActivity.
			editor.putBoolean("isFirstIn", true);
			editor.commit();
			// 打开引导页
			Intent mainIntent = new Intent(this, GuideActivity.class);
			this.startActivity(mainIntent);
			this.finish();
		} else if ("hide_switch".equals(preference.getKey())) {
			new SkinnedNotifyPopup(this,null).show();
		} else if ("fiveStar".equals(preference.getKey())) {
			String url = "market://details?id=" + getPackageName();
			Intent intent = new Intent(Intent.ACTION_VIEW);
			intent.setData(Uri.parse(url));
			startActivity(intent);
		} else if ("feedback".equals(preference.getKey())) {
			openFeedback();
		} else if ("version".equals(preference.getKey())) {
			startActivity(new Intent(this, VersionActivity.class));
		} else if ("buysoft".equals(preference.getKey())) {
			if (!hasBought) {
				showBuyDialog();
			} else {
				AppConnect.getInstance(this).showOffers(this);
				Toast.makeText(this, R.string.getpoints_offers_tip, Toast.LENGTH_LONG).show();
			}
		} else if ("share".equals(preference.getKey())) {
			Intent intent = new Intent(Intent.ACTION_VIEW);
			intent.setType("vnd.android-dir/mms-sms");
			intent.putExtra("sms_body", getResources().getString(R.string.share));
			startActivity(intent);
		} else if ("starttime".equals(preference.getKey())) {
			showTimePicker(true);
		} else if ("endtime".equals(preference.getKey())) {
			showTimePicker(false);
		} else if ("smsDemo".equals(preference.getKey())) {
			sendSmsDemo();
		}
		return false;
	}

	@Override
	public void onResume() {
		super.onResume();
		MobclickAgent.onResume(this);
		// The task starts once per activity instance, while checkPurchase reruns on every resume.
		if (loadTask == null) {
			loadTask = new WaitTask(this);
			loadTask.execute(new Void[0]);
		}
		checkPurchase();
	}
}
