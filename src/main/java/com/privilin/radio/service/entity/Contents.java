/*
 * Serializable on-demand programme: id, title, introduction, image, presenter and a list of
 * material groups, each holding a list of Stream entries. Writing a Contents with Java
 * serialization also writes its Materials and their Stream objects, so each of those types must be
 * Serializable too.
 */
package com.privilin.radio.service.entity;

import java.io.Serializable;
import java.util.List;

/**
 * 点播节目，序列化实体类
 */
public class Contents implements Serializable {

	/**
	 * A fixed version id keeps serialized forms readable after compatible class changes.
	 */
	private static final long serialVersionUID = 1L;

	/** 节目id **/
	private String id;
	/** 节目标题 **/
	private String title;
	/** 节目简介 **/
	private String introtext;
	/** 节目图片 **/
	private String smallMoImgUrl;
	/** 主播 **/
	private String studioby;
	/** 节目素材（播放流） **/
	private List<Materials> materials;

	public String getId() {
		return id;
	}

	public String getTitle() {
		return title;
	}

	public String getIntrotext() {
		return introtext;
	}

	public String getSmallMoImgUrl() {
		return smallMoImgUrl;
	}

	public String getStudioby() {
		return studioby;
	}

	public List<Materials> getMaterials() {
		return materials;
	}

	/**
	 * 节目素材
	 */
	public static class Materials implements Serializable {

		private static final long serialVersionUID = 1L;

		private List<Stream> stream;

		public List<Stream> getStream() {
			return stream;
		}
	}

}
