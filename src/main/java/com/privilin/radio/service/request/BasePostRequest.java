/*
 * Base for requests sent as POST, each building a ready HttpPost that may fail with
 * UnsupportedEncodingException.
 */
package com.privilin.radio.service.request;

import java.io.UnsupportedEncodingException;

import org.apache.http.client.methods.HttpPost;

public abstract class BasePostRequest extends BaseRequest{
	
	public abstract HttpPost executeToEntity() throws UnsupportedEncodingException ;
}
