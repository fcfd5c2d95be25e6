/*
 * Records the response's "code" field, then maps the full JSON with Gson into a
 * GetAreaAndTypeBean. The override returns that type directly, which is allowed as a covariant
 * return.
 */
package com.privilin.radio.service.parser;

import com.privilin.radio.service.entity.GetAreaAndTypeBean;
import com.privilin.radio.service.exception.ServiceException;
import com.google.gson.Gson;

import org.json.JSONException;
import org.json.JSONObject;

public class GetAreaAndTypeParser extends BaseParser{

	private GetAreaAndTypeBean getAreaAndTypeBean = null;
	
	@Override
	public GetAreaAndTypeBean executeToObject(String jsonStr) throws ServiceException {
		try {
			JSONObject json = new JSONObject(jsonStr);
			errorCode = json.getString("code");
			if (jsonStr != null && !jsonStr.equals("null") && !jsonStr.equals("")) {
				Gson gson = new Gson();
				getAreaAndTypeBean = gson.fromJson(jsonStr, GetAreaAndTypeBean.class);
			}
		} catch (JSONException e) {
			// A JSONException skips the Gson step, so the bean from an earlier call, or null, is
			// returned.
			e.printStackTrace();
		}
		return getAreaAndTypeBean;
	}

	@Override
	public String getErrorCode() {
		return errorCode;
	}

}
