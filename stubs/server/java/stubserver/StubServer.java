// Stand-in server (stubs/server): one process that answers as the app's hosts (kankan., passport.,
// tcconfig., yingshi.cloud., game.center., yingshi. and help. of the domain; ads, tracker, config,
// billing, api and offers .example), dispatching on the Host header, plus the socket.io 0.9 chat
// on kankan.<domain>, the same over https on 443 (a self-signed key that the JVM is set to trust),
// and a counter of the player's UDP heartbeats (port 9090).
//
// Start (the app's URLs carry no port, so it listens on 80 unless given another port):
//   java -cp <test classpath> stubserver.StubServer [port] [domain]    (data: stubs/server/data,
//   or -Dstubserver.data=<dir>); "stubserver.StubServer hosts [domain]" prints the hosts file.
// The app's JVM then runs with -Djdk.net.hosts.file=stubs/server/hosts, which maps every host name
// to 127.0.0.1. From tests: StubServer s = new StubServer("videoapp.example"); s.start(port);
// ... s.stop(); s.store.vipUsers is where a test alone may make a user VIP.
package stubserver;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.alibaba.fastjson.serializer.SerializerFeature;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.BufferedInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.security.KeyStore;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.zip.GZIPInputStream;

import javax.imageio.ImageIO;
import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;

public class StubServer {
	/** Host names besides those under the domain. */
	static final String[] OTHER_HOSTS = {"ads.example", "tracker.example", "config.example", "billing.example",
			"api.example", "offers.example"};
	static final String[] DOMAIN_HOSTS = {"kankan", "passport", "tcconfig", "yingshi.cloud", "game.center", "yingshi"};

	final String domain;
	public final Store store;
	final Kankan kankan;
	final Hosts hosts;
	private final ExecutorService pool = Executors.newCachedThreadPool();
	private ServerSocket front, secure;
	private static File keyFile;
	private HttpServer http;
	private Chat chat;
	private DatagramSocket heartbeats;
	/** Heartbeats received, by udid + ":" + video id. */
	final Map<String, Integer> heartbeatCounts = new HashMap<String, Integer>();

	public StubServer(String domain) throws IOException {
		this(domain, Paths.get(System.getProperty("stubserver.data", "stubs/server/data")));
	}

	public StubServer(String domain, Path dataDir) throws IOException {
		this.domain = domain;
		store = new Store(dataDir);
		kankan = new Kankan(this);
		hosts = new Hosts(this);
	}

	public static void main(String[] args) throws Exception {
		if (args.length > 0 && args[0].equals("hosts")) {
			System.out.print(hostsFile(args.length > 1 ? args[1] : "videoapp.example"));
			return;
		}
		StubServer server = new StubServer(args.length > 1 ? args[1] : "videoapp.example");
		server.start(args.length > 0 ? Integer.parseInt(args[0]) : 80);
		System.out.println("stand-in server on port " + server.getPort() + " for " + server.domain);
	}

	/** The lines of a hosts file that maps every host name the server answers to 127.0.0.1. */
	public static String hostsFile(String domain) {
		StringBuilder sb = new StringBuilder("# Host names of the stand-in server (stubs/server), for -Djdk.net.hosts.file\n");
		sb.append("127.0.0.1 heartbeat.service.example\n");
		for (String h : DOMAIN_HOSTS) {
			sb.append("127.0.0.1 ").append(h).append('.').append(domain).append('\n');
		}
		sb.append("127.0.0.1 help.").append(domain).append("\n");
		for (String h : OTHER_HOSTS) {
			sb.append("127.0.0.1 ").append(h).append('\n');
		}
		return sb.toString();
	}

