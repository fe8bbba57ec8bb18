// Stand-in server (stubs/server): the answers of passport., tcconfig., yingshi.cloud., game.center.
// and yingshi. of the domain, and of the .example hosts (ad network, tracker, line config, and
// the profit hosts billing/api/offers). Billing answers unpaid; nobody is VIP.
package stubserver;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.Base64;
import java.util.HashMap;
import java.util.Map;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

import stubserver.StubServer.Reply;
import stubserver.StubServer.Req;

import static stubserver.StubServer.esc;
import static stubserver.StubServer.fail;
import static stubserver.StubServer.html;
import static stubserver.StubServer.json;
import static stubserver.StubServer.obj;
import static stubserver.StubServer.ok;
import static stubserver.StubServer.xml;

/**
 * Answers each host's requests from the shared Store, holding Store's lock for passport, cloud and
 * profit requests, and keeps three in-memory tallies of its own: reports counted per event, wall
 * task statuses per user and task, and points spent per user. Passport bodies and the task-status
 * body arrive AES-encrypted and are read through decode. The profit hosts share the walls, goods
 * and records in Store's config, and a user's points are the coins of the tasks they hold at
 * status 2, less the points they have spent.
 */
class Hosts {
	final StubServer server;
	final Store s;
	/** Reports received by the ad network and the trackers, by event name. */
	final Map<String, Integer> reports = new HashMap<String, Integer>();
	/** user id + ":" + wall task id -> status */
	final Map<String, Integer> taskStatus = new HashMap<String, Integer>();
	/** Points each user spent on the exchange page. */
	final Map<String, Integer> spent = new HashMap<String, Integer>();

	Hosts(StubServer server) {
		this.server = server;
		this.s = server.store;
	}

	/**
	 * The JSON in a signed request's data field: AES/ECB/PKCS5 over Base64 with the MD5 of the
	 * request's timestamp text (sent under tsKey) as key, as the app's SecurityUtils encrypts it.
	 */
	static JSONObject decode(Req r, String tsKey) {
		try {
			byte[] key = MessageDigest.getInstance("MD5").digest(String.valueOf(r.p(tsKey)).getBytes(StandardCharsets.UTF_8));
			Cipher cipher = Cipher.getInstance("AES/ECB/PKCS5Padding");
			cipher.init(Cipher.DECRYPT_MODE, new SecretKeySpec(key, "AES"));
			return JSON.parseObject(new String(cipher.doFinal(Base64.getDecoder().decode(r.p("data"))), StandardCharsets.UTF_8));
		} catch (Exception e) {
			return null;
		}
	}

	JSONObject token(String userId) {
		return ok(null).fluentPut("access_token", s.login(userId));
	}

	Reply passport(Req r) {
		synchronized (s) {
			String p = r.path;
			if (p.equals("/api/upload_image")) {
				return json(ok(server.kankan.upload(r)));
			}
			if (p.equals("/api/users/uploadFriends")) {
				return json(uploadFriends(r));
			}
			JSONObject in = decode(r, "");
			if (in == null) {
				return json(fail("bad request data", 400));
			}
			if (p.equals("/api/login")) {
				for (Object o : s.users) {
					JSONObject u = (JSONObject) o;
					if (u.getString("email").equalsIgnoreCase(in.getString("email")) && u.getString("password").equals(in.getString("password"))) {
						return json(token(u.getString("id")));
					}
				}
				return json(fail("wrong account or password", 1));
			}
			String field = p.endsWith("weibo") ? "weibo_id" : p.endsWith("facebook") ? "facebook_id" : "qq";
			if (p.startsWith("/api/login_with_")) {
				return json(thirdPartyLogin(in, field));
			}
			if (p.startsWith("/api/bind_with_")) {
				return json(bind(r, in, field));
			}
			JSONObject u = s.user(p.equals("/api/update") ? s.session(r.token()) : s.actor(r.token()));
			if (u == null) {
				return json(fail("not logged in", -1));
			}
			if (p.equals("/api/update")) {
				for (String k : new String[] {"nickname", "gender", "age"}) {
					if (in.containsKey(k)) {
						u.put(k, in.get(k));
					}
				}
				if (in.containsKey("image_url")) {
					u.put("image", in.getString("image_url"));
				}
			} else if (p.equals("/api/change_password")) {
				if (in.getString("password") == null || in.getString("password").length() < 6) {
					return json(fail("the password needs 6 characters or more", 1));
				}
				u.put("password", in.getString("password"));
			} else {
				return null;
			}
			return json(ok(server.kankan.user(u, u.getString("id"))));
		}
	}

