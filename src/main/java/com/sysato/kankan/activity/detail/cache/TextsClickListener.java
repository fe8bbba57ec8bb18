/*
 * Flips the order icon, resets the text list to the descend view's refreshed page range, then
 * toggles descending order; the activity's stored selection is left as it was.
 */
package com.sysato.kankan.activity.detail.cache;

import android.view.View;

import com.sysato.kankan.view.detail.PageItem;

class TextsClickListener implements View.OnClickListener {
	final TextsCacheActivity activity;
	
	TextsClickListener(TextsCacheActivity activity) {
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
		this.activity.textList.setEpisodeRange(item.start, item.end);
		this.activity.textList.toggleDescending();
	}
	
}
