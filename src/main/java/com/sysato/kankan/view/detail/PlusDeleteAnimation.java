/*
 * Draws an add icon over a cancel icon that is turned by a fixed 45 degrees, with the add icon
 * turned by rotation. Each icon is drawn through its own Paint, whose alpha starts at 255 for add
 * and 0 for cancel. startAddAnimation and startCancelAnimation each drop any pending run of both
 * runnables before posting one, so only the requested one is queued. The view measures itself to
 * the size of the add bitmap.
 */
package com.sysato.kankan.view.detail;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.View;

import com.sysato.phone.R;

public class PlusDeleteAnimation extends View {
	
	int alpha = 255;
	float rotation = 0;
	float fixedAngle = 45;
	Runnable showRunnable = new PlusDeleteShrinkRunnable(this);
	Runnable hideRunnable = new PlusDeleteExpandRunnable(this);
	
	private Bitmap addBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.tag_add); 
	private Bitmap cancelBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.tag_cancel);
	private int bitmapWidth = addBitmap.getWidth(), bitmapHeight = addBitmap.getHeight();
	/**
	 * Integer division happens before widening, so a 45 px wide bitmap gives centerX 22.0.
	 */
	private float centerX = bitmapWidth / 2, centerY = bitmapHeight / 2;
	private Rect bounds = new Rect();
	Paint addPaint = new Paint(), cancelPaint;

	public PlusDeleteAnimation(Context context) {
		this(context, null);
	}
	
	public PlusDeleteAnimation(Context context, AttributeSet attrs) {
		super(context, attrs);
		addPaint.setAlpha(255);
		cancelPaint = new Paint();
		cancelPaint.setAlpha(0);
	}
	
	public void startAddAnimation() {
		removeCallbacks(hideRunnable);
		removeCallbacks(showRunnable);
		post(showRunnable);
	}
	
	public void startCancelAnimation() {
		removeCallbacks(showRunnable);
		removeCallbacks(hideRunnable);
		post(hideRunnable);
	}
	
	public boolean isFinished() {
		// True only when rotation is exactly 0.
		return rotation == 0;
	}

	@Override
	protected void onDraw(Canvas canvas) {
		canvas.save();
		bounds.set(0, 0, bitmapWidth, bitmapHeight);
		//绘制取消效果
		canvas.rotate(fixedAngle, centerX, centerY);
		canvas.drawBitmap(cancelBitmap, null, bounds, cancelPaint);
		// Undoing the fixed tilt leaves the add icon turned by rotation alone.
		canvas.rotate(- fixedAngle, centerX, centerY);
		//绘制添加效果
		canvas.rotate(rotation, centerX, centerY);
		canvas.drawBitmap(addBitmap, null, bounds, addPaint);
		canvas.restore();
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		// Twice the truncated centre, so an odd width of 45 measures as 44.
		int wSize = (int) centerX * 2, wSpec = MeasureSpec.makeMeasureSpec(wSize, MeasureSpec.EXACTLY);
		int hSize = (int) centerY * 2, hSpec = MeasureSpec.makeMeasureSpec(hSize, MeasureSpec.EXACTLY);
		super.onMeasure(wSpec, hSpec);
	}
}
