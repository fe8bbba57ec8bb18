/*
 * Shows the whole description by removing the line limit and clearing ellipsizing, so no
 * truncation marker is left. It marks the toggle selected and gives the toggle's next click to
 * collapseDescriptionListener.
 */
package com.sysato.kankan.activity.detail;

import android.view.View;

class ExpandDescriptionListener implements View.OnClickListener {
    final VideoDetailActivity activity;

    ExpandDescriptionListener(VideoDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.descriptionToggle.setSelected(true);
        activity.descriptionView.setMaxLines(Integer.MAX_VALUE);
        activity.descriptionView.setEllipsize(null);
        activity.descriptionView.requestLayout();
        activity.descriptionToggle.setOnClickListener(activity.collapseDescriptionListener);
    }
}
