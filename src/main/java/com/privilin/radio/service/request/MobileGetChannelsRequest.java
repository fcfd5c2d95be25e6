/*
 * Builds the channel-list URL from an area, a type, a start and a limit value, and logs it with
 * the token masked before returning it.
 */
package com.privilin.radio.service.request;

import android.util.Log;

/**
 * 移动端获取频道 列表
 * 
 *
 */
public class MobileGetChannelsRequest extends BaseGetRequest {
	private int areaId;
	private int typeId;
	private String start;
	private String limit;
	/**
	 * This is passed as a format argument and is not part of the template, so its %20 sequences
	 * reach the URL as written. For example, (1, 2, "0", "20") yields
	 * area=1&type=2&start=0&limit=20&terminalType=Android%20Phone%20Client.
	 */
	private String terminalType = "Android%20Phone%20Client";

	public MobileGetChannelsRequest(int areaId, int typeId, String start, String limit) {

		this.areaId = areaId;
		this.typeId = typeId;
		this.start = start;
		this.limit = limit;
	}

	@Override
	public String executeToREST() {
		Log.e("tyj","request =" + String.format(CNR_TV_MOBILEGETCHANNELS, areaId, typeId, start, limit, terminalType).replace(access_token, "***"));
		return String.format(CNR_TV_MOBILEGETCHANNELS, areaId, typeId, start, limit,
				terminalType);

	}
}
