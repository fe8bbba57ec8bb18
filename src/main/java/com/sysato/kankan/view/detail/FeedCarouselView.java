/*
 * Shows five square user avatars in a row and rotates them one slot per step. The index of the
 * item in the first slot is shared with CarouselStartTask, which slides an item, and with
 * CarouselAnimationListener, which advances the index and re-lays out when the slide ends.
 * measureContent sizes the items, layoutContent maps slots to items from the index, and onLayout
 * places each item at its rectangle.
 */
package com.sysato.kankan.view.detail;

import android.content.Context;
import android.graphics.Rect;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;

import com.sysato.kankan.view.BaseLayout;

public class FeedCarouselView extends BaseLayout {

	public TagUserHeadView[] itemViews;
	public Rect[] itemBounds;
	/**
	 * Item shown in the leftmost slot; the listener's modulo keeps it in 0..4.
	 */
	public int currentIndex = 0;
	public boolean animating;

	int itemWidth;
	private int itemHeight;
	int spacing;
	TagUserFeedsView feedView;

	TranslateAnimation slideAnimation;

	/**
	 * Held as one instance so removeCallbacks can cancel a pending start.
	 */
	private Runnable startTask = new CarouselStartTask(this);

	Animation.AnimationListener animationListener = new CarouselAnimationListener(this);

	public FeedCarouselView(Context context) {
		super(context);
		spacing = paddingLarge;
	}

	@Override
	public void measureContent() {
		// Five items and four gaps share the width, e.g. (1000 - 4*20)/5 = 184; items are square.
		itemWidth = (viewWidth - spacing * 4) / 5;
		itemHeight = itemWidth;
	}

	@Override
	public void onViewAttached(Context context) {

	}

	@Override
	public void initViews(Context context) {
		itemViews = new TagUserHeadView[5];
		for (int i = 0; i < itemViews.length; i++) {
			itemViews[i] = new TagUserHeadView(context);
		}
	}

	public void setFeedView(TagUserFeedsView feed) {
		feedView = feed;
	}

	@Override
	public void layoutContent(boolean changed, int l, int t, int r, int b) {
		// slots are counted from the current index; while animating everything sits one slot to the left
		for (int i = 0; i < 5; i++) {
			// With currentIndex 3, slots 0..4 hold items 3, 4, 0, 1, 2.
			int j = (currentIndex + i) % 5;
			if (animating) {
				// Slot i starts at (itemWidth+spacing)*(i-1), so slot 0 lies one step off the left
				// edge, e.g. -204 with 184 and 20.
				itemBounds[j].left = (itemWidth + spacing) * (i - 1);
				itemBounds[j].right = itemBounds[j].left + itemWidth;
				itemBounds[j].top = 0;
				itemBounds[j].bottom = itemBounds[j].top + itemHeight;

			} else {
				// With 184 and 20 the lefts are 0, 204, 408, 612, 816.
				itemBounds[j].left = (itemWidth + spacing) * i;
				itemBounds[j].right = itemBounds[j].left + itemWidth;
				itemBounds[j].top = 0;
				itemBounds[j].bottom = itemBounds[j].top + itemHeight;
			}
		}
	}

	public void reset() {
		currentIndex = 0;
		animating = false;
		// Cancels a start still waiting in the queue.
		removeCallbacks(startTask);

		for (int i = 0; i < 5; i++) {
			// Drops any running or filled-after slide on each item.
			itemViews[i].setAnimation(null);
		}
	}

	public void startCarousel() {
		// Removing first keeps repeated calls from queuing more than one start.
		removeCallbacks(startTask);
		postDelayed(startTask, 2000);
	}

	@Override
	public void initData() {

	}

	@Override
	public void createRects() {
		itemBounds = new Rect[5];
		for (int i = 0; i < itemBounds.length; i++) {
			itemBounds[i] = new Rect();
		}
	}

	@Override
	protected void onLayout(boolean changed, int l, int t, int r, int b) {
		super.onLayout(changed, l, t, r, b);
		for (int i = 0; i < itemViews.length; i++) {
			// itemBounds is indexed by item, not by slot, so item i goes to its own rectangle.
			itemViews[i].layout(itemBounds[i].left, itemBounds[i].top, itemBounds[i].right, itemBounds[i].bottom);
		}

	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
		for (int i = 0; i < itemViews.length; i++) {
			itemViews[i].measure(MeasureSpec.makeMeasureSpec(itemWidth, MeasureSpec.EXACTLY),
			        MeasureSpec.makeMeasureSpec(itemHeight, MeasureSpec.EXACTLY));
		}
	}

}
