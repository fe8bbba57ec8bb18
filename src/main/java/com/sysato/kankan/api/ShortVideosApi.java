/*
 * Requests the short-video list ordered by top_updated over HTTPS, as a first load or a refresh,
 * parsed into ShortVideosModel under tag 1001.
 */
package com.sysato.kankan.api;

import com.sysato.kankan.api3.ApiUrls;
import com.sysato.kankan.models.api.ShortVideosModel;
import com.bravovio.web.HttpExecutor;
import com.bravovio.web.HttpRequest;
import com.bravovio.web.ResponseListener;

public class ShortVideosApi {

    public static void loadTopVideos(ResponseListener listener) {
        requestShortVideos(false, "top_updated", -1, listener);
    }

    public static void refreshTopVideos(ResponseListener listener) {
        requestShortVideos(true, "top_updated", -1, listener);
    }

    /**
     * Shared by both entry points; a tagId of -1 means no tag filter, so tag_id is added only for
     * other values, e.g. 5 adds tag_id=5. Both public methods pass -1, and every request gets
     * setGetMore(true).
     */
    private static void requestShortVideos(boolean refresh, String order, int tagId,
                                           ResponseListener listener) {

        final HttpRequest request = HttpRequest
                .get(ApiUrls.shortVideosUrl())
                .setSupportHttps(true)
                .addQuery("order", order)
                .setRefresh(refresh)
                .setGetMore(true);
        if (tagId != -1) {
            request.addQuery("tag_id", tagId);
        }
        HttpExecutor.execute(request, ShortVideosModel.class, listener, 1001, null);
    }

}
