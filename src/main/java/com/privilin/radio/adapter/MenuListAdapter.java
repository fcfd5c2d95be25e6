/*
 * Base list adapter with one text per row: subclasses give the row layout and getName, and this
 * class holds the list, counts it and fills each row's tv_item_name view. A null list counts as
 * empty. setData swaps in a new list and makes the attached list view redraw.
 */
package com.privilin.radio.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.privilin.radio.R;

import java.util.List;

/**
 * 菜单列表的公共部分：每行一个名称，布局和名称由子类给出
 */
public abstract class MenuListAdapter<T> extends BaseAdapter {

	private LayoutInflater mInflater;
	private int layoutId;
	private List<T> list;

	protected MenuListAdapter(Context context, int layoutId, List<T> list) {
		mInflater = LayoutInflater.from(context);
		this.layoutId = layoutId;
		this.list = list;
	}

	/**
	 * 替换数据并刷新
	 */
	public void setData(List<T> list) {
		this.list = list;
		notifyDataSetChanged();
	}

	/**
	 * 行上显示的名称
	 */
	protected abstract String getName(T item);

	@Override
	public int getCount() {
		// Subclasses may pass null at construction, and a null list gives zero rows, so getView is
		// not asked for any row before setData.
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
		// A recycled row is reused when the list view offers one; only new rows are inflated, and
		// they are not attached to the parent here.
		if (convertView == null) {
			convertView = mInflater.inflate(layoutId, parent, false);
		}
		// Every layout given to this class must contain a TextView with id tv_item_name.
		TextView name = (TextView) convertView.findViewById(R.id.tv_item_name);
		name.setText(getName(list.get(position)));
		return convertView;
	}

}
