/*
 * Runs requestData on a thread and hands any ServiceException to processServiceException. Other
 * exceptions propagate out of run unchanged.
 */
package com.privilin.radio.service.net;

import com.privilin.radio.service.exception.ServiceException;

/**
 * 线程执行体的封装
 *
 */
public abstract class SafeRunnable implements Runnable {

	/**
	 * 子类实现该方法，完成具体的请求操作
	 */
    public abstract void requestData();

    @Override
	public void run() {
		try {
			requestData();// 执行请求
		} catch (ServiceException e) {
			processServiceException(e);
		}
	}

	/**
	 * 请求出错析的处理
	 */
	public abstract void processServiceException(ServiceException e);

}
