/*
 * Fills an EpisodeListResult from JSON. newResponse supplies the object, and parseData turns an
 * array of objects into Item entries taken from id, title and image_url. handleField claims no
 * fields.
 */
package com.sysato.kankan.parser;

import com.sysato.kankan.model.BaseResponse;
import com.sysato.kankan.model.EpisodeListResult;
import com.sysato.kankan.model.Item;

import java.io.IOException;
import java.util.ArrayList;

import org.codehaus.jackson.JsonParser;
import org.codehaus.jackson.JsonToken;

public class ItemListJsonParser extends BaseResponseParser {

	protected EpisodeListResult createItemList() {
		return new EpisodeListResult();
	}
	@Override
	protected void parseData(JsonParser jp, BaseResponse response)
			throws IOException {
		parseItemList(jp, (EpisodeListResult)response);
	}
	protected void parseItemList(JsonParser jp,EpisodeListResult itemList) throws IOException {
		ArrayList<Item> items = new ArrayList<Item>();
		// Each outer step lands on an element's START_OBJECT and stops at the array's END_ARRAY.
		// The inner loop walks field names until END_OBJECT and hands unknown names to skipValue,
		// so [{"id":5,"x":1}] gives one Item with id 5.
		while (jp.nextToken()!=JsonToken.END_ARRAY)
		{
			Item item = new Item();
			while(jp.nextToken()!=JsonToken.END_OBJECT)
			{
				String fieldName = jp.getCurrentName();
				if ("id".equals(fieldName))
				{
					// nextIntValue yields -1 when the value is not a JSON integer, and
					// nextTextValue yields null for a non-string.
					item.id = jp.nextIntValue(-1);
				}else if ("title".equals(fieldName))
				{
					item.title = jp.nextTextValue();
				}else if ("image_url".equals(fieldName))
				{
					item.imageUrl = jp.nextTextValue();
				}else {
					skipValue(jp);
				}
			}
			items.add(item);
		}
		// An empty array leaves episodes unchanged instead of assigning a zero-length array.
		if(items.size()>0)
		{
			itemList.episodes = new Item[items.size()];
			items.toArray(itemList.episodes);
		}
	}
	@Override
	protected boolean handleField(JsonParser jp, BaseResponse response,
			String fieldName) {
		return parseItemListField(jp, (EpisodeListResult)response, fieldName);	
	}
	protected boolean parseItemListField(JsonParser jp,EpisodeListResult itemList, String fieldName) {
		return false;
	}
	@Override
	protected BaseResponse newResponse() {
		return createItemList();
	}

}
