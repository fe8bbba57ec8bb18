/*
 * Handles incoming "received-say" events: parses the first argument into a message record, hands
 * it to UserDataDao.saveMessage, then broadcasts a "get_one_message" intent.
 */
package com.sysato.kankan.chat;

import android.content.Intent;

import com.sysato.kankan.chat.parse.MessageParser;
import com.sysato.kankan.db.UserDataDao;
import com.sysato.kankan.model.HistoryRecordResult;

import org.json.JSONArray;

class MessageListener implements com.koushikdutta.async.http.socketio.EventCallback {
    final ChatClient client;

    MessageListener(ChatClient client) {
        this.client = client;
    }

    // Registered for "received-say" only (ConnectCallback), so every call is that event.
    @Override
    public void onEvent(JSONArray arguments, com.koushikdutta.async.http.socketio.Acknowledge ack) {
        client.log("received-say!");
        MessageParser parser = new MessageParser();
        // MessageParser reads the record from the top level of the first element; a missing
        // element yields a record of defaults.
        HistoryRecordResult message = (HistoryRecordResult) parser.parse(arguments);
        UserDataDao.saveMessage(message.record);

        // The intent carries no extras and is skipped until a context is set.
        if (client.context != null) {
            final Intent intent = new Intent("com.sysato.phone.intent.action.get_one_message");
            client.context.sendBroadcast(intent);
        }
    }
}
