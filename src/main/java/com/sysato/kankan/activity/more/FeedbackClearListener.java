/*
 * Confirm/cancel handler for clearing feedback. On confirm it starts a feedbacks task with the
 * flag true, clears the static feedbackData and removes every view from the feedback container.
 * Cancel does nothing.
 */
package com.sysato.kankan.activity.more;

import com.sysato.kankan.dialog.ConfirmCancelListener;
import com.sysato.kankan.helper.TaskFactory;

class FeedbackClearListener implements ConfirmCancelListener {
  final MoreFeedbackActivity activity;

  FeedbackClearListener(MoreFeedbackActivity activity) {
    this.activity = activity;
  }

  @Override
  public void onConfirm() {
    TaskFactory.createFeedbacksTask(activity, true);
    MoreFeedbackActivity.feedbackData = null;
    activity.feedbackContainer.removeAllViews();
  }

  @Override
  public void onCancel() {}
}
