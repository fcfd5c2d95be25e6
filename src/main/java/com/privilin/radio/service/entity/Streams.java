/*
 * Serializable stream entry holding a name, an int bitstream type and a video URL, each behind a
 * plain getter and setter.
 */
package com.privilin.radio.service.entity;

import java.io.Serializable;

/**
 * 序列化实体类
 *
 */
public class Streams implements Serializable {
	/**
	 * Fixed at 1L so that serialized instances stay readable after edits that keep the fields
	 * compatible. Changing it makes previously serialized data fail to load.
	 */
	private static final long serialVersionUID = 1L;
	
	/** 流名称 **/
	private String streamName;
	/** 码流类型 **/
	private int bitstreamType;
	/** 视频URL **/
	private String videoURL;
	
	public String getStreamName() {
		return streamName;
	}
	public void setStreamName(String streamName) {
		this.streamName = streamName;
	}
	
	public int getBitstreamType() {
		return bitstreamType;
	}
	public void setBitstreamType(int bitstreamType) {
		this.bitstreamType = bitstreamType;
	}
	public String getVideoURL() {
		return videoURL;
	}
	public void setVideoURL(String videoURL) {
		this.videoURL = videoURL;
	}
	
	
}
