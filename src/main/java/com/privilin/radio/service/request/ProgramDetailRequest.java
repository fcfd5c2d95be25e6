/*
 * Builds the content_detail URL for one program by placing programId into the id parameter. It
 * logs that URL with the token masked and returns the unmasked one.
 */
package com.privilin.radio.service.request;

import android.util.Log;

/**
 * 点播播放详情
 * 
 *
 */
public class ProgramDetailRequest extends BaseGetRequest {

	private String programId;

	public ProgramDetailRequest(String programId) {

		this.programId = programId;

	}

	@Override
	public String executeToREST() {
		Log.i("sxl", "普通节目请求" + String.format(CNR_TV_PROGRAM_CONTENTS_LIST, programId).replace(access_token, "***"));
		return String.format(CNR_TV_PROGRAM_CONTENTS_LIST, programId);
	}

}
