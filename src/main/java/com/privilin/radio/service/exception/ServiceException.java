/*
 * Unchecked exception, so callers may throw it without declaring it; the message and optional
 * cause are passed straight to RuntimeException.
 */
package com.privilin.radio.service.exception;

/**
 * 请求或解析出错时抛出的异常，消息一般为 HiveViewErrorCode 中的错误码
 */
public class ServiceException extends RuntimeException {

	private static final long serialVersionUID = 1L;

	public ServiceException() {
		super();
	}

	public ServiceException(String message) {
		super(message);
	}

	public ServiceException(String message, Throwable cause) {
		super(message, cause);
	}

}
