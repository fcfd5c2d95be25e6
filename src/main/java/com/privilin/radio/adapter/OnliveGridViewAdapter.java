/*
 * Backs a scaled grid of live channels. Each cell shows a channel name, a program name and an icon
 * loaded through the application's shared image loader. A click and a focus gain pass the cell's
 * position to an optional GVItemClickCallBack. Both are checked for null, so the grid still works
 * before a callback is set. setData replaces the list and redraws.
 */
package com.privilin.radio.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.privilin.radio.R;
import com.privilin.radio.common.HiveviewApplication;
import com.privilin.radio.service.entity.Channels;
import com.tyj.scaleview.ScaleAdapter;
import com.tyj.scaleview.ScaleImageView;
import com.tyj.scaleview.ScaleRelativeLayout;
import com.tyj.scaleview.ScaleTextView;

import java.util.List;

public class OnliveGridViewAdapter extends ScaleAdapter {

	/**
	 * Caches one cell's child views. It is stored in the view's tag so that recycling skips
	 * findViewById.
	 */
	public class ViewHolder {
		private ScaleTextView title;
		private ScaleTextView detail;
		private ScaleImageView iv_channel_logo;
		private ScaleRelativeLayout rlContainer;
	}

	private LayoutInflater mInflater;
	private List<Channels> list;

	public OnliveGridViewAdapter(Context context, List<Channels> list) {
		this.list = list;
		mInflater = LayoutInflater.from(context);
	}

	/**
	 * Each method receives the adapter position of the cell.
	 */
	public interface GVItemClickCallBack {
		void onClick(int pos);

		void onFocusChange(int pos);
	}

	private GVItemClickCallBack callBack;

	public void setGVItemClickCallBack(GVItemClickCallBack callBack) {
		this.callBack = callBack;
	}

	@Override
	public int getCount() {
		return list.size();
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
	public View getScaleView(final int position, View convertView,
			ViewGroup parent) {
		// The holder is a local, so each bind works only on its own cell.
		ViewHolder holder;
		if (convertView == null) {
			holder = new ViewHolder();
			convertView = mInflater.inflate(R.layout.onlive_gridview_item,
					parent, false);
			holder.title = (ScaleTextView) convertView.findViewById(R.id.tv_channel_name);
			holder.detail = (ScaleTextView) convertView.findViewById(R.id.tv_channel_detail);
			holder.iv_channel_logo = (ScaleImageView) convertView.findViewById(R.id.iv_channel_logo);
			holder.rlContainer = (ScaleRelativeLayout) convertView.findViewById(R.id.rl_container);
			convertView.setTag(holder);

		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		holder.title.setText(list.get(position).getChannelName());
		holder.detail.setText(list.get(position).getProgramName());
		// The icon loads through the shared loader with the application's display options.
		HiveviewApplication.getImageLoader().displayImage(
				list.get(position).getIcon(), holder.iv_channel_logo,
				HiveviewApplication.getOptionsBySdCardCircul());
		// The listener is recreated on every bind, so a recycled cell reports its current
		// position.
		holder.rlContainer.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
			    // Until a callback is set, clicks are ignored.
			    if (callBack!=null) {
			        callBack.onClick(position);
                }
			}
		});
		holder.rlContainer.setOnFocusChangeListener(new View.OnFocusChangeListener() {

			@Override
			public void onFocusChange(View v, boolean hasFocus) {
				// Only gaining focus is forwarded. Losing focus is ignored.
				if (hasFocus) {
				    if (callBack!=null) {
				        callBack.onFocusChange(position);
                    }
				}
			}
		});

		return convertView;
	}

	/**
	 * The list reference is replaced and every visible cell is rebound.
	 */
	public void setData(List<Channels> list) {
		this.list = list;
		notifyDataSetChanged();
	}
}
