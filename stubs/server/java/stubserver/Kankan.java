// Stand-in server (stubs/server): the answers of kankan.<domain>, computed from the catalogue and
// the store, in the JSON envelope or XML that the app's parser for each path reads.
package stubserver;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.Map;
import java.util.TreeSet;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import stubserver.StubServer.Reply;
import stubserver.StubServer.Req;

import static stubserver.StubServer.esc;
import static stubserver.StubServer.fail;
import static stubserver.StubServer.json;
import static stubserver.StubServer.obj;
import static stubserver.StubServer.ok;
import static stubserver.StubServer.xml;

class Kankan {
	static final String API = "/video_kankan_tags/v2/api/";
	static final int PAGE = 10;
	private static final Pattern ID = Pattern.compile("(-?\\d+)(?:\\.json)?$");

	final StubServer server;
	final Store s;

	Kankan(StubServer server) {
		this.server = server;
		this.s = server.store;
	}

	Reply handle(Req r) {
		if (r.path.equals("/api.domain.conf")) {
			return Reply.of("text/plain", server.domain);
		}
		if (r.path.startsWith("/video_kankan/api/videos/")) {
			return douban(r);
		}
		if (r.path.equals("/api/vip/vipcenter.json")) {
			JSONObject u = s.user(s.session(r.p("access_token")));
			return StubServer.html("VIP centre", u == null ? "Log in to see your membership."
					: u.getString("nickname") + (s.vipUsers.contains(u.getString("id")) ? ": VIP member." : ": not a VIP member."));
		}
		if (r.path.startsWith("/pages/video/")) {
			JSONObject v = s.video(Integer.parseInt(r.path.substring(13)));
			return v == null ? null : StubServer.html(v.getString("title"), v.getString("description"));
		}
		if (r.path.startsWith("/pages/")) {
			return StubServer.html(r.path.substring(7), "A page of the stand-in server.");
		}
		if (!r.path.startsWith(API)) {
			return null;
		}
		String a = r.path.substring(API.length());
		Matcher m = ID.matcher(a);
		int id = m.find() ? Integer.parseInt(m.group(1)) : 0;
		String me = s.actor(r.token());
		synchronized (s) {
			if (a.matches(".*mp4Script/\\d+")) {
				return mp4Script(r, id);
			}
			switch (a.replaceAll("/-?[\\d,]+(\\.json)?$", "/{id}")) {
			case "homePageVideoCollections/homepage": return json(home(r));
			case "homePageVideoCollections/homepageicon": return json(icons(r));
			case "homePageVideoCollections": return collectionsXml();
			case "homePageVideoCollections/{id}": return json(id == -2 ? recommendUsers(r, me) : collection(r, id));
			case "homePageItemsForPhone": return json(ok(banners(r)));
			case "ExitPromotion/index.json": return json(finishAds(r));
			case "MyCenter.json": return json(myCenter(r, me));
			case "squares/homepage.json": return json(place(r));
			case "squares": case "squares/{id}": return squares(r, id);
			case "videos/channels.json": return json(channels());
			case "shortVideos.json": return json(shortVideos(r));
			case "shortVideos/detail.json": return json(tinyVideo(r));
			case "search/searchSuggestions.json": return json(suggestions(r));
			case "search/autoComplete.json": return json(autoComplete(r.p("word")));
			case "search.json": return json(search(r));
			case "feeds/getNewsMaxId.json": return json(newsMaxId(me));
			case "pccw/PlayInfo.json": return json(pccw(r));
			case "helper/track.json": return json(tracked(r));
			case "videos.json": return json(videoList(r));
			case "videos/feature.json": return json(ok(features(r)));
			case "tvPlots.json": return json(tvPlots(r));
			case "tags.json": return json(tags(r.i("video_id", 0), null));
			case "tags/autoComplete.json": return json(tags(r.i("video_id", 0), r.p("name")));
			case "tags/create.json": return json(createTag(r, me));
			case "tags/up.json": return json(upTag(r));
			case "people/detailInfo/{id}": return json(person(r, id));
			case "people/sendFlower/{id}": return json(flower(id, me));
			case "people/{id}": return json(peopleList(r, a.substring(7)));
			case "users/profile": return json(profile(r, me));
			case "users/follows.json": return json(userList(r, me, true));
			case "users/followers.json": return json(userList(r, me, false));
			case "users/follow.json": return json(follow(r, me, true));
			case "users/unfollow.json": return json(follow(r, me, false));
			case "users/isFeedsPublic.json": return json(feedsPublic(me));
			case "users/setFeedsPublic.json": return json(setFeedsPublic(r, me));
			case "feeds.json": return json(feeds(r, me, null, 0));
			case "feeds/list.json": return json(feeds(r, null, blank(r), 0));
			case "feeds/listInVideo.json": return json(feeds(r, null, null, r.i("video_id", 0)));
			case "feeds/videoNews.json": return json(videoNews(r, me));
			case "vip_in/uploadBackground.json": return json(s.vipUsers.contains(me) ? ok(upload(r)) : fail("VIP members only", 2));
			case "categories": return categoriesXml(r);
			case "categories/{id}": return videosXml(r, byTag(categoryTag(id)), -1);
			case "videos/{id}": return videoXml(r, id);
			case "videos/alsoLikes/{id}": return videosXml(r, alsoLikes(id), -1);
			case "videos/doubanReviews/{id}": return reviews(r, id);
			case "videos/all_areas": return filterXml("area", r.p("type"));
			case "videos/all_years": return filterXml("year", r.p("type"));
			case "videos/all_tags": return filterXml("tag", r.p("type"));
			case "videos/yao": return yao(r);
			case "videos/scored/{id}": return xml("<response><scored>" + s.scores.containsKey(me + ":" + id) + "</scored></response>");
			case "videos/score/{id}": return score(r, me, id);
			case "videos/updates/{id}": return updates(r, a.substring(15));
			case "messages": return messages(r);
			case "feedbacks": return feedbacks(r);
			case "feedbacks/create": return createFeedback(r);
			default: return null;
			}
		}
	}

	/** The value sent under a blank query key (the app's hidden key names arrive blank). */
	static String blank(Req r) {
		return r.p("");
	}

	String img(Req r, String name) {
		return "http://kankan." + server.domain + "/images/" + name + ".png";
	}

	static String videoUri(int id) {
		return "truecolor-kankan://videos/" + id;
	}

	List<JSONObject> all() {
		List<JSONObject> list = new ArrayList<JSONObject>();
		for (Object o : s.videos) {
			list.add((JSONObject) o);
		}
		return list;
	}

