package com.sysato.kankan.activity;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import java.lang.ref.SoftReference;

/**
 * Passes messages on the main looper to the activity, which is held
 * through a SoftReference.
 * 
 */
public class ActivityHandler extends Handler {
    private SoftReference<BaseActivity> activityRef;

    public ActivityHandler(BaseActivity activity) {
        // Using the main looper runs handleMessage on the UI thread, whichever thread created the
        // handler.
        super(Looper.getMainLooper());
        activityRef = new SoftReference<BaseActivity>(activity);
    }

    @Override
    public void handleMessage(Message msg) {
        BaseActivity activity = activityRef.get();
        // Once the activity has been collected, messages are dropped silently.
        if (activity != null) {
            activity.handleMessage(msg);
        }
    }
}
