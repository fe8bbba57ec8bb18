/*
 * Draws a cover bitmap inset on a shared default cover, plus a darkened mirror copy reflected
 * below it. onMeasure derives the width and the rects from the height it is given. It also builds
 * a matrix that flips the picture about its bottom edge. onDraw draws the reflection through that
 * matrix, shades it with a half-transparent black rect, then draws the upright picture on top.
 */
package com.sysato.kankan.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.View;

import com.sysato.phone.R;

public class GalleryItemView extends View {
	private static final String TAG = GalleryItemView.class.getName();
	/**
	 * Decoded once, by the first instance, and shared by every later one.
	 */
	private static Bitmap defaultCover;

	private Bitmap cover;

	private int cachedWidth;
	private int cachedHeight;

	private final Rect imageRect;
	private final Rect coverRect;

	private Paint shadowPaint;
	private final Matrix transformMatrix;

	public GalleryItemView(Context context) {
		this(context, null, 0);
	}

	public GalleryItemView(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	public GalleryItemView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		if (defaultCover == null) {
			defaultCover = BitmapFactory.decodeResource(
					context.getResources(),
					R.drawable.default_cover);
		}

		imageRect = new Rect();
		coverRect =new Rect();
		transformMatrix = new Matrix();

		this.shadowPaint = new Paint();
		// Half-transparent black, laid over the reflected cover.
		this.shadowPaint.setColor(0x7F000000);
	}

	private void drawPlain(Canvas canvas) {
		canvas.save();
		canvas.drawBitmap(defaultCover, null, imageRect, null);
		if (cover != null) {
			canvas.drawBitmap(cover, null, coverRect, null);
		}
		canvas.restore();
	}

	private void drawSkewed(Canvas canvas) {
		canvas.save();

		// The matrix maps the picture's top edge to twice its height, which mirrors the picture
		// below the upright copy.
		canvas.concat(transformMatrix);
		canvas.drawBitmap(defaultCover, null, imageRect, null);
		if (cover != null) {
			canvas.drawBitmap(cover, null, coverRect, null);
		}
		canvas.drawRect(coverRect, shadowPaint);

		canvas.restore();
	}

	@Override
	public void onDraw(Canvas canvas) {
		drawSkewed(canvas);
		drawPlain(canvas);
	}

	@Override
	protected void onLayout(boolean changed, int l, int t, int r, int b) {
		super.onLayout(changed, l, t, r, b);
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		final int height = MeasureSpec.getSize(heightMeasureSpec);

		// For the same height as last time, the cached width is reused and the rects and matrix
		// built for it are kept.
		if (height == cachedHeight) {
			setMeasuredDimension(cachedWidth, height);
		} else {
			// Example: a height of 300 gives width 200, picture height 246 and a 4 px inset around
			// the cover.
			final int width = height * 2 / 3;
			final int scaledHeight = width * 246 / 200;
			final int gap = width * 4 / 200;

			imageRect.set(0, 0, width, scaledHeight);
			coverRect.set(gap, gap, width - gap, scaledHeight - gap);

			final float src[] = new float[] {
					0.0f, scaledHeight,
					width, scaledHeight,
					width, 0.0f,
					0.0f, 0.0f
			};
			final float dst[] = new float[] {
					0.0f, scaledHeight,
					width, scaledHeight,
					width, scaledHeight * 2,
					0.0f, scaledHeight * 2};
			// Four point pairs: the bottom corners stay fixed and the top corners move to y = 2 *
			// scaledHeight.
			transformMatrix.setPolyToPoly(src, 0, dst, 0, src.length >> 1);

			cachedWidth = width;
			cachedHeight = height;
			setMeasuredDimension(width, height);
		}
	}
}
