/*
 * Submits one piece of user feedback through KankanApi on a background task and reports the
 * outcome in an update_feedback broadcast with a boolean success extra.
 */
package com.sysato.kankan.helper;

import android.content.Context;
import android.content.Intent;

import com.sysato.kankan.api2.KankanApi;
import com.sysato.kankan.model.FeedbackResultModel;
import com.bravovio.task.Task;

class FeedbackTask extends Task {
    String content;
    int feedbackType;
    String contact;
    String extra;

    /**
     * Values are stored as given; UpdateHelper.submitFeedback passes its title, content and
     * imageUrl into content, contact and extra in that order.
     */
    public FeedbackTask(Context context, int feedbackType, String content, String contact, String extra) {
        super(context);
        this.feedbackType = feedbackType;
        this.content = content;
        this.contact = contact;
        this.extra = extra;
    }

    @Override
    public void work() {
        boolean success = false;
        try {
            KankanApi api = KankanApi.getInstance();
            FeedbackResultModel result = api.createFeedback(feedbackType, content, contact, extra);
            // A null result or any exception leaves success false.
            success = result != null && result.success;
        }
        catch (Exception e) {
        }
        // Sent on both paths; "success" tells the submit page whether to close or to let the user retry.
        Intent intent = new Intent("com.sysato.phone.intent.action.update_feedback");
        intent.putExtra("success", success);
        mContext.sendBroadcast(intent);
    }
}
