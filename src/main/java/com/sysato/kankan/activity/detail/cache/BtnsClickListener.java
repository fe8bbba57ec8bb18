/*
 * Flips the order icon's selected state, then takes the descend view's refreshed page and shows
 * its episode range in the grid, which must already be built.
 */
package com.sysato.kankan.activity.detail.cache;

import android.view.View;

import com.sysato.kankan.view.detail.PageItem;

class BtnsClickListener implements View.OnClickListener {
	final BtnsCacheActivity activity;
	
	BtnsClickListener(BtnsCacheActivity activity) {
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
		this.activity.pageGrid.updateRange(item.start, item.end);
	}
	
}