	public void start(int port) throws Exception {
		InetAddress loopback = InetAddress.getLoopbackAddress();
		http = HttpServer.create(new InetSocketAddress(loopback, 0), 50);
		http.createContext("/", this::handle);
		http.setExecutor(pool);
		http.start();
		chat = new Chat(this, new InetSocketAddress(loopback, 0));
		chat.startAndWait();
		front = new ServerSocket(port, 50, loopback);
		pool.execute(() -> accept(front));
		try {
			secure = tls().getServerSocketFactory().createServerSocket(443, 50, loopback);
			pool.execute(() -> accept(secure));
		} catch (IOException e) {
			// the port is taken (another server runs): https is answered there
		}
		try {
			heartbeats = new DatagramSocket(9090, loopback);
			pool.execute(this::receiveHeartbeats);
		} catch (IOException e) {
			// the port is taken (another server runs): no heartbeat counts here
		}
	}

	/** Counts the player's UDP heartbeats ({"udid","video_id"}) by udid and video. */
	private void receiveHeartbeats() {
		byte[] buf = new byte[2048];
		while (!heartbeats.isClosed()) {
			try {
				DatagramPacket packet = new DatagramPacket(buf, buf.length);
				heartbeats.receive(packet);
				JSONObject beat = JSON.parseObject(new String(buf, 0, packet.getLength(), StandardCharsets.UTF_8));
				synchronized (heartbeatCounts) {
					heartbeatCounts.merge(beat.getString("udid") + ":" + beat.getString("video_id"), 1, Integer::sum);
				}
			} catch (IOException | RuntimeException e) {
				// closed, or not a heartbeat
			}
		}
	}

	public int getPort() {
		return front.getLocalPort();
	}

	public void stop() throws Exception {
		front.close();
		if (secure != null) {
			secure.close();
		}
		http.stop(0);
		chat.stop(1000);
		if (heartbeats != null) {
			heartbeats.close();
		}
		pool.shutdownNow();
	}

	/**
	 * TLS for the hosts that the app asks over https: a self-signed key made by keytool, which this
	 * JVM's clients are set to trust.
	 */
	private SSLContext tls() throws Exception {
		// one key per JVM: the trust a client set up at its first https request stays good
		if (keyFile == null) {
			keyFile = File.createTempFile("stubserver", ".p12");
			keyFile.delete();
		}
		File file = keyFile;
		StringBuilder names = new StringBuilder("SAN=dns:" + domain);
		for (String h : OTHER_HOSTS) {
			names.append(",dns:").append(h);
		}
		for (String h : DOMAIN_HOSTS) {
			names.append(",dns:").append(h).append('.').append(domain);
		}
		if (!file.exists()) {
			new ProcessBuilder("keytool", "-genkeypair", "-keystore", file.getPath(), "-storepass", "stubserver", "-keyalg", "RSA",
					"-dname", "CN=" + domain, "-ext", names.toString(), "-validity", "30").inheritIO().start().waitFor();
		}
		System.setProperty("javax.net.ssl.trustStore", file.getPath());
		System.setProperty("javax.net.ssl.trustStorePassword", "stubserver");
		KeyStore keys = KeyStore.getInstance("PKCS12");
		try (InputStream in = new FileInputStream(file)) {
			keys.load(in, "stubserver".toCharArray());
		}
		KeyManagerFactory kmf = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
		kmf.init(keys, "stubserver".toCharArray());
		SSLContext context = SSLContext.getInstance("TLS");
		context.init(kmf.getKeyManagers(), null, null);
		return context;
	}

	private void accept(ServerSocket server) {
		while (!server.isClosed()) {
			try {
				Socket s = server.accept();
				pool.execute(() -> route(s));
			} catch (IOException e) {
				// closed
			}
		}
	}

