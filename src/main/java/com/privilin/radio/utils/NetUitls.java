/*
 * Reports whether the device has an active network that is connected; with no active network the
 * answer is false.
 */
package com.privilin.radio.utils;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

/**
 * 网络工具
 */
public class NetUitls {

	/**
	 * 判断网络是否可用
	 */
	public static boolean isNetwokAvailable(Context context) {
		ConnectivityManager cm = (ConnectivityManager) context
				.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo info = cm.getActiveNetworkInfo();
		return info != null && info.isConnected();
	}

}
