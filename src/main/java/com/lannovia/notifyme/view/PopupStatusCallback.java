package com.lannovia.notifyme.view;

/**
 * @link PopupStatusListener
 */
public interface PopupStatusCallback {

    /**
     * touch released without a horizontal swipe
     */
    public void onIdle();

    /**
     * animated dismiss out of screen cause user is  swiping
     *
     * @param toRight boolean
     */
    public void onSwipe(boolean toRight);
}
