/*
 * Base for chat request callbacks; adapter forwards each socket acknowledgement to onResponse.
 */
package com.sysato.kankan.chat;

import org.json.JSONArray;

public abstract class ChatCallback {
    public com.koushikdutta.async.http.socketio.Acknowledge adapter = new ChatCallbackWrapper(this);

    public abstract void onResponse(JSONArray response);
}
