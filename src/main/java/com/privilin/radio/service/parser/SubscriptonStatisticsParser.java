/*
 * Parses only the "code" field for getErrorCode. executeToObject returns null every time, and a
 * JSONException is printed and ignored.
 */
package com.privilin.radio.service.parser;

import com.privilin.radio.service.exception.ServiceException;

import org.json.JSONException;
import org.json.JSONObject;

public class SubscriptonStatisticsParser extends BaseParser {

	@Override
	public Object executeToObject(String in) throws ServiceException {
		try {
			JSONObject jsob = new JSONObject(in);
			errorCode = jsob.getString("code");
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
