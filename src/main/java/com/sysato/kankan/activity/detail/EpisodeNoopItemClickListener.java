package com.sysato.kankan.activity.detail;

import android.view.View;
import android.widget.AdapterView;

/**
 * Item-click listener for the episode detail list that ignores every click. It keeps a reference
 * to the activity but never uses it.
 */
class EpisodeNoopItemClickListener implements AdapterView.OnItemClickListener {
	final EpisodeDetailActivity activity;

	EpisodeNoopItemClickListener(EpisodeDetailActivity activity) {
		super();
		this.activity = activity;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
	}
}
