/*
 * Builds an HttpURLConnection from an HttpRequest and writes a form, raw or multipart POST body.
 * It then reads the status, every header and the whole body as UTF-8 text into an HttpResponse.
 * The default-header map is shared state guarded by the class lock, and a request that asks for it
 * copies it as a flat array when the connection opens.
 */
package com.bravovio.web;

import java.io.ByteArrayOutputStream;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Synchronous HTTP, and the headers that requests with default headers carry (such as the
 * session's Access-Token).
 */
public class HttpConnectUtils {
	/**
	 * LinkedHashMap keeps headers in the order they were first added, and adding a name again
	 * replaces its value in place.
	 */
	private static final Map<String, String> defaultHeaders = new LinkedHashMap<String, String>();

	public static synchronized void addDefaultHeader(String name, String value) {
		defaultHeaders.put(name, value);
	}

	public static synchronized void removeDefaultHeader(String name) {
		defaultHeaders.remove(name);
	}

	static synchronized String[] getDefaultHeaders() {
		// Two slots per header: the map {Access-Token: t} becomes ["Access-Token", "t"].
		String[] headers = new String[defaultHeaders.size() * 2];
		int i = 0;
		for (Map.Entry<String, String> entry : defaultHeaders.entrySet()) {
			headers[i++] = entry.getKey();
			headers[i++] = entry.getValue();
		}
		return headers;
	}

	/**
	 * Sends the request and reads the whole answer; null when the server cannot be reached.
	 */
	public static HttpResponse connect(HttpRequest request) {
		HttpURLConnection conn = null;
		try {
			conn = open(request);
			HttpResponse response = new HttpResponse();
			// getResponseCode sends the request and waits for the status line, so a network
			// failure surfaces here as IOException.
			response.code = conn.getResponseCode();
			List<String> headers = new ArrayList<String>();
			for (Map.Entry<String, List<String>> entry : conn.getHeaderFields().entrySet()) {
				// HttpURLConnection reports the status line under a null key, which is skipped. A
				// header with several values yields one pair per value.
				if (entry.getKey() != null) {
					for (String value : entry.getValue()) {
						headers.add(entry.getKey());
						headers.add(value);
					}
				}
			}
			response.headers = headers.toArray(new String[headers.size()]);
			// For codes from 400 up the body is on the error stream, because getInputStream throws
			// for them.
			InputStream is = response.code < 400 ? conn.getInputStream() : conn.getErrorStream();
			response.body = is != null ? readString(is) : null;
			conn.disconnect();
			return response;
		} catch (IOException e) {
			if (conn != null) {
				conn.disconnect();
			}
			// An unreachable server gives null, while an HTTP error status gives a response whose
			// isSuccess is false.
			return null;
		}
	}

	static HttpURLConnection open(HttpRequest request) throws IOException {
		HttpURLConnection conn = (HttpURLConnection) new URL(request.getUriStr()).openConnection();
		// 15 seconds to connect, and 30 seconds of silence allowed between reads.
		conn.setConnectTimeout(15000);
		conn.setReadTimeout(30000);
		conn.setInstanceFollowRedirects(request.redirect);
		String[] headers = request.getHeaders();
		if (headers != null) {
			for (int i = 0; i < headers.length; i += 2) {
				conn.setRequestProperty(headers[i], headers[i + 1]);
			}
		}
		if (request.post) {
			conn.setRequestMethod("POST");
			conn.setDoOutput(true);
			if (request.partFile != null) {
				writeMultiPart(conn, request);
			} else {
				// A body set by setBody goes out as it is, with no Content-Type added. Otherwise
				// the queries become a urlencoded form.
				byte[] body = request.body != null ? request.body : request.getQueryString().getBytes("UTF-8");
				if (request.body == null) {
					conn.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
				}
				OutputStream os = conn.getOutputStream();
				os.write(body);
				os.close();
			}
		}
		return conn;
	}

	private static void writeMultiPart(HttpURLConnection conn, HttpRequest request) throws IOException {
		// The boundary is built from the current time, so it differs between requests.
		String boundary = "----" + System.currentTimeMillis();
		conn.setRequestProperty("Content-Type", "multipart/form-data; boundary=" + boundary);
		OutputStream os = conn.getOutputStream();
		for (int i = 0; i < request.queries.size(); i += 2) {
			// Pairs with a null value are left out, as getQueryString also does.
			if (request.queries.get(i + 1) != null) {
				os.write(("--" + boundary + "\r\nContent-Disposition: form-data; name=\"" + request.queries.get(i)
						+ "\"\r\n\r\n" + request.queries.get(i + 1) + "\r\n").getBytes("UTF-8"));
			}
		}
		os.write(("--" + boundary + "\r\nContent-Disposition: form-data; name=\"" + request.partName
				+ "\"; filename=\"" + request.partFile.getName()
				+ "\"\r\nContent-Type: application/octet-stream\r\n\r\n").getBytes("UTF-8"));
		FileInputStream in = new FileInputStream(request.partFile);
		byte[] buffer = new byte[8192];
		int n;
		try {
			// The file is streamed in 8 KB chunks instead of being read into memory whole.
			while ((n = in.read(buffer)) != -1) {
				os.write(buffer, 0, n);
			}
		} finally {
			in.close();
		}
		// The closing boundary, with two trailing dashes, ends the form.
		os.write(("\r\n--" + boundary + "--\r\n").getBytes("UTF-8"));
		os.close();
	}

	static String readString(InputStream is) throws IOException {
		ByteArrayOutputStream bos = new ByteArrayOutputStream();
		byte[] buffer = new byte[8192];
		int n;
		while ((n = is.read(buffer)) != -1) {
			bos.write(buffer, 0, n);
		}
		// The bytes are decoded only after all have been read, so a multi-byte character split
		// across chunks still comes out whole.
		is.close();
		return bos.toString("UTF-8");
	}
}
