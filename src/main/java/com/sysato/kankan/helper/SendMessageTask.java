/*
 * Sends a chat message to one user through the chat client. work() only hands the message off;
 * SendMessageCallback receives the reply along with a reference to this task.
 */
package com.sysato.kankan.helper;

import android.content.Context;

import com.sysato.kankan.chat.ChatClient;
import com.bravovio.task.Task;

public class SendMessageTask extends Task {

    private String toUserId;
    private String content;

    public SendMessageTask(Context context, String toUserId, String message) {
        mContext = context;
        this.toUserId = toUserId;
        this.content = message;
    }

    @Override
    protected void work() {
        SendMessageCallback callback = new SendMessageCallback(this);
        ChatClient.getInstance().say(toUserId, content, callback);
    }

}
