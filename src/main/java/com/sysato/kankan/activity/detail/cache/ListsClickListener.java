/*
 * Flips the order icon, resets the list to the descend view's refreshed page range, then toggles
 * the list's order; the activity's stored selection is left unchanged.
 */
package com.sysato.kankan.activity.detail.cache;

import android.view.View;

import com.sysato.kankan.view.detail.PageItem;

class ListsClickListener implements View.OnClickListener {
	final ListsCacheActivity activity;
	
	ListsClickListener(ListsCacheActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void onClick(View v) {
		if (this.activity.favoriteIcon.isSelected()) {
			this.activity.favoriteIcon.setSelected(false);
		} else {
			this.activity.favoriteIcon.setSelected(true);
		}
		PageItem item = this.activity.descendView.refreshSelection();
		this.activity.listView.setRange(item.start, item.end);
		this.activity.listView.toggleOrder();
	}
	
}
