/*
 * Frame layout that hosts one DetailPageLayout, built with this container as its first argument,
 * and keeps public references to the detail sections and the ad container. The ad methods rebuild
 * the ad list: clearAds empties adContainer, and addAdItem appends one clickable GameAdView per
 * ad.
 */
package com.sysato.kankan.view.detail;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import com.sysato.kankan.AppPrefs;
import com.sysato.kankan.model.AdInfo;
import com.sysato.kankan.layout.improve.GameAdView;
import com.sysato.phone.R;
import com.bravovio.image.ImageLoader;

public class DetailInfoContainer extends FrameLayout {
	public DetailPageLayout headerView;

	public VideoInfoView2 infoView;
	public DetailButtonsView introView;
	public DetailContentView relatedView;
	public EpisodeButtonsView commentView;
	public EpisodeTextView episodeView;
	public EpisodeListView3 downloadView;
	public AdContainerView playlistView;
	public DoubanReviewsView recommendView;
	public LinearLayout adContainer;
	public RecommendVideoView ratingView;
	public RelatedVideoView shareView;
	public DetailTagsView sourceView;

	public DetailInfoContainer(Context context) {
		this(context, null);
	}

	public DetailInfoContainer(Context context, AttributeSet attrs) {
		super(context, attrs);
		headerView = new DetailPageLayout(this, context, attrs);
		addView(headerView);
	}

	@Override
	protected void onLayout(boolean changed, int l, int t, int r, int b) {
		super.onLayout(changed, l, t, r, b);
	}

	/**
	 * adContainer has to be assigned before this or addAdItem is called, since neither method
	 * checks it.
	 */
	public void clearAds() {
		adContainer.removeAllViews();
	}

	/**
	 * A null ad adds nothing; each non-null call appends a new view, so the same ad given twice
	 * shows twice.
	 */
	public void addAdItem(AdInfo ad) {
		if (ad != null) {
			GameAdView gameAdView = new GameAdView(getContext());
			gameAdView.setBackgroundResource(R.drawable.list_selector_bg);
			// Only the drawable passed to ImageLoader changes with the skin: the day skin gets
			// detail_game_ad_bg and any other skin gets the _bl variant.
			if (AppPrefs.isDaySkin(getContext())) {
				ImageLoader.load(ad.imageUrl, gameAdView.cover,
						R.drawable.detail_game_ad_bg);
			} else {
				ImageLoader.load(ad.imageUrl, gameAdView.cover,
						R.drawable.detail_game_ad_bg_bl);
			}
			gameAdView.desc.setText(ad.description);
			gameAdView.setOnClickListener(new GameAdClickListener(this, ad));
			adContainer.addView(gameAdView);
		}
	}
}
