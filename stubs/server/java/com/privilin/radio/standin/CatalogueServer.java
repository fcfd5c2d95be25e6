/*
 * Stand-in for the catalogue servers behind ApiConstant's two hosts (radio.backend: /mms4/... and
 * radio.portal: /v2/appservices.php?action=...), for tests and the start command. One JDK HttpServer
 * on 127.0.0.1 answers both hosts' paths from the classpath resource /catalogue.json.
 */
package com.privilin.radio.standin;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.Reader;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.time.DateTimeException;
import java.time.LocalDate;
import java.time.LocalTime;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.TreeMap;
import java.util.concurrent.Executors;

public class CatalogueServer implements HttpHandler {

	private static final String[] STATISTICS = {"sendLiveProgramData", "listen_click", "collection_click", "subscription_click"};

	private final String base;
	private final JsonObject data;
	private final Map<String, JsonObject> stations = new LinkedHashMap<>();
	private final Map<String, JsonObject> podcasts = new LinkedHashMap<>();
	private final Map<String, JsonObject> programmes = new LinkedHashMap<>();
	private final Map<String, List<JsonObject>> podcastProgrammes = new HashMap<>();
	private final Map<String, List<JsonObject>> categoryPodcasts = new HashMap<>();
	// action -> id -> count, and the number of catalogue requests; guarded by this
	private final Map<String, Map<String, Integer>> counts = new LinkedHashMap<>();
	private int requests;

	/**
	 * Starts the stand-in once per JVM and returns its base URL (http://127.0.0.1:port), also set as
	 * the system properties radio.backend and radio.portal. When radio.backend already points at a
	 * loopback address (started from another class loader), only returns it.
	 */
	public static String start() throws IOException, InterruptedException {
		// the Properties object is shared by every class loader, so this lock is JVM-wide
		synchronized (System.getProperties()) {
			String current = System.getProperty("radio.backend");
			if (current != null && (current.startsWith("http://127.0.0.1:") || current.startsWith("http://localhost:"))) {
				return current;
			}
			final HttpServer server = HttpServer.create(new InetSocketAddress(InetAddress.getByName("127.0.0.1"), 0), 0);
			String base = "http://127.0.0.1:" + server.getAddress().getPort();
			server.createContext("/", new CatalogueServer(base));
			server.setExecutor(Executors.newFixedThreadPool(4, r -> {
				Thread t = new Thread(r, "catalogue-standin");
				t.setDaemon(true);
				return t;
			}));
			// the dispatcher thread inherits daemon status from the thread that starts the server
			Thread starter = new Thread(server::start, "catalogue-standin-start");
			starter.setDaemon(true);
			starter.start();
			starter.join();
			System.setProperty("radio.backend", base);
			System.setProperty("radio.portal", base);
			return base;
		}
	}

	private CatalogueServer(String base) throws IOException {
		this.base = base;
		try (Reader in = new InputStreamReader(CatalogueServer.class.getResourceAsStream("/catalogue.json"), StandardCharsets.UTF_8)) {
			data = JsonParser.parseReader(in).getAsJsonObject();
		}
		for (JsonElement e : data.getAsJsonArray("stations")) {
			stations.put(s(e, "id"), e.getAsJsonObject());
		}
		for (JsonElement e : data.getAsJsonArray("podcasts")) {
			podcasts.put(s(e, "id"), e.getAsJsonObject());
			categoryPodcasts.computeIfAbsent(s(e, "category"), k -> new ArrayList<>()).add(e.getAsJsonObject());
		}
		for (JsonElement e : data.getAsJsonArray("programmes")) {
			programmes.put(s(e, "id"), e.getAsJsonObject());
			podcastProgrammes.computeIfAbsent(s(e, "podcast"), k -> new ArrayList<>()).add(e.getAsJsonObject());
		}
		for (String action : STATISTICS) {
			counts.put(action, new TreeMap<>());
		}
	}

	@Override
	public void handle(HttpExchange exchange) throws IOException {
		try {
			String path = exchange.getRequestURI().getPath();
			if (path.equals("/standin/counts")) {
				send(exchange, 200, counts().toString());
				return;
			}
			synchronized (this) {
				requests++;
			}
			String fail = System.getProperty("standin.fail");
			if ("close".equals(fail)) {
				return; // closed below without any response
			} else if (fail != null) {
				exchange.sendResponseHeaders(Integer.parseInt(fail.trim()), -1);
				return;
			}
			JsonObject answer;
			try {
				answer = answer(path, query(exchange.getRequestURI().getRawQuery()));
			} catch (IllegalArgumentException | DateTimeException e) {
				answer = new JsonObject();
				answer.addProperty("code", "E000001");
				answer.addProperty("message", e.getMessage());
			}
			if (answer == null) {
				send(exchange, 404, "not found: " + path);
			} else {
				send(exchange, 200, answer.toString());
			}
		} finally {
			exchange.close();
		}
	}

