/*
 * Non-serializable stream entry with a name, an int bitstream type, a url and a load string, each
 * exposed through a plain getter and setter that store values unchanged.
 */
package com.privilin.radio.service.entity;

public class Streams2 {
	private String streamName;
	private int bitstreamType;
	private String url;
	private String load;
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
	public String getUrl() {
		return url;
	}
	public void setUrl(String url) {
		this.url = url;
	}
	public String getLoad() {
		return load;
	}
	public void setLoad(String load) {
		this.load = load;
	}
	
}
