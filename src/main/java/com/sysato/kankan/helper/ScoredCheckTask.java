/*
 * Background task that asks the API whether one video has been scored and reports the answer as a
 * broadcast on the check_scored_finish action, carrying the task id, a success flag and the scored
 * flag.
 */
package com.sysato.kankan.helper;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.sysato.kankan.api2.KankanApi;
import com.sysato.kankan.api2.exception.ApiException;
import com.bravovio.task.Task;

class ScoredCheckTask extends Task {
    int videoId;

    public ScoredCheckTask(Context context, int x) {
        super(context);
        videoId = x;
    }

    @Override
    public void work() {
        boolean flag;
        boolean Z = true;
        boolean flag1 = false;
        try {
            if(KankanApi.getInstance().isVideoScored(videoId)) {
            	flag = true;
            } else {
            	flag = false;
            }
            flag1 = flag;
		} catch (ApiException e) {
			// On ApiException success becomes false and scored stays false, so a receiver should
			// read success before trusting scored.
			Z = false;
		}
        Intent intent;
        intent = new Intent("com.sysato.phone.intent.action.check_scored_finish");
        Bundle bundle = new Bundle();
        bundle.putInt("task_id", mTaskId);
        bundle.putBoolean("success", Z);
        bundle.putBoolean("scored", flag1);
        intent.putExtras(bundle);
        mContext.sendBroadcast(intent);
    }
}
