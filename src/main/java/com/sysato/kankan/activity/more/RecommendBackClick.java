package com.sysato.kankan.activity.more;

import android.view.View;

/**
 * Click listener that refreshes the adapter state.<br/>
 */
class RecommendBackClick implements View.OnClickListener {
	
	/**
	 * The parent activity.
	 */
	final MoreRecommendActivity activity;
	
	/**
	 * Create a listener with parent activiy.
	 * @param activity The parent activity.
	 */
	RecommendBackClick(MoreRecommendActivity activity) {
		this.activity = activity;
	}
	
	
	/**
	 * Refresh the adapter state.
	 */
	@Override
	public void onClick(View v) {
		// This only refreshes the adapter state; no navigation happens here.
		activity.refreshAdapterState();
	}
	
}
