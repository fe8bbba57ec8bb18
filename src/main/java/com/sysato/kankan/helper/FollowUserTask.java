/*
 * Marks messages between userId and followedId as read in two steps: first in the local database
 * through UserDataDao, then on the chat server through ChatClient. The server's reply goes to a
 * FollowUserCallback bound to this task.
 */
package com.sysato.kankan.helper;

import android.content.Context;

import com.sysato.kankan.chat.ChatClient;
import com.sysato.kankan.db.UserDataDao;
import com.bravovio.task.Task;

public class FollowUserTask extends Task {
    private String userId;
    private String followedId;

    public FollowUserTask(Context mContext, String userId, String followedId) {
        // mContext is set directly here rather than through a super(context) call as most other
        // tasks do.
        this.mContext=mContext;
        this.userId = userId;
        this.followedId = followedId;
    }

    @Override
    protected void work() {
        UserDataDao.markMessagesRead(userId, followedId);
        FollowUserCallback callback=new FollowUserCallback(this);
        ChatClient.getInstance().markRead(userId, followedId, callback);
    }

}
