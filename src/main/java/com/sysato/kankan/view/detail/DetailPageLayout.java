/*
 * Builds the whole detail page as one vertical column. The constructor creates every section view
 * and stores each one in the shared DetailInfoContainer, so other code can reach the sections by
 * field. It then adds them in a fixed top-to-bottom order and hides seven of them. Only the info,
 * related, playlist, intro and ad-container sections are visible at first; the rest stay GONE
 * until something sets them visible.
 */
package com.sysato.kankan.view.detail;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

public class DetailPageLayout extends LinearLayout {

	/**
	 * Shared holder of the section views; the constructor writes twelve of its fields, so they
	 * then refer to the views of the most recently built page.
	 */
	final DetailInfoContainer views;

	public DetailPageLayout(DetailInfoContainer views, Context context, AttributeSet attrs) {
		super(context, attrs);
		this.views = views;

		this.setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
		this.setOrientation(LinearLayout.VERTICAL);

		views.infoView = new VideoInfoView2(context);
		views.relatedView = new DetailContentView(this, context);
		views.introView = new DetailButtonsView(this, context);
		views.commentView = new EpisodeButtonsView(this, context);
		views.episodeView = new EpisodeTextView(this, context);
		views.downloadView = new EpisodeListView3(this, context);
		views.playlistView = new AdContainerView(this, context);
		views.sourceView = new DetailTagsView(context);
		views.recommendView = new DoubanReviewsView(this, context);
		// A plain vertical linear layout, full width and content height, separate from the
		// AdContainerView stored in playlistView.
		views.adContainer = new LinearLayout(context);
		views.adContainer.setLayoutParams(new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
		        ViewGroup.LayoutParams.WRAP_CONTENT));
		views.adContainer.setOrientation(LinearLayout.VERTICAL);
		views.shareView = new RelatedVideoView(this, context);
		views.ratingView = new RecommendVideoView(this, context);

		// The addView order fixes the on-screen order: playlistView sits between related and
		// intro, and adContainer is third from the bottom.
		this.addView(views.infoView);
		this.addView(views.relatedView);
		this.addView(views.playlistView);
		this.addView(views.introView);
		this.addView(views.commentView);
		this.addView(views.episodeView);
		this.addView(views.downloadView);
		this.addView(views.ratingView);
		this.addView(views.shareView);
		this.addView(views.adContainer);
		this.addView(views.recommendView);
		this.addView(views.sourceView);

		// GONE sections take no space in the column until made visible.
		views.sourceView.setVisibility(View.GONE);
		views.recommendView.setVisibility(View.GONE);
		views.ratingView.setVisibility(View.GONE);
		views.shareView.setVisibility(View.GONE);
		views.commentView.setVisibility(View.GONE);
		views.episodeView.setVisibility(View.GONE);
		views.downloadView.setVisibility(View.GONE);
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
	}

}
