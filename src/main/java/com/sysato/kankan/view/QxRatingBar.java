/*
 * Draws a row of starCount equal stars and highlights a share of them proportional to rating out
 * of maxRating, with one star split at the fractional point. The bitmaps come from the styled
 * attributes or built-in defaults. onMeasure fits each star's box to the bitmap's aspect ratio,
 * and onDraw walks destRect across the row one star width at a time.
 */
package com.sysato.kankan.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.View;

import com.sysato.kankan.StyleAttrs;
import com.sysato.phone.R;

public class QxRatingBar extends View {

	private Paint paint = new Paint(Paint.DITHER_FLAG
			| Paint.FILTER_BITMAP_FLAG);

	private int starWidth;
	private int starHeight;
	private Rect destRect = new Rect();
	private Rect srcRect = new Rect();

	private int maxRating = 5;
	private int starCount = 5;
	private float rating = 0;

	private int defaultDrawableId;
	private int highlightDrawableId;
	private Bitmap normalBitmap;
	private Bitmap highlightBitmap;

	public QxRatingBar(Context context) {
		this(context, null, 0);
	}

	public QxRatingBar(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	public QxRatingBar(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);

		final TypedArray typedArray = context.obtainStyledAttributes(
				attrs, StyleAttrs.QxRatingBar, defStyle, 0);

		// Indices 0 and 1 of StyleAttrs.QxRatingBar give the normal and highlight drawables; a
		// missing one falls back to the built-in drawable.
		defaultDrawableId = typedArray.getResourceId(
				0,
				R.drawable.ic_rating_default);
		highlightDrawableId = typedArray.getResourceId(
				1,
				R.drawable.ic_rating_hl);
		typedArray.recycle();

		normalBitmap = BitmapFactory.decodeResource(getResources(), defaultDrawableId);
		highlightBitmap = BitmapFactory.decodeResource(getResources(), highlightDrawableId);
	}

	@Override
	protected synchronized void onDraw(Canvas canvas) {
		// Until onMeasure has set a star size, the default View drawing runs.
		if (normalBitmap != null && starWidth > 0 && starHeight > 0) {
			// Background & overlay
			final int starCount = this.starCount;
			// Example: rating 7 of 10 over 5 stars gives 3.5, so stars 0 to 2 are full, star 3 is
			// split in half and star 4 is empty. A whole number such as 3.0 sends stars 2 and 3
			// through the split branch with fractions 1 and 0. With maxRating 0, a positive rating
			// gives Infinity and every star is highlighted.
			final float ratingStars = rating * starCount / maxRating;

			// Stars are centred vertically, and the row starts at x = 0.
			destRect.set(0, (getHeight() - starHeight) / 2, 0 + starWidth, (getHeight() - starHeight) / 2 + starHeight);

			for (int i = 0; i < starCount; i++) {
				if (i < ratingStars - 1) {
					canvas.drawBitmap(highlightBitmap, null, destRect, paint);
				} else if (i > ratingStars) {
					canvas.drawBitmap(normalBitmap, null, destRect, paint);
				} else {
					final int overlayWidth = (int) (starWidth * (ratingStars - i));
					final int bmpWidth = normalBitmap.getWidth();
					final int bmpHeight = normalBitmap.getHeight();
					// The same fraction splits the bitmap, so the source split matches the
					// on-screen split; normalBitmap's width is used for both bitmaps.
					final int bmpDividerPos = (int) (bmpWidth * (ratingStars - i));

					int left = destRect.left;
					destRect.right = left + overlayWidth;
					srcRect.set(0, 0, bmpDividerPos, bmpHeight);
					canvas.drawBitmap(highlightBitmap, srcRect, destRect, paint);

					destRect.left = left + overlayWidth;
					destRect.right = left + starWidth;
					srcRect.set(bmpDividerPos, 0, bmpWidth, bmpHeight);
					canvas.drawBitmap(normalBitmap, srcRect, destRect, paint);

					// Restoring left lets the shared step below advance from right to the next
					// star.
					destRect.left = left;
				}
				// Each star starts where the previous one ended.
				destRect.left = destRect.right;
				destRect.right += starWidth;
			}
		} else {
			super.onDraw(canvas);
		}
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		final int widthMode = MeasureSpec.getMode(widthMeasureSpec);
		final int heightMode = MeasureSpec.getMode(heightMeasureSpec);
		final int calculatedWidth = MeasureSpec.getSize(widthMeasureSpec);
		// onDraw centres the stars vertically within the height the view is laid out at.
		final int calculatedHeight = MeasureSpec.getSize(heightMeasureSpec);

		if (normalBitmap != null) {
			final int bmpWidth  = normalBitmap.getWidth();
			final int bmpHeight = normalBitmap.getHeight();

			if (bmpWidth > 0 && bmpHeight > 0) {
				final int starCount = this.starCount;

				if (widthMode == MeasureSpec.EXACTLY) {
					// An exact width is shared equally among the stars; with no stars, the bitmap
					// width is used.
					starWidth = starCount > 0 ? calculatedWidth / starCount : bmpWidth;
				} else {
					starWidth = bmpWidth;
				}

				if (heightMode == MeasureSpec.EXACTLY) {
					starHeight = calculatedHeight;
				} else {
					starHeight = bmpHeight;
				}

				// Shrinks whichever side is too large for the bitmap's aspect ratio. Example: a 40
				// x 40 bitmap in an exact 300 x 50 box with 5 stars gives 60 x 50, then 50 x 50,
				// measured as 250 x 50.
				if (starHeight * bmpWidth > starWidth * bmpHeight) { //BmpWidth/BmpHeight > StarWidth/StarHeight
					starHeight = starWidth * bmpHeight / bmpWidth;
				} else if (starHeight * bmpWidth < starWidth * bmpHeight) {
					starWidth = starHeight * bmpWidth / bmpHeight;
				}
				// The measured width can be narrower than an exact width that was given.
				setMeasuredDimension(starWidth * starCount, starHeight);

				return;
			}
		}
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
	}

	public void setDrawableId(int highlightId, int defaultId) {
		// Only a bitmap whose id changed is recycled and decoded again.
		if (defaultId != defaultDrawableId || highlightId != highlightDrawableId) {
			if (defaultId != defaultDrawableId) {
				defaultDrawableId = defaultId;
				normalBitmap.recycle();
				normalBitmap = BitmapFactory.decodeResource(getResources(), defaultDrawableId);
			}
			if (highlightId != highlightDrawableId) {
				highlightDrawableId = highlightId;
				highlightBitmap.recycle();
				highlightBitmap = BitmapFactory.decodeResource(getResources(), highlightDrawableId);
			}
			invalidate();
		}
	}

	/**
	 * Negative values become 0. This method and setNumStars neither invalidate nor request layout,
	 * so the change takes effect at the next measure or draw.
	 */
	public void setMax(int max) {
		maxRating = max < 0 ? 0 : max;
	}

	public void setNumStars(int numStars) {
		starCount = numStars < 0 ? 0 : numStars;
	}

	/**
	 * Not clamped: any rating above maxRating highlights every star.
	 */
	public void setRating(float rating) {
		this.rating = rating;
		invalidate();
	}

	/**
	 * Replaces both ids and decodes both bitmaps whether or not they changed, unlike
	 * setDrawableId.
	 */
	public void setRatingBitmap(int normalResId, int highResId) {
		defaultDrawableId = normalResId;
		highlightDrawableId = highResId;
		normalBitmap = BitmapFactory.decodeResource(getResources(), normalResId);
		highlightBitmap = BitmapFactory.decodeResource(getResources(), highResId);
		invalidate();
	}
}
