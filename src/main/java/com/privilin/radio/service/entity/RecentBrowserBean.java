/*
 * Mutable record of one browsed item for the recent-browsing table. The type field tells live
 * channels from podcast programmes; podcast programmes also carry their podcast id in
 * podcastRequestId.
 */
package com.privilin.radio.service.entity;

/**
 * 最近浏览记录，对应最近浏览表的一行
 */
public class RecentBrowserBean {
	/** 频道id **/
	private int channelId;
	/** 频道名称 **/
	private String channelName;
	/** 图标 **/
	private String icon;
	/** 节目名称 **/
	private String programName;
	/** 播放地址 **/
	private String videoURL;
	/** 类型 **/
	private String type;
	/** 浏览日期 yyyy-MM-dd **/
	private String currentDate;
	/** 节目集请求id **/
	private String podcastRequestId;
	/** 主播，不存入数据库 **/
	private String anchor;
	/** 节目集名称，不存入数据库 **/
	private String podTitle;
	/** 节目集图片，不存入数据库 **/
	private String podImg;

	/**
	 * For podcast programmes this holds the programme id, not a live channel id;
	 * ChannelActivityTest records 30011 here after clicking that programme.
	 */
	public int getChannelId() {
		return channelId;
	}

	public void setChannelId(int channelId) {
		this.channelId = channelId;
	}

	public String getChannelName() {
		return channelName;
	}

	public void setChannelName(String channelName) {
		this.channelName = channelName;
	}

	public String getIcon() {
		return icon;
	}

	public void setIcon(String icon) {
		this.icon = icon;
	}

	public String getProgramName() {
		return programName;
	}

	public void setProgramName(String programName) {
		this.programName = programName;
	}

	public String getVideoURL() {
		return videoURL;
	}

	public void setVideoURL(String videoURL) {
		this.videoURL = videoURL;
	}

	public String getType() {
		return type;
	}

	public void setType(String type) {
		this.type = type;
	}

	public String getCurrentDate() {
		return currentDate;
	}

	/**
	 * DaoTest shows queryDate listing each distinct day once, newest first, even when two rows
	 * share that day.
	 */
	public void setCurrentDate(String currentDate) {
		this.currentDate = currentDate;
	}

	public String getPodcastRequestId() {
		return podcastRequestId;
	}

	/**
	 * In ChannelActivityTest a programme click stores podcast id 2001 here, with type channel.
	 */
	public void setPodcastRequestId(String podcastRequestId) {
		this.podcastRequestId = podcastRequestId;
	}

	public void setAnchor(String anchor) {
		this.anchor = anchor;
	}

	public void setPodTitle(String podTitle) {
		this.podTitle = podTitle;
	}

	public void setPodImg(String podImg) {
		this.podImg = podImg;
	}

}