	List<JSONObject> byTag(int tag) {
		List<JSONObject> list = new ArrayList<JSONObject>();
		for (JSONObject v : all()) {
			if (s.videoTags.get(v.getInteger("id")).containsKey(tag)) {
				list.add(v);
			}
		}
		return list;
	}

	int categoryTag(int id) {
		JSONObject c = Store.byId(s.catalogue.getJSONArray("categories"), id);
		return c == null ? -1 : c.getIntValue("tag");
	}

	List<JSONObject> alsoLikes(int id) {
		JSONObject v = s.video(id);
		List<JSONObject> list = new ArrayList<JSONObject>();
		if (v != null) {
			for (JSONObject o : all()) {
				boolean shared = o.getString("type").equals(v.getString("type"));
				for (Integer t : s.videoTags.get(id).keySet()) {
					shared |= s.videoTags.get(o.getInteger("id")).containsKey(t);
				}
				if (shared && o != v) {
					list.add(o);
				}
			}
		}
		return list;
	}

	static <T> List<T> page(List<T> list, int page, int size) {
		int from = Math.max(0, page) * size;
		return from >= list.size() ? new ArrayList<T>() : list.subList(from, Math.min(list.size(), from + size));
	}

	String names(JSONArray ids) {
		StringBuilder sb = new StringBuilder();
		for (Object id : ids) {
			sb.append(sb.length() > 0 ? ", " : "").append(Store.byId(s.people, id).getString("name"));
		}
		return sb.toString();
	}

	JSONObject user(JSONObject u, String viewer) {
		String id = u.getString("id");
		int follows = 0, followers = 0;
		for (String[] f : s.follows) {
			follows += f[0].equals(id) ? 1 : 0;
			followers += f[1].equals(id) ? 1 : 0;
		}
		String image = u.containsKey("image") ? u.getString("image") : img(null, "user-" + id);
		JSONObject o = obj("id", id, "nickname", u.getString("nickname"), "image_url", image, "image", image,
				"gender", u.getIntValue("gender"), "age", u.getIntValue("age"), "level", u.getIntValue("level"),
				"experience", u.getLongValue("experience"), "experience_in_level", u.getLongValue("experience") % 100,
				"experience_need_in_level", 100, "follows_count", follows, "followers_count", followers,
				"is_following", viewer != null && s.follows(viewer, id), "is_vip", s.vipUsers.contains(id),
				// a VIP member (made so by test code only) has a month left
				"vip_seconds_left", s.vipUsers.contains(id) ? 30 * 86400 : 0, "vip_end_at", s.vipUsers.contains(id) ? System.currentTimeMillis() / 1000 + 30 * 86400 : 0,
				"badges", u.containsKey("badges") ? u.getJSONArray("badges") : new JSONArray());
		for (String k : new String[] {"qq", "weibo_id", "facebook_id"}) {
			o.put(k, u.getString(k) == null ? "" : u.getString(k));
		}
		return o;
	}

	/** A user in the lists that the app's list parsers read (numeric third-party ids). */
	JSONObject listUser(JSONObject u) {
		JSONObject o = user(u, null);
		for (String k : new String[] {"weibo_id", "facebook_id"}) {
			o.put(k, o.getString(k).isEmpty() ? 0 : Long.parseLong(o.getString(k)));
		}
		return o;
	}

	// ---- class-mapped JSON (HttpExecutor models) ----

	JSONObject homeItem(Req r, JSONObject v) {
		int id = v.getIntValue("id");
		return obj("id", id, "title", v.getString("title"), "image", img(r, "video-" + id), "click_url", videoUri(id),
				"detail_url", videoUri(id), "play_url", videoUri(id) + "?play=true", "line_text", v.getString("area") + " " + v.getString("year"),
				"score", String.format("%.1f", s.avgScore(v)), "line_info", obj("title", v.getString("description")));
	}

	/** Home sections: the most played videos first, then each collection. */
	JSONObject home(Req r) {
		JSONArray sections = new JSONArray();
		List<JSONObject> top = all();
		top.sort(Comparator.comparing((JSONObject v) -> -v.getIntValue("play_count")));
		JSONArray hot = new JSONArray();
		for (JSONObject v : page(top, 0, 4)) {
			hot.add(homeItem(r, v));
		}
		sections.add(obj("name", "Hot", "items", hot));
		for (Object c : s.catalogue.getJSONArray("collections")) {
			JSONArray items = new JSONArray();
			for (Object vid : ((JSONObject) c).getJSONArray("videos")) {
				items.add(homeItem(r, s.video((Integer) vid)));
			}
			sections.add(obj("name", ((JSONObject) c).get("name"), "items", items));
		}
		return ok(sections);
	}

	JSONObject icons(Req r) {
		JSONArray links = new JSONArray();
		for (String[] l : new String[][] {{"shake", "truecolor-kankan://shake"}, {"feedback", "truecolor-kankan://feedbacks"}}) {
			links.add(obj("image_default", img(r, "icon-" + l[0]), "image_press", img(r, "icon-" + l[0] + "-pressed"), "url", l[1]));
		}
		return ok(null).fluentPut("links", links);
	}

	JSONObject finishAds(Req r) {
		JSONArray ads = new JSONArray();
		for (JSONObject v : page(all(), 0, 2)) {
			ads.add(obj("image", img(r, "ad-" + v.get("id")), "url", videoUri(v.getIntValue("id"))));
		}
		return ok(null).fluentPut("ads", ads);
	}

	JSONObject myCenter(Req r, String me) {
		JSONArray items = new JSONArray();
		int unread = 0;
		for (Object o : s.messages) {
			JSONObject m = (JSONObject) o;
			unread += "0".equals(m.getString("to")) || m.getString("to").equals(me) ? 1 : 0;
		}
		String[][] rows = {{"1", "Messages", "System messages: " + unread, "truecolor-kankan://feedbacks"},
				{"2", "Shake", "Find a random video", "truecolor-kankan://shake"}};
		for (String[] row : rows) {
			items.add(obj("id", Integer.parseInt(row[0]), "update_time", 1700000000L + unread, "image", img(r, "icon-my" + row[0]),
					"title", row[1], "description", row[2], "click_url", row[3]));
		}
		return ok(null).fluentPut("items", items).fluentPut("bonus", obj("time", 0, "text", "Coins", "value", 0));
	}

