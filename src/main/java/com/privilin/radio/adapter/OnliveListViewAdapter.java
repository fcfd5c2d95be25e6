/*
 * Menu adapter for live-radio areas or types: rows use the onlive item layout and show each Area's
 * name.
 */
package com.privilin.radio.adapter;

import android.content.Context;

import com.privilin.radio.R;
import com.privilin.radio.service.entity.Area;

import java.util.List;

/**
 * 直播页菜单：每行显示一个地区或类型名称
 */
public class OnliveListViewAdapter extends MenuListAdapter<Area> {

	public OnliveListViewAdapter(Context context, List<Area> list) {
		super(context, R.layout.onlive_listview_item, list);
	}

	@Override
	protected String getName(Area item) {
		return item.getName();
	}

}
