/*
 * Click handler that asks the feedback activity to show its managed dialog with id 28.
 */
package com.sysato.kankan.activity.more;

import android.view.View;

class FeedbackDialogListener implements View.OnClickListener {
  final MoreFeedbackActivity activity;

  FeedbackDialogListener(MoreFeedbackActivity activity) {
    this.activity = activity;
  }

  @Override
  public void onClick(View view) {
    activity.showDialog(28);
  }
}
