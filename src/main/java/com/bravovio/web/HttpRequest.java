package com.bravovio.web;

import java.io.File;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;

/**
 * An HTTP request built by chained setters. Query values go into the url of a GET and into the
 * form body of a POST.
 */
public class HttpRequest {
	private String url;
	boolean post;
	final ArrayList<String> queries = new ArrayList<String>();
	byte[] body;
	String partName;
	File partFile;
	boolean supportHttps;
	boolean defaultHeaders;
	boolean refresh;
	boolean getMore;
	boolean redirect = true;

	public HttpRequest(String url) {
		this.url = url;
	}

	public static HttpRequest get(String url) {
		return new HttpRequest(url);
	}

	public static HttpRequest post(String url) {
		HttpRequest request = new HttpRequest(url);
		request.post = true;
		return request;
	}

	public HttpRequest addQuery(String key, String value) {
		queries.add(key);
		queries.add(value);
		return this;
	}

	public HttpRequest addQuery(String key, int value) {
		return addQuery(key, String.valueOf(value));
	}

	public HttpRequest addQuery(String key, long value) {
		return addQuery(key, String.valueOf(value));
	}

	public HttpRequest addQuery(String key, boolean value) {
		return addQuery(key, String.valueOf(value));
	}

	public HttpRequest setSupportHttps(boolean supportHttps) {
		this.supportHttps = supportHttps;
		return this;
	}

	public boolean isSupportHttps() {
		return supportHttps;
	}

	/**
	 * The request then carries HttpConnectUtils' default headers.
	 */
	public HttpRequest setDefaultHeaders() {
		defaultHeaders = true;
		return this;
	}

	public HttpRequest setRefresh(boolean refresh) {
		this.refresh = refresh;
		return this;
	}

	public HttpRequest setGetMore(boolean getMore) {
		this.getMore = getMore;
		return this;
	}

	public HttpRequest setBody(byte[] body) {
		this.body = body;
		return this;
	}

	public HttpRequest addMultiPart(String name, File file) {
		partName = name;
		partFile = file;
		return this;
	}

	public HttpRequest setRedirect(boolean redirect) {
		this.redirect = redirect;
		return this;
	}

	public String getUrl() {
		return url;
	}

	public void setUrl(String url) {
		this.url = url;
	}

	/**
	 * Every request may be moved to another line.
	 */
	public boolean isAutoSwitchLine() {
		return true;
	}

	/**
	 * Name and value pairs, flat; null when the request carries no headers.
	 */
	public String[] getHeaders() {
		return defaultHeaders ? HttpConnectUtils.getDefaultHeaders() : null;
	}

	/**
	 * The url with the query of a GET.
	 */
	public String getUriStr() {
		if (post || queries.isEmpty()) {
			return url;
		}
		return url + (url.indexOf('?') < 0 ? "?" : "&") + getQueryString();
	}

	String getQueryString() {
		StringBuilder sb = new StringBuilder();
		try {
			for (int i = 0; i < queries.size(); i += 2) {
				String value = queries.get(i + 1);
				if (value == null) {
					continue;
				}
				if (sb.length() > 0) {
					sb.append('&');
				}
				sb.append(URLEncoder.encode(queries.get(i), "UTF-8")).append('=')
						.append(URLEncoder.encode(value, "UTF-8"));
			}
		} catch (UnsupportedEncodingException e) {
			// UTF-8 is always there
		}
		return sb.toString();
	}
}
