/*
 * Changes a TextView's text color during a touch: normalColor on press, and selectColor on
 * release, on cancel, or when the finger moves outside the view.
 */
package com.sysato.kankan.helper;

import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

final class TouchColorListener implements View.OnTouchListener {
	final int normalColor;
	final int selectColor;

	TouchColorListener(int i, int j) {
		super();
		normalColor = i;
		selectColor = j;
	}

	public boolean onTouch(View v, MotionEvent motionevent) {
		TextView textview = (TextView) v;
		switch (motionevent.getAction()) {
		default:
			break;
		case MotionEvent.ACTION_DOWN:
			textview.setTextColor(normalColor);
			break;

		case MotionEvent.ACTION_MOVE:
			// Coordinates are relative to the view, so below 0 or beyond its width or height means
			// outside.
			if (motionevent.getY() < 0.0F || motionevent.getX() < 0.0F
					|| motionevent.getY() > (float) textview.getHeight()
					|| motionevent.getX() > (float) textview.getWidth())
				textview.setTextColor(selectColor);
			break;

		case MotionEvent.ACTION_CANCEL:
		case MotionEvent.ACTION_UP:
			textview.setTextColor(selectColor);
			break;
		}
		// Returning false leaves the event to the view's own handling, such as clicks.
		return false;
	}
}
