/*
 * Parses the chat server's JSON array reply to a mark-read request into a HistoryListResult with
 * HistoryParser, and keeps a reference to the FollowUserTask that issued the request.
 */
package com.sysato.kankan.helper;

import com.sysato.kankan.model.HistoryListResult;
import com.sysato.kankan.chat.ChatCallback;
import com.sysato.kankan.chat.parse.HistoryParser;

import org.json.JSONArray;

class FollowUserCallback extends ChatCallback {

    final FollowUserTask task;

    FollowUserCallback(FollowUserTask task) {
        this.task = task;
    }

    @Override
    public void onResponse(JSONArray response) {
        HistoryParser parser = new HistoryParser();
        HistoryListResult result = (HistoryListResult) parser.parse(response);
    }

}