	JSONObject place(Req r) {
		JSONArray icons = new JSONArray(), posters = new JSONArray(), recommends = new JSONArray();
		for (Object q : s.catalogue.getJSONArray("squares")) {
			for (Object a : ((JSONObject) q).getJSONArray("apps")) {
				JSONObject app = (JSONObject) a;
				icons.add(obj("image", img(r, "icon-" + app.getString("name").replace(' ', '-')), "title", app.getString("name"),
						"click_url", app.getString("url").replace("{domain}", server.domain), "show_badge", false));
			}
		}
		for (JSONObject v : page(all(), 0, 3)) {
			int id = v.getIntValue("id");
			posters.add(obj("id", id, "is_ad", false, "image", img(r, "poster-" + id), "click_url", videoUri(id)));
			recommends.add(obj("image", img(r, "video-" + id), "title", v.get("title"), "description", v.get("description"),
					"click_url", videoUri(id), "script_icon", ""));
		}
		return ok(obj("icons", icons, "posters", posters, "recommends", recommends));
	}

	JSONObject channels() {
		return ok(null).fluentPut("channels", s.catalogue.getJSONArray("channels"));
	}

	/** Short videos (a JSON array), newest or most played first, of one tag when asked; pages of 3 from 1 when asked. */
	JSONArray shortVideos(Req r) {
		List<JSONObject> list = new ArrayList<JSONObject>();
		for (Object o : s.catalogue.getJSONArray("shorts")) {
			JSONObject sv = (JSONObject) o;
			if (r.p("tag_id") == null || sv.getString("tag_id").equals(r.p("tag_id"))) {
				list.add(sv);
			}
		}
		String key = "top_played".equals(r.p("order")) ? "play_count" : "updated";
		list.sort(Comparator.comparing((JSONObject sv) -> -sv.getLongValue(key)));
		JSONArray items = new JSONArray();
		for (JSONObject sv : r.p("page") == null ? list : page(list, r.i("page", 1) - 1, 3)) {
			JSONObject o = (JSONObject) sv.clone();
			o.put("image_url", img(r, "short-" + sv.get("id")));
			o.put("url", videoUri(sv.getIntValue("video_id")));
			items.add(o);
		}
		return items;
	}

	JSONObject tinyVideo(Req r) {
		JSONObject sv = Store.byId(s.catalogue.getJSONArray("shorts"), r.p("id"));
		return sv == null ? fail("no such video", 1)
				: ok(obj("id", sv.get("id"), "title", sv.get("title"), "image_url", img(r, "short-" + sv.get("id"))));
	}

	JSONObject suggestions(Req r) {
		List<JSONObject> top = all();
		top.sort(Comparator.comparing((JSONObject v) -> -v.getIntValue("play_count")));
		JSONArray items = new JSONArray();
		for (JSONObject v : page(top, 0, 5)) {
			items.add(obj("name", v.get("title"), "image", img(r, "video-" + v.get("id")), "url", videoUri(v.getIntValue("id"))));
		}
		return ok(null).fluentPut("items", items);
	}

	/** Titles and names that start a word with what was typed. */
	JSONObject autoComplete(String word) {
		JSONArray list = new JSONArray();
		String w = word == null ? "" : word.trim().toLowerCase();
		List<String> names = new ArrayList<String>();
		for (JSONObject v : all()) {
			names.add(v.getString("title"));
		}
		for (Object p : s.people) {
			names.add(((JSONObject) p).getString("name"));
		}
		for (String n : names) {
			if (!w.isEmpty() && (" " + n.toLowerCase()).contains(" " + w)) {
				list.add(n);
			}
		}
		JSONObject o = ok(list);
		o.put("candidates", list);
		return o;
	}

	boolean matches(JSONObject v, String w) {
		StringBuilder text = new StringBuilder(v.getString("title")).append(' ').append(v.getString("description"))
				.append(' ').append(names(v.getJSONArray("directors"))).append(' ').append(names(v.getJSONArray("actors")));
		for (JSONObject t : s.videoTags.get(v.getInteger("id")).values()) {
			text.append(' ').append(t.getString("name"));
		}
		return text.toString().toLowerCase().contains(w);
	}

	JSONObject searchItem(Req r, JSONObject v) {
		int id = v.getIntValue("id");
		String plays = v.getString("play_count"), score = String.format("%.1f", s.avgScore(v));
		return obj("id", id, "title", v.getString("title"), "image_url", img(r, "video-" + id), "cover_url", img(r, "video-" + id),
				"url", videoUri(id), "play_url", videoUri(id) + "?play=true", "line1_type", 1, "line1_value", plays,
				"line2_type", 2, "line2_value", score, "first_type", 1, "first_value", plays,
				"second_type", 2, "second_value", score);
	}

	/** Videos whose title, description, people or tags hold the word, a page of 10 from page 0. */
	JSONObject search(Req r) {
		String w = r.p("word") == null ? "" : r.p("word").trim().toLowerCase();
		List<JSONObject> hits = new ArrayList<JSONObject>();
		for (JSONObject v : all()) {
			if (!w.isEmpty() && matches(v, w)) {
				hits.add(v);
			}
		}
		JSONArray results = new JSONArray(), related = new JSONArray();
		for (JSONObject v : page(hits, r.i("page", 0), PAGE)) {
			results.add(searchItem(r, v));
		}
		if (!hits.isEmpty()) {
			for (JSONObject v : alsoLikes(hits.get(0).getIntValue("id"))) {
				if (!hits.contains(v)) {
					related.add(searchItem(r, v));
				}
			}
		}
		JSONObject o = ok(results).fluentPut("results", results).fluentPut("related", related)
				.fluentPut("total_count", hits.size()).fluentPut("total", hits.size());
		for (Object p : s.people) {
			JSONObject person = (JSONObject) p;
			if (!w.isEmpty() && person.getString("name").toLowerCase().equals(w)) {
				o.put("people", obj("id", person.get("id"), "name", person.get("name"),
						"weibo_id", person.getString("weibo_id").isEmpty() ? 0 : Long.parseLong(person.getString("weibo_id"))));
			}
		}
		return o;
	}

	/** News of the user's favourite videos: one item per favourite, id = video id. */
	List<JSONObject> news(Req r, String me) {
		List<JSONObject> list = new ArrayList<JSONObject>();
		for (Map.Entry<Integer, long[]> e : s.favs(String.valueOf(me)).entrySet()) {
			JSONObject v = s.video(e.getKey());
			if (v != null && e.getValue()[0] == 0) {
				JSONArray eps = v.getJSONArray("episodes");
				list.add(obj("id", v.getIntValue("id"), "content", v.getString("title") + " has " + eps.size() + " episode(s); latest: "
						+ eps.getJSONObject(eps.size() - 1).getString("title"), "url", videoUri(v.getIntValue("id")),
						"created_at", v.getString("pubdate"), "video", obj("id", v.get("id"), "type", v.get("type"), "title", v.get("title"),
						"image", img(r, "video-" + v.get("id")), "play_count", v.get("play_count"), "episodes_count", eps.size(),
						"duration", v.get("duration"), "avg_score", s.avgScore(v))));
			}
		}
		list.sort(Comparator.comparing((JSONObject n) -> -n.getIntValue("id")));
		return list;
	}

