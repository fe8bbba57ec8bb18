/*
 * Fetches the home page data, its icon links and the exit promotion, each as an HTTPS GET. Every
 * method builds its request and hands it to HttpExecutor with the caller's listener, a model class
 * to parse into and an integer tag. No state is kept between calls, and results reach the caller
 * only through the listener.
 */
package com.sysato.kankan.api;

import com.sysato.kankan.api3.ApiUrls;
import com.sysato.kankan.models.api.FinishAdModel;
import com.sysato.kankan.models.api.HomeDataModel;
import com.sysato.kankan.models.api.HomeIcLinkModel;
import com.bravovio.web.HttpExecutor;
import com.bravovio.web.HttpRequest;
import com.bravovio.web.ResponseListener;

public class HomeApi {

    public static void loadHome(ResponseListener listener) {
        final HttpRequest request = HttpRequest
                .get(ApiUrls.homePageUrl())
                .setSupportHttps(true);
        HttpExecutor.execute(request, HomeDataModel.class, listener, 1000, null);
    }

    /**
     * Uses the same URL, model class and tag 1000 as loadHome; the only difference is
     * setRefresh(true) on the request.
     */
    public static void refreshHome(ResponseListener listener) {
        final HttpRequest request = HttpRequest
                .get(ApiUrls.homePageUrl())
                .setSupportHttps(true)
                .setRefresh(true);
        HttpExecutor.execute(request, HomeDataModel.class, listener, 1000, null);
    }

    public static void loadHomeIcLinks(ResponseListener listener) {
        final HttpRequest request = HttpRequest
                .get(ApiUrls.homePageIconUrl())
                .setSupportHttps(true);
        HttpExecutor.execute(request, HomeIcLinkModel.class, listener, 1007, null);
    }

    public static void loadFinishAd(ResponseListener listener) {
        final HttpRequest request = HttpRequest
                .get(ApiUrls.exitPromotionUrl())
                .setSupportHttps(true);
        HttpExecutor.execute(request, FinishAdModel.class, listener, 1008, null);
    }

}
