/*
 * Reads the response's "code" field into errorCode, then maps the whole string with Gson into a
 * Category_PodcastList_Bean. On a JSONException, including a missing "code", the stack trace is
 * printed and the bean field is returned as it stands: null on first use, or the previous result.
 */
package com.privilin.radio.service.parser;

import com.privilin.radio.service.entity.Category_PodcastList_Bean;
import com.privilin.radio.service.exception.ServiceException;
import com.google.gson.Gson;

import org.json.JSONException;
import org.json.JSONObject;

public class Category_PodcastList_Parser extends BaseParser{

	private Category_PodcastList_Bean category_PodcastList_Bean = null;
	
	
	@Override
	public Object executeToObject(String jsonStr) throws ServiceException {
		try {
			JSONObject json = new JSONObject(jsonStr);
			errorCode = json.getString("code");
			if (jsonStr != null && !jsonStr.equals("null") && !jsonStr.equals("")) {
				Gson gson = new Gson();
				category_PodcastList_Bean = gson.fromJson(jsonStr, Category_PodcastList_Bean.class);
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return category_PodcastList_Bean;
	}

	@Override
	public String getErrorCode() {
		return errorCode;
	}

}
