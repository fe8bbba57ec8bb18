/*
 * Parses one pushed chat message: ResponseParser reads status and message from the first array
 * element, and parseMessage reads the record's fields and both users from that same object.
 */
package com.sysato.kankan.chat.parse;

import com.sysato.kankan.model.HistoryRecord;
import com.sysato.kankan.model.HistoryRecordResult;
import com.sysato.kankan.model.VideoItem;

import org.json.JSONObject;

public class MessageParser extends ResponseParser<HistoryRecordResult> {
    @Override
    protected HistoryRecordResult createResult() {
        return createMessage();
    }

    protected HistoryRecordResult createMessage() {
        return new HistoryRecordResult();
    }

    @Override
    protected void parseBody(JSONObject json, HistoryRecordResult result) {
        parseMessage(json, result);
    }


    protected void parseMessage(JSONObject json, HistoryRecordResult result) {
        result.record = new HistoryRecord();
        result.record.recordId = optInt(json, "id", 0);
        // The same "message" key also fills result.message in ResponseParser.parse, so both hold
        // the same text.
        result.record.title = optString(json, "message", "");
        // is_read true gives type 1, otherwise 0.
        result.record.type = optBoolean(json, "is_read", false) ? 1 : 0;
        result.record.playTime = optLong(json, "created_at", 0);
        // A missing user object becomes an empty one, so parseUser returns a VideoItem of defaults
        // rather than null.
        result.record.startItem = parseUser(optJSONObject(json, "from_user"));
        result.record.endItem = parseUser(optJSONObject(json, "to_user"));
    }

    public VideoItem parseUser(JSONObject json) {
        VideoItem item = new VideoItem();
        item.videoId = optString(json, "id", "");
        item.index = optInt(json, "age", 0);
        item.rank = optInt(json, "gender", 0);
        item.duration = optLong(json, "facebook_id", 0);
        item.name = optString(json, "qq", "");
        item.size = optLong(json, "weibo_id", 0);
        item.coverUrl = optString(json, "nickname", "");
        item.pageUrl = optString(json, "image", "");

        // With an empty or missing nickname, coverUrl takes the id, e.g. {"id":"9"} gives "9".
        if (item.coverUrl.equals("")) {
            item.coverUrl = item.videoId;
        }

        item.locked = optBoolean(json, "is_vip", false);
        return item;
    }
}