	/** Reads a connection's request head and pipes it to the WebSocket server or the HTTP server. */
	private void route(Socket client) {
		try {
			InputStream in = new BufferedInputStream(client.getInputStream());
			ByteArrayOutputStream head = new ByteArrayOutputStream();
			int c, last4 = 0;
			while (last4 != 0x0d0a0d0a && (c = in.read()) != -1) {
				head.write(c);
				last4 = (last4 << 8) | c;
			}
			boolean ws = head.toString("ISO-8859-1").toLowerCase().contains("\nupgrade: websocket");
			Socket back = new Socket(InetAddress.getLoopbackAddress(), ws ? chat.getPort() : http.getAddress().getPort());
			back.getOutputStream().write(head.toByteArray());
			pool.execute(() -> pipe(back, inputOf(back), client));
			pipe(client, in, back);
		} catch (IOException e) {
			close(client);
		}
	}

	private static InputStream inputOf(Socket s) {
		try {
			return s.getInputStream();
		} catch (IOException e) {
			return InputStream.nullInputStream();
		}
	}

	private static void pipe(Socket from, InputStream in, Socket to) {
		byte[] buf = new byte[8192];
		try {
			OutputStream out = to.getOutputStream();
			int n;
			while ((n = in.read(buf)) != -1) {
				out.write(buf, 0, n);
				out.flush();
			}
		} catch (IOException e) {
			// either side closed
		}
		close(from);
		close(to);
	}

	private static void close(Socket s) {
		try {
			s.close();
		} catch (IOException e) {
			// already closed
		}
	}

	/** A request: host, path, the query and form parameters, and the body. */
	static final class Req {
		String host, path, method, base;
		final Map<String, String> params = new HashMap<String, String>();
		byte[] body;
		String contentType, tokenHeader, range;

		String p(String key) {
			return params.get(key);
		}

		int i(String key, int def) {
			try {
				return Integer.parseInt(params.get(key));
			} catch (RuntimeException e) {
				return def;
			}
		}

		/** The session token: the access_token parameter or the Access-Token header. */
		String token() {
			String t = params.get("access_token");
			return t != null && !t.isEmpty() ? t : tokenHeader;
		}

		/** The body as text, unzipped when it is gzip (the app's encoded report bodies). */
		String text() {
			try {
				if (body.length > 1 && (body[0] & 0xff) == 0x1f && (body[1] & 0xff) == 0x8b) {
					return new String(new GZIPInputStream(new java.io.ByteArrayInputStream(body)).readAllBytes(), StandardCharsets.UTF_8);
				}
			} catch (IOException e) {
				// not gzip after all
			}
			return new String(body, StandardCharsets.UTF_8);
		}

		/** A multipart body's first file part. */
		byte[] filePart() {
			String b = "--" + contentType.substring(contentType.indexOf("boundary=") + 9);
			String s = new String(body, StandardCharsets.ISO_8859_1);
			int start = s.indexOf("\r\n\r\n", s.indexOf("filename=")) + 4;
			int end = s.indexOf("\r\n" + b, start);
			return s.substring(start, end).getBytes(StandardCharsets.ISO_8859_1);
		}
	}

	/** An answer: status code, content type and body. */
	record Reply(int code, String type, byte[] body) {
		static Reply of(String type, String text) {
			return new Reply(200, type, text.getBytes(StandardCharsets.UTF_8));
		}
	}

	static Reply json(Object o) {
		return Reply.of("application/json; charset=utf-8", o instanceof String ? (String) o
				: JSON.toJSONString(o, SerializerFeature.DisableCircularReferenceDetect));
	}

	static Reply xml(CharSequence s) {
		return Reply.of("text/xml; charset=utf-8", "<?xml version=\"1.0\" encoding=\"UTF-8\"?>" + s);
	}

	static Reply html(String title, String body) {
		return Reply.of("text/html; charset=utf-8", "<html><head><meta charset=\"utf-8\"><title>" + esc(title)
				+ "</title></head><body><h1>" + esc(title) + "</h1><p>" + esc(body) + "</p></body></html>");
	}

	static final Reply NOT_FOUND = new Reply(404, "text/plain", "not found".getBytes());

	/** An ordered JSON object of key, value pairs. */
	static JSONObject obj(Object... pairs) {
		JSONObject o = new JSONObject(true);
		for (int i = 0; i < pairs.length; i += 2) {
			o.put((String) pairs[i], pairs[i + 1]);
		}
		return o;
	}

