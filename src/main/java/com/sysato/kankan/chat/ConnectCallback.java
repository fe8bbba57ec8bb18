/*
 * Handles the result of ChatClient.connect: on failure it retries after one second; on success it
 * wires the disconnect and "received-say" handlers, then logs in.
 */
package com.sysato.kankan.chat;

class ConnectCallback implements com.koushikdutta.async.http.socketio.ConnectCallback {
    final ChatClient client;

    ConnectCallback(ChatClient client) {
        this.client = client;
    }

    @Override
    public void onConnectCompleted(Exception ex, final com.koushikdutta.async.http.socketio.SocketIOClient socket) {
        if (ex != null) {
            client.log("connectCallback_fail!");
            client.handler.postDelayed(client.reconnectTask, 1000);
        } else {
            client.log("connected!");
            socket.setDisconnectCallback(client.disconnectCallback);
            socket.on("received-say", client.messageListener);

            // Set before logging in, since the login methods check client.socket and would
            // otherwise call connect() again.
            client.socket = socket;

            if (client.pendingCallback == null) {
                client.login2();
            } else {
                client.loginWithListener(client.pendingCallback);
            }
        }
    }
}
