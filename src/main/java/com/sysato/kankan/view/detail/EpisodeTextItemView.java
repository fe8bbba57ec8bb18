/*
 * One episode row inflated into this layout, exposing the title text and the clickable item view.
 * The two theme methods differ only in title color; both give the item the list_selector_bg
 * background.
 */
package com.sysato.kankan.view.detail;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.sysato.kankan.ThemeAware;
import com.sysato.phone.R;

class EpisodeTextItemView extends LinearLayout implements ThemeAware {
	final EpisodeTextListView parent;

	public EpisodeTextItemView(EpisodeTextListView parent, Context context) {
		super(context);
		this.parent = parent;
		LayoutInflater.from(context).inflate(R.layout.episode_text_item, this);
		titleView = (TextView) findViewById(R.id.video_title);
		itemView = findViewById(R.id.episode_item);
	}

	/**
	 * Instance initializers run before the constructor body whatever their position, so these
	 * nulls do not undo the lookups above.
	 */
	public TextView titleView = null;
	public View itemView = null;

	@Override
	public void applyLightTheme() {
		titleView.setTextColor(getResources().getColorStateList(
				R.color.title_text_color_light));
		itemView.setBackgroundResource(R.drawable.list_selector_bg);
	}

	@Override
	public void applyDarkTheme() {
		titleView.setTextColor(getResources().getColorStateList(
				R.color.title_text_color_dark));
		itemView.setBackgroundResource(R.drawable.list_selector_bg);
	}
}
