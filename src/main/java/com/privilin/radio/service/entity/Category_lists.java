/*
 * One category id with its list of podcast entries; the class offers getters only.
 */
package com.privilin.radio.service.entity;

import java.util.List;

/**
 * 一个分类及其节目集
 */
public class Category_lists {
	/** 分类id **/
	private String category_id;
	private List<Podcast_Lists> podcast_lists;

	public String getCategory_id() {
		return category_id;
	}

	public List<Podcast_Lists> getPodcast_lists() {
		return podcast_lists;
	}

}
