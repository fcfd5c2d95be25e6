/*
 * Logs the response, saves its "code" field, then maps the full JSON with Gson into a
 * Podcast_Recommend_Bean.
 */
package com.privilin.radio.service.parser;

import android.util.Log;

import com.privilin.radio.service.entity.Podcast_Recommend_Bean;
import com.privilin.radio.service.exception.ServiceException;
import com.google.gson.Gson;

import org.json.JSONException;
import org.json.JSONObject;

public class Podcast_Recommend_Parser extends BaseParser {

	private Podcast_Recommend_Bean bean;

	private JSONObject jsonObject;

	@Override
	public Object executeToObject(String jsonStr) throws ServiceException {

		Log.i("sxl", "recommend jsonStr = " + jsonStr);
		try {
			jsonObject = new JSONObject(jsonStr);
			errorCode = jsonObject.getString("code");
			if (jsonStr != null && !jsonStr.equals("null")
					&& !jsonStr.equals("")) {
				Gson gson = new Gson();
				bean = gson.fromJson(jsonStr, Podcast_Recommend_Bean.class);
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
