/*
 * Extracts only the "code" field for getErrorCode. executeToObject returns null in every case, and
 * unparseable input is printed and leaves errorCode unchanged.
 */
package com.privilin.radio.service.parser;

import com.privilin.radio.service.exception.ServiceException;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 直播EPG回看统计Parser
 */
public class ListenerStatisticsParser extends BaseParser {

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
