/*
 * Carries one on-demand programme row: an int isShowMark plus fourteen string fields that
 * Table_OnDemand writes to and reads from same-named columns. Instances come either from the empty
 * constructor followed by setters, which is how Table_OnDemand.query fills them, or from the full
 * constructor. Counts, durations and dates are kept as strings, so any arithmetic on them needs
 * parsing first.
 */
package com.privilin.radio.service.entity;

/**
 * 自主点播的节目源(对应表onDemand)
 * 
 */
public class OnDemand {
	/** 是否显示新标记 **/
	private int isShowMark;
	
	/** 节目描述 **/
	private String pinfo;
	/** 节目ID **/
	private String pId;
	/** 节目名称 **/
	private String contentTitle;
	/** 	节目封面	**/
	private String photo;
	/** 节目名字 **/
	private String videoname;
	/** 播放次数 **/
	private String listen_num;
	/** 时间长度 **/
	private String duration;
	/** 频道ID **/
	private String contentId;
	/** 频道名称 **/
	private String ptitle;
	/** 所属栏目名称 **/
	private String podcast;
	/** 日期 **/
	private String date;
	/** 播放流地址 **/
	private String stream_url;
	/**
	 * Written to the image_url column by Table_OnDemand.insert and read back by its query.
	 */
	private String image_url;
	/**
	 * Subscription count kept as text, stored in the subscription_num column.
	 */
	private String subscription_num;
	
	/**
	 * Leaves isShowMark at 0 and every string field null until the setters run.
	 */
	public OnDemand() {

	}

	/**
	 * Parameters follow the table's column order rather than the field declaration order. Because
	 * most of them are Strings, a positional mix-up still compiles; for example, swapping pId and
	 * podcast type-checks and silently stores each value in the other field.
	 */
	public OnDemand(int isShowMark,String pId, String podcast,String ptitle,String image_url,String subscription_num, String listen_num,String contentId,String contentTitle,String pinfo, String photo,String videoname, String duration, String stream_url, String date) {
		super();
		this.isShowMark = isShowMark;
		this.pId = pId;
		this.podcast = podcast;
		this.ptitle = ptitle;
		this.image_url = image_url;
		this.subscription_num = subscription_num;
		this.listen_num = listen_num;
		this.contentId = contentId;
		this.contentTitle = contentTitle;
		this.pinfo = pinfo;
		this.photo = photo;
		this.videoname = videoname;
		this.duration = duration;
		this.stream_url = stream_url;
		this.date = date;
	}

	/**
	 * The mark is an int flag, and Table_OnDemand.update copies only this value into matching
	 * rows.
	 */
	public int getIsShowMark() {
		return isShowMark;
	}

	public void setIsShowMark(int isShowMark) {
		this.isShowMark = isShowMark;
	}

	public String getpId() {
		return pId;
	}

	public void setpId(String pId) {
		this.pId = pId;
	}

	public String getPodcast() {
		return podcast;
	}

	public void setPodcast(String podcast) {
		this.podcast = podcast;
	}

	public String getPtitle() {
		return ptitle;
	}

	public void setPtitle(String ptitle) {
		this.ptitle = ptitle;
	}

	public String getImage_url() {
		return image_url;
	}

	public void setImage_url(String image_url) {
		this.image_url = image_url;
	}

	public String getSubscription_num() {
		return subscription_num;
	}

	public void setSubscription_num(String subscription_num) {
		this.subscription_num = subscription_num;
	}

	public String getListen_num() {
		return listen_num;
	}

	public void setListen_num(String listen_num) {
		this.listen_num = listen_num;
	}

	public String getContentId() {
		return contentId;
	}

	public void setContentId(String contentId) {
		this.contentId = contentId;
	}

	public String getContentTitle() {
		return contentTitle;
	}

	public void setContentTitle(String contentTitle) {
		this.contentTitle = contentTitle;
	}

	public String getPinfo() {
		return pinfo;
	}

	public void setPinfo(String pinfo) {
		this.pinfo = pinfo;
	}

	public String getPhoto() {
		return photo;
	}

	public void setPhoto(String photo) {
		this.photo = photo;
	}

	public String getVideoname() {
		return videoname;
	}

	public void setVideoname(String videoname) {
		this.videoname = videoname;
	}

	public String getDuration() {
		return duration;
	}

	public void setDuration(String duration) {
		this.duration = duration;
	}

	public String getStream_url() {
		return stream_url;
	}

	public void setStream_url(String stream_url) {
		this.stream_url = stream_url;
	}

	public String getDate() {
		return date;
	}

	public void setDate(String date) {
		this.date = date;
	}
		
}
