package com.sysato.kankan.chat;

class ConnectCallback implements com.c.a.a.a.b_2 {
    final ChatClient client;

    ConnectCallback(ChatClient client) {
        this.client = client;
    }

    @Override
    public void a(Exception ex, final com.c.a.a.a.j socket) {
        if (ex != null) {
            client.log("connectCallback_fail!");
            client.handler.postDelayed(client.reconnectTask, 1000);
        } else {
            client.log("connected!");
            socket.a(client.disconnectCallback);
            socket.a("received-say", client.messageListener);

            client.socket = socket;

            if (client.pendingCallback == null) {
                client.login2();
            } else {
                client.loginWithListener(client.pendingCallback);
            }
        }
    }
}
