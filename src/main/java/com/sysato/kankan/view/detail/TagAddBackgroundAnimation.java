/*
 * Draws a stretchable background from three bitmaps: a left cap, a middle strip drawn at
 * middleWidth, and a right cap. expand sets the middle from a measured width and derives startX,
 * targetX and stepSize toward totalWidth. The runnables posted by startShowAnimation and
 * setTagAnimListener run later on the view's queue. The view measures as totalWidth by height, so
 * it reports zero width until expand has taken effect.
 */
package com.sysato.kankan.view.detail;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.View;

import com.sysato.phone.R;

public class TagAddBackgroundAnimation extends View {
	
	private boolean animating = false;
	private int totalWidth;
	int startX, targetX, stepSize;
	Runnable hideRunnable = new TagAddShowRunnable(this);
	Runnable showRunnable = new TagAddHideRunnable(this);
	TagsEditCallback animListener;
	
	private Bitmap leftBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.tagbg_add_left); 
	private Bitmap middleBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.tagbg_add_middle); 
	private Bitmap rightBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.tagbg_add_right);
	int middleWidth = middleBitmap.getWidth();
	private int leftWidth = leftBitmap.getWidth(), rightWidth = rightBitmap.getWidth(), height = middleBitmap.getHeight();
	private Rect bounds = new Rect();
	
	public TagAddBackgroundAnimation(Context context) {
		this(context, null);
	}

	public TagAddBackgroundAnimation(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
	
	public void startShowAnimation() {
		removeCallbacks(showRunnable);
		post(showRunnable);
	}
	
	/**
	 * Takes effect only when the new width exceeds middleWidth and animating is false. animating
	 * is private and only ever set to true here, so every later call does nothing.
	 */
	public void expand(int width, int height, int totalWidth) {
		
		//目标宽度比设置宽度小的时候不发生动画
		if (width > middleWidth && !animating) {
			animating = true;
			middleWidth = width - leftWidth;
			this.height = height;
			startX = middleWidth;
			targetX = totalWidth - leftWidth - rightWidth;
			// Example: caps of 20 px each, width 120 and totalWidth 720 give startX 100, targetX
			// 680 and stepSize 19, since 580 / 30 truncates.
			stepSize = (targetX - startX) / 30;
			this.totalWidth = totalWidth;
			invalidate();
		}
	}
	
	public void setTagAnimListener(TagsEditCallback callback) {
		removeCallbacks(hideRunnable);
		// The runnable is posted before the callback is stored. It runs later from the queue, so
		// when called on the UI thread it sees the assignment.
		post(hideRunnable);
		animListener = callback;
	}
	
	public int getViewWidth() {
		// Uses startX, which is 0 before expand, so before then it returns just the two cap
		// widths.
		return leftWidth + startX + rightWidth;
	}
	
	@Override
	protected void onDraw(Canvas canvas) {
		canvas.save();
			bounds.set(0, 0, leftWidth, this.height);
			canvas.drawBitmap(leftBitmap, null, bounds, null);
			bounds.set(leftWidth, 0, leftWidth + middleWidth, this.height);
			canvas.drawBitmap(middleBitmap, null, bounds, null);
			bounds.set(leftWidth + middleWidth, 0, leftWidth + middleWidth + rightWidth, this.height);
			canvas.drawBitmap(rightBitmap, null, bounds, null);
		canvas.restore();
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		int wSize = totalWidth, wSpec = MeasureSpec.makeMeasureSpec(wSize, MeasureSpec.EXACTLY);
		int hSize = this.height, hSpec = MeasureSpec.makeMeasureSpec(hSize, MeasureSpec.EXACTLY);
		super.onMeasure(wSpec, hSpec);
	}
}
