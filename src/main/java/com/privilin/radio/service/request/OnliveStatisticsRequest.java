/*
 * Builds the live-play statistics URL on the backend, filling channelId and then playType.
 * Swapping the constructor arguments therefore swaps the two query values.
 */
package com.privilin.radio.service.request;

/**
 * 直播播放统计
 * 
 *
 */
public class OnliveStatisticsRequest extends BaseGetRequest {
	
	private String channelId;
	
	private String playType;

	public OnliveStatisticsRequest(String channelId , String playType) {
		this.channelId =channelId;
		this.playType = playType;
	}

	@Override
	public String executeToREST() {

		return String.format(CNR_TV_ONLIVE_CLICK,channelId,playType);
	}

}