	private JsonObject answer(String path, Map<String, String> q) {
		switch (path) {
		case "/mms4/videoPlayInterface/getAreaAndType.jspa":
			JsonObject areas = ok();
			areas.add("area", data.get("areas"));
			areas.add("type", data.get("types"));
			return areas;
		case "/mms4/videoPlayInterface/mobileGetChannels.jspa":
			return channels(q);
		case "/mms4/videoPlayInterface/mobileGetSchedules.jspa":
			return schedules(q);
		case "/mms4/reportDataCollectInterfaceMgr/sendLiveProgramData.jspa":
			return count("sendLiveProgramData", find(stations, q.get("channelId"), "station"));
		case "/v2/appservices.php":
			return portal(q);
		default:
			return null;
		}
	}

	private JsonObject portal(Map<String, String> q) {
		String action = q.get("action");
		JsonObject answer = ok();
		JsonArray list = new JsonArray();
		if ("podcast_TVrecommend".equals(action)) {
			int n = num(q, "recommend_num", 0);
			for (JsonElement id : data.getAsJsonArray("recommended")) {
				if (list.size() < n) list.add(podcastItem(podcasts.get(id.getAsString())));
			}
			answer.add("podcast_lists", list);
		} else if ("podcast_category_list".equals(action)) {
			for (JsonElement c : data.getAsJsonArray("categories")) {
				JsonObject item = new JsonObject();
				item.addProperty("id", s(c, "id"));
				item.addProperty("title", s(c, "name"));
				list.add(item);
			}
			answer.add("lists", list);
		} else if ("category_podcastList".equals(action)) {
			for (JsonObject p : find(categoryPodcasts, q.get("item_id"), "category")) {
				JsonObject item = new JsonObject();
				item.addProperty("id", s(p, "id"));
				item.addProperty("title", s(p, "title"));
				item.addProperty("image_url", url(s(p, "image")));
				item.addProperty("podcastName", s(podcastProgrammes.get(s(p, "id")).get(0), "title"));
				item.addProperty("categoryId", s(p, "category"));
				list.add(item);
			}
			answer.add("lists", list);
		} else if ("podcast_list".equals(action)) {
			int page = num(q, "page", 1), perPage = num(q, "per_page", 1);
			for (JsonElement c : data.getAsJsonArray("categories")) {
				JsonObject category = new JsonObject();
				category.addProperty("category_id", s(c, "id"));
				JsonArray items = new JsonArray();
				for (JsonObject p : page(categoryPodcasts.get(s(c, "id")), page, perPage)) {
					items.add(podcastItem(p));
				}
				category.add("podcast_lists", items);
				list.add(category);
			}
			answer.add("category_lists", list);
		} else if ("category_contentLists".equals(action)) {
			// the app sends a podcast id as categoryId
			JsonObject p = find(podcasts, q.get("categoryId"), "podcast");
			int page = num(q, "page", 1), perPage = num(q, "per_page", 1);
			List<JsonObject> all = podcastProgrammes.get(s(p, "id"));
			for (JsonObject c : page(all, page, perPage)) {
				list.add(content(c));
			}
			answer.add("podcast", podcast(p));
			answer.add("contents", list);
			JsonObject pages = new JsonObject();
			pages.addProperty("total_page", (all.size() + perPage - 1) / perPage);
			answer.add("page", pages);
		} else if ("content_detail".equals(action)) {
			answer.add("content", content(find(programmes, q.get("id"), "programme")));
		} else if ("search_list".equals(action)) {
			return search(q);
		} else if ("collection_click".equals(action)) {
			// the player also sends station ids for live favourites
			String id = q.get("id");
			return count(action, stations.containsKey(id) ? stations.get(id) : find(programmes, id, "programme or station"));
		} else if ("subscription_click".equals(action)) {
			return count(action, find(podcasts, q.get("id"), "podcast"));
		} else if ("listen_click".equals(action)) {
			return count(action, find(programmes, q.get("id"), "programme"));
		} else if ("get_tvMobileHomePage".equals(action)) {
			int width = num(q, "width", 0), height = num(q, "height", 0);
			if (width == 0) return answer; // no ad for a screen of no size
			JsonObject best = null;
			for (JsonElement e : data.getAsJsonArray("splash")) {
				JsonObject image = e.getAsJsonObject();
				if (best == null || distance(image, width, height) < distance(best, width, height)) best = image;
			}
			JsonObject image = new JsonObject(), home = new JsonObject();
			image.addProperty("img_url", url(s(best, "image")));
			home.add("image", array(image));
			answer.add("tv_home_page", home);
		} else {
			throw new IllegalArgumentException("unknown action " + action);
		}
		return answer;
	}

