/* Stand-in for the com.umeng.analytics analytics SDK (not rebuilt): written from this app's calls; records and sends nothing. */
package com.umeng.analytics;

public class AnalyticsConfig {

	public static void enableEncrypt(boolean enable) {
	}
}
