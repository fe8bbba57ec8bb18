/*
 * Inflates the detail_douban_reviews layout, titles its header with the douban_reviews string and
 * starts hidden.
 */
package com.sysato.kankan.view.detail;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import com.sysato.kankan.layout.improve.DetailEpisodeItem;
import com.sysato.phone.R;

public class DoubanReviewsView extends LinearLayout {

	final DetailPageLayout parent;
	private DetailEpisodeItem titleItem;

	public DoubanReviewsView(DetailPageLayout parent, Context context) {
		super(context);
		this.parent = parent;
		LayoutInflater.from(context).inflate(R.layout.detail_douban_reviews, this);
		titleItem = (DetailEpisodeItem) findViewById(R.id.douban_title);
		titleItem.setTitle(R.string.douban_reviews);
		// GONE so it takes no room in the page column until made visible; DetailPageLayout also
		// hides it after adding it.
		this.setVisibility(View.GONE);
	}

}
