/*
 * Turns a JSON array of notifications into a FeedPage whose items array holds one FeedItem per
 * element, in array order. newResponse and parseData are the base-class overrides: the first
 * builds the FeedPage, the second fills it through parseNotifications. parseNotifications reads
 * each element field by field and passes the nested content_object and user objects to
 * parseContentObject and parseUser. Each of these loops stops at the closing brace of its own
 * object, so control returns to the caller with the parser on that END_OBJECT. handleField
 * forwards to onUnknownField, a hook subclasses can override, which accepts no field here.
 */
package com.sysato.kankan.parser;

import com.sysato.kankan.model.BaseResponse;
import com.sysato.kankan.model.FeedItem;
import com.sysato.kankan.model.FeedItemInfo;
import com.sysato.kankan.model.FeedPage;
import com.sysato.kankan.model.VideoItem;

import java.io.IOException;
import java.util.ArrayList;

import org.codehaus.jackson.JsonParser;
import org.codehaus.jackson.JsonToken;

public class NotificationJsonParser extends BaseResponseParser {

    /**
     * Reads one content object, starting just after its opening brace. A missing key leaves the
     * FeedItemInfo default in place. A non-string value makes nextTextValue give null, and a
     * non-integer score gives 0.
     */
    private FeedItemInfo parseContentObject(JsonParser jsonParser) throws IOException {
        FeedItemInfo obj = new FeedItemInfo();
        while (jsonParser.nextToken() != JsonToken.END_OBJECT) {
            String fieldName = jsonParser.getCurrentName();
            if ("image".equals(fieldName)) {
                obj.image = jsonParser.nextTextValue();
            } else if ("title".equals(fieldName)) {
                obj.title = jsonParser.nextTextValue();
            } else if ("line1".equals(fieldName)) {
                obj.line1 = jsonParser.nextTextValue();
            } else if ("line2".equals(fieldName)) {
                obj.line2 = jsonParser.nextTextValue();
            } else if ("score".equals(fieldName)) {
                obj.score = jsonParser.nextIntValue(0);
            } else if ("star_pk_operation".equals(fieldName)) {
                obj.starPkOperation = jsonParser.nextTextValue();
            }
        }
        return obj;
    }

    /**
     * Subclasses can override this to claim an extra top-level field; returning false here reports
     * every field as not handled.
     */
    protected boolean onUnknownField(JsonParser jsonParser, FeedPage page, String fieldName) {
        return false;
    }

    protected FeedPage createResult() {
        return new FeedPage();
    }

    /**
     * Builds a VideoItem from a user object: id goes to videoId, nickname to coverUrl and image to
     * pageUrl, and a non-integer gender becomes -1. For {"id":"7","nickname":""} the empty
     * nickname leaves coverUrl empty, so the check below sets it to "7".
     */
    private VideoItem parseUser(JsonParser jsonParser) throws IOException {
        VideoItem videoInfo = new VideoItem();
        while (jsonParser.nextToken() != JsonToken.END_OBJECT) {
            String fieldName = jsonParser.getCurrentName();
            if ("id".equals(fieldName)) {
                videoInfo.videoId = jsonParser.nextTextValue();
            } else if ("nickname".equals(fieldName)) {
                videoInfo.coverUrl = jsonParser.nextTextValue();
            } else if ("image".equals(fieldName)) {
                videoInfo.pageUrl = jsonParser.nextTextValue();
            } else if ("gender".equals(fieldName)) {
                videoInfo.gender = jsonParser.nextIntValue(-1);
            } else if ("is_vip".equals(fieldName)) {
                // Only a JSON true sets locked; false, null, or the string "true" all give false.
                videoInfo.locked = jsonParser.nextToken() == JsonToken.VALUE_TRUE;
            }
        }
        // Fall back to the id when no nickname is given
        if (videoInfo.coverUrl == null || videoInfo.coverUrl.equals("")) {
            videoInfo.coverUrl = videoInfo.videoId;
        }
        return videoInfo;
    }

    @Override
    protected void parseData(JsonParser jsonParser, BaseResponse result) throws IOException {
        // This cast and the one in handleField hold only while createResult returns a FeedPage, so
        // changing that return type breaks both.
        parseNotifications(jsonParser, (FeedPage) result);
    }

    /**
     * Expects the parser on the array's opening bracket: each outer nextToken must land on an
     * element's START_OBJECT, or on END_ARRAY, which ends the loop. An empty array yields an items
     * array of length 0, not null.
     */
    protected void parseNotifications(JsonParser jsonParser, FeedPage result) throws IOException {
        ArrayList<FeedItem> notifications = new ArrayList<FeedItem>();
        while (jsonParser.nextToken() != JsonToken.END_ARRAY) {
            FeedItem notification = new FeedItem();
            while (jsonParser.nextToken() != JsonToken.END_OBJECT) {
                String fieldName = jsonParser.getCurrentName();
                if ("id".equals(fieldName)) {
                    // A non-integer id becomes 0 and a non-integer type becomes -1, so -1 marks an
                    // unreadable type.
                    notification.id = jsonParser.nextIntValue(0);
                } else if ("type".equals(fieldName)) {
                    notification.type = jsonParser.nextIntValue(-1);
                } else if ("url".equals(fieldName)) {
                    notification.url = jsonParser.nextTextValue();
                } else if ("created_at".equals(fieldName)) {
                    notification.createdAt = jsonParser.nextLongValue(0);
                } else if ("title".equals(fieldName)) {
                    notification.title = jsonParser.nextTextValue();
                } else if ("subtitle".equals(fieldName)) {
                    notification.subtitle = jsonParser.nextTextValue();
                } else if ("content_text".equals(fieldName)) {
                    notification.contentText = jsonParser.nextTextValue();
                } else if ("content_object".equals(fieldName)) {
                    // A null or non-object content_object is not parsed, and contentObject keeps
                    // its default.
                    if (jsonParser.nextToken() == JsonToken.START_OBJECT) {
                        notification.contentObject = parseContentObject(jsonParser);
                    }
                } else if ("user".equals(fieldName)) {
                    // A non-object user value, such as null, still gets an empty VideoItem, so a
                    // present user key always yields a user object.
                    notification.user = jsonParser.nextToken() == JsonToken.START_OBJECT ? parseUser(jsonParser) : new VideoItem();
                }
            }
            notifications.add(notification);
        }
        // Copying into a presized array keeps list order, so items[i] is the i-th notification of
        // the response.
        FeedItem[] feedItemArr = new FeedItem[notifications.size()];
        notifications.toArray(feedItemArr);
        result.items = feedItemArr;
    }

    @Override
    protected boolean handleField(JsonParser jsonParser, BaseResponse response, String fieldName) {
        return onUnknownField(jsonParser, (FeedPage) response, fieldName);
    }

    @Override
    protected BaseResponse newResponse() {
        return createResult();
    }
}
