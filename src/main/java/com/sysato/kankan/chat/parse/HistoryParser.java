/*
 * Parses a history reply: status and message come from ResponseParser, then each object in the
 * "data" array becomes a HistoryRecord whose two user objects are read by parseUser. Missing or
 * mistyped fields take default values.
 */
package com.sysato.kankan.chat.parse;

import com.sysato.kankan.model.HistoryListResult;
import com.sysato.kankan.model.HistoryRecord;
import com.sysato.kankan.model.VideoItem;

import org.json.JSONArray;
import org.json.JSONObject;

public class HistoryParser extends ResponseParser<HistoryListResult> {
    @Override
    protected HistoryListResult createResult() {
        return createHistory();
    }

    protected HistoryListResult createHistory() {
        return new HistoryListResult();
    }

    @Override
    protected void parseBody(JSONObject json, HistoryListResult result) {
        parseMessages(json, result);
    }

    protected void parseMessages(JSONObject json, HistoryListResult result) {
        // A missing "data" yields an empty array, so records becomes a zero-length array, not
        // null.
        JSONArray array = optJSONArray(json, "data");
        int count = array.length();
        result.records = new HistoryRecord[count];

        for (int i = 0; i < count; i++) {
            // A non-object entry becomes an empty object, giving a record with id 0, an empty
            // title and playTime 0.
            JSONObject item = getObjectAt(array, i);
            result.records[i] = new HistoryRecord();
            result.records[i].recordId = optInt(item, "id", 0);
            result.records[i].title = optString(item, "message", "");
            // is_read true maps to type 1; false or missing maps to 0.
            result.records[i].type = optBoolean(item, "is_read", false) ? 1 : 0;
            result.records[i].playTime = optLong(item, "created_at", 0);
            result.records[i].startItem = parseUser(optJSONObject(item, "from_user"));
            result.records[i].endItem = parseUser(optJSONObject(item, "to_user"));
        }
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

        // An empty or missing nickname falls back to the id, e.g. {"id":"7"} gives coverUrl "7".
        if (item.coverUrl.equals("")) {
            item.coverUrl = item.videoId;
        }

        item.locked = optBoolean(json, "is_vip", false);
        return item;
    }
}
