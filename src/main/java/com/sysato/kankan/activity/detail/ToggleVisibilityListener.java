package com.sysato.kankan.activity.detail;

import android.view.View;

import com.sysato.kankan.layout.improve.ImproveItemView;

class ToggleVisibilityListener implements View.OnClickListener {
    final VideoDetailActivity activity;

    ToggleVisibilityListener(VideoDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // The button's selected state tracks visibility. Selecting shows every review item, and
        // deselecting sets GONE so they take no space.
        if(!activity.toggleButton.isSelected()) {
            activity.toggleButton.setSelected(true);
            // Every element must be an ImproveItemView, or the cast throws.
            for (Object reviewItem : activity.reviewItems) {
                ((ImproveItemView) reviewItem).setVisibility(View.VISIBLE);
            }
        }else {
            activity.toggleButton.setSelected(false);
            for (Object reviewItem : activity.reviewItems) {
                ((ImproveItemView) reviewItem).setVisibility(View.GONE);
            }
        }
    }
}
