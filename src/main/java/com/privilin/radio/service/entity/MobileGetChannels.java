/*
 * Holds a reported channel total next to the list of Channels; they are separate fields, so the
 * total need not equal the list size.
 */
package com.privilin.radio.service.entity;

import java.util.List;

/**
 * 移动端获取频道列表
 */
public class MobileGetChannels {
	/** 频道总数 **/
	private int total;
	private List<Channels> channels;

	public int getTotal() {
		return total;
	}

	public List<Channels> getChannels() {
		return channels;
	}

}