	JSONObject newsMaxId(String me) {
		List<JSONObject> list = news(null, me);
		return ok(null).fluentPut("max_id", String.valueOf(list.isEmpty() ? 0 : list.get(0).getIntValue("id")));
	}

	JSONObject videoNews(Req r, String me) {
		if (s.user(me) == null) {
			return fail("not logged in", -1);
		}
		int max = r.i("max_id", 0);
		JSONArray data = new JSONArray();
		for (JSONObject n : news(r, me)) {
			if (max <= 0 || n.getIntValue("id") < max) {
				data.add(n);
			}
		}
		return ok(data);
	}

	JSONObject pccw(Req r) {
		JSONObject v = s.video(r.i("", 0));
		return v == null ? fail("no such video", 1)
				: ok(null).fluentPut("param", "video=" + v.get("id") + "&episode=" + r.i("episode_id", 0));
	}

	JSONObject tracked(Req r) {
		JSONObject body = com.alibaba.fastjson.JSON.parseObject(r.text());
		if (body != null) {
			s.reports.add(body);
		}
		return body == null ? fail("empty report", 1) : ok(null);
	}

	// ---- JSON envelope (the app's hand-written parsers) ----

	JSONArray banners(Req r) {
		List<JSONObject> top = all();
		top.sort(Comparator.comparing((JSONObject v) -> -v.getIntValue("play_count")));
		JSONArray list = new JSONArray();
		for (JSONObject v : page(top, 0, 3)) {
			list.add(obj("id", v.get("id"), "is_ad", false, "image_path", img(r, "banner-" + v.get("id")),
					"retina_image_path", img(r, "banner-" + v.get("id") + "@2x"), "click_url", videoUri(v.getIntValue("id"))));
		}
		return list;
	}

	Reply collectionsXml() {
		StringBuilder sb = new StringBuilder("<response><collections>");
		for (Object c : s.catalogue.getJSONArray("collections")) {
			JSONObject col = (JSONObject) c;
			sb.append("<collection id=\"").append(col.get("id")).append("\"><name>").append(esc(col.get("name"))).append("</name></collection>");
		}
		return xml(sb.append("</collections></response>"));
	}

	static JSONObject line(int type, Object value) {
		return obj("type", type, "value", String.valueOf(value));
	}

	/** A home collection (VideoDetailParser2 reads id, name, type and items at the top). */
	JSONObject collection(Req r, int id) {
		JSONObject col = Store.byId(s.catalogue.getJSONArray("collections"), id);
		if (col == null) {
			return fail("no such collection", 1);
		}
		JSONArray items = new JSONArray();
		for (Object vid : col.getJSONArray("videos")) {
			JSONObject v = s.video((Integer) vid);
			items.add(obj("title", v.get("title"), "image", img(r, "video-" + vid), "detail_url", videoUri((Integer) vid),
					"play_url", videoUri((Integer) vid) + "?play=true", "line1", line(1, v.getString("area") + " " + v.getString("year")),
					"line2", line(2, String.format("%.1f", s.avgScore(v)))));
		}
		return ok(null).fluentPut("id", id).fluentPut("name", col.get("name")).fluentPut("type", col.get("type")).fluentPut("items", items);
	}

	/** Users to follow: those the user does not follow yet, most followed first. */
	JSONObject recommendUsers(Req r, String me) {
		List<JSONObject> list = new ArrayList<JSONObject>();
		for (Object o : s.users) {
			JSONObject u = user((JSONObject) o, me);
			if (!u.getString("id").equals(me) && !u.getBooleanValue("is_following")) {
				list.add(u);
			}
		}
		list.sort(Comparator.comparing((JSONObject u) -> -u.getIntValue("followers_count")));
		JSONArray items = new JSONArray();
		for (JSONObject u : list) {
			items.add(obj("title", u.get("nickname"), "image", u.get("image"), "detail_url", "truecolor-kankan://users/" + u.get("id"),
					"gender", u.get("gender"), "line1", line(1, u.get("followers_count") + " followers"), "line2", line(2, "level " + u.get("level")),
					"is_vip", u.get("is_vip")));
		}
		return ok(null).fluentPut("id", -2).fluentPut("name", "People to follow").fluentPut("type", "user").fluentPut("items", items);
	}

	JSONObject videoJson(Req r, JSONObject v) {
		int id = v.getIntValue("id");
		JSONArray eps = v.getJSONArray("episodes");
		JSONObject last = eps.getJSONObject(eps.size() - 1);
		return obj("id", id, "type", v.get("type"), "title", v.get("title"), "image", img(r, "video-" + id),
				"play_count", v.get("play_count"), "avg_score", s.avgScore(v), "duration", v.get("duration"),
				"episodes_count", eps.size(), "recent_episode", obj("id", last.get("id"), "title", last.get("title")),
				"play_url", videoUri(id) + "?play=true", "detail_url", videoUri(id));
	}

	/** Videos filtered by type, area, year, tag and area id, sorted by order, 10 a page from 0. */
	JSONObject videoList(Req r) {
		List<JSONObject> list = new ArrayList<JSONObject>();
		List<String> areas = distinct("area", null);
		for (JSONObject v : all()) {
			if (has(r, "type", v.getString("type")) && has(r, "area", v.getString("area")) && has(r, "year", v.getString("year"))
					&& (r.i("tag_id", 0) <= 0 || s.videoTags.get(v.getInteger("id")).containsKey(r.i("tag_id", 0)))
					&& (r.i("area_id", 0) <= 0 || areas.indexOf(v.getString("area")) + 1 == r.i("area_id", 0))) {
				list.add(v);
			}
		}
		String order = r.p("order") == null ? "" : r.p("order");
		list.sort(Comparator.comparing((JSONObject v) -> order.equals("top_rated") ? -s.avgScore(v)
				: order.equals("top_updated") ? -Float.parseFloat(v.getString("pubdate").replace("-", "")) : -v.getFloatValue("play_count")));
		JSONArray data = new JSONArray();
		for (JSONObject v : page(list, r.i("page", 0), PAGE)) {
			data.add(videoJson(r, v));
		}
		JSONObject o = ok(data);
		o.put("total_count", list.size());
		return o;
	}

