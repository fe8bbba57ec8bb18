/*
 * Draws a thin page-load progress bar made of one colored child whose width tracks a 0 to 100
 * value. setprogress converts the value to a pixel width, then calls refreshLayout and invalidate.
 * onMeasure and layoutContent read progressWidth on the next pass.
 */
package com.sysato.kankan.layout.improve;

import android.content.Context;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.View;

import com.sysato.kankan.view.BaseLayout;
import com.sysato.phone.R;

public class WebProgressBar extends BaseLayout {


	private int progress = 0;
	private int progressStep = 0;
	private int progressWidth = 0;
	private View progressView = new View(getContext());

	private Rect progressRect;


	public WebProgressBar(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.addView(progressView);
		progressView.setBackgroundColor(this.getResources().getColor(R.color.home_main_wh));
	}

	@Override
	public void measureContent() {

		viewHeight = paddingLittle;

		// One percent of the screen width, truncated: a 720-wide screen gives 7.
		progressStep = screenWidth / 100;
	}

	@Override
	public void layoutContent(boolean changed, int l, int t, int r, int b) {

		progressRect.left = 0;
		progressRect.right = progressRect.left + progressWidth;
		progressRect.top = 0;
		progressRect.bottom = progressRect.top + viewHeight;
	}

	@Override
	public void createRects() {

		progressRect = new Rect();
	}

	@Override
	protected void onLayout(boolean changed, int l, int t, int r, int b) {

		super.onLayout(changed, l, t, r, b);

		layoutChild(progressView, progressRect);
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {

		super.onMeasure(widthMeasureSpec, heightMeasureSpec);

		measureExactly(progressView, progressWidth, viewHeight);

		setMeasuredDimension(screenWidth, viewHeight);
	}

	public void setprogress(int p){
		progress  = p;
		// Below 100 the width is step * p, so 50 on a 720 screen gives 350. At 100 or above it
		// snaps to the full width, covering the 20 pixels lost to truncation.
		if(p < 100){
			progressWidth = progressStep * progress;
		}else{
			progressWidth = screenWidth;
		}

		refreshLayout();
		this.invalidate();
	}


}
