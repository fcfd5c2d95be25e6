/*
 * Stores the response's "code" field in errorCode and maps the same JSON with Gson into a
 * Podcast_List_Bean. A JSONException, such as one from a missing "code", is printed and the bean
 * field is returned unchanged, null on first use.
 */
package com.privilin.radio.service.parser;

import com.privilin.radio.service.entity.Podcast_List_Bean;
import com.privilin.radio.service.exception.ServiceException;
import com.google.gson.Gson;

import org.json.JSONException;
import org.json.JSONObject;

public class Podcast_List_Parser extends BaseParser {
	private Podcast_List_Bean bean = null;

	private JSONObject jsonObject;

	@Override
	public Object executeToObject(String jsonStr) throws ServiceException {

		try {
			jsonObject = new JSONObject(jsonStr);
			errorCode = jsonObject.getString("code");
			if (jsonStr != null && !jsonStr.equals("null")
					&& !jsonStr.equals("")) {
				Gson gson = new Gson();
				bean = gson.fromJson(jsonStr, Podcast_List_Bean.class);
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return bean;
	}

	@Override
	public String getErrorCode() {
		return errorCode;
	}

}
