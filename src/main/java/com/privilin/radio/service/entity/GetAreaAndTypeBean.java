/*
 * Holds two Area lists, one of areas and one of types; either can be given to the live menu
 * adapter.
 */
package com.privilin.radio.service.entity;

import java.util.List;

/**
 * 获取节目单-地区和类型
 */
public class GetAreaAndTypeBean {
	/** 地区列表 **/
	private List<Area> area;
	/** 类型列表 **/
	private List<Area> type;

	public List<Area> getArea() {
		return area;
	}

	public List<Area> getType() {
		return type;
	}

}
