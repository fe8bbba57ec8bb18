/*
 * Acknowledges a "login" sent by loginAndSend: on success it marks the client logged in, emits the
 * queued "say" if there is one, and clears pendingCallback when it holds this listener.
 */
package com.sysato.kankan.chat;

import com.sysato.kankan.chat.parse.JsonUtil;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

class LoginListener implements com.koushikdutta.async.http.socketio.Acknowledge {
    final ChatClient client;
    final JSONArray array;
    final ChatCallback callback;

    LoginListener(ChatClient client, JSONArray array, ChatCallback callback) {
        this.client = client;
        this.array = array;
        this.callback = callback;
    }

    @Override
    public void acknowledge(JSONArray response) {
        try {
            client.log("login_listener()!");
            JSONObject json = response.getJSONObject(0);
            // A missing status falls back to "status", which is never "success", so it counts as
            // failure.
            String status = JsonUtil.optString(json, "status", "status");
            if (status.equals("success")) {
                client.broadcastConnected();
                // Makes isReady true while the socket stays live, so later requests skip login.
                client.connected = true;

                if ((array != null) && (callback != null)) {
                    client.socket.emit("say", array, callback.adapter);
                }
                // a message kept while the socket was down is sent once
                if (client.pendingCallback == this) {
                    client.pendingCallback = null;
                }
            } else {
                // Failure resends the same payload through loginAndSend, which builds a new
                // LoginListener.
                client.loginAndSend(array, callback);
            }
        } catch (JSONException e) {
            client.loginAndSend(array, callback);
        }
    }
}
