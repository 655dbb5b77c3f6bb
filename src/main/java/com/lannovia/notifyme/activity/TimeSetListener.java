/*
 * Saves the hour and minute picked in a TimePicker dialog as start or end time and shows them on
 * the matching preference summary. isStart selects the starthour/startminute or endhour/endminute
 * keys and startTimePref or endTimePref.
 */
package com.lannovia.notifyme.activity;

import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.widget.TimePicker;

/**记录时间设置*/
class TimeSetListener implements DialogInterface.OnClickListener {
	
	private final boolean isStart;
	
	private final TimePicker picker;
	
	final MainActivity activity;
	
	TimeSetListener(MainActivity activity, TimePicker picker, boolean isStart) {
		this.activity = activity;
		this.picker = picker;
		this.isStart = isStart;
	}
	
	@Override
	public void onClick(DialogInterface dialog, int which) {
		String hour = null;
		String minute = null;
		// getCurrentHour returns 0 to 23 whatever the picker's display mode.
		int selectedHour = picker.getCurrentHour();
		int selectedMinute = picker.getCurrentMinute();
		if (isStart) {
			SharedPreferences.Editor prefs = activity.prefs.edit();
			prefs.putInt("starthour", selectedHour);
			prefs.putInt("startminute", selectedMinute);
			// commit() writes synchronously before the summary changes.
			prefs.commit();
			// Each part gets a leading zero below 10, so 7 and 5 show as "07:05" and 14 and 30 as
			// "14:30".
			if (selectedHour < 10) {
				hour = "0" + selectedHour;
			} else {
				hour = String.valueOf(selectedHour);
			}if (selectedMinute < 10) {
				minute = "0" + selectedMinute;
			} else {
				minute = String.valueOf(selectedMinute);
			}
			activity.startTimePref.setSummary(hour + ":" + minute);
		} else {
			SharedPreferences.Editor prefs = activity.prefs.edit();
			prefs.putInt("endhour", selectedHour);
			prefs.putInt("endminute", selectedMinute);
			prefs.commit();
			if (selectedHour < 10) {
				hour = "0" + selectedHour;
			} else {
				hour = String.valueOf(selectedHour);
			}if (selectedMinute < 10) {
				minute = "0" + selectedMinute;
			} else {
				minute = String.valueOf(selectedMinute);
			}
			activity.endTimePref.setSummary(hour + ":" + minute);
		}

	}

}
