/*
 * Live channel record with id, name, current programme name, icon and its list of streams; each
 * field is exposed only through a getter.
 */
package com.privilin.radio.service.entity;

import java.util.List;

/**
 * 直播频道
 */
public class Channels {
	/** 频道id **/
	private int channelId;
	/** 频道名称 **/
	private String channelName;
	/** 当前节目名称 **/
	private String programName;
	/** 频道图标 **/
	private String icon;
	/** 播放流 **/
	private List<Streams> streams;

	public int getChannelId() {
		return channelId;
	}

	public String getChannelName() {
		return channelName;
	}

	public String getProgramName() {
		return programName;
	}

	public String getIcon() {
		return icon;
	}

	public List<Streams> getStreams() {
		return streams;
	}

}
