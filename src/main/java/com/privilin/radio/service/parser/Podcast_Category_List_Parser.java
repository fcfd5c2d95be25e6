/*
 * Logs the response, stores its "code" field, then maps the whole JSON with Gson into a
 * Podcast_Category_List_Bean.
 */
package com.privilin.radio.service.parser;

import android.util.Log;

import com.privilin.radio.service.entity.Podcast_Category_List_Bean;
import com.privilin.radio.service.exception.ServiceException;
import com.google.gson.Gson;

import org.json.JSONException;
import org.json.JSONObject;

public class Podcast_Category_List_Parser extends BaseParser {

	private Podcast_Category_List_Bean podcast_Category_List_Bean = null;
	
	private JSONObject jsonObject;
	
	@Override
	public Object executeToObject(String jsonStr) throws ServiceException {
		
		Log.i("sxl", " dingyue jsonStr = " + jsonStr);
		try {
			jsonObject = new JSONObject(jsonStr);
			// getString throws when "code" is absent, which jumps past the Gson step to the catch.
			errorCode = jsonObject.getString("code");
			if (jsonStr != null && !jsonStr.equals("null") && !jsonStr.equals("")) {
				Gson gson = new Gson();
				podcast_Category_List_Bean = gson.fromJson(jsonStr, Podcast_Category_List_Bean.class);
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		// After a JSONException this is the bean from an earlier call, or null if there was none.
		return podcast_Category_List_Bean;
	}

	@Override
	public String getErrorCode() {
		return errorCode;
	}

}
