/*
 * Holds the podcast entries of one category, read through getLists.
 */
package com.privilin.radio.service.entity;

import java.util.List;

/**
 * 某一分类下的节目集列表
 */
public class Category_PodcastList_Bean {
	private List<SubscribeEntity> lists;

	public List<SubscribeEntity> getLists() {
		return lists;
	}

}
