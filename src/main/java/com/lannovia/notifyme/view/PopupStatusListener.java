/*
 * Bridges the swipe layout's touch callbacks to the skinned popup: a swipe animates it out
 * sideways, a plain release closes it unless the icon is pressed.
 */
package com.lannovia.notifyme.view;

class PopupStatusListener implements PopupStatusCallback {

    final SkinnedNotifyPopup popup;

    PopupStatusListener(SkinnedNotifyPopup popup) {
        this.popup = popup;
    }

    @Override
    public void onIdle() {
        if (!popup.iconView.isPressed()) {
            popup.onActionClicked();
        }
    }

    @Override
    public void onSwipe(boolean toRight) {
        popup.dismissAnimated(toRight);
    }
}
