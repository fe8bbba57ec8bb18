/*
 * Runs on the UI thread to pass a feed result to the activity's loadUrl; the result must be a
 * String or the cast fails.
 */
package com.sysato.kankan.activity;

class ResultRunnable implements Runnable {
    final ResultCallback callback;
    final Object result;
    ResultRunnable(ResultCallback _callback, Object _result) {
        callback = _callback;
        result = _result;
    }
    @Override
    public void run() {
        callback.activity.loadUrl((String)result);
    }
}
