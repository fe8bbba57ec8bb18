/*
 * Click handler for the feedback type tabs. It resets all five type views to the unselected icon,
 * then marks the clicked view as selected and records its id in the shared tab state.
 */
package com.sysato.kankan.activity.more;

import android.view.View;
import android.widget.TextView;

class TypeTabClickListener implements View.OnClickListener {
  final MoreFeedbackSubmitActivity activity;

  TypeTabClickListener(MoreFeedbackSubmitActivity activity) {
    this.activity = activity;
  }

  @Override
  public void onClick(View v) {
    for (int i = 0; i < 5; i++) {
      activity.applyTypeIcon(activity.typeViews[i], activity.unselectedIcon);
    }
    // The clicked view must be a TextView, or this cast throws.
    activity.selectedType = (TextView) v;
    activity.state.tabId = v.getId();
    activity.applyTypeIcon(activity.selectedType, activity.selectedIcon);
  }
}
