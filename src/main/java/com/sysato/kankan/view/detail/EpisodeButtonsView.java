/*
 * Inflates the detail_btns_episode layout and hides its divider. It exposes the order button,
 * horizontal scroller, plot container, text button and episode header, whose title is set to the
 * select_episode string.
 */
package com.sysato.kankan.view.detail;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.sysato.kankan.layout.improve.DetailEpisodeItem;
import com.sysato.phone.R;

public class EpisodeButtonsView extends RelativeLayout {

	final DetailPageLayout parent;
	private ImageView divider;
	public ImageView orderButton;
	public HorizontalScrollView scroller;
	public View plotContainer;
	public TextView button;
	public DetailEpisodeItem episodeItem;

	public EpisodeButtonsView(DetailPageLayout parent, Context context) {
		super(context);
		this.parent = parent;

		LayoutInflater.from(context).inflate(R.layout.detail_btns_episode, this);
		divider = (ImageView) findViewById(R.id.divide);
		// Hidden here, and nothing else in this class shows it again.
		divider.setVisibility(View.GONE);
		button = (TextView) findViewById(R.id.btns_detail_btn);
		plotContainer = findViewById(R.id.plot_btn_container);
		scroller = (HorizontalScrollView) findViewById(R.id.horizaotnal);
		orderButton = (ImageView) findViewById(R.id.order_btn);
		episodeItem = (DetailEpisodeItem) findViewById(R.id.episode_item);
		episodeItem.setTitle(R.string.select_episode);
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		// Keeps the offered width but forces EXACTLY, so the layout spans that full width.
		widthMeasureSpec = MeasureSpec.makeMeasureSpec(MeasureSpec.getSize(widthMeasureSpec),
				MeasureSpec.EXACTLY);
		// Replaces the height with UNSPECIFIED (mode 0, size 0), so the content's own height is
		// used whatever limit the parent set.
		heightMeasureSpec = MeasureSpec.makeMeasureSpec(0,0);
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
	}

}