	static boolean has(Req r, String key, String value) {
		String want = r.p(key);
		return want == null || want.isEmpty() || want.equals(value);
	}

	/** The detail page's recommendations: the other videos of the collections that hold the video sent under the blank key. */
	JSONArray features(Req r) {
		Integer id = r.i("", 0);
		JSONArray list = new JSONArray();
		for (Object c : s.catalogue.getJSONArray("collections")) {
			JSONArray vids = ((JSONObject) c).getJSONArray("videos");
			for (Object vid : vids.contains(id) ? vids : new JSONArray()) {
				if (!vid.equals(id)) {
					list.add(obj("id", vid, "title", s.video((Integer) vid).get("title"), "image_url", img(r, "video-" + vid)));
				}
			}
		}
		return list;
	}

	/** Episodes from index "from" to the index sent under the blank key, both counted from 0. */
	JSONObject tvPlots(Req r) {
		JSONObject v = s.video(r.i("video_id", 0));
		if (v == null) {
			return fail("no such video", 1);
		}
		JSONArray eps = v.getJSONArray("episodes"), data = new JSONArray();
		int from = Math.max(0, r.i("from", 0)), to = Math.max(from, r.i("", eps.size() - 1));
		for (int i = from; i <= to && i < eps.size(); i++) {
			data.add(obj("episode_id", eps.getJSONObject(i).get("id"), "title", eps.getJSONObject(i).get("title"),
					"description", v.getString("title") + ", episode " + (i + 1), "can_play", true));
		}
		return ok(data);
	}

	/** The video's tags (most liked first), or those whose name starts with the given name. */
	JSONObject tags(int videoId, String name) {
		Map<Integer, JSONObject> tags = s.videoTags.get(videoId);
		if (tags == null) {
			return fail("no such video", 1);
		}
		List<JSONObject> list = new ArrayList<JSONObject>();
		for (Object t : name == null ? new JSONArray() : s.catalogue.getJSONArray("tags")) {
			JSONObject tag = (JSONObject) t, held = tags.get(tag.getInteger("id"));
			if (tag.getString("name").toLowerCase().startsWith(name.toLowerCase())) {
				list.add(obj("tag_id", tag.get("id"), "name", tag.get("name"), "up_count", held == null ? 0 : held.get("up_count")));
			}
		}
		list.addAll(name == null ? tags.values() : new ArrayList<JSONObject>());
		list.sort(Comparator.comparing((JSONObject t) -> -t.getIntValue("up_count")));
		JSONArray users = new JSONArray();
		for (String key : s.scores.keySet()) {
			String uid = key.split(":")[0];
			if (key.endsWith(":" + videoId) && s.user(uid) != null) {
				users.add(obj("id", uid, "image", img(null, "user-" + uid), "is_vip", s.vipUsers.contains(uid)));
			}
		}
		return ok(new JSONArray(new ArrayList<Object>(list))).fluentPut("users", users);
	}

	JSONObject createTag(Req r, String me) {
		int vid = r.i("video_id", 0);
		String name = r.p("name") == null ? "" : r.p("name").trim();
		if (s.videoTags.get(vid) == null || name.isEmpty()) {
			return fail("a video and a name are needed", 1);
		}
		JSONArray all = s.catalogue.getJSONArray("tags");
		JSONObject tag = null;
		for (Object t : all) {
			tag = ((JSONObject) t).getString("name").equalsIgnoreCase(name) ? (JSONObject) t : tag;
		}
		if (tag == null) {
			tag = obj("id", all.size() + 1, "name", name);
			all.add(tag);
		}
		final JSONObject found = tag;
		JSONObject vt = s.videoTags.get(vid).computeIfAbsent(tag.getInteger("id"), k -> obj("tag_id", k, "name", found.get("name"), "up_count", 0));
		vt.put("up_count", vt.getIntValue("up_count") + 1);
		if (me != null) {
			s.addFeed(me, vid, "tagged " + s.video(vid).getString("title") + " \"" + tag.getString("name") + "\"", 0);
		}
		return tags(vid, null);
	}

	JSONObject upTag(Req r) {
		Map<Integer, JSONObject> tags = s.videoTags.get(r.i("video_id", 0));
		JSONObject vt = tags == null ? null : tags.get(r.i("tag_id", 0));
		if (vt == null) {
			return fail("no such tag on the video", 1);
		}
		vt.put("up_count", vt.getIntValue("up_count") + 1);
		return ok(vt.getIntValue("up_count"));
	}

	JSONObject person(Req r, int id) {
		JSONObject p = Store.byId(s.people, id);
		if (p == null) {
			return fail("no such person", 1);
		}
		JSONObject o = obj("id", String.valueOf(id), "name", p.get("name"), "image_url", img(r, "people-" + id));
		for (String k : new String[] {"gender", "birthday", "area", "job", "intro", "weibo_id"}) {
			o.put(k, p.getString(k));
		}
		JSONArray videos = new JSONArray();
		for (JSONObject v : all()) {
			if (v.getJSONArray("directors").contains(id) || v.getJSONArray("actors").contains(id) || v.getJSONArray("writers").contains(id)) {
				videos.add(obj("id", String.valueOf(v.get("id")), "title", v.get("title"), "image", img(r, "video-" + v.get("id"))));
			}
		}
		return ok(o.fluentPut("flowers_count", p.getIntValue("flowers")).fluentPut("can_send_flower", true).fluentPut("videos", videos));
	}

	JSONObject flower(int id, String me) {
		JSONObject p = Store.byId(s.people, id);
		if (p == null || me == null) {
			return fail(p == null ? "no such person" : "not logged in", 1);
		}
		p.put("flowers", p.getIntValue("flowers") + 1);
		return ok(new JSONObject());
	}

	/** People by ids: /people/1,2, */
	JSONObject peopleList(Req r, String ids) {
		JSONArray list = new JSONArray();
		for (String id : ids.split(",")) {
			JSONObject p = id.isEmpty() ? null : Store.byId(s.people, id);
			if (p != null) {
				list.add(obj("name", p.get("name"), "id", String.valueOf(p.get("id")), "image", img(r, "people-" + id)));
			}
		}
		return ok(list);
	}

	/** The own profile (by session; an ended session answers error_code -1) or another user's. */
	JSONObject profile(Req r, String me) {
		String other = blank(r);
		if (other != null && !other.isEmpty()) {
			JSONObject u = s.user(other);
			return u == null ? fail("no such user", 1) : ok(user(u, me));
		}
		String id = s.session(r.token());
		return id == null ? fail("logged in elsewhere or logged out", -1) : ok(user(s.user(id), id));
	}

