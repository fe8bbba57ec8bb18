/*
 * Turns a JSON response into a LoginModel. newResponse supplies the object, and handleField casts
 * it and reads the access_token field.
 */
package com.sysato.kankan.parser;

import com.sysato.kankan.model.BaseResponse;
import com.sysato.kankan.model.LoginModel;

import java.io.IOException;

import org.codehaus.jackson.JsonParser;

public class AccessTokenParser extends BaseResponseParser {

	protected LoginModel createAccessToken() {
		return new LoginModel();
	}
	@Override
	protected void parseData(JsonParser jp, BaseResponse response) {
		parseAccessToken(jp, (LoginModel)response);
	}
	protected void parseAccessToken(JsonParser jp,LoginModel accessToken) {
		
	}
	@Override
	protected boolean handleField(JsonParser jp, BaseResponse response,
			String fieldName) throws IOException {
		return  parseAccessTokenField(jp, (LoginModel)response, fieldName);
		
	}
	protected boolean parseAccessTokenField(JsonParser jp,LoginModel accessToken, String fieldName) throws IOException 
	{
		if ("access_token".equals(fieldName))
		{
			// The parser sits on the field name, so one nextToken reaches the value for getText.
			// Returning true marks the field consumed, and any other name returns false without
			// moving the parser.
			jp.nextToken();
			accessToken.accessToken = jp.getText();
			return true;
		}else
			return false;

	}
	@Override
	protected BaseResponse newResponse() {
		return createAccessToken();
	}

}
