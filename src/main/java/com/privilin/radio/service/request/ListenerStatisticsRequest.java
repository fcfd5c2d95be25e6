/*
 * Builds the listen_click statistics URL, filling the id slot and then the type slot in that
 * order, with neither value encoded.
 */
package com.privilin.radio.service.request;

/**
 * 收听统计
 * 
 *
 */
public class ListenerStatisticsRequest extends BaseGetRequest {
	
	private String id;
	private String type;
	public ListenerStatisticsRequest(String id,String type){
		this.id=id;
		this.type=type;
		
	}
	@Override
	public String executeToREST() {
		
		return String.format(CNR_TV_LISTEN_CLICK, id,type);
	}
	
	

}
