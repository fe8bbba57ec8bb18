/*
 * Inflates detail_text_episode and titles its episode header with select_episode. Only the order
 * button and the header are public; the scroller and the divider stay private.
 */
package com.sysato.kankan.view.detail;

import android.content.Context;
import android.view.LayoutInflater;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.sysato.kankan.layout.improve.DetailEpisodeItem;
import com.sysato.phone.R;

public class EpisodeTextView extends LinearLayout {

	final DetailPageLayout parent;
	private HorizontalScrollView scroller;
	private ImageView divider;
	public ImageView orderButton;
	public DetailEpisodeItem episodeItem;

	public EpisodeTextView(DetailPageLayout parent, Context context) {
		super(context);
		this.parent = parent;

		LayoutInflater.from(context).inflate(R.layout.detail_text_episode, this);
		scroller = (HorizontalScrollView) findViewById(R.id.horizaotnal);
		divider = (ImageView) findViewById(R.id.divide);
		orderButton = (ImageView) findViewById(R.id.order_btn);
		episodeItem = (DetailEpisodeItem) findViewById(R.id.episode_item);
		episodeItem.setTitle(R.string.select_episode);
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		// Width is forced to EXACTLY at the offered size so the row fills it; height passes
		// through as the parent sent it.
		widthMeasureSpec = MeasureSpec.makeMeasureSpec(MeasureSpec.getSize(widthMeasureSpec),
				MeasureSpec.EXACTLY);
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
	}

}
