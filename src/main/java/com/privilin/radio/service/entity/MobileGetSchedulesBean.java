/*
 * Holds the schedule's programmes as Programs entries, read through getPrograms.
 */
package com.privilin.radio.service.entity;

import java.util.List;

/**
 * 移动端获取节目单列表
 */
public class MobileGetSchedulesBean {
	private List<Programs> programs;

	public List<Programs> getPrograms() {
		return programs;
	}

}
