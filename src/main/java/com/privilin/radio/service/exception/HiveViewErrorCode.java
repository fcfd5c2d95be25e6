/*
 * Holds the error codes that HttpGetConnector passes to ServiceException. Each constant's value is
 * its own name, so a code read back from an exception can be compared directly against these
 * fields.
 */
package com.privilin.radio.service.exception;

/**
 * 错误码
 */
public class HiveViewErrorCode {

	/** 1、系统错误代码：基础错码开头E0000000 **/

	public static final String E0000000 = "E0000000";// 网络访问数据出错-返回异常
	
	public static final String E0000404 = "E0000404";// "404";
	public static final String E0000500 = "E0000500";// "500";
	
	/**
	 * Thrown for HTTP 502 responses; it is the same string as
	 * ErrorCode.CODE_RESPONSE_STATUS_CODE_502.
	 */
	public static final String E0000502 = "E0000502";
	
	public static final String E0000598 = "E0000598";// json解析出错
	public static final String E0000599 = "E0000599";// 当前网络不可用

	public static final String E0000600 = "E0000600";// 返回的response没有消息体
	public static final String E0000601 = "E0000601";// 返回的response消息体为空
	public static final String E0000602 = "E0000602";// "io exception";
	public static final String E0000603 = "E0000603";// "invalid uri";
	public static final String E0000604 = "E0000604";// "exception";
	public static final String E0000605 = "E0000605";// 网络异常

	public static final String E0000606 = "E0000606";// 返回的response状态码台错误

}