	/** The JSON envelope: {status, message, data, timestamp, error_code}. */
	static JSONObject ok(Object data) {
		JSONObject o = new JSONObject(true);
		o.put("status", "success");
		o.put("message", "");
		o.put("data", data);
		o.put("timestamp", System.currentTimeMillis() / 1000);
		o.put("error_code", 0);
		return o;
	}

	static JSONObject fail(String message, int code) {
		JSONObject o = ok(null);
		o.put("status", "failure");
		o.put("message", message);
		o.put("error_code", code);
		return o;
	}

	static String esc(Object o) {
		return String.valueOf(o).replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;").replace("\"", "&quot;");
	}

	private void handle(HttpExchange ex) throws IOException {
		Req r = new Req();
		String host = ex.getRequestHeaders().getFirst("Host");
		r.host = host == null ? "kankan." + domain : host.replaceAll(":\\d+$", "").toLowerCase();
		r.base = "http://" + r.host;
		r.path = ex.getRequestURI().getRawPath();
		r.method = ex.getRequestMethod();
		r.body = ex.getRequestBody().readAllBytes();
		r.contentType = ex.getRequestHeaders().getFirst("Content-Type");
		r.tokenHeader = ex.getRequestHeaders().getFirst("Access-Token");
		r.range = ex.getRequestHeaders().getFirst("Range");
		parseParams(ex.getRequestURI().getRawQuery(), r.params);
		if (r.contentType != null && r.contentType.startsWith("application/x-www-form-urlencoded")) {
			parseParams(new String(r.body, StandardCharsets.UTF_8), r.params);
		}
		Reply reply;
		try {
			reply = dispatch(r);
		} catch (RuntimeException e) {
			e.printStackTrace();
			reply = new Reply(500, "text/plain", String.valueOf(e).getBytes(StandardCharsets.UTF_8));
		}
		if (reply == null) {
			reply = NOT_FOUND;
		}
		if (r.path.startsWith("/socket.io/")) {
			ex.getResponseHeaders().set("Connection", "close");
		}
		java.util.regex.Matcher range = java.util.regex.Pattern.compile("bytes=\\s*(\\d+)-(\\d*)").matcher(r.range == null ? "" : r.range);
		if (reply.type().equals("video/mp4") && range.matches()) {
			// A media range (a resumed segment, a size probe): 206 with that part, 416 past the end.
			int len = reply.body().length, from = Integer.parseInt(range.group(1));
			int to = range.group(2).isEmpty() ? len - 1 : Math.min(len - 1, Integer.parseInt(range.group(2)));
			ex.getResponseHeaders().set("Content-Range", from < len ? "bytes " + from + "-" + to + "/" + len : "bytes */" + len);
			reply = from < len ? new Reply(206, reply.type(), java.util.Arrays.copyOfRange(reply.body(), from, to + 1)) : new Reply(416, "text/plain", new byte[0]);
		}
		ex.getResponseHeaders().set("Content-Type", reply.type());
		ex.sendResponseHeaders(reply.code(), reply.body().length == 0 ? -1 : reply.body().length);
		OutputStream os = ex.getResponseBody();
		int sent = 0;
		while (r.path.startsWith("/media/") && store.held(r.path)) {
			if (sent < reply.body().length - 1) {
				os.write(reply.body(), sent++, 1);
				os.flush();
			}
			try {
				Thread.sleep(100);
			} catch (InterruptedException e) {
				break;
			}
		}
		os.write(reply.body(), sent, reply.body().length - sent);
		os.close();
	}

	private static void parseParams(String query, Map<String, String> into) {
		if (query == null || query.isEmpty()) {
			return;
		}
		for (String pair : query.split("&")) {
			int eq = pair.indexOf('=');
			String k = eq < 0 ? pair : pair.substring(0, eq);
			String v = eq < 0 ? "" : pair.substring(eq + 1);
			try {
				into.put(URLDecoder.decode(k, StandardCharsets.UTF_8), URLDecoder.decode(v, StandardCharsets.UTF_8));
			} catch (IllegalArgumentException e) {
				// not a form (an encoded report body sent as one)
			}
		}
	}

	Reply dispatch(Req r) {
		String h = r.host;
		String p = r.path;
		if (p.startsWith("/images/")) {
			return image(p.substring(8));
		}
		if (p.startsWith("/uploads/")) {
			byte[] b = store.uploads.get(p.substring(9));
			return b == null ? NOT_FOUND : new Reply(200, "image/png", b);
		}
		if (p.startsWith("/media/")) {
			return store.failing(p) ? new Reply(500, "text/plain", "segment unavailable".getBytes(StandardCharsets.US_ASCII)) : media(p);
		}
		for (String o : OTHER_HOSTS) {
			if (h.equals(o)) {
				return hosts.other(o, r);
			}
		}
		if (h.startsWith("kankan.")) {
			return p.startsWith("/socket.io/1") ? chat.handshake() : kankan.handle(r);
		} else if (h.startsWith("passport.")) {
			return hosts.passport(r);
		} else if (h.startsWith("tcconfig.")) {
			return hosts.tcconfig(r);
		} else if (h.startsWith("yingshi.cloud.")) {
			return hosts.cloud(r);
		} else if (h.startsWith("game.center.")) {
			return hosts.gameCenter(r);
		} else if (h.startsWith("yingshi.")) {
			return hosts.sharePage(r);
		} else if (h.startsWith("help.")) {
			return html("Help", "Pull down to refresh a list; long-press a message for more; write to us under Feedback.");
		}
		return null;
	}

	/** A small PNG whose colours are computed from its name (kind-id.png). */
	static Reply image(String name) {
		int hash = name.hashCode();
		boolean square = name.startsWith("user") || name.startsWith("people") || name.startsWith("icon");
		BufferedImage img = new BufferedImage(square ? 48 : 96, square ? 48 : 54, BufferedImage.TYPE_INT_RGB);
		Graphics2D g = img.createGraphics();
		Color c = new Color(0x404040 | (hash & 0xbfbfbf));
		g.setColor(c);
		g.fillRect(0, 0, img.getWidth(), img.getHeight());
		g.setColor(c.brighter());
		g.fillRect(0, img.getHeight() * 2 / 3, img.getWidth(), img.getHeight() / 3);
		g.dispose();
		ByteArrayOutputStream bos = new ByteArrayOutputStream();
		try {
			ImageIO.write(img, "png", bos);
		} catch (IOException e) {
			return NOT_FOUND;
		}
		return new Reply(200, "image/png", bos.toByteArray());
	}

	/** A play segment: /media/{video}/{episode}/{definition}/{n}.mp4, an mp4 header box naming it. */
	static Reply media(String path) {
		byte[] name = path.getBytes(StandardCharsets.US_ASCII);
		ByteArrayOutputStream bos = new ByteArrayOutputStream();
		int size = 16 + name.length;
		bos.write(new byte[] {0, 0, 0, 16, 'f', 't', 'y', 'p', 'i', 's', 'o', 'm', 0, 0, 2, 0}, 0, 16);
		bos.write(new byte[] {(byte) (size >> 24), (byte) (size >> 16), (byte) (size >> 8), (byte) size, 'f', 'r', 'e', 'e'}, 0, 8);
		bos.write(name, 0, name.length);
		bos.write(new byte[8], 0, 8);
		return new Reply(200, "video/mp4", bos.toByteArray());
	}

	/** How many reports of this event (e.g. "reports/click") the ad network and trackers got. */
	public int reports(String event) {
		synchronized (hosts.reports) {
			return hosts.reports.getOrDefault(event, 0);
		}
	}
}
