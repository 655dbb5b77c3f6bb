/*
 * Routes popup status events: idle opens the unlock screen unless the icon is pressed; a swipe
 * either way dismisses.
 */
package com.lannovia.notifyme.view;

class PopupGestureListener implements PopupStatusCallback {
	final NotificationPopup popup;
	
	PopupGestureListener(NotificationPopup parent) {
		popup = parent;
	}
	@Override
	public void onIdle() {
		if ( ! popup.iconView.isPressed() )
			popup.openUnlockActivity();
	}
	@Override
	public void onSwipe(boolean toRight) {
		popup.dismissNotification();
	}
}
