package com.sysato.kankan.chat;

import org.json.JSONArray;

public abstract class ChatCallback {
    public com.c.a.a.a.a_2 adapter = new ChatCallbackWrapper(this);

    public abstract void onResponse(JSONArray response);
}
