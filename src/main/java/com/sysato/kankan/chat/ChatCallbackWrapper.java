/*
 * Adapts the socket.io Acknowledge interface to a ChatCallback by passing each acknowledgement's
 * response array straight to onResponse.
 */
package com.sysato.kankan.chat;

import org.json.JSONArray;

class ChatCallbackWrapper implements com.koushikdutta.async.http.socketio.Acknowledge {
    final ChatCallback callback;

    ChatCallbackWrapper(ChatCallback callback) {
        this.callback = callback;
    }

    @Override
    public void acknowledge(JSONArray response) {
        callback.onResponse(response);
    }
}
