/*
 * Logs the search response, keeps its "code" field and maps the full JSON with Gson into a
 * SearchResultBean.
 */
package com.privilin.radio.service.parser;

import android.util.Log;

import com.privilin.radio.service.entity.SearchResultBean;
import com.privilin.radio.service.exception.ServiceException;
import com.google.gson.Gson;

import org.json.JSONObject;

public class SearchResultParser extends BaseParser {

	private SearchResultBean bean;

	@Override
	public Object executeToObject(String jsonStr) throws ServiceException {

		Log.i("sxl", "search jsonStr = " + jsonStr);

		try {
			JSONObject json = new JSONObject(jsonStr);
			errorCode = json.getString("code");
			if (jsonStr != null && !jsonStr.equals("null")
					&& !jsonStr.equals("")) {
				Gson gson = new Gson();
				bean = gson.fromJson(jsonStr, SearchResultBean.class);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return bean;
	}

	@Override
	public String getErrorCode() {
		return errorCode;
	}

}
