/*
 * Rocks the phone image about its own centre, then tells the ShakeCallback set on it. playing is
 * set by play() and cleared only in onAnimationEnd, just before the callback, so isPlaying() holds
 * for the whole motion and the callback already sees it false.
 */
package com.sysato.kankan.view.shake;

import android.content.Context;
import android.view.animation.Animation;
import android.view.animation.RotateAnimation;
import android.widget.ImageView;

import com.sysato.phone.R;

/**
 * The shaking phone: play() rocks the image a few times and then tells the ShakeCallback.
 */
public class ShakeAnimationView extends ImageView implements Animation.AnimationListener {
	private ShakeCallback listener;
	private boolean playing;

	public ShakeAnimationView(Context context) {
		super(context);
		setImageResource(R.drawable.btn_shake);
	}

	public void setShakeListener(ShakeCallback listener) {
		this.listener = listener;
	}

	public boolean isPlaying() {
		return playing;
	}

	public void play() {
		playing = true;
		RotateAnimation animation = new RotateAnimation(-20, 20, Animation.RELATIVE_TO_SELF, 0.5f,
				Animation.RELATIVE_TO_SELF, 0.5f);
		animation.setDuration(150);
		animation.setRepeatMode(Animation.REVERSE);
		// Five repeats after the first pass give six 150 ms swings between -20 and 20 degrees,
		// about 900 ms in all.
		animation.setRepeatCount(5);
		animation.setAnimationListener(this);
		startAnimation(animation);
	}

	@Override
	public void onAnimationStart(Animation animation) {
	}

	@Override
	public void onAnimationRepeat(Animation animation) {
	}

	@Override
	public void onAnimationEnd(Animation animation) {
		playing = false;
		if (listener != null) {
			listener.onShakeFinished();
		}
	}
}
