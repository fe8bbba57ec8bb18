package com.sysato.kankan.chat;

import org.json.JSONArray;

class ChatCallbackWrapper implements com.c.a.a.a.a_2 {
    final ChatCallback callback;

    ChatCallbackWrapper(ChatCallback callback) {
        this.callback = callback;
    }

    @Override
    public void a(JSONArray response) {
        callback.onResponse(response);
    }
}
