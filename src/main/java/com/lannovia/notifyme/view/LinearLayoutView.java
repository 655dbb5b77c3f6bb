/*
 * Watches touches passing through the layout to slide it sideways with the finger and, on release,
 * report either a horizontal swipe or a plain release to a PopupStatusCallback. Only
 * onInterceptTouchEvent reads and writes the touch fields, going from ACTION_DOWN through
 * ACTION_MOVE to ACTION_UP. Without a listener it neither moves nor reports anything.
 */
package com.lannovia.notifyme.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.LinearLayout;

public class LinearLayoutView extends LinearLayout {

    /**
     * Touch-down point, latest point and their difference; the differences stay set after the last
     * move so ACTION_UP can judge the whole gesture.
     */
    private int touchDownX = 0;
    private int touchX = 0;
    private int deltaX = 0;

    private int touchDownY = 0;
    private int touchY = 0;
    private int deltaY = 0;

    public PopupStatusCallback listener;

    public LinearLayoutView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Always returns false, so children still receive every event and the layout only observes.
     */
    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (listener != null) {
            switch (ev.getAction()) {

                case MotionEvent.ACTION_DOWN:
                    touchDownX = (int) ev.getX();
                    touchDownY = (int) ev.getY();
                    // A new touch starts without the last drag's distance.
                    deltaX = 0;
                    deltaY = 0;
                    break;

                case MotionEvent.ACTION_MOVE:
                    touchX = (int) ev.getX();
                    touchY = (int) ev.getY();

                    deltaX = touchX - touchDownX;
                    deltaY = touchY - touchDownY;

                    // The content follows the finger only once it is more than 50 px off
                    // horizontally while staying within 50 px vertically; e.g. moving from x=100
                    // to x=180 gives deltaX=80 and scrollTo(-80, 0), shifting the content 80 px
                    // right.
                    if (Math.abs(deltaY) <= 50) {
                        if (deltaX > 50) {
                            scrollTo(-deltaX, 0);
                            postInvalidate();
                        } else if (deltaX < -50) {
                            scrollTo(-deltaX, 0);
                            postInvalidate();
                        }
                    }
                    break;

                case MotionEvent.ACTION_UP:
                    // A release is reported only within 200 px of vertical drift: past 50 px
                    // horizontally it is a swipe toward the sign of deltaX, otherwise, including a
                    // tap with no move, onIdle fires.
                    if (Math.abs(deltaY) <= 200) {
                        if (Math.abs(deltaX) > 50 && deltaX > 0) {
                            listener.onSwipe(true);
                        } else if (Math.abs(deltaX) > 50 && deltaX < 0) {
                            listener.onSwipe(false);
                        } else {
                            listener.onIdle();
                        }
                    }
            }
        }
        return false;
    }

    public void setOnStatusListener(PopupStatusCallback listener) {
        this.listener = listener;
    }
}
