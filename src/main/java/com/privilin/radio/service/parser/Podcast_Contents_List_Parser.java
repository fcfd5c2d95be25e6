/*
 * Logs the response, records its "code" field and maps the full JSON with Gson into a
 * Podcast_Contents_List_Bean.
 */
package com.privilin.radio.service.parser;

import android.util.Log;

import com.privilin.radio.service.entity.Podcast_Contents_List_Bean;
import com.privilin.radio.service.exception.ServiceException;
import com.google.gson.Gson;

import org.json.JSONObject;

public class Podcast_Contents_List_Parser extends BaseParser {

	private Podcast_Contents_List_Bean bean;
	
	@Override
	public Object executeToObject(String jsonStr) throws ServiceException {
		
		Log.i("sxl", "menu item click json = " + jsonStr);
		
		try {
			JSONObject json = new JSONObject(jsonStr);
			errorCode = json.getString("code");
			if (jsonStr != null && !jsonStr.equals("null") && !jsonStr.equals("")) {
				Gson gson = new Gson();
				bean = gson.fromJson(jsonStr, Podcast_Contents_List_Bean.class);
			}
		}catch (Exception e) {
			e.printStackTrace();
		}
		return bean;
	}

	@Override
	public String getErrorCode() {
		return errorCode;
	}

}
