/*
 * Podcasts grouped by category, as a list of Category_lists entries.
 */
package com.privilin.radio.service.entity;

import java.util.List;

/**
 * 节目集列表（按分类）
 */
public class Podcast_List_Bean {
	private List<Category_lists> category_lists;

	public List<Category_lists> getCategory_lists() {
		return category_lists;
	}

}
