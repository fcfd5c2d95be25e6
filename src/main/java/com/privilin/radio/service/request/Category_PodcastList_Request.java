/*
 * Builds the category_podcastList URL by placing item_id into its single slot. It logs that URL
 * with the access token replaced by *** and returns the unmasked one.
 */
package com.privilin.radio.service.request;

import android.util.Log;

public class Category_PodcastList_Request extends BaseGetRequest {

	private String item_id;

	public Category_PodcastList_Request(String item_id) {
		this.item_id = item_id;
	}

	@Override
	public String executeToREST() {

		Log.i("sxl", "menu request" + String.format(CNR_TV_CATEGORY_PODCASTLIST, item_id).replace(access_token, "***"));
		return String.format(CNR_TV_CATEGORY_PODCASTLIST, item_id);
	}

}
