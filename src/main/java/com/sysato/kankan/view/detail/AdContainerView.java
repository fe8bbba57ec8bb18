/*
 * Hosts at most one ad view in a vertical column. setAdView swaps the held ad in, disable hides
 * the column and turns off the current ad and any later one, and refreshAd forwards to whichever
 * ad is held, doing nothing if none is.
 */
package com.sysato.kankan.view.detail;

import android.content.Context;
import android.view.View;
import android.widget.LinearLayout;

import com.sysato.phone.R;

public class AdContainerView extends LinearLayout {

	final DetailPageLayout parent;
	private com.bravovio.ad.AdController adView;
	/**
	 * Sticky: once disable() sets it, every ad passed to setAdView afterwards is disabled as soon
	 * as it arrives.
	 */
	private boolean disabled = false;
	private int padding;

	public AdContainerView(DetailPageLayout parent,Context context) {
		super(context);
		this.parent = parent;
		this.setOrientation(LinearLayout.VERTICAL);
		this.padding = getResources().getDimensionPixelSize(R.dimen.padding_large);
	}
	
	public void disable() {
		disabled = true;
		this.setVisibility(View.GONE);
		if(adView != null) {
			adView.setDisabled(true);
		}
	}

	public void setAdView(com.bravovio.ad.AdController view) {
		if(view == null) {
			return;
		}
		if(adView != null) {
			// Removes the previous ad so only one child is held; a null argument returns above and
			// leaves the current one in place.
			this.removeView(adView);
		}
		
		this.adView = view;
		
		if(disabled) {
			view.setDisabled(true);
		}
		
		// Bottom padding of padding_large separates the ad from the section below it.
		view.setPadding(0, 0, 0, padding);
		this.addView(view);
		
	}
	
	public void refreshAd() {
		if(adView != null) {
			adView.refresh();
		}
	}
	
	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		// Keeps the offered size but forces EXACTLY, so the ad column spans the full width the
		// parent offers whatever mode it sent.
		widthMeasureSpec = MeasureSpec.makeMeasureSpec(MeasureSpec.getSize(widthMeasureSpec),
				MeasureSpec.EXACTLY);
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
	}

}
