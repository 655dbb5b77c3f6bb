/*
 * Turns messages posted to MainActivity's handler into text on buySoftPref's summary, built from
 * string resources. Code 123 also stores the Integer in msg.obj as pointsCount, and 124 also opens
 * the buy dialog. Other codes are ignored.
 */
package com.lannovia.notifyme.activity;

import android.annotation.SuppressLint;
import android.os.Handler;
import android.os.Message;

import com.lannovia.notifyme.R;

/**处理积分消息*/
class MainHandler extends Handler {

	final MainActivity activity;

	MainHandler(MainActivity activity) {
		this.activity = activity;
	}

	@Override
	@SuppressLint("HandlerLeak")
	public void handleMessage(Message msg) {
		switch (msg.what) {
		case 123:
			// msg.obj must hold an Integer for this code, or the cast throws.
			activity.pointsCount = (Integer) msg.obj;
			activity.buySoftPref.setSummary(activity
					.getResources().getString(R.string.buy) + activity.getResources().getString(R.string.points) + activity.pointsCount);
			break;
		case 124:
			activity.buySoftPref.setSummary(activity
					.getResources().getString(R.string.buy) + activity.getResources().getString(R.string.points) + "0");
			activity.showBuyDialog();
			break;
		case 122:
			activity.buySoftPref.setSummary(activity
					.getResources().getString(R.string.buy_broadcast));
			break;

		default:
			break;
		}
	}
}
