package com.sysato.kankan.activity.detail;

import android.view.View;

import com.sysato.kankan.view.detail.PlusDeleteAnimation;

/**
 * Switches tag editing on or off depending on which view was clicked and whether the add button's
 * animation has finished. A finished animation starts editing and schedules a scroll to the tags
 * section one second later. Otherwise the add button and the input field stop editing, and any
 * other view does nothing.
 */
class PlusDeleteClickListener implements View.OnClickListener {
	final VideoDetailActivity activity;

	PlusDeleteClickListener(VideoDetailActivity activity) {
		super();
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		if (v.getId() == activity.tagsSection.tagsView.inputBar.addButton.getId()) {
			// The add button is itself the PlusDeleteAnimation, so its own state decides the
			// toggle.
			if (((PlusDeleteAnimation) v).isFinished()) {
				activity.tagsSection.tagsView.startEditing(activity);
				// Removing the pending scroll before posting keeps a single scroll scheduled, one
				// second after the latest show.
				activity.handler.removeCallbacks(activity.scrollToTopRunnable);
				activity.handler.postDelayed(activity.scrollToTopRunnable, 1000);
			} else {
				activity.tagsSection.tagsView.stopEditing(activity);
			}
		} else if (v.getId() == activity.tagsSection.tagsView.inputBar.contentInput.getId()) {
			if (activity.tagsSection.tagsView.inputBar.addButton.isFinished()) {
				activity.tagsSection.tagsView.startEditing(activity);
				activity.handler.removeCallbacks(activity.scrollToTopRunnable);
				activity.handler.postDelayed(activity.scrollToTopRunnable, 1000);
			} else {
				activity.tagsSection.tagsView.stopEditing(activity);
			}
		} else {
			if (activity.tagsSection.tagsView.inputBar.addButton.isFinished()) {
				activity.tagsSection.tagsView.startEditing(activity);
				activity.handler.removeCallbacks(activity.scrollToTopRunnable);
				activity.handler.postDelayed(activity.scrollToTopRunnable, 1000);
			}
		}
	}
}
