/*
 * Records the response's "code" field and maps the full JSON with Gson into a SplashADEntity.
 */
package com.privilin.radio.service.parser;

import com.privilin.radio.service.entity.SplashADEntity;
import com.privilin.radio.service.exception.ServiceException;
import com.google.gson.Gson;

import org.json.JSONException;
import org.json.JSONObject;

public class SplashADParser extends BaseParser{

	private SplashADEntity entity;
	
	
	@Override
	public Object executeToObject(String in) throws ServiceException {
		
		try {
			JSONObject json = new JSONObject(in);
			errorCode = json.getString("code");
			if(in != null && !in.equals("null") && !in.equals("")){
				Gson gson = new Gson();
				entity = gson.fromJson(in, SplashADEntity.class);
			}
		} catch (JSONException e) {
			e.printStackTrace();
			// Unlike the other parsers here, a JSON error becomes a ServiceException with no code
			// instead of returning a stale result.
			throw new ServiceException();
		}
		return entity;
	}

	@Override
	public String getErrorCode() {
		return errorCode;
	}

}
