/*
 * Live area or type entry holding a key and a display name, exposed through getters.
 */
package com.privilin.radio.service.entity;

/**
 * 直播地区/类型
 */
public class Area {
	/** 地区或类型id，数字字符串 **/
	private String key;
	/** 名称，菜单中显示 **/
	private String name;

	public String getKey() {
		return key;
	}

	public String getName() {
		return name;
	}

}
