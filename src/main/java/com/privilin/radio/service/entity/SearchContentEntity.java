/*
 * Holds one search hit. Its text fields cover a description, id, title, two image URLs and a
 * reference URL, and it also carries share, download, collection, listen and subscription counts,
 * all as strings. Each field has a plain getter and setter with no validation, so a null that is
 * set stays null.
 */
package com.privilin.radio.service.entity;

/**
 * *搜索内容实体类
 */
public class SearchContentEntity {
	private String introtext;
	private String id;
	private String title;
	private String smallMoImgUrl;
	private String bigMoImgUrl;
	/**
	 * Counts here are stored exactly as supplied and never parsed, so any numeric sort or sum must
	 * convert them first.
	 */
	private String collection_num;
	private String listen_num;
	private String ref_url;
	/** 分享数 **/
	private String share_num;
	/** 下载数 **/
	private String download_num;
	/** 订阅数（只适用于节目源） **/
	private String subscription_num;
	/** (0:不是节目源；1：是节目源) **/
	private String is_podcast;

	public String getIntrotext() {
		return introtext;
	}

	public void setIntrotext(String introtext) {
		this.introtext = introtext;
	}

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public String getSmallMoImgUrl() {
		return smallMoImgUrl;
	}

	public void setSmallMoImgUrl(String smallMoImgUrl) {
		this.smallMoImgUrl = smallMoImgUrl;
	}

	public String getBigMoImgUrl() {
		return bigMoImgUrl;
	}

	public void setBigMoImgUrl(String bigMoImgUrl) {
		this.bigMoImgUrl = bigMoImgUrl;
	}

	public String getCollection_num() {
		return collection_num;
	}

	public void setCollection_num(String collection_num) {
		this.collection_num = collection_num;
	}

	public String getListen_num() {
		return listen_num;
	}

	public void setListen_num(String listen_num) {
		this.listen_num = listen_num;
	}

	public String getRef_url() {
		return ref_url;
	}

	public void setRef_url(String ref_url) {
		this.ref_url = ref_url;
	}

	public String getShare_num() {
		return share_num;
	}

	public void setShare_num(String share_num) {
		this.share_num = share_num;
	}

	public String getDownload_num() {
		return download_num;
	}

	public void setDownload_num(String download_num) {
		this.download_num = download_num;
	}

	public String getSubscription_num() {
		return subscription_num;
	}

	public void setSubscription_num(String subscription_num) {
		this.subscription_num = subscription_num;
	}


	/**
	 * Returns the flag text as stored, so a check against "1" must use equals rather than ==.
	 */
	public String getIs_podcast() {
		return is_podcast;
	}

	public void setIs_podcast(String is_podcast) {
		this.is_podcast = is_podcast;
	}
	
}
