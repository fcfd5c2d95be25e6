/* Stand-in for the com.xiaomi.mistatistic.sdk statistics SDK (not rebuilt): written from this app's calls. */
package com.xiaomi.mistatistic.sdk.data;

import org.json.JSONObject;

/**
 * One recorded request: its URL.
 */
public class HttpEvent {

	private String url;

	public HttpEvent(String url) {
		this.url = url;
	}

	public String getUrl() {
		return url;
	}

	/** {"url":"..."} */
	public String toJSON() {
		return "{\"url\":" + JSONObject.quote(url) + "}";
	}
}
