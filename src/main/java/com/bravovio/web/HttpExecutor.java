package com.bravovio.web;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import com.alibaba.fastjson.JSON;
import com.bravovio.cache.CachePaths;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.util.HashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Runs requests. execute maps a JSON answer onto the model class on a worker thread and hands
 * it to the listener on the main thread; the last answer of each model class is kept, also on
 * disk, for getCache.
 */
public class HttpExecutor {
	private static final ExecutorService workers = Executors.newCachedThreadPool();
	static final Handler mainHandler = new Handler(Looper.getMainLooper());
	private static final HashMap<Class<?>, Object> cache = new HashMap<Class<?>, Object>();
	private static final HashMap<String, PageState> pages = new HashMap<String, PageState>();

	/**
	 * The body of a successful answer, or null.
	 */
	public static InputStream openStream(HttpRequest request) {
		HttpURLConnection conn = null;
		try {
			conn = HttpConnectUtils.open(request);
			if (conn.getResponseCode() / 100 == 2) {
				return conn.getInputStream();
			}
			conn.disconnect();
		} catch (IOException e) {
			// unreachable server: no stream
			if (conn != null) {
				conn.disconnect();
			}
		}
		return null;
	}

	public static void execute(HttpRequest request, Class<?> model, ResponseListener listener) {
		execute(request, model, listener, 0, null);
	}

	public static void execute(HttpRequest request, Class<?> model, ResponseListener listener,
			int typeTag, Bundle extras) {
		workers.execute(new HttpTask(request, model, listener, typeTag, extras));
	}

	public static Object getCache(Class<?> model) {
		synchronized (cache) {
			Object result = cache.get(model);
			if (result == null) {
				try {
					InputStream is = new FileInputStream(cacheFile(model));
					result = JSON.parseObject(HttpConnectUtils.readString(is), model);
					cache.put(model, result);
				} catch (IOException e) {
					// nothing kept yet
				} catch (RuntimeException e) {
					// a damaged file counts as none
				}
			}
			return result;
		}
	}

	static void putCache(Class<?> model, Object result, String body) {
		synchronized (cache) {
			cache.put(model, result);
			try {
				File file = cacheFile(model);
				file.getParentFile().mkdirs();
				FileOutputStream os = new FileOutputStream(file);
				os.write(body.getBytes("UTF-8"));
				os.close();
			} catch (IOException e) {
				// kept in memory only
			}
		}
	}

	private static File cacheFile(Class<?> model) {
		return new File(CachePaths.getCacheDir(), "http/" + model.getName());
	}

	/**
	 * The pages of a list loaded so far; a refresh, or a request that does not ask for more,
	 * starts anew.
	 */
	static PageState getPageState(String key, boolean more) {
		synchronized (pages) {
			PageState state = pages.get(key);
			if (state == null || !more) {
				state = new PageState();
				pages.put(key, state);
			}
			return state;
		}
	}
}
