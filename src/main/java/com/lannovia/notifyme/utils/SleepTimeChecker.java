package com.lannovia.notifyme.utils;

import android.content.SharedPreferences;

import java.util.Calendar;

public class SleepTimeChecker {

	public static boolean isSleepTime(SharedPreferences preference) {
		int startsLess, startsEqual, endsLess, endsEqual;
		int now, before, after;
		Calendar nowTime;

		// Quiet hours are off unless setSleep is true.
		if (Boolean.valueOf(preference.getBoolean("setSleep", false))) {
			startsEqual = preference.getInt("starthour", 22);
			startsLess = preference.getInt("startminute", 30);
			endsEqual = preference.getInt("endhour", 7);
			endsLess = preference.getInt("endminute", 0);

			nowTime = Calendar.getInstance();
			now = nowTime.get(Calendar.HOUR_OF_DAY) * 60
					+ nowTime.get(Calendar.MINUTE);
			before = startsEqual * 60 + startsLess;
			after = endsEqual * 60 + endsLess;

			// Minutes since midnight, both ends inclusive. A window whose start comes before its end
			// lies within one day; any other crosses midnight. Defaults 22:30 to 7:00 give 1350 and
			// 420, so 23:00 (1380) is sleep time.
			if (before < after ? now >= before && now <= after : now >= before || now <= after) {
				return true;
			} else {
				return false;
			}

		} else {
			return false;
		}
	}

}
