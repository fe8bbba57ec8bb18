package com.sysato.kankan.chat;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;

import com.sysato.kankan.AppPrefs;
import com.sysato.kankan.helper.DomainManager;
import com.bravovio.AppConfig;

import java.util.Locale;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ChatClient {
    private static ChatClient instance;
    Context context;
    com.c.a.a.a.j socket;
    boolean connected = false;
    Handler handler = new Handler();
    Runnable reconnectTask = new ReconnectTask(this);

    com.c.a.a.a.a_2 pendingCallback = null;

    private com.c.a.a.a.b_2 connectCallback = new ConnectCallback(this);
    com.c.a.a.a.e messageListener = new MessageListener(this);

    com.c.a.a.a.c_2 disconnectCallback = new DisconnectCallback(this);

    public static ChatClient getInstance() {
        if (instance == null) {
            instance = new ChatClient();
        }

        return instance;
    }

    private boolean isReady() {
        return connected && isSocketConnected();
    }

    public void fetchHistory(int minMessageId, ChatCallback callback) {
        final JSONArray array = new JSONArray();
        JSONObject message = new JSONObject();

        try {
            message.put("min_message_id", 0);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        array.put(message);

        if (isReady()) {
            log("history");
            socket.b("history", array, callback.adapter);
        } else {
            pendingCallback = new HistoryListener(this, array, callback);
            loginWithListener(pendingCallback);
        }
    }

    public void setContext(Context context) {
        this.context = context;
    }

    public void loginWithListener(final com.c.a.a.a.a_2 listener) {
        log("login(listener)!");
        if (isSocketConnected()) {
            JSONObject message = new JSONObject();
            JSONObject device = new JSONObject();

            try {
                // device info
                device.put("udid", AppConfig.udid);
                device.put("model", android.os.Build.MODEL);
                device.put("os_version", AppConfig.osVersion);
                device.put("resolution", AppConfig.resolution);
                device.put("locale", Locale.getDefault().getLanguage());

                message.put("access_token", AppPrefs.accessToken);
                message.put("device", device);
            } catch (JSONException e) {
                e.printStackTrace();
            }

            final JSONArray array = new JSONArray();
            array.put(message);
            socket.b("login", array, listener);
        } else {
            connect();
        }
    }

    public void say(String to, String message, ChatCallback callback) {
        final JSONArray array = new JSONArray();
        JSONObject json = new JSONObject();

        try {
            json.put("to", to);
            json.put("message", message);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        array.put(json);

        if (isReady()) {
            log("say");
            socket.b("say", array, callback.adapter);
        } else {
            loginAndSend(array, callback);
        }
    }

    public void loginAndSend(final JSONArray array, final ChatCallback callback) {
        log("login()!");
        if (isSocketConnected()) {
            JSONObject message = new JSONObject();
            JSONObject device = new JSONObject();

            try {
                // device info
                device.put("udid", AppConfig.udid);
                device.put("model", android.os.Build.MODEL);
                device.put("os_version", AppConfig.osVersion);
                device.put("resolution", AppConfig.resolution);
                device.put("locale", Locale.getDefault().getLanguage());

                message.put("access_token", AppPrefs.accessToken);
                message.put("device", device);
            } catch (JSONException e) {
                e.printStackTrace();
            }

            final JSONArray loginArray = new JSONArray();
            loginArray.put(message);
            socket.b("login", loginArray, new LoginListener(this, array, callback));
        } else {
            connect();
        }
    }

    public void markRead(String with, String to, ChatCallback callback) {
        final JSONArray array = new JSONArray();
        JSONObject message = new JSONObject();

        try {
            message.put("with", with);
            message.put("to", to);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        array.put(message);

        if (isReady()) {
            log("mark-read");
            socket.b("mark-read", array, callback.adapter);
        } else {
            pendingCallback = new MarkReadListener(this, array, callback);
            loginWithListener(pendingCallback);
        }
    }

    public boolean isSocketConnected() {
        return socket != null && socket.b();
    }

    public void connect() {
        if (!isSocketConnected()) {
            log("connect!");
            com.c.a.a.a.j.a(String.format("http://kankan.%s", DomainManager.getDomain()), connectCallback, new Handler());
        }
    }

    public void disconnect() {
        if (isSocketConnected()) {
            log("disconnect!");
            socket.c();
        }
    }

    public void login2() {
        loginAndSend(null, null);
    }

    public void broadcastConnected() {
        if (context != null) {
            context.sendBroadcast(new Intent("com.sysato.phone.intent.action.connet_socket"));
        }
    }

    public void broadcastDisconnected() {
        if (context != null) {
            context.sendBroadcast(new Intent("com.sysato.phone.intent.action.disconnet_socket"));
        }
    }

    // Logging is disabled.
    void log(String message) {
    }
}
