/*
 * Feed callback for a BaseActivity: an error sets pending dialog 15, while a result hides loading
 * and, when the data is a String, loads it as a URL on the UI thread.
 */
package com.sysato.kankan.activity;

import com.sysato.kankan.helper.FeedCallback;

class ResultCallback implements FeedCallback {
    final BaseActivity activity;

    ResultCallback(BaseActivity _activity) {
        activity = _activity;
    }

    @Override
    public void onError(String laodUrl) {
        activity.setPendingDialog(15);
    }

    @Override
    public void onResult(String laodUrl, int id, Object data) {
        activity.hideLoading();
        // Non-String results are dropped after the loading indicator has been hidden.
        if (data instanceof String) {
            activity.runOnUiThread(new ResultRunnable(this, data));
        }
    }
}
