/*
 * Base for requests sent as GET, each described entirely by one URL string.
 */
package com.privilin.radio.service.request;

/**
 * GET 请求的基类，子类返回请求地址
 * 
 *
 */
public abstract class BaseGetRequest extends BaseRequest {
	public abstract String executeToREST();
}
