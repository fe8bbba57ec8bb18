/*
 * Receives the chat-history reply started by FetchChatHistoryTask, parses it, stores the records
 * and broadcasts a success flag through the task's context.
 */
package com.sysato.kankan.helper;

import android.content.Intent;

import com.sysato.kankan.chat.ChatCallback;
import com.sysato.kankan.chat.parse.HistoryParser;
import com.sysato.kankan.db.UserDataDao;
import com.sysato.kankan.model.HistoryListResult;

import org.json.JSONArray;

class FetchHistoryCallback extends ChatCallback {

    /**
     * Kept to reach the originating task's context when sending the broadcast.
     */
    final FetchChatHistoryTask task;

    FetchHistoryCallback(FetchChatHistoryTask task) {
        this.task = task;
    }

    @Override
    public void onResponse(JSONArray array) {
        HistoryListResult result = (HistoryListResult) new HistoryParser().parse(array);
        Intent intent = new Intent("com.sysato.phone.intent.action.get_user_chat");
        // Records are saved whenever parsing yields a result, even if status is not "success". The
        // broadcast is sent after the save, so the records are already stored when it goes out.
        intent.putExtra("success", result != null && result.status.equals("success"));
        if (result != null) {
            UserDataDao.saveMessages(result.records);
        }
        task.mContext.sendBroadcast(intent);
    }

}
