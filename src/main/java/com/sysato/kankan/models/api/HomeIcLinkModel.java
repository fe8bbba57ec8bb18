/*
 * API result listing links, each with a default image, a pressed image and a URL.
 */
package com.sysato.kankan.models.api;

public class HomeIcLinkModel extends ApiResult {
    public Link[] links;

    public static class Link {
        public String imageDefault;
        public String imagePress;
        public String url;
    }
}