	private JsonObject channels(Map<String, String> q) {
		int area = num(q, "area", 0), type = num(q, "type", 0);
		int start = Math.max(num(q, "start", 0), 1), limit = num(q, "limit", 0);
		List<JsonObject> matching = new ArrayList<>();
		for (JsonObject st : stations.values()) {
			if ((area == 0 || s(st, "area").equals(area + "")) && (type == 0 || s(st, "type").equals(type + ""))) {
				matching.add(st);
			}
		}
		String now = LocalTime.now().toString().substring(0, 5);
		JsonArray list = new JsonArray();
		for (JsonObject st : slice(matching, start - 1, limit)) {
			JsonObject channel = new JsonObject();
			channel.addProperty("channelId", st.get("id").getAsInt());
			channel.addProperty("channelName", s(st, "name"));
			String current = null;
			for (JsonElement slot : data.getAsJsonObject("schedules").getAsJsonArray(s(st, "schedule"))) {
				if (current == null || s(slot, "start").compareTo(now) <= 0) current = s(slot, "name");
			}
			channel.addProperty("programName", current);
			channel.addProperty("icon", url(s(st, "icon")));
			JsonObject stream = new JsonObject();
			stream.addProperty("streamName", s(st, "name"));
			stream.addProperty("bitstreamType", 1);
			stream.addProperty("videoURL", url(s(st, "stream")));
			channel.add("streams", array(stream));
			list.add(channel);
		}
		JsonObject answer = ok();
		answer.addProperty("total", matching.size());
		answer.add("channels", list);
		return answer;
	}

	private JsonObject schedules(Map<String, String> q) {
		JsonObject st = find(stations, q.get("id"), "station");
		String day = LocalDate.parse(String.valueOf(q.get("time"))).toString();
		JsonArray list = new JsonArray();
		for (JsonElement slot : data.getAsJsonObject("schedules").getAsJsonArray(s(st, "schedule"))) {
			JsonObject program = new JsonObject();
			program.addProperty("programName", s(slot, "name"));
			program.addProperty("startTime", day + " " + s(slot, "start") + ":00");
			program.addProperty("endTime", day + " " + s(slot, "end") + ":00");
			list.add(program);
		}
		JsonObject answer = ok();
		answer.add("programs", list);
		return answer;
	}

	private JsonObject search(Map<String, String> q) {
		String word = q.get("key_word");
		if (word == null || word.trim().isEmpty()) throw new IllegalArgumentException("missing key_word");
		word = word.toLowerCase(Locale.ROOT);
		int page = num(q, "page", 1), perPage = num(q, "per_page", 1);
		List<JsonObject> found = new ArrayList<>();
		for (JsonObject p : podcasts.values()) {
			if ((s(p, "title") + "\n" + s(p, "info")).toLowerCase(Locale.ROOT).contains(word)) {
				found.add(searchItem(s(p, "id"), s(p, "title"), s(p, "info"), s(p, "image"), "1"));
			}
		}
		for (JsonObject c : programmes.values()) {
			if ((s(c, "title") + "\n" + s(c, "intro")).toLowerCase(Locale.ROOT).contains(word)) {
				found.add(searchItem(s(c, "id"), s(c, "title"), s(c, "intro"), s(podcasts.get(s(c, "podcast")), "image"), "0"));
			}
		}
		JsonArray list = new JsonArray();
		page(found, page, perPage).forEach(list::add);
		JsonObject pages = new JsonObject();
		pages.addProperty("total_contents", found.size());
		pages.addProperty("total_page", (found.size() + perPage - 1) / perPage);
		pages.addProperty("cur_page", page + "");
		JsonObject answer = ok();
		answer.addProperty("message", "");
		answer.add("content_list", list);
		answer.add("page", pages);
		return answer;
	}

	private JsonObject searchItem(String id, String title, String introtext, String image, String isPodcast) {
		JsonObject item = new JsonObject();
		item.addProperty("id", id);
		item.addProperty("title", title);
		item.addProperty("introtext", introtext);
		item.addProperty("smallMoImgUrl", url(image));
		item.addProperty("is_podcast", isPodcast);
		return item;
	}

	/** Podcast_Lists: a podcast with its first programme. */
	private JsonObject podcastItem(JsonObject p) {
		JsonObject first = podcastProgrammes.get(s(p, "id")).get(0);
		JsonObject item = new JsonObject();
		item.addProperty("id", s(p, "id"));
		item.addProperty("title", s(p, "title"));
		item.addProperty("image", url(s(p, "image")));
		item.addProperty("image_url", url(s(p, "image")));
		item.addProperty("podcast_content_title", s(first, "title"));
		item.addProperty("podcast_content_id", s(first, "id"));
		return item;
	}

