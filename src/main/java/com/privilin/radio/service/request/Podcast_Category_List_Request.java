/*
 * Returns the fixed podcast category list URL; nothing is filled in.
 */
package com.privilin.radio.service.request;

public class Podcast_Category_List_Request extends BaseGetRequest {

	public Podcast_Category_List_Request() {

	}

	@Override
	public String executeToREST() {

		return CNR_TV_PODCAST_CATEGORY_LIST;
	}

}
