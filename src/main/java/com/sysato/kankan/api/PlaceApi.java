/*
 * Fetches the squares homepage data over HTTPS, parsed as PlaceModel, as either a plain load or a
 * refresh, both through one private request builder.
 */
package com.sysato.kankan.api;

import android.os.Bundle;

import com.sysato.kankan.api3.ApiUrls;
import com.sysato.kankan.models.api.PlaceModel;
import com.bravovio.web.HttpExecutor;
import com.bravovio.web.HttpRequest;
import com.bravovio.web.ResponseListener;

public class PlaceApi {

    public static void loadPlaces(ResponseListener listener) {
        requestPlaces(false, listener);
    }

    public static void refreshPlaces(ResponseListener listener) {
        requestPlaces(true, listener);
    }

    /**
     * The refresh flag is set on the request and also copied into the Bundle under refresh_flag,
     * so the two calls, which share tag 1002, still pass different data to HttpExecutor.
     */
    private static void requestPlaces(boolean refresh, ResponseListener listener) {
        final HttpRequest request = HttpRequest
                .get(ApiUrls.squaresHomepageUrl())
                .setSupportHttps(true)
                .setRefresh(refresh);
        final Bundle bundle = new Bundle(1);
        bundle.putBoolean("refresh_flag", refresh);
        HttpExecutor.execute(request, PlaceModel.class, listener, 1002, bundle);
    }

}
