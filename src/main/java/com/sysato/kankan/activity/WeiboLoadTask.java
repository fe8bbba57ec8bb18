/*
 * Task bound to a WeiboActivity, with a Context passed to Task; its work override has an empty
 * body.
 */
package com.sysato.kankan.activity;

import android.content.Context;

import com.bravovio.task.Task;

class WeiboLoadTask extends Task {
    final WeiboActivity activity;

    public WeiboLoadTask(WeiboActivity _activity, Context context) {
        super(context);
        activity = _activity;
    }

    @Override
    public void work() {
    }
}
