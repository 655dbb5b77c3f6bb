/*
 * Copies activity.pointsMessage into summaryView when that view exists, and otherwise does
 * nothing.
 */
package com.lannovia.notifyme.activity;

/**更新积分显示*/
class TextUpdateTask implements Runnable {
	
	final MainActivity activity;
	
	TextUpdateTask(MainActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void run() {
		if (activity.summaryView != null) {
			activity.summaryView.setText(activity.pointsMessage);
		}
	}
}
