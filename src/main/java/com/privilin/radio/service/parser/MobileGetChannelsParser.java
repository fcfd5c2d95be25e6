/*
 * Logs the raw response, stores its "code" field, then maps the full JSON with Gson into
 * MobileGetChannels.
 */
package com.privilin.radio.service.parser;

import android.util.Log;

import com.privilin.radio.service.entity.MobileGetChannels;
import com.privilin.radio.service.exception.ServiceException;
import com.google.gson.Gson;

import org.json.JSONException;
import org.json.JSONObject;

public class MobileGetChannelsParser extends BaseParser{

	private MobileGetChannels mobileGetChannels = null;
	
	private JSONObject jsonObject;
	
	@Override
	public Object executeToObject(String jsonStr) throws ServiceException {
		
		Log.i("tyj", "response=" + jsonStr);
		try {
			// This parse runs first, so input that is not a JSON object, or that lacks "code",
			// never reaches Gson. Such input returns the bean left from an earlier call, or null.
			jsonObject = new JSONObject(jsonStr);
			errorCode = jsonObject.getString("code");
			if (jsonStr != null && !jsonStr.equals("null") && !jsonStr.equals("")) {
				Gson gson = new Gson();
				mobileGetChannels = gson.fromJson(jsonStr, MobileGetChannels.class);
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return mobileGetChannels;
	}

	@Override
	public String getErrorCode() {
		return errorCode;
	}

}
