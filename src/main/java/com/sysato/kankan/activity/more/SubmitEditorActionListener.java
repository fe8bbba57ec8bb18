/*
 * Editor action handler: the keyboard's Done action calls onSeekComplete, as the submit button
 * does, and reports the event as handled. Every other action returns false, so default handling
 * goes on.
 */
package com.sysato.kankan.activity.more;

import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

class SubmitEditorActionListener implements TextView.OnEditorActionListener {
  final MoreFeedbackSubmitActivity activity;

  SubmitEditorActionListener(MoreFeedbackSubmitActivity activity) {
    this.activity = activity;
  }

  @Override
  public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
    boolean handled = false;
    if (actionId == EditorInfo.IME_ACTION_DONE) {
      activity.onSeekComplete();
      handled = true;
    }
    return handled;
  }
}
