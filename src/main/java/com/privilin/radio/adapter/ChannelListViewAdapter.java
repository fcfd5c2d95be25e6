/*
 * Feeds a menu list with subscription entries, showing each entry's podcast channel name through
 * the shared menu row layout.
 */
package com.privilin.radio.adapter;

import android.content.Context;

import com.privilin.radio.R;
import com.privilin.radio.service.entity.SubscribeEntity;

/**
 * 点播页左侧菜单：每行显示一个节目集名称
 */
public class ChannelListViewAdapter extends MenuListAdapter<SubscribeEntity> {

	public ChannelListViewAdapter(Context context) {
		// Starts with no list, so the menu shows no rows until setData supplies one.
		super(context, R.layout.menu_list_item_view, null);
	}

	@Override
	protected String getName(SubscribeEntity item) {
		return item.getPodcastChannel();
	}

}
