/*
 * Shows a loading bitmap rotated by the rotation field. The light or dark bitmap is chosen from
 * the skin type at construction, and again by the theme callbacks. rotateTask is posted 30 ms
 * after the view is attached and removed on detach.
 */
package com.sysato.kankan.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.View;

import com.sysato.kankan.AppPrefs;
import com.sysato.kankan.ThemeAware;
import com.sysato.phone.R;

public class LoadingCircleView extends View implements ThemeAware {

	private Bitmap bitmap;
	private int bitmapSize;
	private Rect bitmapRect;
	int rotation = 0;
	Runnable rotateTask = new RotateTask(this);

	public LoadingCircleView(Context context) {
		this(context, null);
	}

	public LoadingCircleView(Context context, AttributeSet attrs) {
		super(context, attrs);

		// Skin type 0 selects the light bitmap; any other value selects the dark one.
		if (AppPrefs.getSkinType(context) == 0) {
			bitmap = BitmapFactory.decodeResource(getResources(),
					R.drawable.loading_light);
		} else {
			bitmap = BitmapFactory.decodeResource(getResources(),
					R.drawable.loading_dark);
		}
		bitmapSize = bitmap.getWidth();
		// The square uses the bitmap's width for both sides.
		bitmapRect = new Rect(0, 0, bitmapSize, bitmapSize);
	}

	/**
	 * The size and rect from construction are kept, so a replacement bitmap of another size is
	 * scaled into the old square.
	 */
	@Override
	public void applyLightTheme() {
		bitmap = BitmapFactory.decodeResource(getResources(),
				R.drawable.loading_light);
	}

	@Override
	public void applyDarkTheme() {
		bitmap = BitmapFactory.decodeResource(getResources(),
				R.drawable.loading_dark);
	}

	@Override
	protected void onAttachedToWindow() {
		super.onAttachedToWindow();
		// Removing the task first keeps a reattached view from having it queued twice.
		removeCallbacks(rotateTask);
		postDelayed(rotateTask, 30);
	}

	@Override
	protected void onDetachedFromWindow() {
		super.onDetachedFromWindow();
		removeCallbacks(rotateTask);
	}

	@Override
	protected void onDraw(Canvas canvas) {
		// Rotates around the centre of the bitmap square, which is also the whole measured view.
		canvas.rotate(rotation, bitmapSize / 2, bitmapSize / 2);
		canvas.drawBitmap(bitmap, null, bitmapRect, null);
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		// The measure specs are ignored.
		setMeasuredDimension(bitmapSize, bitmapSize);
	}
}
