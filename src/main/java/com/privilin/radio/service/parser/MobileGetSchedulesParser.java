/*
 * Maps the response straight into a MobileGetSchedulesBean with Gson and reads no "code" field, so
 * getErrorCode always returns null.
 */
package com.privilin.radio.service.parser;

import com.privilin.radio.service.entity.MobileGetSchedulesBean;
import com.privilin.radio.service.exception.ServiceException;
import com.google.gson.Gson;

public class MobileGetSchedulesParser extends BaseParser{

	private MobileGetSchedulesBean bean = null;
	
	@Override
	public MobileGetSchedulesBean executeToObject(String jsonStr) throws ServiceException {
		
		// Null, empty or literal "null" input returns the bean from the previous call, or null if
		// there was none.
		if (jsonStr != null && !jsonStr.equals("null") && !jsonStr.equals("")) {
			Gson gson = new Gson();
			bean = gson.fromJson(jsonStr, MobileGetSchedulesBean.class);
		}
		return bean;
	}

	@Override
	public String getErrorCode() {
		return null;
	}

}
