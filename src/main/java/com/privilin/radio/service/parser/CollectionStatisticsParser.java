/*
 * Only records the response's "code" field for getErrorCode. executeToObject always returns null,
 * and a parse failure leaves errorCode at its previous value.
 */
package com.privilin.radio.service.parser;

import com.privilin.radio.service.exception.ServiceException;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 收藏和取收藏统计 Parser 
 */
public class CollectionStatisticsParser extends BaseParser {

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
