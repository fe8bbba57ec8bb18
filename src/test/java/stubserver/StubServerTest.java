/*
 * Runs the server in-process on a free port and asks it over raw HTTP/1.1, checking the JSON it
 * computes. The first test checks that the video list is filtered, ordered and paged. The second
 * checks that login rejects a wrong password and that a second login ends the token of the first.
 */
package stubserver;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.ServerSocket;
import java.net.Socket;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.Base64;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;

/**
 * The stand-in server computes its answers: list filters and paging, and login checks on the
 * encrypted passport requests. Requests go over a plain socket with an explicit Host header.
 */
public class StubServerTest {
	private static StubServer server;

	@BeforeClass
	public static void startServer() throws Exception {
		int port;
		// Port 0 lets the system pick an unused port. The socket closes before start so the server
		// can bind that port.
		try (ServerSocket free = new ServerSocket(0)) {
			port = free.getLocalPort();
		}
		server = new StubServer("videoapp.example");
		server.start(port);
	}

	@AfterClass
	public static void stopServer() throws Exception {
		server.stop();
	}

	private static String request(String host, String method, String path, String form) throws Exception {
		try (Socket socket = new Socket("127.0.0.1", server.getPort())) {
			byte[] body = form == null ? new byte[0] : form.getBytes(StandardCharsets.UTF_8);
			OutputStream out = socket.getOutputStream();
			// Connection: close makes the server close after one answer, so transferTo reads to
			// end of stream. Content-Length 0 is sent when there is no form.
			out.write((method + " " + path + " HTTP/1.1\r\nHost: " + host + "\r\nConnection: close\r\n"
					+ (form == null ? "" : "Content-Type: application/x-www-form-urlencoded\r\n")
					+ "Content-Length: " + body.length + "\r\n\r\n").getBytes(StandardCharsets.ISO_8859_1));
			out.write(body);
			out.flush();
			InputStream in = socket.getInputStream();
			ByteArrayOutputStream bos = new ByteArrayOutputStream();
			in.transferTo(bos);
			String answer = bos.toString("UTF-8");
			// Keeps only the body, the text after the first blank line that ends the headers.
			return answer.substring(answer.indexOf("\r\n\r\n") + 4);
		}
	}

	/** The passport form: the timestamp under the blank key and the JSON encrypted with its MD5. */
	private static String signed(String json, long timestamp) throws Exception {
		// The MD5 of the timestamp's decimal digits gives 16 bytes, an AES-128 key that the server
		// can derive again from the timestamp field.
		byte[] key = MessageDigest.getInstance("MD5").digest(String.valueOf(timestamp).getBytes(StandardCharsets.UTF_8));
		Cipher cipher = Cipher.getInstance("AES/ECB/PKCS5Padding");
		cipher.init(Cipher.ENCRYPT_MODE, new SecretKeySpec(key, "AES"));
		String data = Base64.getEncoder().encodeToString(cipher.doFinal(json.getBytes(StandardCharsets.UTF_8)));
		// The Base64 text is URL-encoded because its +, / and = characters would otherwise break
		// the form.
		return "=" + timestamp + "&data=" + URLEncoder.encode(data, "UTF-8");
	}

	@Test
	public void videoListIsFilteredSortedAndPaged() throws Exception {
		String api = "/video_kankan_tags/v2/api/videos.json";
		// Only tv items are counted and ordered by top rating. Two in total, both on page 0.
		JSONObject tv = JSON.parseObject(request("kankan.videoapp.example", "GET", api + "?type=tv&order=top_rated&page=0", null));
		JSONArray data = tv.getJSONArray("data");
		assertEquals(2, tv.getIntValue("total_count"));
		assertEquals("Night Market", data.getJSONObject(0).getString("title"));
		assertEquals("Mountain Road", data.getJSONObject(1).getString("title"));
		JSONObject past = JSON.parseObject(request("kankan.videoapp.example", "GET", api + "?type=tv&page=1", null));
		// Page 1 is empty, so pages start at 0 and hold at least these two items.
		assertEquals(0, past.getJSONArray("data").size());
	}

	@Test
	public void loginRefusesWrongPasswordAndEndsEarlierSession() throws Exception {
		String host = "passport.videoapp.example";
		// The request is well signed but has a wrong password, so it reaches the password check
		// and fails there.
		JSONObject wrong = JSON.parseObject(request(host, "POST", "/api/login",
				signed("{\"email\":\"bob@videoapp.example\",\"password\":\"nope\"}", 1700000000L)));
		assertEquals("failure", wrong.getString("status"));
		String login = signed("{\"email\":\"bob@videoapp.example\",\"password\":\"bob-pass\"}", 1700000001L);
		// The same signed form is posted twice, giving two sessions in a row.
		String first = JSON.parseObject(request(host, "POST", "/api/login", login)).getString("access_token");
		String second = JSON.parseObject(request(host, "POST", "/api/login", login)).getString("access_token");
		String profile = "/video_kankan_tags/v2/api/users/profile?access_token=";
		JSONObject now = JSON.parseObject(request("kankan.videoapp.example", "GET", profile + second, null));
		assertEquals("Bob", now.getJSONObject("data").getString("nickname"));
		assertTrue(!now.getJSONObject("data").getBooleanValue("is_vip"));
		// The first token now gets error_code -1 while the second still reads the profile, so each
		// login ends the earlier session.
		assertEquals(-1, JSON.parseObject(request("kankan.videoapp.example", "GET", profile + first, null)).getIntValue("error_code"));
	}
}
