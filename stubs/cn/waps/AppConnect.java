package cn.waps;

import android.content.Context;

/**
 * Stand-in for the Waps offers and points SDK, which no registry serves. It reaches no server:
 * the points total is 0 (unpaid) unless a test sets another with setPoints.
 */
public class AppConnect {
	private static AppConnect instance;
	private int points = 0;

	public static AppConnect getInstance(Context context) {
		if (instance == null) {
			instance = new AppConnect();
		}
		return instance;
	}

	/** For tests only: the total that the next getPoints reports. */
	public void setPoints(int points) {
		this.points = points;
	}

	public void getPoints(UpdatePointsNotifier notifier) {
		notifier.getUpdatePoints("积分", points);
	}

	/**
	 * showOffers opens no offer wall here, unlike the Waps SDK, where it shows one.
	 */
	public void showOffers(Context context) {
	}

	public void initUninstallAd(Context context) {
	}

	public void close() {
	}
}
