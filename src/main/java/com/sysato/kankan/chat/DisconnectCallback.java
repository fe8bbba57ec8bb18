/*
 * On each disconnect, with or without an error, broadcasts a disconnect intent when a context is
 * set and schedules a reconnect one second later.
 */
package com.sysato.kankan.chat;

class DisconnectCallback implements com.koushikdutta.async.http.socketio.DisconnectCallback {
    final ChatClient client;

    DisconnectCallback(ChatClient client) {
        this.client = client;
    }

    @Override
    public void onDisconnect(Exception ex) {
        client.log("Disconnect");
        client.broadcastDisconnected();
        client.handler.postDelayed(client.reconnectTask, 1000);
    }
}
