/*
 * Passes a row click to the owner's itemClickListener with the view's id, doing nothing when none
 * is set.
 */
package com.sysato.kankan.view.detail;

import android.view.View;

class ItemClickForwarder implements View.OnClickListener {
	final EpisodeTextListView owner;

	ItemClickForwarder(EpisodeTextListView owner) {
		this.owner = owner;
	}

	@Override
	public void onClick(View v) {
		if (owner.itemClickListener != null) {
			owner.itemClickListener.onItemClick(v, v.getId());
		}
	}
}
