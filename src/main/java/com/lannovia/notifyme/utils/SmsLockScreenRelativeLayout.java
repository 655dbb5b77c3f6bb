/*
 * Layout that turns horizontal flings into broadcasts. Every touch passes through a
 * GestureDetector before it reaches the children. When the detector reports a handled gesture, the
 * event is turned into a cancel so the children drop it.
 */
package com.lannovia.notifyme.utils;

import android.content.Context;
import android.content.Intent;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.widget.LinearLayout;

public class SmsLockScreenRelativeLayout extends LinearLayout implements
		GestureDetector.OnGestureListener {
	private GestureDetector gestureDetector;
	private Context context;

	public SmsLockScreenRelativeLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.context = context;
		gestureDetector = new GestureDetector(this.context, this);
	}

	@Override
	public boolean dispatchTouchEvent(MotionEvent ev) {
		if (gestureDetector.onTouchEvent(ev))
			ev.setAction(MotionEvent.ACTION_CANCEL);

		return super.dispatchTouchEvent(ev);
	}

	@Override
	public boolean onDown(MotionEvent e) {
		return false;
	}

	@Override
	public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX,
			float velocityY) {
		Intent intent = new Intent();

		// A swipe must cover more than 150 px and move faster than 150 px/s; a drag from x=400 to
		// x=200 goes left and sends the first action, while the opposite direction sends the
		// second.
		if (e1.getX() - e2.getX() > 150 && Math.abs(velocityX) > 150) {
			intent.setAction("com.appelgardensoft.smspop.nextsms");
			context.sendBroadcast(intent);
		} else if (e2.getX() - e1.getX() > 150 && Math.abs(velocityX) > 150) {
			intent.setAction("com.appelgardensoft.smspop.presms");
			context.sendBroadcast(intent);
		}

		// Returning true also makes dispatchTouchEvent cancel the final event for the children,
		// even when no broadcast was sent.
		return true;
	}

	@Override
	public void onLongPress(MotionEvent e) {

	}

	@Override
	public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX,
			float distanceY) {
		return false;
	}

	@Override
	public void onShowPress(MotionEvent e) {

	}

	@Override
	public boolean onSingleTapUp(MotionEvent e) {
		return false;
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		return gestureDetector.onTouchEvent(ev);
	}
}
