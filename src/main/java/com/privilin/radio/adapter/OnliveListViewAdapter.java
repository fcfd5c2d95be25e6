package com.privilin.radio.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.privilin.radio.R;
import com.privilin.radio.service.entity.Area;

import java.util.List;

/**
 * 直播页菜单：每行显示一个地区或类型名称
 */
public class OnliveListViewAdapter extends BaseAdapter {

	private LayoutInflater mInflater;
	private List<Area> list;

	public OnliveListViewAdapter(Context context, List<Area> list) {
		this.list = list;
		mInflater = LayoutInflater.from(context);
	}

	/**
	 * 替换数据并刷新（地区/类型切换）
	 */
	public void setData(List<Area> list) {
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
			convertView = mInflater.inflate(R.layout.onlive_listview_item, parent, false);
		}
		TextView name = (TextView) convertView.findViewById(R.id.tv_item_name);
		name.setText(list.get(position).getName());
		return convertView;
	}

}
