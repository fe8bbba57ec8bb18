/*
 * Reports a playback or download event to the track endpoint. It builds a JSON string by hand,
 * encodes it with StringEncoder, and posts it without a listener. reportPlayback is the same as
 * reportPlaybackDetailed with source, webAddress and error set to null, so those keys are left out
 * of its body. For example, videoId 12, episodeId -1, detailMode 0 and null extras give
 * {"device":…,"video_id":"12","mp4_script_url":"…","mode":"play"}, provided the script URL is not
 * null.
 */
package com.sysato.kankan.api3;

import android.content.Context;

import com.sysato.kankan.api2.KankanApi;
import com.sysato.kankan.model.VideoInfo;
import com.sysato.kankan.models.api.ApiResult;
import com.bravovio.ad.DeviceInfo;
import com.bravovio.util.StringEncoder;
import com.bravovio.web.HttpExecutor;
import com.bravovio.web.HttpRequest;

public class PlayReporter
{
    public static void reportPlayback(Context context, String videoType, int videoId, int episodeId, int detailMode)
    {
        HttpRequest request = HttpRequest.post(ApiUrls.trackUrl())
                .setBody(StringEncoder.encode(
                        buildPlayReportJson(context, videoType, videoId, episodeId, detailMode, null, null, null)
                ));
        HttpExecutor.execute(request, ApiResult.class, null, 0, null);
    }

    public static void reportPlaybackDetailed(Context context, String videoType,
                                              int videoId, int episodeId, int detailMode,
                                              String source, String webAddress, String error)
    {
        HttpRequest request = HttpRequest.post(ApiUrls.trackUrl())
                .setBody(StringEncoder.encode(
                        buildPlayReportJson(context, videoType, videoId, episodeId, detailMode, source, webAddress, error)
                ));
        HttpExecutor.execute(request, ApiResult.class, null, 0, null);
    }

    // detailMode 1 means download, anything else means play
    private static String buildPlayReportJson(Context context, String videoType,
                                              int videoId, int episodeId, int detailMode,
                                              String source, String webAddress,
                                              String error)
    {
        StringBuilder sb = new StringBuilder();
        sb.append('{');
        // Device info always comes first, so every later field can start with a comma.
        sb.append("\"device\":").append(DeviceInfo.toJson(context));

        // A negative id leaves the key out. Ids are written as quoted strings, not JSON numbers.
        if(videoId >= 0) {
            sb.append(",\"video_id\":\"").append(videoId).append('\"');
        }

        if(episodeId >= 0) {
            sb.append(",\"episode_id\":\"").append(episodeId).append('\"');
        }

        // Builds the request only to read its URI; it is not executed here. The category comes
        // from videoType, and detailMode == 1 is passed on as a boolean.
        HttpRequest scriptRequest = KankanApi.getInstance()
                    .buildMp4ScriptRequest(VideoInfo.parseCategory(videoType), videoId, episodeId, source, detailMode == 1);
        String scriptUrl = scriptRequest.getUriStr();
        // If the built request has no URI, the key is left out.
        if(scriptUrl != null) {
            sb.append(",\"mp4_script_url\":\"").append(scriptUrl).append('\"');
        }

        if(detailMode == 1) {
            sb.append(",\"mode\":\"download\"");
        } else {
            sb.append(",\"mode\":\"play\"");
        }

        if(source != null) {
            sb.append(",\"source\":\"").append(source).append('\"');
        }

        if(webAddress != null) {
            sb.append(",\"web_address\":\"").append(webAddress).append('\"');
        }

        if(error != null) {
            sb.append(",\"error\":\"").append(error).append('\"');
        }

        sb.append('}');

        return sb.toString();
    }
}
