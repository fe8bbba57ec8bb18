/*
 * Keeps one shared socket.io chat connection and sends "history", "say" and "mark-read" events,
 * each as an array holding one JSON object. A request is emitted directly only after a successful
 * login on a live socket; otherwise a listener holding the payload acknowledges a "login" event
 * and emits the request on success. If the socket is down, connect() runs first and
 * ConnectCallback logs in with the listener stored in pendingCallback.
 */
package com.sysato.kankan.chat;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;

import com.sysato.kankan.AppPrefs;
import com.sysato.kankan.helper.DomainManager;
import com.bravovio.AppConfig;
import com.koushikdutta.async.http.AsyncHttpClient;

import java.util.Locale;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ChatClient {
    private static ChatClient instance;
    Context context;
    com.koushikdutta.async.http.socketio.SocketIOClient socket;
    /**
     * Set true only by LoginListener on a successful login; isReady also requires a live socket.
     */
    boolean connected = false;
    /**
     * The no-argument Handler binds to the Looper of the thread that first calls getInstance, so
     * delayed reconnects run on that thread.
     */
    Handler handler = new Handler();
    Runnable reconnectTask = new ReconnectTask(this);

    /**
     * Replayed by ConnectCallback as the login acknowledgement after a new connect; null means a
     * plain login.
     */
    com.koushikdutta.async.http.socketio.Acknowledge pendingCallback = null;

    private com.koushikdutta.async.http.socketio.ConnectCallback connectCallback = new ConnectCallback(this);
    com.koushikdutta.async.http.socketio.EventCallback messageListener = new MessageListener(this);

    com.koushikdutta.async.http.socketio.DisconnectCallback disconnectCallback = new DisconnectCallback(this);

    public static ChatClient getInstance() {
        if (instance == null) {
            instance = new ChatClient();
        }

        return instance;
    }

    private boolean isReady() {
        return connected && isSocketConnected();
    }

    /**
     * Example: minMessageId 120 sends [{"min_message_id":120}].
     */
    public void fetchHistory(int minMessageId, ChatCallback callback) {
        final JSONArray array = new JSONArray();
        JSONObject message = new JSONObject();

        try {
            message.put("min_message_id", minMessageId);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        array.put(message);

        if (isReady()) {
            log("history");
            socket.emit("history", array, callback.adapter);
        } else {
            // Stored first because loginWithListener keeps nothing when it must connect before
            // logging in.
            pendingCallback = new HistoryListener(this, array, callback);
            loginWithListener(pendingCallback);
        }
    }

    public void setContext(Context context) {
        this.context = context;
    }

    /**
     * Sends "login" with the access token and device details, acknowledged by listener. With no
     * live socket it only starts connect() and drops listener, so only pendingCallback is
     * replayed.
     */
    public void loginWithListener(final com.koushikdutta.async.http.socketio.Acknowledge listener) {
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
                // Only the language code is sent, e.g. "en" for an en_US default.
                device.put("locale", Locale.getDefault().getLanguage());

                message.put("access_token", AppPrefs.accessToken);
                message.put("device", device);
            } catch (JSONException e) {
                e.printStackTrace();
            }

            final JSONArray array = new JSONArray();
            array.put(message);
            socket.emit("login", array, listener);
        } else {
            connect();
        }
    }

    /**
     * When not ready, the payload goes to loginAndSend, which wraps it in a LoginListener.
     */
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
            socket.emit("say", array, callback.adapter);
        } else {
            loginAndSend(array, callback);
        }
    }

    /**
     * Same login payload, acknowledged by a new LoginListener that emits "say" with array on
     * success; with the socket down that listener becomes pendingCallback before connecting. A
     * null array or callback means login only.
     */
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
            socket.emit("login", loginArray, new LoginListener(this, array, callback));
        } else {
            pendingCallback = new LoginListener(this, array, callback);
            connect();
        }
    }

    /**
     * When not ready, a MarkReadListener is stored as pending and login runs first, as in
     * fetchHistory.
     */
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
            socket.emit("mark-read", array, callback.adapter);
        } else {
            pendingCallback = new MarkReadListener(this, array, callback);
            loginWithListener(pendingCallback);
        }
    }

    public boolean isSocketConnected() {
        return socket != null && socket.isConnected();
    }

    /**
     * Asynchronous connect to the chat subdomain of DomainManager's domain over plain HTTP; the
     * result arrives in ConnectCallback. Does nothing while a socket is live.
     */
    public void connect() {
        if (!isSocketConnected()) {
            log("connect!");
            com.koushikdutta.async.http.socketio.SocketIOClient.connect(AsyncHttpClient.getDefaultInstance(), String.format("http://kankan.%s", DomainManager.getDomain()), connectCallback);
        }
    }

    public void disconnect() {
        if (isSocketConnected()) {
            log("disconnect!");
            socket.disconnect();
        }
    }

    /**
     * Passing nulls makes LoginListener skip the "say" emit, so this only logs in.
     */
    public void login2() {
        loginAndSend(null, null);
    }

    /**
     * Nothing is sent until setContext has given a context.
     */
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
