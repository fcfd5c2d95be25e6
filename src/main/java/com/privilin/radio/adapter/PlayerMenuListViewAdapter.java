/*
 * Menu adapter for the player's programme list. It shows each Contents title and stays empty until
 * setData supplies programmes.
 */
package com.privilin.radio.adapter;

import android.content.Context;

import com.privilin.radio.R;
import com.privilin.radio.service.entity.Contents;

/**
 * 播放页节目菜单：每行显示一个节目标题
 */
public class PlayerMenuListViewAdapter extends MenuListAdapter<Contents> {

	public PlayerMenuListViewAdapter(Context context) {
		super(context, R.layout.player_menu_list_item, null);
	}

	@Override
	protected String getName(Contents item) {
		return item.getTitle();
	}

}
