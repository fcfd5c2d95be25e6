/*
 * Returns the fixed getAreaAndType URL; there are no parameters to fill.
 */
package com.privilin.radio.service.request;

/**
 * 获取地区和频道
 * 
 *
 */
public class GetAreaAndTypeRequest extends BaseGetRequest {

	@Override
	public String executeToREST() {
		return CNR_TV_GETAREAANDTYPE;
	}

}