	/** Logs in the user who has this third-party id, making the user on first login. */
	JSONObject thirdPartyLogin(JSONObject in, String field) {
		String id = in.getString(field);
		if (id == null || id.isEmpty()) {
			return fail("no " + field, 1);
		}
		for (Object o : s.users) {
			if (id.equals(((JSONObject) o).getString(field))) {
				return token(((JSONObject) o).getString("id"));
			}
		}
		JSONObject u = obj("id", String.valueOf(s.newId()), "email", "", "password", "", field, id,
				"nickname", in.getString("nickname") == null ? field + " " + id : in.getString("nickname"));
		if (in.getString("image_url") != null) {
			u.put("image", in.getString("image_url"));
		}
		s.users.add(u);
		return token(u.getString("id"));
	}

	JSONObject bind(Req r, JSONObject in, String field) {
		String me = s.actor(r.token());
		String id = in.getString(field);
		if (s.user(me) == null || id == null || id.isEmpty()) {
			return fail("not logged in", -1);
		}
		String current = null;
		for (Object o : s.users) {
			JSONObject u = (JSONObject) o;
			if (id.equals(u.getString(field)) && !u.getString("id").equals(me)) {
				return fail("bound to another account", 2);
			}
		}
		for (Map.Entry<String, String> e : s.tokens.entrySet()) {
			current = e.getValue().equals(me) ? e.getKey() : current;
		}
		s.user(me).put(field, id);
		return ok(null).fluentPut("access_token", current);
	}

	/** The session's user follows each user whose third-party id is among friend_ids. */
	JSONObject uploadFriends(Req r) {
		String me = s.actor(r.token());
		if (s.user(me) == null) {
			return fail("not logged in", -1);
		}
		String ids = "," + r.p("friend_ids") + ",";
		for (Object o : s.users) {
			JSONObject u = (JSONObject) o;
			for (String k : new String[] {"weibo_id", "facebook_id", "qq"}) {
				String v = u.getString(k);
				if (v != null && !v.isEmpty() && ids.contains("," + v + ",") && !s.follows(me, u.getString("id"))
						&& !u.getString("id").equals(me)) {
					s.follows.add(new String[] {me, u.getString("id")});
				}
			}
		}
		return ok(null);
	}

	static String elements(JSONObject o) {
		StringBuilder sb = new StringBuilder();
		for (Map.Entry<String, Object> e : o.entrySet()) {
			sb.append('<').append(e.getKey()).append('>').append(e.getValue() instanceof JSONObject ? elements((JSONObject) e.getValue()) : esc(e.getValue())).append("</").append(e.getKey()).append('>');
		}
		return sb.toString();
	}

	Reply tcconfig(Req r) {
		JSONObject c = s.config;
		switch (r.path) {
		case "/api/configurations/yingshi_android_version.xml":
			return xml("<version>" + elements(c.getJSONObject("version")).replace("{domain}", server.domain) + "</version>");
		case "/api/configurations/yingshi_android_configuration.xml":
			return xml("<configuration>" + elements(c.getJSONObject("configuration")) + "</configuration>");
		case "/api/configurations/yingshi_android_recommendation.xml":
			JSONObject rec = c.getJSONObject("recommendation");
			StringBuilder sb = new StringBuilder("<recommendation><Title>" + esc(rec.get("title")) + "</Title>");
			for (Object o : rec.getJSONArray("apps")) {
				JSONObject app = (JSONObject) ((JSONObject) o).clone();
				app.put("image", image("icon-" + app.getString("name").replace(' ', '-')));
				sb.append("<Application>").append(elements(app).replace("{domain}", server.domain)).append("</Application>");
			}
			return xml(sb.append("</recommendation>"));
		default:
			return null;
		}
	}

	/**
	 * Merges the app's favourites ("video,deleted,time;" each) into the user's: the later time
	 * wins; answers every favourite the server holds for the user.
	 */
	Reply cloud(Req r) {
		if (!r.path.equals("/api/favorites/merge")) {
			return null;
		}
		synchronized (s) {
			String me = s.actor(r.token());
			if (s.user(me) == null) {
				return json(fail("not logged in", -1));
			}
			Map<Integer, long[]> favs = s.favs(me);
			for (String entry : (r.p("favorites") == null ? "" : r.p("favorites")).split(";")) {
				String[] f = entry.split(",");
				if (f.length == 3) {
					long[] held = favs.get(Integer.parseInt(f[0]));
					if (held == null || Long.parseLong(f[2]) >= held[1]) {
						favs.put(Integer.parseInt(f[0]), new long[] {Long.parseLong(f[1]), Long.parseLong(f[2])});
					}
				}
			}
			JSONArray list = new JSONArray();
			for (Map.Entry<Integer, long[]> e : favs.entrySet()) {
				list.add(obj("video_id", e.getKey(), "is_deleted", e.getValue()[0], "updated_at", e.getValue()[1]));
			}
			return json(ok(list));
		}
	}

