/*
 * Wraps three HTTPS search requests: suggestions, auto-complete candidates for a typed word, and
 * one page of search results. Each builds a GET with its query parameters and hands it to
 * HttpExecutor with its own model class and integer tag. The word and page are also copied into a
 * Bundle passed alongside the request.
 */
package com.sysato.kankan.api;

import android.os.Bundle;

import com.sysato.kankan.api3.ApiUrls;
import com.sysato.kankan.models.api.CandidatesModel;
import com.sysato.kankan.models.api.SearchRecommendModel;
import com.sysato.kankan.models.api.SearchResultModel;
import com.bravovio.web.HttpExecutor;
import com.bravovio.web.HttpRequest;
import com.bravovio.web.ResponseListener;

public class SearchApi {

    public static void loadSearchRecommend(ResponseListener listener) {
        final HttpRequest request = HttpRequest
                .get(ApiUrls.searchSuggestionsUrl())
                .setSupportHttps(true)
                .addQuery("is_2_5", true);
        HttpExecutor.execute(request, SearchRecommendModel.class, listener, 1004, null);
    }

    /**
     * The word goes into the query and into the Bundle, so the same value reaches HttpExecutor
     * twice; the Bundle is sized for its single entry.
     */
    public static void loadCandidates(ResponseListener listener, String word) {
        final HttpRequest request = HttpRequest
                .get(ApiUrls.autoCompleteUrl())
                .setSupportHttps(true)
                .addQuery("word", word);
        final Bundle bundle = new Bundle(1);
        bundle.putString("word", word);
        HttpExecutor.execute(request, CandidatesModel.class, listener, 1005, bundle);
    }

    public static void loadSearchResult(ResponseListener listener, String word, int page) {
        final HttpRequest request = HttpRequest
                .get(ApiUrls.searchUrl())
                .setSupportHttps(true)
                .addQuery("word", word)
                .addQuery("page", page);
        final Bundle bundle = new Bundle(2);
        bundle.putString("word", word);
        bundle.putInt("page", page);
        HttpExecutor.execute(request, SearchResultModel.class, listener, 1003, bundle);
    }

}
