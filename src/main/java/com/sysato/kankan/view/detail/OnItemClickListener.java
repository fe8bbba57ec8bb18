package com.sysato.kankan.view.detail;

import android.view.View;

public interface OnItemClickListener {
	/**
	 * itemID is the clicked view's id, which EpisodeTextAdapter sets to the episode id.
	 */
	void onItemClick(View v, int itemID);
}
