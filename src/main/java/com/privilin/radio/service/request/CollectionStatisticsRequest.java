/*
 * Builds the collection_click statistics URL, putting id into its single slot as given; a null id
 * appears as the text null.
 */
package com.privilin.radio.service.request;

/**
 * 点播统计
 * 
 *
 */
public class CollectionStatisticsRequest extends BaseGetRequest {
	
	private String id;

	public CollectionStatisticsRequest(String id) {
		this.id = id;
	}

	@Override
	public String executeToREST() {

		return String.format(CNR_TV_COLLECTION_CLICK, id);
	}

}
