/*
 * Builds the podcast_TVrecommend URL by placing recommend_num into its single slot. It logs the
 * URL at error level with the access token masked before returning it.
 */
package com.privilin.radio.service.request;

import android.util.Log;

public class Podcast_Recommend_Request extends BaseGetRequest {
	private String recommend_num;

	public Podcast_Recommend_Request(String recommend_num) {
		this.recommend_num = recommend_num;

	}

	@Override
	public String executeToREST() {

		Log.e("tyj", String.format(CNR_TV_PODCAST_RECOMMEND, recommend_num).replace(access_token, "***"));
		return String.format(CNR_TV_PODCAST_RECOMMEND, recommend_num);
	}

}
