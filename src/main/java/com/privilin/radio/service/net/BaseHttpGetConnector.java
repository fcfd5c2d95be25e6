/*
 * Base for GET connectors that return the response body as a string.
 */
package com.privilin.radio.service.net;

public abstract class BaseHttpGetConnector extends BaseHttpConnector {
	/** 直接获取接口返回的字符串 */
	public abstract String getGetResponse();
}
