/*
 * Builds the schedule-list URL for a channel id and a date, and logs it with the token masked
 * before returning it.
 */
package com.privilin.radio.service.request;

import android.util.Log;

import com.privilin.radio.utils.StringUtils;

import java.util.Date;

/**
 * 移动端获取节目单列表
 * 
 *
 */
public class MobileGetSchedulesRequest extends BaseGetRequest {

	private int id;
	private String date;

	public MobileGetSchedulesRequest(int id, Date date) {
		this.id = id;
		// The Date is turned into text once, here, so changing the Date object afterwards does not
		// change the URL. The text goes into time= without further encoding.
		this.date = StringUtils.getFormatDateTime(date);
	}

	@Override
	public String executeToREST() {
		Log.i("tyj",String.format(CNR_TV_MOBILEGETSCHEDULES, id, date).replace(access_token, "***"));
		return String.format(CNR_TV_MOBILEGETSCHEDULES, id, date);

	}

}
