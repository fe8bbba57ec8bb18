/*
 * Fills a VideoListResult's videos array from a JSON array of user objects, one VideoItem per
 * element in array order. newResponse supplies the result through createUserResult, and parseData
 * hands the array to parseUsers. handleField forwards top-level fields to onUnknownField, which
 * accepts none here.
 */
package com.sysato.kankan.parser;

import com.sysato.kankan.model.BaseResponse;
import com.sysato.kankan.model.VideoItem;
import com.sysato.kankan.model.VideoListResult;

import java.io.IOException;
import java.util.ArrayList;

import org.codehaus.jackson.JsonParser;
import org.codehaus.jackson.JsonToken;

public class UserListJsonParser extends BaseResponseParser {

    /**
     * Subclasses can override this to claim an extra top-level field; false here reports each
     * field as unhandled.
     */
    protected boolean onUnknownField(JsonParser jsonParser, VideoListResult result, String fieldName) {
        return false;
    }

    protected VideoListResult createUserResult() {
        return new VideoListResult();
    }

    @Override
    protected void parseData(JsonParser jsonParser, BaseResponse result) throws IOException {
        // This cast and the one in handleField hold only while createUserResult returns a
        // VideoListResult.
        parseUsers(jsonParser, (VideoListResult) result);
    }

    /**
     * Expects the parser on the array's opening bracket; each element is read up to its closing
     * brace.
     */
    protected void parseUsers(JsonParser jsonParser, VideoListResult result) throws IOException {
        ArrayList<VideoItem> users = new ArrayList<VideoItem>();
        while (jsonParser.nextToken() != JsonToken.END_ARRAY) {
            VideoItem user = new VideoItem();
            while (jsonParser.nextToken() != JsonToken.END_OBJECT) {
                String fieldName = jsonParser.getCurrentName();
                if ("id".equals(fieldName)) {
                    user.videoId = jsonParser.nextTextValue();
                } else if ("age".equals(fieldName)) {
                    // age, gender, facebook_id and weibo_id all default to 0 when the value is not
                    // a number, so gender 0 here cannot be told apart from a missing value.
                    user.age = jsonParser.nextIntValue(0);
                } else if ("gender".equals(fieldName)) {
                    user.gender = jsonParser.nextIntValue(0);
                } else if ("facebook_id".equals(fieldName)) {
                    user.facebookId = jsonParser.nextLongValue(0);
                } else if ("qq".equals(fieldName)) {
                    user.qq = jsonParser.nextTextValue();
                } else if ("weibo_id".equals(fieldName)) {
                    user.weiboId = jsonParser.nextLongValue(0);
                } else if ("nickname".equals(fieldName)) {
                    // nickname is stored in coverUrl and image in pageUrl, matching the fields
                    // parseUser fills in the notification parser.
                    user.coverUrl = jsonParser.nextTextValue();
                } else if ("image".equals(fieldName)) {
                    user.pageUrl = jsonParser.nextTextValue();
                } else if ("is_vip".equals(fieldName)) {
                    user.locked = jsonParser.nextToken() == JsonToken.VALUE_TRUE;
                } else {
                    // Any other field's value goes to the inherited skipValue before the next
                    // field name is read.
                    skipValue(jsonParser);
                }
            }
            users.add(user);
        }

        // An empty array gives a videos array of length 0, not null.
        VideoItem[] videoItemArr = new VideoItem[users.size()];
        users.toArray(videoItemArr);
        result.videos = videoItemArr;
    }

    @Override
    protected boolean handleField(JsonParser jsonParser, BaseResponse response, String fieldName) {
        return onUnknownField(jsonParser, (VideoListResult) response, fieldName);
    }

    @Override
    protected BaseResponse newResponse() {
        return createUserResult();
    }
}
