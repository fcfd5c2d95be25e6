/*
 * Builds the subscription_click statistics URL, putting id into its single slot as given, without
 * encoding.
 */
package com.privilin.radio.service.request;

/**
 * 订阅统计
 * 
 *
 */
public class SubscriptionStatisticsRequest extends BaseGetRequest {

	private String id;

	public SubscriptionStatisticsRequest(String id) {
		this.id = id;
	}

	@Override
	public String executeToREST() {

		return String.format(CNR_TV_SUBSCRIPTION_CLICK, id);
	}

}