	/** The oldest push message newer than min_id. */
	Reply gameCenter(Req r) {
		if (!r.path.equals("/api/pushMessages/index")) {
			return null;
		}
		for (Object o : s.push) {
			JSONObject m = (JSONObject) o;
			if (m.getIntValue("id") > r.i("min_id", 0)) {
				return json(ok(null).fluentPut("message_data", obj("message_id", String.valueOf(m.get("id")), "title", m.get("title"),
						"content", m.get("content"), "image_url", image("push-" + m.get("id")), "url", m.get("url"))));
			}
		}
		return json(fail("no new message", 1));
	}

	String image(String name) {
		return "http://kankan." + server.domain + "/images/" + name + ".png";
	}

	Reply sharePage(Req r) {
		JSONObject v = r.path.startsWith("/v/") ? s.video(Integer.parseInt(r.path.substring(3))) : null;
		return v == null ? null : StubServer.html(v.getString("title"), v.getString("description"));
	}

	Reply other(String host, Req r) {
		String p = r.path;
		switch (host) {
		case "ads.example":
			return ads(r);
		case "tracker.example":
			return p.equals("/api/helper/track.json") ? report("track", r) : null;
		case "config.example":
			return p.equals("/api/configurations/web_lines_conf.json")
					? json(ok(null).fluentPut("lines", JSON.parse(s.config.getJSONArray("lines").toJSONString().replace("{domain}", server.domain)))) : null;
		default:
			return profit(host, r);
		}
	}

	/** Accepts a report whose body is JSON (gzip or plain), counting it by event. */
	Reply report(String event, Req r) {
		try {
			JSON.parse(r.text());
		} catch (RuntimeException e) {
			return new Reply(400, "application/json", "{\"status\":\"failure\",\"message\":\"body is not JSON\"}".getBytes());
		}
		synchronized (reports) {
			reports.merge(event, 1, Integer::sum);
		}
		return json(ok(null));
	}

	JSONObject siteConfig(String appKey) {
		JSONObject ads = s.config.getJSONObject("ads"), vendors = new JSONObject(true);
		for (Object type : ads.getJSONArray("vendors")) {
			vendors.put((String) type, new JSONArray().fluentAdd(obj("vendor", "1kxun", "key", appKey + "-" + type, "weight", 100,
					"remote", true, "local", false, "duration", "splash".equals(type) ? 3 : 0)));
		}
		// a second vendor of a type, as a test may add under "more" (type: vendor name)
		JSONObject more = ads.getJSONObject("more");
		for (String type : more == null ? new JSONObject().keySet() : more.keySet()) {
			vendors.getJSONArray(type).add(obj("vendor", more.get(type), "key", appKey + "-" + more.get(type), "weight", 100, "remote", true, "local", false));
		}
		return obj("vendors", vendors, "intervals", ads.getJSONObject("intervals"));
	}

	Reply ads(Req r) {
		String p = r.path;
		String key = r.p("app_key");
		if (p.equals("/api/sites/config") || p.equals("/api/sites/load_ad_config_in_video")) {
			if (key == null || key.isEmpty()) {
				return new Reply(400, "application/json", "{\"error\":\"app_key is needed\"}".getBytes());
			}
			return json(p.endsWith("config") ? siteConfig(key) : obj("adConfig", siteConfig(key), "useNewAd", s.video(r.i("video_id", 0)) != null));
		}
		if (p.equals("/api/ads")) {
			JSONObject c = s.config.getJSONObject("ads").getJSONObject("creative");
			int type = r.i("type", 0);
			return json(obj("title", c.get("title"), "description", c.get("description"), "image", image("ad-" + type + "-" + r.p("key")),
					"clickUrl", c.get("click"), "position", type == 5 ? 1 : 0));
		}
		if (r.method.equals("POST") && p.matches("/api/(reports|splashes|yahoo/video|brightroll/video|adsense/video|adcolony/video|pixel/media/video)/[a-z_]+")) {
			return report(p.substring(5), r);
		}
		return null;
	}

	/** Page "page" (from 1) of a list, two items a page. */
	static JSONArray page(JSONArray all, Req r) {
		int from = Math.min(all.size(), (r.i("page", 1) - 1) * 2);
		return new JSONArray(all.subList(from, Math.min(all.size(), from + 2)));
	}

