/*
 * Builds the tabs in code. Each tab is a frame holding a centred label and a hidden badge pinned
 * top-right; the first tab also holds an invisible new mark in the same corner. The labels, badges
 * and mark are public, so callers show counts and the mark by changing them directly. The two
 * theme methods recolour the bar and the labels.
 */
package com.sysato.kankan.layout;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.sysato.kankan.ThemeAware;
import com.sysato.phone.R;

/**
 * The three tabs of the "my" screens (history, favourites, downloads), each with a count badge
 * in its corner, and the "new" mark of the first tab.
 */
public class AccountTitleBar extends LinearLayout implements ThemeAware {
	private static final int[] TAB_TEXTS = {R.string.myqx_my_history, R.string.myqx_my_favorite,
			R.string.myqx_my_cache};
	public TextView[] tabButtons = new TextView[3];
	public TextView[] tabBadges = new TextView[3];
	public View updateIndicator;

	public AccountTitleBar(Context context, AttributeSet attrs) {
		super(context, attrs);
		int padding = getResources().getDimensionPixelSize(R.dimen.padding_middle);
		for (int i = 0; i < 3; i++) {
			FrameLayout tab = new FrameLayout(context);
			tabButtons[i] = new TextView(context);
			// Each label gets its tab index as its id, 0 to 2, so getId() tells which tab it is.
			tabButtons[i].setId(i);
			tabButtons[i].setText(TAB_TEXTS[i]);
			tabButtons[i].setGravity(Gravity.CENTER);
			tabButtons[i].setPadding(padding, padding, padding, padding);
			tab.addView(tabButtons[i], new FrameLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
			tabBadges[i] = new TextView(context);
			tabBadges[i].setBackgroundResource(R.drawable.num_bg);
			tabBadges[i].setGravity(Gravity.CENTER);
			tabBadges[i].setVisibility(GONE);
			tab.addView(tabBadges[i], new FrameLayout.LayoutParams(LayoutParams.WRAP_CONTENT,
					LayoutParams.WRAP_CONTENT, Gravity.TOP | Gravity.RIGHT));
			if (i == 0) {
				updateIndicator = new View(context);
				updateIndicator.setBackgroundResource(R.drawable.ic_new);
				updateIndicator.setVisibility(INVISIBLE);
				// The mark is padding pixels square and shares the badge's top-right corner; it is
				// drawn above the badge because it is added after it.
				tab.addView(updateIndicator, new FrameLayout.LayoutParams(padding, padding,
						Gravity.TOP | Gravity.RIGHT));
			}
			// Width 0 with weight 1 gives the three tabs equal shares of the bar's width.
			addView(tab, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
		}
	}

	@Override
	public void applyLightTheme() {
		// Only the background and the tab labels change; the badges and the new mark keep their
		// drawables.
		setBackgroundColor(getResources().getColor(R.color.white));
		for (TextView tab : tabButtons) {
			tab.setTextColor(getResources().getColorStateList(R.color.list_title_text_color_light));
		}
	}

	@Override
	public void applyDarkTheme() {
		setBackgroundResource(R.drawable.tab_bg_dark);
		for (TextView tab : tabButtons) {
			tab.setTextColor(getResources().getColorStateList(R.color.list_title_text_color_dark));
		}
	}
}
