/*
 * Calls dismissCurrent on the held PopupActivity when run, so the call can be posted and run
 * later.
 */
package com.lannovia.notifyme.activity;

class PopupRefreshRunnable implements Runnable {
    final PopupActivity popupActivity;

    PopupRefreshRunnable( PopupActivity popupActivity )
    {
        this.popupActivity = popupActivity;
    }

    @Override
    public void  run()
    {
        popupActivity.dismissCurrent();
    }

}