	/** The profit hosts: coin tasks (api), goods (offers), the user's coins and records (billing). */
	Reply profit(String host, Req r) {
		synchronized (s) {
			String p = host + r.path;
			JSONObject in = p.equals("api.example/api/walls/setTaskStatus.json") ? decode(r, "s") : null;
			String me = s.session(in != null ? in.getString("access_token") : r.token());
			JSONArray walls = s.config.getJSONArray("walls");
			if (p.equals("api.example/api/walls/setTaskStatus.json")) {
				boolean known = false;
				for (Object o : walls) {
					known |= in != null && ((JSONObject) o).getString("task_id").equals(in.getString("task_id"));
				}
				if (me == null || !known) {
					return json(fail(me == null ? "not logged in" : "no such task", me == null ? -1 : 1));
				}
				taskStatus.put(me + ":" + in.getString("task_id"), in.getIntValue("status"));
				return json(ok(null));
			}
			if (p.equals("api.example/api/walls.json") || p.equals("billing.example/api/users/earnHistories")
					|| p.equals("billing.example/api/users/profile")) {
				JSONArray tasks = new JSONArray(), records = new JSONArray();
				int earned = 0;
				for (Object o : walls) {
					JSONObject w = (JSONObject) o;
					Integer status = taskStatus.get(me + ":" + w.getString("task_id"));
					tasks.add(obj("task_id", w.get("task_id"), "app_name", w.get("title"), "app_description", w.get("title"),
							"task_description", w.get("title"), "task_return", w.get("coins"), "icon_url", image("icon-" + w.get("task_id")),
							"package_name", w.getString("package") == null ? "" : w.get("package"), "link", w.getString("package") == null
									? "truecolor-kankan://videos/1" : "wallmarket://details?id=" + w.get("package"), "status", status == null ? 0 : status));
					if (status != null && status == 2) {
						earned += w.getIntValue("coins");
						records.add(obj("created_at", "", "description", w.get("title"), "type", 1, "count", w.get("coins")));
					}
				}
				JSONObject u = s.user(me), mine = s.config.getJSONObject("records").getJSONObject(String.valueOf(me));
				int honest = 0;
				for (Object o : mine == null ? new JSONArray() : mine.getJSONArray("reputation")) {
					honest += ((JSONObject) o).getIntValue("type") * ((JSONObject) o).getIntValue("count");
				}
				return json(p.startsWith("api") ? page(tasks, r) : p.endsWith("earnHistories") ? page(records, r) : u == null ? fail("not logged in", -1)
						: ok(obj("nickname", u.get("nickname"), "user_id", me, "earn_total", false, "exchange_total", earned - spent.getOrDefault(me, 0),
								"honest_total", honest, "image_url", image("user-" + me))));
			}
			if (p.equals("billing.example/api/users/exchangeHistories") || p.equals("billing.example/api/users/reputationHistories")) {
				JSONObject mine = s.config.getJSONObject("records").getJSONObject(String.valueOf(me));
				return json(page(mine == null ? new JSONArray() : mine.getJSONArray(p.endsWith("exchangeHistories") ? "exchange" : "reputation"), r));
			}
			if (p.equals("offers.example/api/walls/exchange.json") || p.equals("api.example/api/walls/exchangeDetail.json")) {
				JSONArray goods = new JSONArray();
				JSONObject one = null;
				for (Object o : s.config.getJSONArray("goods")) {
					JSONObject g = (JSONObject) o;
					JSONObject d = obj("goods_id", String.valueOf(g.get("id")), "title", g.get("title"), "description", g.get("description"),
							"left_count", g.get("left_count"), "cost", g.get("price"), "image_url", image("goods-" + g.get("id")),
							"exchange_description", g.get("description"), "link", "http://api.example/api/walls/exchange.html?id=" + g.get("id") + "&access_token");
					goods.add(d);
					one = String.valueOf(g.get("id")).equals(r.p("id")) ? d : one;
				}
				return json(p.startsWith("api") ? (one == null ? fail("no such goods", 1) : ok(one))
						: ok(obj("extra", obj("image_url", image("goods-banner"), "title", "Spend your coins", "link", ""),
								"goods_list", goods, "virtual_goods_list", new JSONArray())));
			}
			if (p.equals("api.example/api/walls/exchange.html")) {
				// a good's exchange page (its link, shown in the app's web screen): refused while the user's points are fewer than its price
				int points = -spent.getOrDefault(me, 0);
				for (Object o : walls) {
					Integer status = taskStatus.get(me + ":" + ((JSONObject) o).getString("task_id"));
					points += status != null && status == 2 ? ((JSONObject) o).getIntValue("coins") : 0;
				}
				for (Object o : s.config.getJSONArray("goods")) {
					JSONObject g = (JSONObject) o;
					if (me != null && String.valueOf(g.get("id")).equals(r.p("id"))) {
						if (points < g.getIntValue("price")) {
							return html("Too few points", g.get("price") + " points needed, " + points + " held.");
						}
						spent.merge(me, g.getIntValue("price"), Integer::sum);
						return html("Exchanged", g.getString("title"));
					}
				}
				return html("Not exchanged", me == null ? "Sign in first." : "No such goods.");
			}
			return null;
		}
	}
}
