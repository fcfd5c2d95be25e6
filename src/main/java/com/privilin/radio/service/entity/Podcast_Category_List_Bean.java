/*
 * Holds the podcast categories as an ArrayList of SubscribeEntity, the same type the channel menu
 * shows.
 */
package com.privilin.radio.service.entity;

import java.util.ArrayList;

/**
 * 节目分类列表
 */
public class Podcast_Category_List_Bean {
	/** 分类：id 为分类id，title 为分类名称 **/
	private ArrayList<SubscribeEntity> lists;

	public ArrayList<SubscribeEntity> getLists() {
		return lists;
	}

}
