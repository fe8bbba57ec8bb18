/*
 * Inflates the detail_list_episode layout and titles its episode header with select_episode. It
 * exposes the scroller, the list container, the order button and the header to callers, while the
 * divider is looked up but kept private.
 */
package com.sysato.kankan.view.detail;

import android.content.Context;
import android.view.LayoutInflater;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.sysato.kankan.layout.improve.DetailEpisodeItem;
import com.sysato.phone.R;

public class EpisodeListView3 extends LinearLayout {

	final DetailPageLayout parent;
	private ImageView divider;
	public HorizontalScrollView scroller;
	public LinearLayout listsLayout;
	public ImageView orderButton;
	public DetailEpisodeItem episodeItem;

	public EpisodeListView3(DetailPageLayout parent, Context context) {
		super(context);
		this.parent = parent;

		LayoutInflater.from(context).inflate(R.layout.detail_list_episode, this);
		divider = (ImageView) findViewById(R.id.divide);
		scroller = (HorizontalScrollView) findViewById(R.id.horizaotnal);
		listsLayout = (LinearLayout) findViewById(R.id.lists_layout);
		orderButton = (ImageView) findViewById(R.id.order_btn);
		episodeItem = (DetailEpisodeItem) findViewById(R.id.episode_item);
		episodeItem.setTitle(R.string.select_episode);
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		// Width is forced to EXACTLY at the offered size; height passes through unchanged, unlike
		// EpisodeButtonsView, which makes the height unspecified.
		widthMeasureSpec = MeasureSpec.makeMeasureSpec(MeasureSpec.getSize(widthMeasureSpec),
				MeasureSpec.EXACTLY);
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
	}

}
