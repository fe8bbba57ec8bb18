/*
 * Sends ad tracking events over HTTP. Splash and video events are posted as encoded JSON bodies
 * built by buildTrackJson, and responses are ignored. The endpoint is chosen from the event kind
 * and, for video events, from videoId. Third-party tracking URLs are requested in the background
 * through TrackUrlTask on the "other" task queue.
 */
package com.bravovio.ad;

import android.content.Context;
import android.text.TextUtils;

import com.bravovio.task.TaskExecutor;
import com.bravovio.util.StringEncoder;
import com.bravovio.web.ResponseListener;
import com.bravovio.web.HttpExecutor;
import com.bravovio.web.HttpRequest;

/**
 * 广告上报事件
 **/
public class AdTracker {
	public static void reportSplashShow(Context context, String banner) {
		postSplashTrack(context, "show_track", banner);
	}

	/**
	 * 上报闪屏点击事件
	 **/
	public static void reportSplashClick(Context context, String banner) {
		postSplashTrack(context, "click_track", banner);
	}

	public static void reportSkipped(Context context, int videoId, String banner, int position) {
		postVideoTrack(context, videoId, "skipped", banner, position, null);
	}

	public static void reportClosed(Context context, int videoId, String banner, int position) {
		postVideoTrack(context, videoId, "closed", banner, position, null);
	}

	public static void reportClick(Context context, int videoId, String banner, int position) {
		postVideoTrack(context, videoId, "click", banner, position, null);
	}

	public static void reportPause(Context context, int videoId, String banner, int position) {
		postVideoTrack(context, videoId, "pause", banner, position, null);
	}

	public static void reportResume(Context context, int videoId, String banner, int position) {
		postVideoTrack(context, videoId, "resume", banner, position, null);
	}

	public static void reportCompleted(Context context, int videoId, String banner, int position) {
		postVideoTrack(context, videoId, "completed", banner, position, null);
	}

	public static void reportWrapper(Context context, int videoId, String banner, String data) {
		// Position 0 leaves out the time field, and data is inserted as raw JSON.
		postVideoTrack(context, videoId, "wrapper", banner, 0, data);
	}

	public static void reportError(Context context, int videoId, String banner, String data) {
		// A position of -1 also leaves out the time field.
		postVideoTrack(context, videoId, "error_track", banner, -1, data);
	}

	/**
	 * 上报广告事件
	 *
	 * @param videoId  决定上报地址，1 至 4 为各视频广告平台，其他为默认地址
	 * @param event    事件名称
	 * @param data     其他数据，要求合法json格式
	 **/
	private static void postVideoTrack(Context context, int videoId, String event, String banner, int position, String data) {
		// videoId values 1 to 4 pick their own endpoints and any other value picks the default
		// one; the event name is appended to the path. buildTrackJson receives -1 as its videoId
		// here, so the body holds no video_id field.
		HttpExecutor.execute(HttpRequest
				.post((videoId == 1 ? "http://ads.example/api/yahoo/video/"
						: videoId == 2 ? "http://ads.example/api/brightroll/video/"
						: videoId == 3 ? "http://ads.example/api/adsense/video/"
						: videoId == 4 ? "http://ads.example/api/adcolony/video/"
						: "http://ads.example/api/pixel/media/video/") + event)
				.setBody(StringEncoder.encode(buildTrackJson(context, -1, banner, position, data))),
				null, (ResponseListener) null, 0, null);
	}

	public static void reportShow(Context context, int videoId, String banner) {
		postVideoTrack(context, videoId, "show", banner, -1, null);
	}

	private static void postSplashTrack(Context context, String event, String banner) {
		HttpExecutor
				.execute(HttpRequest
						.post("http://ads.example/api/splashes/" + event)
						.setBody(StringEncoder.encode(buildTrackJson(context, -1, banner, -1, null))),
						null, (ResponseListener) null, 0, null);
	}

	/**
	 * 生成跟踪统计数据，包括设备基本信息、视频ID、广告ID、时间、数据等
	 *
	 * @return 返回统计数据的json字符串
	 **/
	public static String buildTrackJson(Context context, int videoId, String banner, int position, String data) {
		// Optional fields are added only when present: video_id for videoId >= 0, ad_id for a
		// non-null banner, time for position > 0, and data as raw JSON. Each optional field ends
		// with a comma and timestamp always comes last, so no trailing comma appears. Example:
		// banner b1 and position 12 give device, then "ad_id":"b1", "time":"12" and the current
		// timestamp.
		StringBuilder build = new StringBuilder();
		build.append("{");
		// 跟踪设备
		build.append("\"device\":").append(DeviceInfo.toJson(context)).append(",");
		// 跟踪视频ID
		if (videoId >= 0) {
			build.append("\"video_id\":").append("\"").append(videoId).append("\"").append(",");
		}

		// 跟踪广告
		if (banner != null) {
			build.append("\"ad_id\":").append("\"").append(banner).append("\"").append(",");
		}

		if (position > 0) {
			build.append("\"time\":").append("\"").append(position).append("\"").append(",");
		}

		// 跟踪数据
		if (data != null) {
			build.append("\"data\":").append(data).append(",");
		}

		// 跟踪时间
		build.append("\"timestamp\":").append((int) (System.currentTimeMillis() / 1000));
		build.append("}");
		return build.toString();
	}

	/**
	 * 在后台请求第三方跟踪地址
	 **/
	public static void reportTrackUrl(String url) {
		// A null or empty URL is dropped without queuing a task.
		if (!TextUtils.isEmpty(url)) {
			TaskExecutor.execute("other", new TrackUrlTask(url));
		}
	}

	/**
	 * 请求多条第三方跟踪地址，详见方法 {@link #reportTrackUrl(String)}
	 **/
	public static void reportTrackUrls(String[] urls) {
		if (urls != null && urls.length > 0) {
			TaskExecutor.execute("other", new TrackUrlTask(urls));
		}
	}
}
