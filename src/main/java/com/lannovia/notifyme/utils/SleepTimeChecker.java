package com.lannovia.notifyme.utils;

import android.content.SharedPreferences;

import java.util.Calendar;

public class SleepTimeChecker {

	public static boolean isSleepTime(SharedPreferences preference) {
		int startMinute, startHour, endMinute, endHour;
		int now, start, end;
		Calendar nowTime;

		// Quiet hours are off unless setSleep is true.
		if (preference.getBoolean("setSleep", false)) {
			startHour = preference.getInt("starthour", 22);
			startMinute = preference.getInt("startminute", 30);
			endHour = preference.getInt("endhour", 7);
			endMinute = preference.getInt("endminute", 0);

			nowTime = Calendar.getInstance();
			now = nowTime.get(Calendar.HOUR_OF_DAY) * 60
					+ nowTime.get(Calendar.MINUTE);
			start = startHour * 60 + startMinute;
			end = endHour * 60 + endMinute;

			// Minutes since midnight, both ends inclusive. A window whose start comes before its end
			// lies within one day; any other crosses midnight. Defaults 22:30 to 7:00 give 1350 and
			// 420, so 23:00 (1380) is sleep time.
			if (start < end ? now >= start && now <= end : now >= start || now <= end) {
				return true;
			} else {
				return false;
			}

		} else {
			return false;
		}
	}

}
