/*
 * Requests one user's chat history through the chat client. work() returns once the request is
 * handed off; FetchHistoryCallback parses, saves and broadcasts when the reply arrives.
 */
package com.sysato.kankan.helper;

import android.content.Context;

import com.sysato.kankan.chat.ChatClient;
import com.bravovio.task.Task;

class FetchChatHistoryTask extends Task {

    private int userId;

    public FetchChatHistoryTask(Context context, int userId) {
        mContext = context;
        this.userId = userId;
    }

    @Override
    protected void work() {
        FetchHistoryCallback callback = new FetchHistoryCallback(this);
        ChatClient.getInstance().fetchHistory(userId, callback);
    }

}
