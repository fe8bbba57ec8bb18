/*
 * Collapses the description to three lines and unselects the toggle, then gives the toggle's next
 * click to expandDescriptionListener; ExpandDescriptionListener makes the reverse swap.
 */
package com.sysato.kankan.activity.detail;

import android.view.View;

class CollapseDescriptionListener implements View.OnClickListener {
    final VideoDetailActivity activity;

    CollapseDescriptionListener(VideoDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.descriptionToggle.setSelected(false);
        activity.descriptionView.setMaxLines(3);
        activity.descriptionToggle.setOnClickListener(activity.expandDescriptionListener);
    }
}
