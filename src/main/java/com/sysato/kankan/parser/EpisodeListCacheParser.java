/*
 * Parses a JSON array of episode objects into EpisodeInfoItem entries and stores them in the
 * episode cache of the VideoInfo given to the constructor, not in the response object. newResponse
 * supplies an empty TagListResponse, parseData casts it and calls parseEpisodes, and handleField
 * returns false for every field through parseEpisodesField. The cache key is built from the video
 * id, page and size given at construction.
 */
package com.sysato.kankan.parser;

import com.sysato.kankan.model.BaseResponse;
import com.sysato.kankan.model.EpisodeInfoItem;
import com.sysato.kankan.model.TagListResponse;
import com.sysato.kankan.model.VideoInfo;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;

import org.codehaus.jackson.JsonParser;
import org.codehaus.jackson.JsonToken;

/**
 * Episode list have individual cache for each season
 */
public class EpisodeListCacheParser extends BaseResponseParser {
	private VideoInfo video;
	private int page, size;
	/**
	 * The three numbers are joined with no separator; for example, video 12, page 1 and size 20
	 * give "12120".
	 */
	public static String cacheKey(VideoInfo info, int page, int size) {
		return String.format("%d%d%d", info.videoId, page, size);
	}
	
	public EpisodeListCacheParser(VideoInfo video, int page, int size) {
		this.video = video;
		this.page = page;
		this.size = size;
	}
	protected TagListResponse createResult() {		
		return new TagListResponse();
	}
	
	protected void parseEpisodes(JsonParser parser, TagListResponse response) throws IOException {
		ArrayList<EpisodeInfoItem> summaries = new ArrayList<EpisodeInfoItem>();
		// The parser is expected to sit on the array's START_ARRAY, so each nextToken here yields
		// either the START_OBJECT of the next episode or the END_ARRAY.
		while(parser.nextToken() != JsonToken.END_ARRAY) {
			EpisodeInfoItem ep = new EpisodeInfoItem();
			while (parser.nextToken() != JsonToken.END_OBJECT) {
				String f = parser.getCurrentName();
				if ("episode_id".equals(f)) {
					// nextIntValue(0) gives 0 when the value is not an integer token.
					ep.episodeId = parser.nextIntValue(0);
				} else if ("title".equals(f)) {
					ep.title = parser.nextTextValue();
				} else if ("description".equals(f)) {
					ep.description = parser.nextTextValue();
				} else if ("can_play".equals(f)) {
					// canPlay is true only for a JSON true token; false, null, a number or a
					// string all give false.
					ep.canPlay = parser.nextToken() == JsonToken.VALUE_TRUE;
				} else {
					// For an unlisted field, this steps onto its value, and skipChildren passes
					// over a nested object or array as a whole; for a scalar, skipChildren does
					// nothing.
					parser.nextToken();
					parser.skipChildren();
				}
			}
			summaries.add(ep);
		}
		if (video.episodeCache == null) {
			video.episodeCache = new HashMap<>();
			
		}
		String key = cacheKey(video, page, size);
		// put replaces any earlier list under the same key, so parsing the same page again
		// overwrites the entry instead of adding to it.
		video.episodeCache.put(key, summaries);
		
	}
	
	@Override
	protected void parseData(JsonParser parser, BaseResponse response)
			throws IOException {
		parseEpisodes(parser, (TagListResponse) response);
	}

	protected boolean parseEpisodesField(JsonParser parser,
			TagListResponse response, String f) {
		return false;
	}

	@Override
	protected boolean handleField(JsonParser parser, BaseResponse response,
			String f) {
		return parseEpisodesField(parser, (TagListResponse) response, f);
	}

	@Override
	protected BaseResponse newResponse() {
		return createResult();
	}

}