	/** Whom a user follows, or who follows the user (the blank key; else the session's user). */
	JSONObject userList(Req r, String me, boolean follows) {
		String who = blank(r) != null && !blank(r).isEmpty() ? blank(r) : me;
		List<JSONObject> list = new ArrayList<JSONObject>();
		for (String[] f : s.follows) {
			if (f[follows ? 0 : 1].equals(who)) {
				list.add(listUser(s.user(f[follows ? 1 : 0])));
			}
		}
		return ok(new JSONArray(new ArrayList<Object>(page(list, r.i("page", 0), PAGE))));
	}

	JSONObject follow(Req r, String me, boolean on) {
		String other = blank(r);
		if (s.user(me) == null || s.user(other) == null || other.equals(me)) {
			return fail("cannot follow this user", 1);
		}
		if (on && !s.follows(me, other)) {
			s.follows.add(new String[] {me, other});
			s.addFeed(me, 0, "now follows " + s.user(other).getString("nickname"), 0);
		} else if (!on) {
			s.follows.removeIf(f -> f[0].equals(me) && f[1].equals(other));
		}
		return ok(null);
	}

	JSONObject feedsPublic(String me) {
		JSONObject o = ok(s.privateFeeds.contains(me) ? 0 : 1);
		return s.user(me) == null ? fail("not logged in", -1).fluentPut("data", 0) : o;
	}

	JSONObject setFeedsPublic(Req r, String me) {
		if (s.user(me) == null) {
			return fail("not logged in", -1);
		}
		boolean changed = "true".equals(r.p("public")) ? s.privateFeeds.remove(me) : s.privateFeeds.add(me);
		return ok(changed);
	}

	/**
	 * Feed items, newest first: of the users that "follower" follows, of one user (public feeds
	 * only, unless it is the user's own), or about one video; max_id pages back.
	 */
	JSONObject feeds(Req r, String follower, String one, int videoId) {
		String me = s.actor(r.token());
		if (one == null && videoId == 0 && s.user(follower) == null) {
			return fail("not logged in", -1);
		}
		List<JSONObject> list = new ArrayList<JSONObject>();
		for (int i = s.feeds.size() - 1; i >= 0; i--) {
			JSONObject f = s.feeds.getJSONObject(i);
			String u = f.getString("user");
			boolean visible = !s.privateFeeds.contains(u) || u.equals(me);
			boolean take = one != null ? u.equals(one) && visible
					: videoId != 0 ? f.getIntValue("video_id") == videoId && visible : s.follows(follower, u) && visible;
			if (take && (r.i("max_id", 0) <= 0 || f.getIntValue("id") < r.i("max_id", 0))) {
				list.add(feedItem(r, f));
			}
		}
		return ok(new JSONArray(new ArrayList<Object>(one != null || videoId != 0 ? page(list, 0, PAGE) : page(list, r.i("page", 0), PAGE))));
	}

	/** A feed entry: type 2 is a score with its video (content_object), type 1 a plain text. */
	JSONObject feedItem(Req r, JSONObject f) {
		JSONObject u = s.user(f.getString("user")), v = s.video(f.getIntValue("video_id"));
		JSONObject o = obj("id", f.get("id"), "type", v == null ? 1 : 2, "url", v == null ? "truecolor-kankan://users/" + u.get("id")
				: videoUri(v.getIntValue("id")), "created_at", f.get("time"), "title", u.getString("nickname"),
				"subtitle", f.getString("title"), "content_text", f.getString("title"));
		if (v != null) {
			o.put("content_object", obj("image", img(r, "video-" + v.get("id")), "title", v.get("title"),
					"line1", v.getString("area") + " " + v.getString("year"), "line2", names(v.getJSONArray("actors")), "score", f.getIntValue("score")));
		}
		return o.fluentPut("user", obj("id", u.get("id"), "nickname", u.get("nickname"), "image", img(r, "user-" + u.get("id")),
				"gender", u.getIntValue("gender"), "is_vip", s.vipUsers.contains(u.getString("id"))));
	}

	JSONObject upload(Req r) {
		String name = s.newId() + ".png";
		s.uploads.put(name, r.filePart());
		return obj("url", r.base + "/uploads/" + name);
	}

	// ---- XML ----

	/** The squares (each a link to its apps), or the apps of one square. */
	Reply squares(Req r, int id) {
		StringBuilder sb = new StringBuilder("<items>");
		int x = 0;
		for (Object q : s.catalogue.getJSONArray("squares")) {
			JSONObject sq = (JSONObject) q;
			if (id <= 0) {
				item(sb, img(r, "square-" + sq.get("id")), "truecolor-kankan://squares/" + sq.get("id"), x);
				x += 96;
			} else if (sq.getIntValue("id") == id) {
				for (Object a : sq.getJSONArray("apps")) {
					JSONObject app = (JSONObject) a;
					item(sb, img(r, "icon-" + app.getString("name").replace(' ', '-')), app.getString("url").replace("{domain}", server.domain), x);
					x += 96;
				}
			}
		}
		return xml(sb.append("</items>"));
	}

	/** One tile, 96 px square, x px from the left of its row. */
	private static void item(StringBuilder sb, String image, String url, int x) {
		sb.append("<item><image>").append(esc(image)).append("</image><url>").append(esc(url))
				.append("</url><width>96</width><height>96</height><x_portrait>").append(x).append("</x_portrait><y_portrait>0</y_portrait>")
				.append("<x_landscape>").append(x).append("</x_landscape><y_landscape>0</y_landscape></item>");
	}

	Reply categoriesXml(Req r) {
		JSONArray cats = s.catalogue.getJSONArray("categories");
		StringBuilder sb = new StringBuilder("<response><total_count>" + cats.size() + "</total_count><categories>");
		for (Object c : cats) {
			JSONObject cat = (JSONObject) c;
			sb.append("<category><id>").append(cat.get("id")).append("</id><name>").append(esc(cat.get("name")))
					.append("</name><image_path>").append(img(r, "category-" + cat.get("id"))).append("</image_path></category>");
		}
		return xml(sb.append("</categories></response>"));
	}

