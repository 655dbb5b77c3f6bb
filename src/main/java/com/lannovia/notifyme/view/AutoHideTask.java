/*
 * Delayed runnable that closes the skinned popup, but only while its view still exists and is
 * shown, so late runs do nothing.
 */
package com.lannovia.notifyme.view;

class AutoHideTask implements Runnable {

    final SkinnedNotifyPopup popup;

    AutoHideTask(SkinnedNotifyPopup popup) {
        this.popup = popup;
    }

    @Override
    public void run() {
        if (popup.popupView != null && popup.popupView.isShown()) {
            popup.onCloseClicked();
        }
    }
}
