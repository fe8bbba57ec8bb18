package com.sysato.kankan.layout;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.TranslateAnimation;
import android.widget.HorizontalScrollView;
import android.widget.TextView;

import com.sysato.kankan.models.api.ApiChannels;

/**
 * The scrolling row of channel tabs with an indicator under the selected one. CategoryItemsView
 * builds and places the tabs; the selection moves the indicator with an animation that
 * CategoryAnimationListener ends.
 */
public class CategoryBar extends HorizontalScrollView {
	View indicatorView;
	CategoryItemsView itemsView;
	TextView[] channelViews;
	int channelCount;
	int itemTop;
	int itemWidth;
	int barHeight;
	int indicatorWidth;
	int indicatorHeight;
	float textSize;
	float selectedTextSize;
	int textColor;
	int selectedTextColor;
	View.OnTouchListener touchListener;
	final View.OnClickListener clickListener = new CategoryClickListener(this);
	private final CategoryAnimationListener animationListener = new CategoryAnimationListener(this);
	int selectedIndex;
	int targetIndex;
	/** The index to select plus one once the tabs are laid out; 0 when none is waiting. */
	int pendingSelection;
	boolean laidOut;
	TabSelectListener channelListener;

	public CategoryBar(Context context, AttributeSet attrs) {
		super(context, attrs);
		setHorizontalScrollBarEnabled(false);
		itemsView = new CategoryItemsView(this, context);
		addView(itemsView);
	}

	public void setChannels(ApiChannels channels) {
		itemsView.setChannels(channels);
	}

	public void setOnTabSelectListener(TabSelectListener listener) {
		channelListener = listener;
	}

	/**
	 * Moves the selection to index, sliding the indicator when animate is true. Before the tabs
	 * are laid out the index waits until CategoryItemsView lays them out.
	 */
	public void setSelectedChannel(int index, boolean animate) {
		if (!laidOut) {
			pendingSelection = index + 1;
			return;
		}
		if (index < 0 || index >= channelCount) {
			return;
		}
		TextView old = channelViews[selectedIndex];
		old.setSelected(false);
		old.setTextColor(textColor);
		old.setTextSize(textSize);
		old.setOnTouchListener(touchListener);
		targetIndex = index;
		smoothScrollTo(index * itemWidth - (getWidth() - itemWidth) / 2, 0);
		if (animate) {
			TranslateAnimation animation = new TranslateAnimation(0, (index - selectedIndex) * itemWidth, 0, 0);
			animation.setDuration(200);
			animation.setFillAfter(true);
			animation.setAnimationListener(animationListener);
			indicatorView.startAnimation(animation);
		} else {
			animationListener.onAnimationEnd(null);
		}
	}

	void applyPendingSelection() {
		int index = pendingSelection - 1;
		pendingSelection = 0;
		setSelectedChannel(index, false);
	}
}
