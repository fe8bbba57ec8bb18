/*
 * Tracks one gesture at a time from the down point: the first move past swipeThreshold fixes the
 * mode, and later moves are measured from the values captured then, not from the previous move. A
 * seek only previews its position until the finger lifts, when one seek request is sent.
 */
package com.sysato.kankan.activity.player;

import android.content.Context;
import android.view.MotionEvent;
import android.view.View;

/**
 * Gestures on the video: a tap toggles the controls and a double tap the screen mode. A
 * sideways drag seeks within the segment (the full width spans the segment); an upright drag
 * sets the brightness on the left half and the volume on the right half.
 */
class PlayerTouchListener implements View.OnTouchListener {
	PlayerTouchListener(PlayerActivity activity, Context context) {
		this.activity = activity;
		this.context = context;
	}

	@Override
	public boolean onTouch(View view, MotionEvent event) {
		switch (event.getAction()) {
			case MotionEvent.ACTION_DOWN:
				downX = event.getX();
				downY = event.getY();
				mode = 0;
				return true;
			case MotionEvent.ACTION_MOVE: {
				if (activity.screenLocked || activity.adShowing) {
					return true;
				}
				float dx = event.getX() - downX;
				float dy = event.getY() - downY;
				if (mode == 0) {
					// Sideways wins only when the horizontal distance beats both the threshold and
					// the vertical distance; with equal parts the upright branch takes over once
					// dy passes the threshold.
					if (Math.abs(dx) > activity.swipeThreshold && Math.abs(dx) > Math.abs(dy)) {
						// Seeking needs state 2 or 3; otherwise mode stays 0 and the next move
						// tries again.
						if (activity.playState != 2 && activity.playState != 3) {
							return true;
						}
						mode = 1;
						startPosition = activity.segmentPosition;
						activity.showControls();
						activity.lockControls();
					} else if (Math.abs(dy) > activity.swipeThreshold) {
						if (downX < view.getWidth() / 2) {
							mode = 3;
							startValue = activity.brightness;
						} else {
							mode = 2;
							// Volume is scaled to 0..1; a maxVolume of 0 starts at 0.
							startValue = activity.maxVolume > 0 ? activity.volume / activity.maxVolume : 0.0F;
						}
					} else {
						return true;
					}
				}
				if (mode == 1) {
					// Example: segmentDuration 600000, width 1200, 300 px right from 10000 gives
					// 10000 + 150000 = 160000, then clamped to 0..segmentDuration.
					int position = startPosition + (int) (dx * activity.segmentDuration / view.getWidth());
					if (position < 0) {
						position = 0;
					} else if (position > activity.segmentDuration) {
						position = activity.segmentDuration;
					}
					activity.seekPreviewPosition = position;
					activity.handler.post(activity.updateSeekInfoTask);
				} else {
					// Dragging up, a negative dy, raises the value; a full-height drag spans all
					// of 0..1.
					float value = startValue - dy / view.getHeight();
					if (value < 0.0F) {
						value = 0.0F;
					} else if (value > 1.0F) {
						value = 1.0F;
					}
					if (mode == 2) {
						activity.setVolume(value * activity.maxVolume);
						activity.volumeIndicator.setValue(value);
						activity.volumeIndicator.showDelayed();
					} else {
						activity.setBrightness(value);
						activity.brightnessIndicator.setValue(activity.brightness);
						activity.brightnessIndicator.showDelayed();
					}
				}
				return true;
			}
			case MotionEvent.ACTION_UP:
				if (mode == 1) {
					activity.sendAdjustMessage34(activity.seekPreviewPosition);
					activity.resetSeekOffset();
					activity.unlockControls();
				} else if (mode == 0) {
					// A second tap before resetTask runs toggles the screen mode; while locked the
					// count only grows.
					activity.tapCount++;
					activity.handler.removeCallbacks(activity.resetTask);
					if (activity.tapCount >= 2 && !activity.screenLocked) {
						activity.tapCount = 0;
						activity.toggleScreenMode();
					} else {
						activity.handler.postDelayed(activity.resetTask, PlayerActivity.doubleTapTimeout);
					}
				}
				mode = 0;
				return true;
			default:
				return true;
		}
	}

	private float downX;
	private float downY;
	/** 0 none yet, 1 seek, 2 volume, 3 brightness. */
	private int mode;
	private int startPosition;
	private float startValue;
	final Context context;
	final PlayerActivity activity;
}
