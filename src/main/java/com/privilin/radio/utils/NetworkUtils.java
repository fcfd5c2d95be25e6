/*
 * Keeps a Context and answers isNetworkConnected by passing that context to
 * NetUitls.isNetwokAvailable.
 */
package com.privilin.radio.utils;

import android.content.Context;

/**
 * 网络连接状态
 */
public class NetworkUtils {

	private Context context;

	public NetworkUtils(Context context) {
		this.context = context;
	}

	/**
	 * 判断是否有已连接的网络
	 */
	public boolean isNetworkConnected() {
		return NetUitls.isNetwokAvailable(context);
	}

}
