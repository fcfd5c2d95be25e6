/*
 * Captures only the "code" field for getErrorCode. executeToObject always returns null, and a
 * JSONException is printed and swallowed.
 */
package com.privilin.radio.service.parser;

import com.privilin.radio.service.exception.ServiceException;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 直播做统计 Parser
 */
public class OnliveStatisticsParser extends BaseParser {

	@Override
	public Object executeToObject(String in) throws ServiceException {
		
		try {
			JSONObject js = new JSONObject(in);
			errorCode = js.getString("code");
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return null;
	}

	@Override
	public String getErrorCode() {
		
		return errorCode;
	}

}
