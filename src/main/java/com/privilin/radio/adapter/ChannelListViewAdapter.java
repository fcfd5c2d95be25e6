package com.privilin.radio.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.privilin.radio.R;
import com.privilin.radio.service.entity.SubscribeEntity;

import java.util.List;

/**
 * 点播页左侧菜单：每行显示一个节目集名称
 */
public class ChannelListViewAdapter extends BaseAdapter {

	private LayoutInflater mInflater;
	private List<SubscribeEntity> list;

	public ChannelListViewAdapter(Context context) {
		mInflater = LayoutInflater.from(context);
	}

	/**
	 * 替换数据并刷新
	 */
	public void setData(List<SubscribeEntity> list) {
		this.list = list;
		notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		return list == null ? 0 : list.size();
	}

	@Override
	public Object getItem(int position) {
		return list.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = mInflater.inflate(R.layout.menu_list_item_view, parent, false);
		}
		TextView name = (TextView) convertView.findViewById(R.id.tv_item_name);
		name.setText(list.get(position).getPodcastChannel());
		return convertView;
	}

}
