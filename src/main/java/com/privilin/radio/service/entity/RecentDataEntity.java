/*
 * Pairs a data label with a list of grid items. The setter stores the caller's list object itself,
 * so later changes to that list show through getEntityList.
 */
package com.privilin.radio.service.entity;

import java.util.ArrayList;

public class RecentDataEntity {
	/** 数据名称 **/
	private String data;
	private ArrayList<GridViewItemEntity> entityList;

	public String getData() {
		return data;
	}

	public void setData(String data) {
		this.data = data;
	}

	public ArrayList<GridViewItemEntity> getEntityList() {
		return entityList;
	}

	public void setEntityList(ArrayList<GridViewItemEntity> entityList) {
		this.entityList = entityList;
	}

}
