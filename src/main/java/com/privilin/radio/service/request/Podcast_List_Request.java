/*
 * Builds the paged podcast_list URL from page and per_page, kept as strings and inserted as given,
 * and logs it with the token masked. For ("2", "10") the URL ends in page=2&per_page=10.
 */
package com.privilin.radio.service.request;

import android.util.Log;

public class Podcast_List_Request extends BaseGetRequest {

	private String page;
	private String per_page;

	public Podcast_List_Request(String page, String per_page) {

		this.page = page;
		this.per_page = per_page;

	}

	@Override
	public String executeToREST() {

		Log.i("sxl", "sub gv request = " + String.format(CNR_TV_PODCAST_LIST, page, per_page).replace(access_token, "***"));
		return String.format(CNR_TV_PODCAST_LIST, page, per_page);
	}

}
