/*
 * Posted with a delay by NotificationPopup; dismisses its current notification only while the
 * popup view is shown.
 */
package com.lannovia.notifyme.view;

class AutoDismissTask implements Runnable {
	final NotificationPopup popup;
	
	AutoDismissTask(NotificationPopup parent) {
		popup = parent;
	}
	@Override
	public void run() {
		if ( popup.popupView != null && popup.popupView.isShown() )
			popup.dismissNotification();
	}
}
