/*
 * Parses the chat server's reply to a sent message into a HistoryRecordResult. When its status is
 * "success", it stores the record locally, and it broadcasts a send_message intent with the
 * success flag through the owning task's context.
 */
package com.sysato.kankan.helper;

import android.content.Intent;

import com.sysato.kankan.model.HistoryRecordResult;
import com.sysato.kankan.chat.ChatCallback;
import com.sysato.kankan.chat.parse.SingleMessageParser;
import com.sysato.kankan.db.UserDataDao;

import org.json.JSONArray;

class SendMessageCallback extends ChatCallback {

    final SendMessageTask task;

    SendMessageCallback(SendMessageTask task) {
        this.task = task;
    }

    @Override
    public void onResponse(JSONArray response) {
        SingleMessageParser parser = new SingleMessageParser();
        HistoryRecordResult result = (HistoryRecordResult) parser.parse(response);
        Intent intent = new Intent("com.sysato.phone.intent.action.send_message");
        // equals is called on status, so any non-null result is expected to carry a non-null
        // status string.
        final boolean success = result != null
                && result.status.equals("success");
        intent.putExtra("success", success);
        if (success) {
            UserDataDao.insertOrUpdateMessage(result.record, true);
        }
        task.mContext.sendBroadcast(intent);
    }
}
