/*
 * Shows modeButton's pressed image while a touch is down and restores the normal image on release,
 * on cancel, or when the finger leaves the view.
 */
package com.sysato.kankan.layout;

import android.view.MotionEvent;
import android.view.View;

class ChannelOrderTouchListener implements View.OnTouchListener {
	final ChannelOrderBar bar;

	ChannelOrderTouchListener(ChannelOrderBar bar) {
		this.bar = bar;
	}

	public boolean onTouch(View v, MotionEvent event) {
		switch (event.getAction()) {
		case MotionEvent.ACTION_DOWN:
			bar.modeButton.setImageResource(bar.modeButtonPressedRes);
			break;
		case MotionEvent.ACTION_CANCEL:
		case MotionEvent.ACTION_UP:
			bar.modeButton.setImageResource(bar.modeButtonRes);
			break;
		case MotionEvent.ACTION_MOVE:
			// Event coordinates are local to the view, so any value below 0 or beyond its width or
			// height is outside it.
			if ((event.getY() < 0.0F) || (event.getX() < 0.0F)
					|| (event.getY() > v.getHeight())
					|| (event.getX() > v.getWidth())) {
				bar.modeButton.setImageResource(bar.modeButtonRes);
			}
			break;
		default:
			break;
		}
		// Returning false leaves the event unconsumed, so the view still handles its click.
		return false;
	}
}
