/*
 * API result holding one MessageData with an id, title, content, image URL and link URL.
 */
package com.sysato.kankan.models.api;

public class ApiPushMessages extends ApiResult {
    public MessageData messageData;

    public static class MessageData {
        public String messageId;
        public String title;
        public String content;
        public String imageUrl;
        public String url;
    }
}
