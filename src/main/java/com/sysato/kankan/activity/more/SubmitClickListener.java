/*
 * Click handler that only calls onSeekComplete on the feedback submit activity, the same call the
 * editor's Done action makes.
 */
package com.sysato.kankan.activity.more;

import android.view.View;

class SubmitClickListener implements View.OnClickListener {
  final MoreFeedbackSubmitActivity activity;

  SubmitClickListener(MoreFeedbackSubmitActivity activity) {
    this.activity = activity;
  }

  @Override
  public void onClick(View v) {
    activity.onSeekComplete();
  }
}
