/* Stand-in for the com.xiaomi.mistatistic.sdk statistics SDK (not rebuilt): written from this app's calls; records and sends nothing. */
package com.xiaomi.mistatistic.sdk;

import android.content.Context;
import android.provider.Settings;

public class MiStatInterface {

	public static void initialize(Context context, String appID, String appKey, String channel) {
	}

	public static void setUploadPolicy(int policy, long interval) {
	}

	public static void enableExceptionCatcher(boolean enable) {
	}

	public static void recordPageStart(Context context, String pageName) {
	}

	public static void recordPageEnd() {
	}

	/** The device's ANDROID_ID. */
	public static String getDeviceID(Context context) {
		return Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
	}
}
