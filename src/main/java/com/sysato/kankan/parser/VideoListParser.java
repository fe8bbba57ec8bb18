/*
 * Parses a JSON list of videos into the segments array of a SegmentGroupResult and stores a
 * top-level total_count as segmentCount. newResponse supplies the result, parseData hands the data
 * array to parseVideoList, and handleField claims only total_count through parseVideoListField.
 * Each video object fills a VideoInfo, and its recent_episode object becomes a one-element
 * EpisodeInfo array through parseEpisodeArray.
 */
package com.sysato.kankan.parser;

import com.sysato.kankan.model.BaseResponse;
import com.sysato.kankan.model.EpisodeInfo;
import com.sysato.kankan.model.SegmentGroupResult;
import com.sysato.kankan.model.VideoInfo;

import java.io.IOException;
import java.util.ArrayList;

import org.codehaus.jackson.JsonParser;
import org.codehaus.jackson.JsonToken;

public class VideoListParser extends BaseResponseParser {

	/**
	 * Called on the recent_episode field name. It reads one object, keeping only id and title, and
	 * returns it wrapped in an array of length one.
	 */
	private EpisodeInfo[] parseEpisodeArray(JsonParser parser) throws IOException {
		EpisodeInfo item = new EpisodeInfo();
		while (parser.nextToken() != JsonToken.END_OBJECT) {
			String f = parser.getCurrentName();
			if ("id".equals(f)) {				
				item.id = parser.nextIntValue(0);
			} else if ("title".equals(f)) {
				item.title = parser.nextTextValue();
			}
		}
		return new EpisodeInfo[]{ item };
	}

	protected SegmentGroupResult createResult() {
		return new SegmentGroupResult();
	}
	
	@Override
	protected void parseData(JsonParser parser, BaseResponse response)
			throws IOException {
		parseVideoList(parser, (SegmentGroupResult) response);
	}

	protected void parseVideoList(JsonParser parser, SegmentGroupResult trackResult) throws IOException {
		ArrayList<VideoInfo> lst = new ArrayList<VideoInfo>();
		while(parser.nextToken() != JsonToken.END_ARRAY) {
			//· While the current token is not "END_OBJECT", keep parsing...
			VideoInfo item = new VideoInfo();

			// Unlisted fields have no skip branch, so this loop relies on their values being
			// scalars; the END_OBJECT of a nested object would end the current item early.
			while (parser.nextToken() != JsonToken.END_OBJECT) {
				//· Get the JSON property
				String f = parser.getCurrentName();

				if ("id".equals(f)) {				
					item.videoId = parser.nextIntValue(0);
				} else if ("type".equals(f)) {		
					item.videoType = parser.nextTextValue();
					// category is derived from the type text at the moment it is read, so the two
					// fields always come from the same value.
					item.category = VideoInfo.parseCategory(item.videoType);
				} else if ("title".equals(f)) {
					item.title = parser.nextTextValue();
				} else if ("image".equals(f)) {
					item.imageUrl = parser.nextTextValue();
				} else if ("play_count".equals(f)) {
					item.playCount = parser.nextIntValue(0);
				} else if ("avg_score".equals(f)) {
					// Any numeric token is accepted; for example, an integer 8 becomes 8.0f. A
					// null or a string gives 0.
					item.averageScore = parser.nextToken().isNumeric() ? parser.getFloatValue() : 0f;
				} else if ("duration".equals(f)) {
					item.duration = parser.nextIntValue(0);
				}  else if ("episodes_count".equals(f)) {
					item.episodeCount = parser.nextIntValue(0);
				} else if ("recent_episode".equals(f)) {
					item.latestEpisodes = parseEpisodeArray(parser);
				} else if ("play_url".equals(f)) {
					item.playUrl = parser.nextTextValue();
				} else if ("detail_url".equals(f)) {
					item.detailUrl = parser.nextTextValue();
				} else if ("is_following".equals(f)) {
					item.isFollowing = parser.nextToken() == JsonToken.VALUE_TRUE;
				}
			}
			lst.add(item);
		}
		// segments is always assigned, as a zero-length array when the JSON array is empty.
		VideoInfo[] items = new VideoInfo[lst.size()];
		lst.toArray(items);
		trackResult.segments = items;
	}

	@Override
	protected boolean handleField(JsonParser parser, BaseResponse response,
			String f) throws IOException {
		return parseVideoListField(parser, (SegmentGroupResult) response, f);
	}

	protected boolean parseVideoListField(JsonParser parser,
			SegmentGroupResult trackResult, String f) throws IOException {
		boolean recognized = false;
		//· Get total item count...
		if ("total_count".equals(f)) {
			// A non-integer total_count gives 0. Returning true tells the caller that the value
			// has already been consumed.
			trackResult.segmentCount = parser.nextIntValue(0);
			recognized = true;
		}
		return recognized;
	}

	@Override
	protected BaseResponse newResponse() {
		return createResult();
	}
}
