/*
 * Pulls messages newer than the stored last_message_id, saves each through UserDataDao.saveTopic
 * and advances the stored id to the largest one received. On success it also sends update_channel,
 * then always sends get_message_finish with the task id, success flag and, on success, the result.
 */
package com.sysato.kankan.helper;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.sysato.kankan.api2.KankanApi;
import com.sysato.kankan.api2.exception.ApiException;
import com.sysato.kankan.model.Message2;
import com.sysato.kankan.model.Ranking;
import com.sysato.kankan.db.UserDataDao;
import com.bravovio.task.Task;
import com.bravovio.util.PreferenceUtil;

class MessageTask extends Task {

	public MessageTask(Context context) {
		super(context);
	}

	@Override
	public void work() {
        int lastMsgId = PreferenceUtil.getInt(mContext, "last_message_id", 0);

		Ranking result = null;
		try {
			result = KankanApi.getInstance().getMessages(lastMsgId);
		} catch (ApiException e) {
		}

		// A result without a scores array counts as failure, so nothing is saved and the stored id
		// stays.
		boolean success = result != null && result.scores != null;
		if (success) {
	        // E.g. stored 10 and message ids 12, 15, 11 give 15, so the next run asks from 15; the
	        // id never moves down.
	        int maxId = lastMsgId;
	        for (Message2 m : result.scores) {
	        	UserDataDao.saveTopic(m);
	            if (m.id > maxId) {
	                maxId = m.id;
	            }
	        }

	        if (maxId != lastMsgId) {
	            PreferenceUtil.putInt(mContext, "last_message_id", maxId);
	        }

            // request to refresh topics ui
			Intent intent = new Intent("com.sysato.phone.intent.action.update_channel");
			mContext.sendBroadcast(intent);
		}

		Intent intent = new Intent("com.sysato.phone.intent.action.get_message_finish");
		Bundle bundle = new Bundle();
		bundle.putInt("task_id", mTaskId);
		bundle.putBoolean("success", success);
		bundle.putParcelable("message_result", success ? result : null);
		intent.putExtras(bundle);
		mContext.sendBroadcast(intent);
	}

}
