/* Stand-in for the com.xiaomi.mistatistic.sdk statistics SDK (not rebuilt): written from this app's calls; records and sends nothing. */
package com.xiaomi.mistatistic.sdk;

import com.xiaomi.mistatistic.sdk.controller.HttpEventFilter;

public class URLStatsRecorder {

	public static void enableAutoRecord() {
	}

	public static void setEventFilter(HttpEventFilter filter) {
	}
}
