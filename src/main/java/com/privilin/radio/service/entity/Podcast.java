/*
 * Serializable description of an on-demand channel. It holds an id, a title, image and cover
 * addresses, info text, subscriber and listener counts, a share link and a host name. All state is
 * strings exposed through plain accessors that store and return values unchanged.
 */
package com.privilin.radio.service.entity;

import java.io.Serializable;

/**
 * 自主点播的频道类
 * 
 *
 */

public class Podcast implements Serializable{
	/**
	 * Channel identifier, held as text like every other field here.
	 */
	private String pid;
	/** 点播频道名称  **/
	private String ptitle;
	/** 点播频道图片 **/
	private String image_url;
	/** 点播频道信息 **/
	private String pinfo;
	/** 点播频道封面 **/
	private String photo;
	/** 点播频道订阅人数  **/
	private String subscription_num;
	/** 点播频道收听人数 **/
	private String listen_num;
	/** 分享链接 **/
	private String sinaweibourl;
	/** 主播 **/
	private String blogger;
	
	public String getPid() {
		return pid;
	}
	public void setPid(String pid) {
		this.pid = pid;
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
	public String getSinaweibourl() {
		return sinaweibourl;
	}
	public void setSinaweibourl(String sinaweibourl) {
		this.sinaweibourl = sinaweibourl;
	}
	public String getBlogger() {
		return blogger;
	}
	

}
