package com.sysato.kankan.api3;

import android.text.TextUtils;

public class ApiUrls
{
    /**
     * Default host suffix until setDomain is called. DomainManager starts from the same value.
     */
    private static String domain = "videoapp.example";

    public static void setDomain(String domain) {
        // A null or empty argument is ignored, so the previous domain stays in use.
        if(!TextUtils.isEmpty(domain))
            ApiUrls.domain = domain;
    }

    public static String channelsUrl()
    {
        return String.format("http://kankan.%s/video_kankan_tags/v2/api/videos/channels.json", domain);
    }

    public static String homePageUrl()
    {
        return String.format("http://kankan.%s/video_kankan_tags/v2/api/homePageVideoCollections/homepage", domain);
    }

    public static String homePageIconUrl()
    {
        return String.format("http://kankan.%s/video_kankan_tags/v2/api/homePageVideoCollections/homepageicon", domain);
    }

    public static String shortVideosUrl()
    {
        return String.format("http://kankan.%s/video_kankan_tags/v2/api/shortVideos.json", domain);
    }

    public static String shortVideoDetailUrl()
    {
        return String.format("http://kankan.%s/video_kankan_tags/v2/api/shortVideos/detail.json", domain);
    }

    public static String exitPromotionUrl()
    {
        return String.format("http://kankan.%s/video_kankan_tags/v2/api/ExitPromotion/index.json", domain);
    }

    public static String squaresHomepageUrl()
    {
        return String.format("http://kankan.%s/video_kankan_tags/v2/api/squares/homepage.json", domain);
    }

    public static String myCenterUrl()
    {
        return String.format("http://kankan.%s/video_kankan_tags/v2/api/MyCenter.json", domain);
    }

    public static String searchUrl()
    {
        return String.format("http://kankan.%s/video_kankan_tags/v2/api/search.json", domain);
    }

    public static String searchSuggestionsUrl()
    {
        return String.format("http://kankan.%s/video_kankan_tags/v2/api/search/searchSuggestions.json", domain);
    }

    public static String autoCompleteUrl()
    {
        return String.format("http://kankan.%s/video_kankan_tags/v2/api/search/autoComplete.json", domain);
    }

    public static String trackUrl()
    {
        return String.format("http://kankan.%s/video_kankan_tags/v2/api/helper/track.json", domain);
    }

    public static String pushMessagesUrl()
    {
        // This template has no video_kankan_tags path prefix.
        return String.format("http://game.center.%s/api/pushMessages/index", domain);
    }
}
