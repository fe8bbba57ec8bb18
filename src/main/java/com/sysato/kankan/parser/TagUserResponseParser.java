/*
 * Reads one JSON object into a MixedListResult: status, message and timestamp go straight into
 * fields, while a data array of tag tracks and a users array are collected as lists. The lists
 * become arrays only once the whole object has been read. parseContent delegates to
 * parseTagUserResponse. Top-level fields with other names are skipped whole, including nested
 * objects or arrays.
 */
package com.sysato.kankan.parser;

import com.sysato.kankan.model.MixedListResult;
import com.sysato.kankan.model.MixedTrack;
import com.sysato.kankan.model.ParseResult;
import com.sysato.kankan.model.VideoItem;

import java.io.IOException;
import java.util.ArrayList;

import org.codehaus.jackson.JsonParser;
import org.codehaus.jackson.JsonToken;

public class TagUserResponseParser extends JsonResponseParser {
    private static final String TAG = BaseResponseParser.class.getName();

    @Override
    protected ParseResult parseContent(JsonParser jsonParser) throws IOException {
        return parseTagUserResponse(jsonParser);
    }

    /**
     * Expects the parser on the object's opening brace, since each loop step must land on a field
     * name or on the closing brace that ends the loop.
     */
    protected MixedListResult parseTagUserResponse(JsonParser jsonParser) throws IOException {
        ArrayList<MixedTrack> tracks = new ArrayList<MixedTrack>();
        ArrayList<VideoItem> users = new ArrayList<VideoItem>();
        MixedListResult result = new MixedListResult();
        while (jsonParser.nextToken() != JsonToken.END_OBJECT) {
            String fieldName = jsonParser.getCurrentName();
            if ("status".equals(fieldName)) {
                jsonParser.nextToken();
                // getText returns the token's text, so a numeric status such as 200 is stored as
                // "200".
                result.status = jsonParser.getText();
            } else if ("message".equals(fieldName)) {
                jsonParser.nextToken();
                result.message = jsonParser.getText();
            } else if ("data".equals(fieldName)) {
                JsonToken jt = jsonParser.nextToken();
                // A null data value adds no tracks; otherwise each element object is read field by
                // field up to its closing brace, and missing tag_id or up_count stay at their
                // defaults.
                if (jt != JsonToken.VALUE_NULL) {
                    while (jsonParser.nextToken() != JsonToken.END_ARRAY) {
                        MixedTrack track = new MixedTrack();
                        while (jsonParser.nextToken() != JsonToken.END_OBJECT) {
                            fieldName = jsonParser.getCurrentName();
                            if ("name".equals(fieldName)) {
                                track.name = jsonParser.nextTextValue();
                            } else if ("tag_id".equals(fieldName)) {
                                // A non-integer tag_id or up_count becomes 0.
                                track.tagId = jsonParser.nextIntValue(0);
                            } else if ("up_count".equals(fieldName)) {
                                track.upCount = jsonParser.nextIntValue(0);
                            }
                        }
                        tracks.add(track);
                    }
                }
            } else if ("timestamp".equals(fieldName)) {
                jsonParser.nextToken();
                // getLongValue needs a numeric token; a timestamp given as text makes it throw.
                result.time = jsonParser.getLongValue();
            } else {
                if ("users".equals(fieldName)) {
                    JsonToken jt = jsonParser.nextToken();
                    if (jt != JsonToken.VALUE_NULL) {
                        while (jsonParser.nextToken() != JsonToken.END_ARRAY) {
                            VideoItem user = new VideoItem();
                            while (jsonParser.nextToken() != JsonToken.END_OBJECT) {
                                fieldName = jsonParser.getCurrentName();
                                if ("id".equals(fieldName)) {
                                    user.videoId = jsonParser.nextTextValue();
                                } else if ("image".equals(fieldName)) {
                                    user.pageUrl = jsonParser.nextTextValue();
                                } else if ("is_vip".equals(fieldName)) {
                                    // locked is true only for a JSON true; any other value leaves
                                    // it false.
                                    user.locked = jsonParser.nextToken() == JsonToken.VALUE_TRUE;
                                }
                            }
                            users.add(user);
                        }
                    }
                } else {
                    // Moves onto the value, then skipChildren passes over a whole object or array.
                    // For a scalar it does nothing, so the next loop step reads the following
                    // field name.
                    jsonParser.nextToken();
                    jsonParser.skipChildren();
                }
            }
        }

        // Both arrays are always set, with length 0 when the data or users key is absent or null.
        MixedTrack[] mixedTrackArr = new MixedTrack[tracks.size()];
        tracks.toArray(mixedTrackArr);
        result.tracks = mixedTrackArr;

        VideoItem[] videoItemArr = new VideoItem[users.size()];
        users.toArray(videoItemArr);
        result.videoItems = videoItemArr;
        return result;
    }
}
