/*
 * Parses a user profile response into a ProfileModel. parseContent and the overridden
 * parseResponse both go through parseUser, which runs the base class's parseResponse and casts the
 * result; the cast holds because newResponse creates a ProfileModel. parseData fills data.user
 * through parseUserInfo, and handleField reports every top-level field as unhandled. Badges inside
 * the user object are read by parseBadges into an AwardItem array.
 */
package com.sysato.kankan.parser;

import com.sysato.kankan.model.AwardItem;
import com.sysato.kankan.model.BaseResponse;
import com.sysato.kankan.model.ParseResult;
import com.sysato.kankan.model.ProfileModel;
import com.sysato.kankan.model.UserInfo;

import java.io.IOException;
import java.util.ArrayList;

import org.codehaus.jackson.JsonParser;
import org.codehaus.jackson.JsonToken;

public class UserJsonParser extends BaseResponseParser {
	private static final String TAG = UserJsonParser.class.getName();

	@Override
	protected ParseResult parseContent(JsonParser parser) throws IOException {
		return parseUser(parser);
	}

	protected ProfileModel newInstance() {
		return new ProfileModel();
	}

	@Override
	protected void parseData(JsonParser jp, BaseResponse data)
			throws IOException {
		parseUserResult(jp, (ProfileModel) data);
	}

	protected void parseUserResult(JsonParser jp, ProfileModel data)
			throws IOException {
		data.user = parseUserInfo(jp);
	}

	@Override
	protected boolean handleField(JsonParser jp, BaseResponse data,
			String fieldName) {
		return parseUserField(jp, (ProfileModel) data, fieldName);
	}

	protected boolean parseUserField(JsonParser jp, ProfileModel data,
			String fieldName) {
		return false;
	}

	@Override
	protected BaseResponse newResponse() {
		return newInstance();
	}

	/**
	 * Calling super.parseResponse rather than parseResponse keeps this method from looping back
	 * into the override below.
	 */
	protected ProfileModel parseUser(JsonParser parser) throws IOException {
		return (ProfileModel) super.parseResponse(parser);
	}

	@Override
	protected BaseResponse parseResponse(JsonParser parser) throws IOException {
		return parseUser(parser);
	}

	// Returns null unless the parser is positioned at the start of an object.
	UserInfo parseUserInfo(JsonParser parser) throws IOException {
		UserInfo result = null;
		// Each recognised field is read by stepping onto its value with nextToken and then calling
		// the getter for the expected type. getIntValue, getLongValue and getBooleanValue throw
		// when the value has another type, and under parseJson that becomes a
		// ParseFailureException. Unrecognised fields are consumed with skipValue, so the next
		// nextToken lands on a FIELD_NAME or on this object's END_OBJECT.
		if (parser.getCurrentToken() == JsonToken.START_OBJECT) {
			result = new UserInfo();
			while (parser.nextToken() != JsonToken.END_OBJECT) {
				String fieldName = parser.getCurrentName();
				if ("id".equals(fieldName)) {
					parser.nextToken();
					// getText also accepts a numeric id, so "id": 42 is stored as "42".
					result.id = parser.getText();
				} else if ("nickname".equals(fieldName)) {
					parser.nextToken();
					result.nickname = parser.getText();
				} else if ("image_url".equals(fieldName)) {
					parser.nextToken();
					result.imageUrl = parser.getText();
				} else if ("level".equals(fieldName)) {
					parser.nextToken();
					result.level = parser.getIntValue();
				} else if ("gender".equals(fieldName)) {
					parser.nextToken();
					result.gender = parser.getIntValue();
				} else if ("age".equals(fieldName)) {
					parser.nextToken();
					result.age = parser.getIntValue();
				} else if ("experience".equals(fieldName)) {
					parser.nextToken();
					result.experience = parser.getLongValue();
				} else if ("experience_in_level".equals(fieldName)) {
					parser.nextToken();
					result.experienceInLevel = parser.getLongValue();
				} else if ("experience_need_in_level".equals(fieldName)) {
					parser.nextToken();
					result.experienceNeedInLevel = parser.getLongValue();
				} else if ("weibo_id".equals(fieldName)) {
					parser.nextToken();
					result.weiboId = parser.getText();
				} else if ("facebook_id".equals(fieldName)) {
					parser.nextToken();
					result.facebookId = parser.getText();
				} else if ("renren_id".equals(fieldName)) {
					parser.nextToken();
					result.renrenId = parser.getText();
				} else if ("qq".equals(fieldName)) {
					parser.nextToken();
					result.qq = parser.getText();
				} else if ("badges".equals(fieldName)) {
					// parseBadges expects this token to be the array's START_ARRAY.
					parser.nextToken();
					result.badges = parseBadges(parser);
				} else if ("is_following".equals(fieldName)) {
					parser.nextToken();
					result.isFollowing = parser.getBooleanValue();
				} else if ("follows_count".equals(fieldName)) {
					parser.nextToken();
					result.followsCount = parser.getIntValue();
				} else if ("followers_count".equals(fieldName)) {
					parser.nextToken();
					result.followersCount = parser.getIntValue();
				} else if ("vip_background".equals(fieldName)) {
					parser.nextToken();
					result.vipBackground = parser.getText();
				} else if ("is_vip".equals(fieldName)) {
					parser.nextToken();
					result.isVip = parser.getBooleanValue();
				} else if ("vip_end_at".equals(fieldName)) {
					parser.nextToken();
					result.vipEndAt = parser.getLongValue();
				} else if ("vip_seconds_left".equals(fieldName)) {
					parser.nextToken();
					result.vipSecondsLeft = parser.getLongValue();
				} else if ("show_crown".equals(fieldName)) {
					parser.nextToken();
					result.showCrown = parser.getIntValue();
				} else {
					skipValue(parser);
				}
			}
		}
		return result;
	}

	/**
	 * Each outer pass lands on an element's START_OBJECT, and the inner loop reads its fields
	 * until END_OBJECT; nextValue skips the FIELD_NAME onto the value. For
	 * [{"id":3,"name":"gold"}] the result is one AwardItem with id 3 and name gold. An empty array
	 * gives a zero-length array rather than null.
	 */
	protected AwardItem[] parseBadges(JsonParser parser) throws IOException {
		ArrayList<AwardItem> list = new ArrayList<AwardItem>();
		while (parser.nextToken() != JsonToken.END_ARRAY) {
			AwardItem item = new AwardItem();
			while (parser.nextToken() != JsonToken.END_OBJECT) {
				String fieldName = parser.getCurrentName();
				if ("id".equals(fieldName)) {
					parser.nextValue();
					item.id = parser.getIntValue();
				} else if ("name".equals(fieldName)) {
					parser.nextValue();
					item.name = parser.getText();
				} else if ("description".equals(fieldName)) {
					parser.nextValue();
					item.description = parser.getText();
				} else if ("level".equals(fieldName)) {
					parser.nextValue();
					item.level = parser.getIntValue();
				} else {
					skipValue(parser);
				}
			}
			list.add(item);
		}
		AwardItem[] items = new AwardItem[list.size()];
		list.toArray(items);
		return items;
	}

}