	private JsonObject podcast(JsonObject p) {
		int listens = 0, subscriptions;
		synchronized (this) {
			for (JsonObject c : podcastProgrammes.get(s(p, "id"))) {
				listens += counts.get("listen_click").getOrDefault(s(c, "id"), 0);
			}
			subscriptions = counts.get("subscription_click").getOrDefault(s(p, "id"), 0);
		}
		JsonObject podcast = new JsonObject();
		podcast.addProperty("pid", s(p, "id"));
		podcast.addProperty("ptitle", s(p, "title"));
		podcast.addProperty("image_url", url(s(p, "image")));
		podcast.addProperty("pinfo", s(p, "info"));
		podcast.addProperty("photo", url(s(p, "image")));
		podcast.addProperty("subscription_num", subscriptions + "");
		podcast.addProperty("listen_num", listens + "");
		podcast.addProperty("sinaweibourl", url("/podcast/" + s(p, "id")));
		podcast.addProperty("blogger", s(p, "blogger"));
		return podcast;
	}

	/** Contents: a programme with one stream. */
	private JsonObject content(JsonObject c) {
		JsonObject p = podcasts.get(s(c, "podcast"));
		JsonObject stream = new JsonObject();
		stream.addProperty("streamName", s(c, "title"));
		stream.addProperty("androidUrl", url(s(c, "stream")));
		stream.addProperty("countParams", s(c, "id"));
		stream.addProperty("DownLoad", url(s(c, "stream")));
		JsonObject material = new JsonObject();
		material.add("stream", array(stream));
		JsonObject content = new JsonObject();
		content.addProperty("id", s(c, "id"));
		content.addProperty("title", s(c, "title"));
		content.addProperty("introtext", s(c, "intro"));
		content.addProperty("smallMoImgUrl", url(s(p, "image")));
		content.addProperty("studioby", s(p, "blogger"));
		content.add("materials", array(material));
		return content;
	}

	private synchronized JsonObject count(String action, JsonObject item) {
		counts.get(action).merge(s(item, "id"), 1, Integer::sum);
		return ok();
	}

	private synchronized JsonObject counts() {
		JsonObject answer = new JsonObject();
		answer.addProperty("requests", requests);
		for (Map.Entry<String, Map<String, Integer>> action : counts.entrySet()) {
			JsonObject ids = new JsonObject();
			action.getValue().forEach(ids::addProperty);
			answer.add(action.getKey(), ids);
		}
		return answer;
	}

	private static <T> T find(Map<String, T> items, String id, String what) {
		T item = id == null ? null : items.get(id);
		if (item == null) throw new IllegalArgumentException("unknown " + what + " " + id);
		return item;
	}

	/** That page (counted from 1) of the list; empty beyond the last page. */
	private static <T> List<T> page(List<T> all, int page, int perPage) {
		return slice(all, (long) (page - 1) * perPage, perPage);
	}

	private static <T> List<T> slice(List<T> all, long from, int count) {
		int first = (int) Math.min(from, all.size());
		return all.subList(first, (int) Math.min((long) first + count, all.size()));
	}

	private static int num(Map<String, String> q, String name, int min) {
		try {
			int value = Integer.parseInt(String.valueOf(q.get(name)).trim());
			if (value >= min) return value;
		} catch (NumberFormatException e) { // reported below
		}
		throw new IllegalArgumentException("bad parameter " + name + "=" + q.get(name));
	}

	private static int distance(JsonObject image, int width, int height) {
		return Math.abs(image.get("width").getAsInt() - width) + Math.abs(image.get("height").getAsInt() - height);
	}

	private static Map<String, String> query(String raw) {
		Map<String, String> q = new HashMap<>();
		if (raw == null) return q;
		for (String pair : raw.split("&")) {
			int eq = pair.indexOf('=');
			String key = eq < 0 ? pair : pair.substring(0, eq);
			q.put(URLDecoder.decode(key, StandardCharsets.UTF_8), eq < 0 ? "" : URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8));
		}
		return q;
	}

	private static JsonArray array(JsonObject item) {
		JsonArray array = new JsonArray();
		array.add(item);
		return array;
	}

	private static JsonObject ok() {
		JsonObject answer = new JsonObject();
		answer.addProperty("code", "000");
		return answer;
	}

	private static String s(JsonElement item, String key) {
		return item.getAsJsonObject().get(key).getAsString();
	}

	private String url(String path) {
		return base + path;
	}

	private static void send(HttpExchange exchange, int status, String body) throws IOException {
		byte[] bytes = body.getBytes(StandardCharsets.UTF_8);
		exchange.getResponseHeaders().set("Content-Type", status == 200 ? "application/json; charset=utf-8" : "text/plain; charset=utf-8");
		exchange.sendResponseHeaders(status, bytes.length);
		try (OutputStream out = exchange.getResponseBody()) {
			out.write(bytes);
		}
	}
}
