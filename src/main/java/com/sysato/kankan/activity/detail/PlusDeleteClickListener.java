package com.sysato.kankan.activity.detail;

import android.view.View;

import com.sysato.kankan.view.detail.PlusDeleteAnimation;

class PlusDeleteClickListener implements View.OnClickListener {
	final VideoDetailActivity activity;

	PlusDeleteClickListener(VideoDetailActivity activity) {
		super();
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		// Three cases by view id. The add view checks its own animation, the cancel view checks
		// the add view's, and any other view can only show.
		if (v.getId() == activity.actionLayout.actionHelper.plusViews.addView.getId()) {
			if (((PlusDeleteAnimation) v).isFinished()) {
				activity.actionLayout.actionHelper.show(activity);
				// Removing the pending hide before posting keeps a single hide scheduled, one
				// second after the latest show.
				activity.handler.removeCallbacks(activity.hideRunnable);
				activity.handler.postDelayed(activity.hideRunnable, 1000);
			} else {
				activity.actionLayout.actionHelper.hide(activity);
			}
		} else if (v.getId() == activity.actionLayout.actionHelper.plusViews.cancelView.getId()) {
			if (activity.actionLayout.actionHelper.plusViews.addView.isFinished()) {
				activity.actionLayout.actionHelper.show(activity);
				activity.handler.removeCallbacks(activity.hideRunnable);
				activity.handler.postDelayed(activity.hideRunnable, 1000);
			} else {
				activity.actionLayout.actionHelper.hide(activity);
			}
		} else {
			if (activity.actionLayout.actionHelper.plusViews.addView.isFinished()) {
				activity.actionLayout.actionHelper.show(activity);
				activity.handler.removeCallbacks(activity.hideRunnable);
				activity.handler.postDelayed(activity.hideRunnable, 1000);
			}
		}
	}
}
