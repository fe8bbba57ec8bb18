/*
 * Requests the URL from ApiUrls.myCenterUrl() over HTTPS and hands it to HttpExecutor to be parsed
 * as MyQxModel, reporting to the given listener under tag 1006.
 */
package com.sysato.kankan.api;

import com.sysato.kankan.api3.ApiUrls;
import com.sysato.kankan.models.api.MyQxModel;
import com.bravovio.web.HttpExecutor;
import com.bravovio.web.HttpRequest;
import com.bravovio.web.ResponseListener;

public class MyQxApi {

    public static void loadMyQx(ResponseListener listener) {
        final HttpRequest request = HttpRequest
                .get(ApiUrls.myCenterUrl())
                .setSupportHttps(true);
        HttpExecutor.execute(request, MyQxModel.class, listener, 1006, null);
    }

}
