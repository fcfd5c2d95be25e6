package com.privilin.radio.service.request;

import android.net.Uri;
import android.util.Log;

public class SearchResultRequest extends BaseGetRequest {

	private String keyWord;
	private String page;
	private String per_page;

	/**
	 * keyWord is percent-encoded here, so spaces, '&' or '#' in it stay within the key_word value.
	 */
	public SearchResultRequest(String keyWord, String page, String per_page) {
		this.keyWord = Uri.encode(keyWord);
		this.page = page;
		this.per_page = per_page;

	}

	@Override
	public String executeToREST() {
		// The token in this template sits after the %s values; masking still replaces it anywhere
		// in the string.
		Log.i("sxl", "search request = " + String.format(CNR_TV_SEARCH_RESULT_LIST, keyWord, page, per_page).replace(access_token, "***"));
		return String.format(CNR_TV_SEARCH_RESULT_LIST, keyWord, page, per_page);
	}

}
