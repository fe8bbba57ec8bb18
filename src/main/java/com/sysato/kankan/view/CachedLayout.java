/*
 * ViewGroup whose measured size and child rectangles are cached in static maps keyed by the
 * concrete class's canonical name, so all instances of one subclass share them. onMeasure calls
 * the subclass's measureContent only when the cached specs or size are missing or differ.
 * measureContent is expected to set the measured size and record each child's bounds through
 * cacheRect under the child's id. Both measure and layout then place children straight from those
 * cached rectangles. Static screenSizeA and screenSizeB hold the screen sides, reordered on
 * construction and on configuration change to match the orientation.
 */
package com.sysato.kankan.view;

import android.content.Context;
import android.content.res.Configuration;
import android.graphics.Rect;
import android.support.v4.util.LongSparseArray;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

import java.util.HashMap;

public abstract class CachedLayout extends ViewGroup {
	private	boolean	measured;

	private static final HashMap<String, MeasureState> measureCache = new HashMap<String, MeasureState>();
	private static final HashMap<String, LongSparseArray<Rect>>
		rectCache = new HashMap<String, LongSparseArray<Rect>>();

	/**
	 * Width and height of the screen for the current orientation, shared by every subclass.
	 */
	protected static int screenSizeA = 0;
	protected static int screenSizeB = 0;
	
	public CachedLayout(Context context) {
		this(context, null);
	}

	public CachedLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
		
		if(screenSizeA == 0)
		{
			screenSizeA = getResources().getDisplayMetrics().widthPixels;		
			screenSizeB = getResources().getDisplayMetrics().heightPixels;
		}
		else
		{
			// reorder the stored sizes so that screenSizeA is the width for the current orientation
			int swap=0;
			if(getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE)
				swap = screenSizeA > screenSizeB ? screenSizeA : screenSizeB;
			else
				swap = screenSizeA < screenSizeB ? screenSizeA : screenSizeB;

			// Swaps without a temporary: for 1080 and 1920 in landscape, swap is 1920, A becomes
			// 3000, B becomes 3000 - 1920 = 1080, then A becomes 1920.
			screenSizeA += screenSizeB;
			screenSizeB = screenSizeA - swap;
			screenSizeA = swap;
		}
	}
	
	private static MeasureState measureStateFor(String name) {
		MeasureState state = measureCache.get(name);

		if(state == null) {
			state = new MeasureState();
			measureCache.put(name, state);
		}

		return state;
	}

	private static LongSparseArray<Rect> rectsFor(String name) {
		LongSparseArray<Rect> rects = rectCache.get(name);

		if(rects == null) {
			rects = new LongSparseArray<Rect>();
			rectCache.put(name, rects);
		}

		return rects;
	}

	protected abstract void measureContent(int w, int h);
	
	/**
	 * Rects are keyed by view id, so children that share an id, or that have none, share one
	 * cached rect.
	 */
	protected final void cacheRect(int id, int l, int t, int r, int b) {
		LongSparseArray<Rect> rects = rectsFor(getClass().getCanonicalName());
		Rect rect = rects.get(id);

		if(rect != null) {
			rect.set(l, t, r, b);
			rects.put(id, rect);
		} else {
			rects.put(id, new Rect(l, t, r, b));
		}
	}

	@Override
	protected boolean checkLayoutParams(ViewGroup.LayoutParams p) {
		return p instanceof ViewGroup.MarginLayoutParams;
	}

	@Override
	protected ViewGroup.LayoutParams generateDefaultLayoutParams() {
		return new ViewGroup.MarginLayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
	}

	@Override
	public ViewGroup.LayoutParams generateLayoutParams(AttributeSet attrs) {
		return new ViewGroup.MarginLayoutParams(getContext(), attrs);
	}

	@Override
	protected ViewGroup.LayoutParams generateLayoutParams(ViewGroup.LayoutParams p) {
		return new ViewGroup.MarginLayoutParams(p);
	}

	@Override
	protected void onConfigurationChanged(Configuration newConfig)
	{
		super.onConfigurationChanged(newConfig);

		// Same reordering as in the constructor, using the orientation read through getResources.
		int swap=0;
		if(getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE)
			swap = screenSizeA > screenSizeB ? screenSizeA : screenSizeB;
		else
			swap = screenSizeA < screenSizeB ? screenSizeA : screenSizeB;

		screenSizeA += screenSizeB;
		screenSizeB = screenSizeA - swap;
		screenSizeA = swap;
	}

	@Override
	protected final void onLayout(boolean changed, int l, int t, int r, int b) {
		String name = getClass().getCanonicalName();
		LongSparseArray<Rect> rects = rectsFor(name);
        
        final int count = getChildCount();
        for (int i = 0; i < count; i++) {
            final View child = getChildAt(i);

            if (child != null) {
            	// A child with no cached rect for its id is neither measured nor laid out here.
            	Rect rect = rects.get(child.getId());

            	if(rect != null) {
                	child.layout(rect.left, rect.top, rect.right, rect.bottom);
            	}
            }
        }
	}

	@Override
	protected final void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		String name = getClass().getCanonicalName();
		MeasureState state = measureStateFor(name);

		// Remeasures when nothing is cached yet or either spec differs from the cached one;
		// otherwise the cached size and rects, possibly from another instance of the same class,
		// are reused.
		if(measured || state.measuredWidth == 0 || state.measuredHeight == 0
				|| state.widthMeasureSpec != widthMeasureSpec || state.heightMeasureSpec != heightMeasureSpec) {
			state.widthMeasureSpec = widthMeasureSpec;
			state.heightMeasureSpec = heightMeasureSpec;

			int w = MeasureSpec.getSize(widthMeasureSpec);
			int h = MeasureSpec.getSize(heightMeasureSpec);

			measureContent(w, h);

			// The size measureContent set is read back here, so it must call setMeasuredDimension
			// for anything to be cached.
			state.measuredWidth = getMeasuredWidth();
			state.measuredHeight = getMeasuredHeight();

			// A zero side reports 0 x 0 and skips child measuring; the zero stays cached, so the
			// next pass calls measureContent again.
			if(state.measuredWidth == 0 || state.measuredHeight == 0) {
				setMeasuredDimension(0, 0);	
				return;
			}

			measured = false;
		}

		LongSparseArray<Rect> rects = rectsFor(name);

		final int count = getChildCount();
		for (int i = 0; i < count; i++) {
			final View child = getChildAt(i);

			if (child != null) {
            	Rect rect = rects.get(child.getId());

            	if(rect != null) {
            		child.measure(MeasureSpec.makeMeasureSpec(rect.width(), MeasureSpec.EXACTLY),
            				MeasureSpec.makeMeasureSpec(rect.height(), MeasureSpec.EXACTLY));  		
            	}
            }
		}

		setMeasuredDimension(state.measuredWidth, state.measuredHeight);
	}
}
