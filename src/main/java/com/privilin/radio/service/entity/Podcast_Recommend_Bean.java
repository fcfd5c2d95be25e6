/*
 * Recommended podcasts as a list of Podcast_Lists entries, read through getPodcast_lists.
 */
package com.privilin.radio.service.entity;

import java.util.List;

/**
 * 节目集推荐
 */
public class Podcast_Recommend_Bean {
	private List<Podcast_Lists> podcast_lists;

	public List<Podcast_Lists> getPodcast_lists() {
		return podcast_lists;
	}

}
