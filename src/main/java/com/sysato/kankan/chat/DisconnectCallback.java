package com.sysato.kankan.chat;

class DisconnectCallback implements com.c.a.a.a.c_2 {
    final ChatClient client;

    DisconnectCallback(ChatClient client) {
        this.client = client;
    }

    @Override
    public void a(Exception ex) {
        client.log("Disconnect");
        client.broadcastDisconnected();
        client.handler.postDelayed(client.reconnectTask, 1000);
    }
}
