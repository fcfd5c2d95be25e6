/*
 * One page of a podcast's programmes: the podcast itself, the Contents on this page, and a Page
 * giving the total page count.
 */
package com.privilin.radio.service.entity;

import java.util.List;

/**
 * 节目集内容列表（分页）
 */
public class Podcast_Contents_List_Bean {
	/** 节目集 **/
	private Podcast podcast;
	/** 节目列表 **/
	private List<Contents> contents;
	/** 分页信息 **/
	private Page page;

	public Podcast getPodcast() {
		return podcast;
	}

	public List<Contents> getContents() {
		return contents;
	}

	public Page getPage() {
		return page;
	}

	/**
	 * 分页
	 */
	public static class Page {
		/** 总页数 **/
		private int total_page;

		public int getTotal_page() {
			return total_page;
		}
	}

}
