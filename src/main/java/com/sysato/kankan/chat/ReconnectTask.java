/*
 * Posted after connect failures and disconnects; reruns connect(), which skips a live socket.
 */
package com.sysato.kankan.chat;

class ReconnectTask implements Runnable {
    final ChatClient client;

    ReconnectTask(ChatClient client) {
        this.client = client;
    }

    @Override
    public void run() {
        client.log("reConnect!");
        client.connect();
    }
}
