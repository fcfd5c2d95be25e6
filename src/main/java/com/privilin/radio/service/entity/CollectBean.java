/*
 * Mutable record of one favourite live channel for the favourites table: channel details, play
 * address, type and request id, plus isShowMark as a per-row selection flag.
 */
package com.privilin.radio.service.entity;

/**
 * 收藏的直播频道，对应收藏表的一行
 */
public class CollectBean {
	/** 频道id **/
	private int channelId;
	/** 频道名称 **/
	private String channelName;
	/** 频道图标 **/
	private String icon;
	/** 删除标记，1 为选中 **/
	private int isShowMark;
	/** 节目名称 **/
	private String programName;
	/** 播放地址 **/
	private String videoURL;
	/** 类型 **/
	private String type;
	/** 频道请求id **/
	private String channelRequestId;

	/**
	 * The table can hold one channel id more than once; DaoTest inserts 101 twice and reads both
	 * rows back.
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

	public int getIsShowMark() {
		return isShowMark;
	}

	/**
	 * DaoTest shows deleteSelected removing the rows whose mark is 1 and keeping those with mark
	 * 0.
	 */
	public void setIsShowMark(int isShowMark) {
		this.isShowMark = isShowMark;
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

	/**
	 * DaoTest stores onlive here for live channels.
	 */
	public void setType(String type) {
		this.type = type;
	}

	public String getChannelRequestId() {
		return channelRequestId;
	}

	public void setChannelRequestId(String channelRequestId) {
		this.channelRequestId = channelRequestId;
	}

}
