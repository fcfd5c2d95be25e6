/*
 * Holds one subscription for SubscribeDao, and its accessor names differ from its fields.
 * podcastId reads and writes id, podcastChannel reads and writes title, and imageUrl maps to
 * image_url. SubscribeDao stores the channel in its podcastTitle column and the name in
 * podcastContent.
 */
package com.privilin.radio.service.entity;

public class SubscribeEntity {
	private String id;
	private String podcastName;
	private String image_url;
	private String title;
	/**
	 * Defaults to 0, so an entity inserted without calling the setter is stored with isShowMark 0
	 * until SubscribeDao.update() sets 1 on every row.
	 */
	private int isShowMark = 0; 
	
	private String categoryId;
	private String anchor;

	public String getPodcastId() {
		return id;
	}

	public void setPodcastId(String podcastId) {
		this.id = podcastId;
	}

	public String getPodcastName() {
		return podcastName;
	}

	public void setPodcastName(String podcastName) {
		this.podcastName = podcastName;
	}

	public String getImageUrl() {
		return image_url;
	}

	public void setImageUrl(String imageUrl) {
		this.image_url = imageUrl;
	}

	public String getPodcastChannel() {
		return title;
	}

	public void setPodcastChannel(String podcastChannel) {
		this.title = podcastChannel;
	}

	public int getIsShowMark() {
		return isShowMark;
	}

	public void setIsShowMark(int isShowMark) {
		this.isShowMark = isShowMark;
	}

	public String getCategoryId() {
		return categoryId;
	}

	public void setCategoryId(String categoryId) {
		this.categoryId = categoryId;
	}

	public void setAnchor(String anchor) {
		this.anchor = anchor;
	}
	
}
