/*
 * Click handler that only calls openSubmitPage on the feedback activity; it never looks at the
 * clicked view.
 */
package com.sysato.kankan.activity.more;

import android.view.View;

class FeedbackRefreshListener implements View.OnClickListener {
  final MoreFeedbackActivity activity;

  FeedbackRefreshListener(MoreFeedbackActivity activity) {
    this.activity = activity;
  }

  @Override
  public void onClick(View v) {
    activity.openSubmitPage();
  }
}
