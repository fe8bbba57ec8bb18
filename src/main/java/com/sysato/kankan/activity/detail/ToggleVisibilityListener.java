/*
 * Shows or hides all review item views with one click, using reviewsMoreIcon's selected state as
 * the flag. Unselected means hidden, so a click selects the icon and shows every item, and a click
 * while it is selected hides them again.
 */
package com.sysato.kankan.activity.detail;

import android.view.View;

import com.sysato.kankan.layout.improve.DoubanReviewItemView;

class ToggleVisibilityListener implements View.OnClickListener {
    final VideoDetailActivity activity;

    ToggleVisibilityListener(VideoDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        if(!activity.reviewsMoreIcon.isSelected()) {
            activity.reviewsMoreIcon.setSelected(true);
            // Every element must be an DoubanReviewItemView, or the cast throws.
            for (Object reviewItem : activity.reviewItems) {
                ((DoubanReviewItemView) reviewItem).setVisibility(View.VISIBLE);
            }
        }else {
            // GONE is used rather than INVISIBLE, so hidden items take no layout space.
            activity.reviewsMoreIcon.setSelected(false);
            for (Object reviewItem : activity.reviewItems) {
                ((DoubanReviewItemView) reviewItem).setVisibility(View.GONE);
            }
        }
    }
}
