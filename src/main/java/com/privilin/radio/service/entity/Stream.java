/*
 * Serializable description of one playable stream: a name, the URL used for Android playback,
 * count parameters and a download format, all strings.
 */
package com.privilin.radio.service.entity;

import java.io.Serializable;

/**
 * 序列化实体类
 */
public class Stream implements Serializable {

	private String streamName;
	private String androidUrl;//Android播放的格式
	private String countParams;
	/**
	 * The field name starts with a capital letter, so the setter below assigns it without this;
	 * only the lower-case parameter name keeps the two apart.
	 */
	private String DownLoad;//下载格式
	
	
	public String getCountParams() {
		return countParams;
	}
	public void setCountParams(String countParams) {
		this.countParams = countParams;
	}
	public String getAndroidUrl() {
		return androidUrl;
	}
	public void setAndroidUrl(String androidUrl) {
		this.androidUrl = androidUrl;
	}
	public String getStreamName() {
		return streamName;
	}
	public void setStreamName(String streamName) {
		this.streamName = streamName;
	}
	public String getDownLoad() {
		return DownLoad;
	}
	public void setDownLoad(String downLoad) {
		DownLoad = downLoad;
	}

	
	
}
