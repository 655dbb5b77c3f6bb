/*
 * Progress bar that draws a text label centred over the bar. The label, colour and size come from
 * TextProgressBar layout attributes or from the setters. Each setter stores its value under the
 * object lock and calls postInvalidate, which works off the UI thread, and onDraw reads the same
 * fields under that lock.
 */
package com.lannovia.notifyme.utils;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.widget.ProgressBar;

import com.lannovia.notifyme.R;

public class SmsTextProgressBar extends ProgressBar {

	private String text = "";// 要显示的内容
	private int textColor = 0xFF0000FF;// 要显示的颜色
	private float textSize = 20;// 要显示字符大小

	public SmsTextProgressBar(Context context) {
		super(context);
	}

	public SmsTextProgressBar(Context context,
			AttributeSet attrs) {
		super(context, attrs);
		setAttrs(attrs);
	}

	public SmsTextProgressBar(Context context,
			AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		setAttrs(attrs);
	}

	private void setAttrs(AttributeSet attrs) {
		if (attrs != null) {
			// Indexes 0 to 2 are positions in the styleable array; a missing colour or size keeps
			// the current field value, and a missing text becomes empty.
			TypedArray typedArray = getContext().obtainStyledAttributes(
					attrs, R.styleable.TextProgressBar, 0, 0);
			setText(typedArray.getString(0));
			setTextColor(typedArray.getColor(1, this.textColor));
			setTextSize(typedArray.getDimension(2, this.textSize));
			typedArray.recycle();

		}
	}

	public String getText() {
		return this.text;
	}

	public int getTextColor() {
		return this.textColor;
	}

	public float getTextSize() {
		return this.textSize;
	}

	@Override
	protected synchronized void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		Paint paint = new Paint();
		paint.setAntiAlias(true);
		paint.setColor(this.textColor);
		paint.setTextSize(this.textSize);
		Rect rect = new Rect();
		paint.getTextBounds(this.text, 0, this.text.length(), rect);
		// Bounds are measured from the baseline, so subtracting their centre centres the glyphs:
		// width 200 with bounds centreX 30 gives x=70, and height 40 with centreY -7 gives
		// baseline y=27.
		int x = getWidth() / 2 - rect.centerX();
		int y = getHeight() / 2 - rect.centerY();
		canvas.drawText(this.text, x, y, paint);
	}

	public synchronized void setText(String text) {
		if (text != null)
			this.text = text;
		else
			this.text = "";
		postInvalidate();
	}

	public synchronized void setTextColor(int textColor) {
		this.textColor = textColor;
		postInvalidate();
	}

	public synchronized void setTextSize(float textSize) {
		this.textSize = textSize;
		postInvalidate();
	}

}
