// Stand-in server (stubs/server): the data files and the state that requests change (sessions,
// follows, favourites, scores, tags, feedback, messages, chats), kept in memory.
package stubserver;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;

public class Store {
	final JSONObject catalogue;
	/** The data's configuration; a test may offer a newer version here and must put it back. */
	public final JSONObject config;
	final JSONArray videos, people, users, messages, push, chats, feedbacks, feeds;
	final List<String[]> follows = new ArrayList<String[]>();
	final Set<String> privateFeeds = new HashSet<String>();
	/** user id -> video id -> {deleted, time} */
	final Map<String, Map<Integer, long[]>> favourites = new HashMap<String, Map<Integer, long[]>>();
	/** user id + ":" + video id -> score */
	final Map<String, Integer> scores = new HashMap<String, Integer>();
	/** video id -> tag id -> {tag_id, name, up_count} */
	final Map<Integer, Map<Integer, JSONObject>> videoTags = new HashMap<Integer, Map<Integer, JSONObject>>();
	final Map<String, String> tokens = new HashMap<String, String>();
	final Map<String, byte[]> uploads = new HashMap<String, byte[]>();
	/** Empty: the server answers every user as not VIP. Only tests may add a user id here. */
	public final Set<String> vipUsers = new HashSet<String>();
	/** The play reports the app sent, in order. */
	public final List<JSONObject> reports = new ArrayList<JSONObject>();
	/** Beginnings of media paths a test holds: their answers trickle out a byte at a time and stop short of the end until released. */
	public final Set<String> heldMedia = java.util.concurrent.ConcurrentHashMap.newKeySet();
	/** Beginning of a media path -> how many more requests for it a test has the server answer with an error. */
	public final Map<String, Integer> failingMedia = new java.util.concurrent.ConcurrentHashMap<String, Integer>();
	/** The user of the last request that carried a session; requests that carry none act for it. */
	String lastUser;
	int nextId = 1000;

	Store(Path dir) throws IOException {
		catalogue = read(dir, "catalogue.json");
		config = read(dir, "config.json");
		videos = catalogue.getJSONArray("videos");
		people = read(dir, "people.json").getJSONArray("people");
		JSONObject u = read(dir, "users.json");
		users = u.getJSONArray("users");
		for (Object f : u.getJSONArray("follows")) {
			follows.add(((JSONArray) f).toArray(new String[2]));
		}
		JSONObject fav = u.getJSONObject("favourites");
		for (String id : fav.keySet()) {
			for (Object e : fav.getJSONArray(id)) {
				JSONArray a = (JSONArray) e;
				favs(id).put(a.getInteger(0), new long[] {a.getLongValue(1), a.getLongValue(2)});
			}
		}
		privateFeeds.addAll(u.getJSONArray("private_feeds").toJavaList(String.class));
		feeds = u.getJSONArray("feeds");
		for (int i = 0; i < feeds.size(); i++) {
			feeds.getJSONObject(i).put("id", i + 1);
		}
		JSONObject m = read(dir, "messages.json");
		messages = m.getJSONArray("messages");
		push = m.getJSONArray("push");
		chats = m.getJSONArray("chats");
		feedbacks = read(dir, "feedback.json").getJSONArray("feedbacks");
		for (Object o : videos) {
			JSONObject v = (JSONObject) o;
			Map<Integer, JSONObject> tags = new LinkedHashMap<Integer, JSONObject>();
			for (Object t : v.getJSONArray("tags")) {
				tags.put((Integer) t, StubServer.obj("tag_id", t, "name", byId(catalogue.getJSONArray("tags"), t).getString("name"), "up_count", 1));
			}
			videoTags.put(v.getInteger("id"), tags);
		}
	}

	private static JSONObject read(Path dir, String name) throws IOException {
		return JSON.parseObject(new String(Files.readAllBytes(dir.resolve(name)), StandardCharsets.UTF_8));
	}

	static JSONObject byId(JSONArray list, Object id) {
		for (Object o : list) {
			JSONObject item = (JSONObject) o;
			if (String.valueOf(item.get("id")).equals(String.valueOf(id))) {
				return item;
			}
		}
		return null;
	}

	JSONObject video(int id) {
		return byId(videos, id);
	}

	JSONObject user(String id) {
		return id == null ? null : byId(users, id);
	}

	Map<Integer, long[]> favs(String user) {
		Map<Integer, long[]> map = favourites.get(user);
		if (map == null) {
			map = new LinkedHashMap<Integer, long[]>();
			favourites.put(user, map);
		}
		return map;
	}

	/** A new session; the user's earlier session ends (one login at a time). */
	synchronized String login(String userId) {
		tokens.values().remove(userId);
		String token = UUID.randomUUID().toString().replace("-", "");
		tokens.put(token, userId);
		lastUser = userId;
		return token;
	}

	/** The user of a session token, or null when the token is unknown or ended. */
	synchronized String session(String token) {
		String id = token == null ? null : tokens.get(token);
		if (id != null) {
			lastUser = id;
		}
		return id;
	}

	/** The session's user, or the last user seen when the request carries no token. */
	synchronized String actor(String token) {
		return token == null || token.isEmpty() ? lastUser : session(token);
	}

	boolean follows(String a, String b) {
		for (String[] f : follows) {
			if (f[0].equals(a) && f[1].equals(b)) {
				return true;
			}
		}
		return false;
	}

	synchronized void addFeed(String user, int videoId, String title, int score) {
		feeds.add(StubServer.obj("id", feeds.size() + 1, "user", user, "video_id", videoId, "title", title, "score", score,
				"time", System.currentTimeMillis() / 1000));
	}

	float avgScore(JSONObject v) {
		int sum = 0, n = 0;
		for (Object s : v.getJSONArray("scores")) {
			sum += (Integer) s;
			n++;
		}
		return n == 0 ? 0f : sum * 2f / n;
	}

	boolean held(String path) {
		for (String p : heldMedia) {
			if (path.startsWith(p)) {
				return true;
			}
		}
		return false;
	}

	/** Whether this media request is to fail (counting it down). */
	synchronized boolean failing(String path) {
		for (Map.Entry<String, Integer> e : failingMedia.entrySet()) {
			if (path.startsWith(e.getKey()) && e.getValue() > 0) {
				e.setValue(e.getValue() - 1);
				return true;
			}
		}
		return false;
	}

	synchronized int newId() {
		return ++nextId;
	}
}
