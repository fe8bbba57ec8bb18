// Stand-in server (stubs/server): the chat of kankan.<domain>, socket.io protocol 0.9 carried on
// Java-WebSocket. Handshake POST/GET /socket.io/1/ -> "sid:heartbeat:close:websocket", then a
// WebSocket at /socket.io/1/websocket/<sid> with frames "type:id:endpoint:data": 0 disconnect,
// 1 connect, 2 heartbeat, 5 event {"name","args"}, 6 ack "id+[...]". Events: login, history, say, mark-read;
// the server pushes received-say to the recipient.
package stubserver;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.net.InetSocketAddress;
import java.util.HashSet;
import java.util.Set;
import java.util.UUID;
import java.util.concurrent.CountDownLatch;

import org.java_websocket.WebSocket;
import org.java_websocket.handshake.ClientHandshake;
import org.java_websocket.server.WebSocketServer;

import stubserver.StubServer.Reply;

/**
 * Serves the chat from the shared Store's users, sessions and messages: handshake records a
 * session id that onOpen accepts once and then removes, and each event frame is answered while
 * holding Store's lock, with an ack sent only when the frame's id ends in "+". The handshake
 * offers only the websocket transport, and this server sends no heartbeats of its own, unlike a
 * socket.io 0.9 server, which sends one each heartbeat interval.
 */
class Chat extends WebSocketServer {
	final StubServer server;
	final Store s;
	final Set<String> sessions = new HashSet<String>();
	private final CountDownLatch started = new CountDownLatch(1);

	Chat(StubServer server, InetSocketAddress address) {
		super(address);
		this.server = server;
		this.s = server.store;
		setReuseAddr(true);
	}

	void startAndWait() throws InterruptedException {
		start();
		started.await();
	}

	/** The socket.io handshake: a new session id, 60 s heartbeat and close timeouts, websocket only. */
	Reply handshake() {
		String sid = UUID.randomUUID().toString().replace("-", "");
		synchronized (sessions) {
			sessions.add(sid);
		}
		return Reply.of("text/plain", sid + ":60:60:websocket");
	}

	@Override
	public void onStart() {
		started.countDown();
	}

	@Override
	public void onOpen(WebSocket conn, ClientHandshake handshake) {
		String path = handshake.getResourceDescriptor().replaceAll("\\?.*", "");
		String sid = path.substring(path.lastIndexOf('/') + 1);
		synchronized (sessions) {
			if (!path.startsWith("/socket.io/1/websocket/") || !sessions.remove(sid)) {
				conn.close(1008, "unknown session");
				return;
			}
		}
		conn.send("1::");
	}

	@Override
	public void onMessage(WebSocket conn, String frame) {
		String[] parts = frame.split(":", 4);
		// The client's heartbeats (2::) need no answer: it echoes heartbeats it receives.
		if (parts[0].equals("0")) {
			conn.close();
		} else if (parts[0].equals("5") && parts.length == 4) {
			JSONObject event = JSON.parseObject(parts[3]);
			JSONArray args = event.getJSONArray("args");
			JSONObject arg = args == null || args.isEmpty() ? new JSONObject() : args.getJSONObject(0);
			JSONObject answer;
			synchronized (s) {
				answer = event(conn, event.getString("name"), arg);
			}
			if (parts[1].endsWith("+") && answer != null) {
				conn.send("6:::" + parts[1] + JSON.toJSONString(new JSONArray().fluentAdd(answer)));
			}
		}
	}

	static JSONObject reply(String status, String message, Object data) {
		return StubServer.obj("status", status, "message", message, "data", data);
	}

	JSONObject chatUser(String id) {
		JSONObject u = server.kankan.listUser(s.user(id));
		u.remove("image_url");
		return u;
	}

	JSONObject message(JSONObject m) {
		return StubServer.obj("id", m.get("id"), "message", m.get("message"), "is_read", m.get("is_read"), "created_at", m.get("created_at"),
				"from_user", chatUser(m.getString("from")), "to_user", chatUser(m.getString("to")));
	}

	JSONObject event(WebSocket conn, String name, JSONObject arg) {
		String me = conn.getAttachment();
		if ("login".equals(name)) {
			String id = s.session(arg.getString("access_token"));
			if (id == null) {
				return reply("failure", "invalid access token", null);
			}
			conn.setAttachment(id);
			return reply("success", "", chatUser(id));
		}
		if (me == null) {
			return reply("failure", "login first", null);
		}
		JSONArray list = new JSONArray();
		if ("history".equals(name)) {
			for (Object o : s.chats) {
				JSONObject m = (JSONObject) o;
				if ((me.equals(m.getString("from")) || me.equals(m.getString("to"))) && m.getIntValue("id") > arg.getIntValue("min_message_id")) {
					list.add(message(m));
				}
			}
			return reply("success", "", list);
		}
		if ("say".equals(name)) {
			String to = arg.getString("to");
			String text = arg.getString("message");
			if (s.user(to) == null || text == null || text.isEmpty()) {
				return reply("failure", "no such user or empty message", null);
			}
			JSONObject m = StubServer.obj("id", s.chats.size() + 1, "from", me, "to", to, "message", text,
					"created_at", System.currentTimeMillis() / 1000, "is_read", false);
			s.chats.add(m);
			String push = "5:::" + JSON.toJSONString(StubServer.obj("name", "received-say", "args", new JSONArray().fluentAdd(message(m))));
			for (WebSocket c : getConnections()) {
				if (to.equals(c.getAttachment())) {
					c.send(push);
				}
			}
			return reply("success", "", message(m));
		}
		if ("mark-read".equals(name)) {
			// with: the other user; to: the last message id the app has shown
			String with = arg.getString("with");
			int upTo = arg.getString("to") == null ? Integer.MAX_VALUE : arg.getIntValue("to");
			for (Object o : s.chats) {
				JSONObject m = (JSONObject) o;
				if (m.getString("from").equals(with) && m.getString("to").equals(me) && !m.getBooleanValue("is_read")
						&& m.getIntValue("id") <= upTo) {
					m.put("is_read", true);
					list.add(message(m));
				}
			}
			return reply("success", "", list);
		}
		return reply("failure", "unknown event " + name, null);
	}

	@Override
	public void onClose(WebSocket conn, int code, String reason, boolean remote) {
	}

	@Override
	public void onError(WebSocket conn, Exception ex) {
		if (conn == null) {
			started.countDown();
		}
	}
}