	void videoBody(Req r, JSONObject v, StringBuilder sb, boolean full) {
		int id = v.getIntValue("id");
		JSONArray eps = v.getJSONArray("episodes");
		sb.append("<id>").append(id).append("</id><title>").append(esc(v.get("title"))).append("</title><image>")
				.append(img(r, "video-" + id)).append("</image><year>").append(v.get("year")).append("</year><area>")
				.append(esc(v.get("area"))).append("</area><play_count>").append(v.get("play_count"))
				.append("</play_count><avg_score>").append(s.avgScore(v)).append("</avg_score><score_count>")
				.append(v.getJSONArray("scores").size()).append("</score_count><duration>").append(v.get("duration"))
				.append("</duration><episodes_count>").append(eps.size()).append("</episodes_count>");
		if (!full) {
			return;
		}
		sb.append("<description>").append(esc(v.get("description"))).append("</description><pubdate>").append(v.get("pubdate"))
				.append("</pubdate><language>").append(esc(v.get("language"))).append("</language><douban_comment_url>")
				.append("http://kankan.").append(server.domain).append("/video_kankan/api/videos/doubanClick/").append(id)
				.append("</douban_comment_url><tags>");
		for (JSONObject t : s.videoTags.get(id).values()) {
			sb.append("<tag id=\"").append(t.get("tag_id")).append("\" name=\"").append(esc(t.get("name"))).append("\"/>");
		}
		sb.append("</tags>");
		for (String kind : new String[] {"director", "actor", "writer"}) {
			sb.append('<').append(kind).append("s>");
			for (Object pid : v.getJSONArray(kind + "s")) {
				JSONObject p = Store.byId(s.people, pid);
				sb.append('<').append(kind).append(" id=\"").append(pid).append("\" name=\"").append(esc(p.get("name")))
						.append("\" weibo_id=\"").append(p.get("weibo_id")).append("\"/>");
			}
			sb.append("</").append(kind).append("s>");
		}
		sb.append("<play_addresses><address type=\"stub\" name=\"Stand-in\" url=\"http://kankan.").append(server.domain)
				.append("/pages/video/").append(id).append("\"/></play_addresses><episodes count=\"").append(eps.size()).append("\">");
		for (int i = 0; i < eps.size(); i++) {
			JSONObject e = eps.getJSONObject(i);
			sb.append("<episode id=\"").append(e.get("id")).append("\"><title>").append(esc(e.get("title")))
					.append("</title><image>").append(img(r, "episode-" + e.get("id"))).append("</image><weight>").append(i + 1)
					.append("</weight></episode>");
		}
		sb.append("</episodes>");
	}

	Reply videoXml(Req r, int id) {
		JSONObject v = s.video(id);
		if (v == null) {
			return xml("<error>no such video</error>");
		}
		StringBuilder sb = new StringBuilder("<response><video type=\"" + v.get("type") + "\" id=\"" + id + "\">");
		videoBody(r, v, sb, true);
		return xml(sb.append("</video></response>"));
	}

	Reply videosXml(Req r, List<JSONObject> list, int total) {
		StringBuilder sb = new StringBuilder("<response><total_count>" + (total < 0 ? list.size() : total) + "</total_count><videos>");
		for (JSONObject v : list) {
			sb.append("<video type=\"").append(v.get("type")).append("\" id=\"").append(v.get("id")).append("\">");
			videoBody(r, v, sb, false);
			sb.append("</video>");
		}
		return xml(sb.append("</videos></response>"));
	}

	/** A random video (root element video), as the shake screen reads it. */
	Reply yao(Req r) {
		List<JSONObject> list = all();
		JSONObject v = list.get(new java.util.Random().nextInt(list.size()));
		StringBuilder sb = new StringBuilder("<video type=\"" + v.get("type") + "\" id=\"" + v.get("id") + "\">");
		videoBody(r, v, sb, true);
		return xml(sb.append("</video>"));
	}

	Reply updates(Req r, String ids) {
		List<JSONObject> list = new ArrayList<JSONObject>();
		for (String id : ids.split(",")) {
			JSONObject v = id.isEmpty() ? null : s.video(Integer.parseInt(id));
			if (v != null) {
				list.add(v);
			}
		}
		return videosXml(r, list, -1);
	}

	Reply reviews(Req r, int id) {
		StringBuilder sb = new StringBuilder("<reviews>");
		for (Object o : s.catalogue.getJSONArray("reviews")) {
			JSONObject rv = (JSONObject) o;
			if (rv.getIntValue("video_id") == id) {
				sb.append("<review><id>").append(rv.get("id")).append("</id><author_icon>").append(img(r, "user-" + rv.get("author")))
						.append("</author_icon><author_name>").append(esc(rv.get("author"))).append("</author_name><update_at>")
						.append(rv.get("update_at")).append("</update_at><rating>").append(rv.get("rating")).append("</rating><title>")
						.append(esc(rv.get("title"))).append("</title><summary>").append(esc(rv.get("summary"))).append("</summary></review>");
			}
		}
		return xml(sb.append("</reviews>"));
	}

	Reply douban(Req r) {
		String[] parts = r.path.split("/");
		int id = Integer.parseInt(parts[parts.length - 1]);
		if (r.path.contains("doubanReviewClick")) {
			JSONObject rv = Store.byId(s.catalogue.getJSONArray("reviews"), id);
			return rv == null ? StubServer.NOT_FOUND : StubServer.html(rv.getString("title"), rv.getString("summary"));
		}
		JSONObject v = s.video(id);
		return v == null ? StubServer.NOT_FOUND : StubServer.html(v.getString("title"), v.getString("description"));
	}

	List<String> distinct(String key, String type) {
		TreeSet<String> set = new TreeSet<String>();
		for (JSONObject v : all()) {
			if (type == null || type.isEmpty() || type.equals(v.getString("type"))) {
				set.add(v.getString(key));
			}
		}
		return new ArrayList<String>(set);
	}

	/** The areas, years or tags among the videos of a type; area ids count in the list of all areas. */
	Reply filterXml(String kind, String type) {
		StringBuilder sb = new StringBuilder("<" + kind + "s>");
		if (kind.equals("tag")) {
			TreeSet<Integer> ids = new TreeSet<Integer>();
			for (JSONObject v : all()) {
				if (type == null || type.isEmpty() || type.equals(v.getString("type"))) {
					ids.addAll(s.videoTags.get(v.getInteger("id")).keySet());
				}
			}
			for (Integer id : ids) {
				sb.append("<tag id=\"").append(id).append("\">").append(esc(Store.byId(s.catalogue.getJSONArray("tags"), id).get("name"))).append("</tag>");
			}
		} else {
			List<String> allAreas = distinct("area", null);
			for (String val : distinct(kind, type)) {
				sb.append('<').append(kind).append(" id=\"").append(kind.equals("area") ? allAreas.indexOf(val) + 1 : Integer.parseInt(val))
						.append("\">").append(esc(val)).append("</").append(kind).append('>');
			}
		}
		return xml(sb.append("</").append(kind).append("s>"));
	}

