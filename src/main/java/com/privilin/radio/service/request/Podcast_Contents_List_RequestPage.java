/*
 * Builds the paged category_contentLists URL, placing id into categoryId and then page and
 * per_page, and logs it with the token masked.
 */
package com.privilin.radio.service.request;

import android.util.Log;

public class Podcast_Contents_List_RequestPage extends BaseGetRequest {

	private String id;
	private String page;
	private String per_page;

	public Podcast_Contents_List_RequestPage(String id, String page, String per_page) {
		this.id = id;
		this.page = page;
		this.per_page = per_page;

	}

	@Override
	public String executeToREST() {

		Log.i("sxl", "item request = " + String.format(CNR_TV_PODCAST_CONTENTS_LIST_PAGE, id, page, per_page).replace(access_token, "***"));
		// For example, ("5", "1", "20") makes the URL end in categoryId=5&page=1&per_page=20.
		return String.format(CNR_TV_PODCAST_CONTENTS_LIST_PAGE, id, page, per_page);
	}

}
