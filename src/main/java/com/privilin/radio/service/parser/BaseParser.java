/*
 * Base for parsers that turn a response string into an object and expose the "code" field read
 * from it. Each parser takes the HttpTaskManager instance when it is constructed.
 */
package com.privilin.radio.service.parser;

import com.privilin.radio.service.exception.ServiceException;
import com.privilin.radio.service.net.HttpTaskManager;

public abstract class BaseParser {
	protected HttpTaskManager manager;
	protected final String ENCODE = "UTF-8";
	protected String date;
	protected String errorCode;

	public BaseParser() {
		this.manager = HttpTaskManager.getInstance();
	}

	public abstract Object executeToObject(String in) throws ServiceException;

	public abstract String getErrorCode();
}
