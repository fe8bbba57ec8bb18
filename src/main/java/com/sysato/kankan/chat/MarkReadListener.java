/*
 * Acknowledges a "login" sent for a pending mark-read: on "success" it emits "mark-read" with the
 * stored array, otherwise it logs in again with itself.
 */
package com.sysato.kankan.chat;

import com.sysato.kankan.chat.parse.JsonUtil;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

class MarkReadListener implements com.koushikdutta.async.http.socketio.Acknowledge {
    final ChatClient client;
    final JSONArray array;
    final ChatCallback callback;

    MarkReadListener(ChatClient client, JSONArray array, ChatCallback callback) {
        this.client = client;
        this.array = array;
        this.callback = callback;
    }

    @Override
    public void acknowledge(JSONArray response) {
        try {
            JSONObject json = response.getJSONObject(0);
            // A missing status reads as "" and fails; an empty or non-object reply throws
            // JSONException and retries the same way.
            String status = JsonUtil.optString(json, "status", "");
            if (status.equals("success")) {
                client.broadcastConnected();
                client.socket.emit("mark-read", array, callback.adapter);
            } else {
                client.loginWithListener(this);
            }
        } catch (JSONException e) {
            client.loginWithListener(this);
        }
    }
}