	/** Records the user's score (once per user and video) and answers the new average. */
	Reply score(Req r, String me, int id) {
		JSONObject v = s.video(id);
		int score = r.i("score", 0);
		if (v == null || me == null || score < 1 || score > 5) {
			return xml("<error>" + (v == null ? "no such video" : me == null ? "not logged in" : "score must be 1 to 5") + "</error>");
		}
		if (s.scores.containsKey(me + ":" + id)) {
			return xml("<error>already scored</error>");
		}
		s.scores.put(me + ":" + id, score);
		v.getJSONArray("scores").add(score);
		s.addFeed(me, id, "scored " + v.getString("title") + " " + score + "/5", score);
		return xml("<response><video id=\"" + id + "\" avg_score=\"" + s.avgScore(v) + "\" score_count=\""
				+ v.getJSONArray("scores").size() + "\"/></response>");
	}

	/** Play sources of a video's episode (or of a short video), with segment URLs served by this server. */
	Reply mp4Script(Req r, int id) {
		JSONObject v = s.video(id);
		JSONObject sv = Store.byId(s.catalogue.getJSONArray("shorts"), id);
		if (v == null && sv != null) {
			// a short video plays as one episode (id 0) of its own length
			v = obj("duration", sv.get("duration"), "episodes", new JSONArray().fluentAdd(obj("id", 0)));
		}
		if (v == null) {
			return xml("<error>no such video</error>");
		}
		JSONArray eps = v.getJSONArray("episodes");
		String ep = r.p("episode_id") != null ? r.p("episode_id") : eps.getJSONObject(0).getString("id");
		if (Store.byId(eps, ep) == null) {
			return xml("<error>no such episode</error>");
		}
		String def = r.p("type") == null || r.p("type").isEmpty() ? "normal" : r.p("type");
		// A dead site's script no longer yields segment URLs.
		StringBuilder dead = new StringBuilder();
		for (Object name : v.getJSONArray("dead_sites") == null ? new JSONArray() : v.getJSONArray("dead_sites")) {
			dead.append("<source type=\"").append(esc(name)).append("\" name=\"").append(esc(name)).append("\" site=\"").append(esc(name))
					.append("\" pt=\"0\" wst=\"0\"><script>removed</script></source>");
		}
		StringBuilder live = new StringBuilder(liveSource(r, v, id, ep, def, "stub", "Stand-in"));
		for (Object name : v.getJSONArray("mirror_sites") == null ? new JSONArray() : v.getJSONArray("mirror_sites")) {
			live.append(liveSource(r, v, id, ep, def, (String) name, (String) name));
		}
		return xml("<sources>" + dead + live + "</sources>");
	}

	/** A working site: its script's first line lists the segments, the second the high-definition ones. */
	String liveSource(Req r, JSONObject v, int id, String ep, String def, String type, String name) {
		StringBuilder script = new StringBuilder();
		for (String d : new String[] {def, "high"}) {
			script.append(script.length() > 0 ? "\n" : "");
			String media = "http://kankan." + server.domain + "/media/" + id + "/" + ep + "/" + d + "/";
			for (int i = 1; i <= Math.max(1, (v.getIntValue("duration") + 1799) / 1800); i++) {
				script.append(i > 1 ? " " : "").append(media).append(i).append(".mp4").append("stub".equals(type) ? "" : "?site=" + type);
			}
		}
		return "<source type=\"" + esc(type) + "\" name=\"" + esc(name) + "\" logo=\"" + img(r, "icon-site") + "\" downloadable=\"1\""
				+ " web_address=\"http://kankan." + server.domain + "/pages/video/" + id + "\" site=\"" + esc(type) + "\" pt=\"0\" wst=\"0\"><script>"
				+ script + "</script></source>";
	}

	/** System messages for the user (or everyone) newer than min_id. */
	Reply messages(Req r) {
		String me = s.session(r.token());
		StringBuilder sb = new StringBuilder("<messages>");
		for (Object o : s.messages) {
			JSONObject m = (JSONObject) o;
			if (m.getIntValue("id") > r.i("min_id", 0) && ("0".equals(m.getString("to")) || m.getString("to").equals(me))) {
				sb.append("<message id=\"").append(m.get("id")).append("\" type=\"").append(m.get("type")).append("\"><type_name>")
						.append(esc(m.get("type_name"))).append("</type_name><title>").append(esc(m.get("title"))).append("</title><url>")
						.append(esc(m.get("url"))).append("</url><created_at>").append(m.get("created_at")).append("</created_at></message>");
			}
		}
		return xml(sb.append("</messages>"));
	}

	/** The user's feedback thread, with the service's replies, newer than min_id. */
	Reply feedbacks(Req r) {
		String me = s.session(r.token());
		if (me == null) {
			return xml("<error>not logged in</error>");
		}
		StringBuilder sb = new StringBuilder("<response><feedbacks>");
		for (Object o : s.feedbacks) {
			JSONObject f = (JSONObject) o;
			if (f.getString("user").equals(me) && f.getIntValue("id") > r.i("min_id", 0)) {
				sb.append("<feedback id=\"").append(f.get("id")).append("\" type=\"").append(f.get("type")).append("\"><reply>")
						.append(f.getBooleanValue("reply")).append("</reply><created_at>").append(f.get("created_at"))
						.append("</created_at><message>").append(esc(f.get("message"))).append("</message></feedback>");
			}
		}
		return xml(sb.append("</feedbacks></response>"));
	}

	/**
	 * Stores the feedback and the service's acknowledgement as a reply in the user's thread (one
	 * without a session is kept under its email and qq).
	 */
	Reply createFeedback(Req r) {
		String me = s.session(r.token());
		String content = r.p("content") == null ? "" : r.p("content").trim();
		if (me == null) {
			me = "anonymous:" + r.p("email") + ":" + r.p("qq");
		}
		if (content.isEmpty()) {
			return xml("<response status=\"failure\"/>");
		}
		String now = new java.text.SimpleDateFormat("yyyy-MM-dd HH:mm").format(new java.util.Date());
		for (int i = 0; i < 2; i++) {
			s.feedbacks.add(obj("id", s.feedbacks.size() + 1, "user", me, "type", i == 0 ? r.i("type", 100) : -1, "message", i == 0 ? content
					: "Thank you, we received your feedback #" + s.feedbacks.size() + ".", "reply", i == 1, "created_at", now));
		}
		return xml("<response status=\"success\"/>");
	}
}
