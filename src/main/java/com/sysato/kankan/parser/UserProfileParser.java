/*
 * Turns a JSON envelope whose "data" is one profile object into an AppDetail. BaseResponseParser
 * handles the envelope fields and calls parseData on a non-null "data", with the parser on the
 * object's START_OBJECT. parseUserProfile then fills the profile's fields and builds a
 * PeopleVideoItem array from the nested "videos" array.
 */
package com.sysato.kankan.parser;

import com.sysato.kankan.model.AppDetail;
import com.sysato.kankan.model.BaseResponse;
import com.sysato.kankan.model.PeopleVideoItem;

import java.io.IOException;
import java.util.ArrayList;

import org.codehaus.jackson.JsonParser;
import org.codehaus.jackson.JsonToken;

public class UserProfileParser extends BaseResponseParser {

	protected AppDetail createData() {
		return new AppDetail();
	}

	@Override
	protected void parseData(JsonParser parser, BaseResponse response)
			throws IOException {
		parseUserProfile(parser, (AppDetail) response);
	}

	protected void parseUserProfile(JsonParser parser,
			AppDetail profile) throws IOException {
		// Stays null until a "videos" key is met, which lets the end of the method tell an absent
		// key apart from an empty array.
		ArrayList<PeopleVideoItem> videos = null;
		while (parser.nextToken() != JsonToken.END_OBJECT) {
			String currentName = parser.getCurrentName();
			if ("id".equals(currentName)) {
				profile.id = parser.getText();
			} else if ("name".equals(currentName)) {
				profile.name = parser.getText();
			} else if ("image_url".equals(currentName)) {
				profile.imageUrl = parser.getText();
			} else if ("gender".equals(currentName)) {
				profile.gender = parser.getText();
			} else if ("blood_type".equals(currentName)) {
				profile.bloodType = parser.getText();
			} else if ("height".equals(currentName)) {
				profile.height = parser.getText();
			} else if ("birthday".equals(currentName)) {
				profile.birthday = parser.getText();
			} else if ("birthplace".equals(currentName)) {
				profile.birthplace = parser.getText();
			} else if ("area".equals(currentName)) {
				profile.area = parser.getText();
			} else if ("job".equals(currentName)) {
				profile.occupation = parser.getText();
			} else if ("constellation".equals(currentName)) {
				profile.constellation = parser.getText();
			} else if ("alias".equals(currentName)) {
				profile.alias = parser.getText();
			} else if ("intro".equals(currentName)) {
				profile.description = parser.getText();
			} else if ("weibo_id".equals(currentName)) {
				profile.weiboId = parser.getText();
			} else if ("flowers_count".equals(currentName)) {
				// nextIntValue gives 0 when the count is not an integer.
				profile.flowersCount = parser.nextIntValue(0);
			} else if ("can_send_flower".equals(currentName)) {
				// nextBooleanValue gives null for any non-boolean token, so only a JSON true
				// yields 1; false, null or the string "true" yield 0.
				profile.canSendFlower = Boolean.TRUE.equals(parser.nextBooleanValue()) ? 1 : 0;
			} else if ("videos".equals(currentName)) {
				// A fresh list is made on each "videos" key, so if the key repeats, only its last
				// array is kept.
				videos = new ArrayList<PeopleVideoItem>();
				while (parser.nextToken() != JsonToken.END_ARRAY) {
					PeopleVideoItem video = new PeopleVideoItem();
					while (parser.nextToken() != JsonToken.END_OBJECT) {
						String name = parser.getCurrentName();
						if ("id".equals(name)) {
							video.id = parser.getText();
						} else if ("title".equals(name)) {
							video.title = parser.getText();
						} else if ("image".equals(name)) {
							video.posterUrl = parser.getText();
						}
					}
					videos.add(video);
				}
			}
		}
		// the "videos" field may be absent from the response
		if (videos != null) {
			// Copies the collected videos in order into the profile's array.
			profile.videos = new PeopleVideoItem[videos.size()];
			videos.toArray(profile.videos);
		}
	}

	@Override
	protected boolean handleField(JsonParser parser, BaseResponse response,
			String currentName) {
		return handleField(parser, (AppDetail) response, currentName);
	}

	protected boolean handleField(JsonParser parser, AppDetail responseData,
			String currentName) {
		// Returning false makes BaseResponseParser skip every envelope field it does not know.
		return false;
	}

	@Override
	protected BaseResponse newResponse() {
		return createData();
	}

}
