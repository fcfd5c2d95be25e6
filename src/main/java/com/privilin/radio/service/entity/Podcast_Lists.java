/*
 * One podcast entry as used in category and recommendation lists: id, title, two image fields, and
 * the newest programme's title and id.
 */
package com.privilin.radio.service.entity;

/**
 * 节目集列表中的一项
 */
public class Podcast_Lists {
	/** 节目集id **/
	private String id;
	/** 节目集名称 **/
	private String title;
	private String image;
	private String image_url;
	/** 最新节目标题 **/
	private String podcast_content_title;
	/** 最新节目id **/
	private String podcast_content_id;

	/**
	 * A public no-argument constructor lets callers create an empty entry and fill it through the
	 * setters.
	 */
	public Podcast_Lists() {
	}

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	/**
	 * ChannelActivityTest reads grid tile titles such as Morning Stretch 1 through this getter, so
	 * in the grid it carries a programme title.
	 */
	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public String getImage() {
		return image;
	}

	public String getImage_url() {
		return image_url;
	}

	public void setImage_url(String image_url) {
		this.image_url = image_url;
	}

	public String getPodcast_content_title() {
		return podcast_content_title;
	}

	public void setPodcast_content_title(String podcast_content_title) {
		this.podcast_content_title = podcast_content_title;
	}

	public void setPodcast_content_id(String podcast_content_id) {
		this.podcast_content_id = podcast_content_id;
	}

}
