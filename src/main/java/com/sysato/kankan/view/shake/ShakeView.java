package com.sysato.kankan.view.shake;

import android.content.Context;
import android.view.Gravity;
import android.widget.LinearLayout;

/**
 * The shake screen's body: the shaking phone, and below it the card of the video found.
 */
public class ShakeView extends LinearLayout {
	public ShakeAnimationView animationView;
	public VideoInfoView infoView;

	public ShakeView(Context context) {
		super(context);
		setOrientation(VERTICAL);
		setGravity(Gravity.CENTER_HORIZONTAL);
		animationView = new ShakeAnimationView(context);
		addView(animationView);
		infoView = new VideoInfoView(context);
		addView(infoView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
	}

	public void refresh() {
		requestLayout();
	}
}
