package com.sysato.kankan.chat;

import android.content.Intent;

import com.sysato.kankan.chat.parse.MessageParser;
import com.sysato.kankan.db.UserDataDao;
import com.sysato.kankan.model.HistoryRecordResult;

import org.json.JSONArray;

class MessageListener implements com.c.a.a.a.e {
    final ChatClient client;

    MessageListener(ChatClient client) {
        this.client = client;
    }

    @Override
    public void a(String event, JSONArray arguments, com.c.a.a.a.a_2 ack) {
        if ("received-say".equals(event)) {
            client.log("received-say!");
            MessageParser parser = new MessageParser();
            HistoryRecordResult message = (HistoryRecordResult) parser.parse(arguments);
            UserDataDao.saveMessage(message.record);

            if (client.context != null) {
                final Intent intent = new Intent("com.sysato.phone.intent.action.get_one_message");
                client.context.sendBroadcast(intent);
            }
        }
    }
}
