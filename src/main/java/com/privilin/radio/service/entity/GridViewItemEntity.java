/*
 * Holds one grid cell's display data in public fields: a drawable logo, a title, detail text, and
 * a mark flag that starts true.
 */
package com.privilin.radio.service.entity;

import android.graphics.drawable.Drawable;

/**
 * GridView中的item数据类
 * 
 */
public class GridViewItemEntity {
	public Drawable logo;
	public String title;
	public String detail;
	public boolean isShowMark = true;
	
}
