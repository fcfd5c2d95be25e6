/*
 * Backs a scaled grid of podcast program entries. Each cell loads an image through the
 * application's shared image loader and shows a title and a scrolling content title. A click and a
 * focus gain each pass the cell's position to a GVItemClickCallBack, which is called without a
 * null check, so it must be set before the grid can be clicked or focused.
 */
package com.privilin.radio.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.privilin.radio.R;
import com.privilin.radio.common.HiveviewApplication;
import com.privilin.radio.service.entity.Podcast_Lists;
import com.privilin.radio.view.MarqueeText;
import com.tyj.scaleview.ScaleAdapter;
import com.tyj.scaleview.ScaleImageView;
import com.tyj.scaleview.ScaleRelativeLayout;
import com.tyj.scaleview.ScaleTextView;

import java.util.List;

public class ChannelGridViewAdapter extends ScaleAdapter{

	
	/**
	 * Caches the child views of one cell. It is stored as the cell's tag so that recycled views
	 * skip the lookups.
	 */
	public class ViewHolder{
		ScaleImageView logo;
		ScaleTextView title;
		MarqueeText detail;
		ScaleRelativeLayout rlContainer;
	}
	
	private LayoutInflater mInflater;
	private List<Podcast_Lists> mList;

	public ChannelGridViewAdapter(Context context,List<Podcast_Lists> itemPodcastProgram){
		mInflater = LayoutInflater.from(context);
		mList = itemPodcastProgram;

	}
	
	/**
	 * Both methods receive the adapter position, not a data id.
	 */
	public interface GVItemClickCallBack{
	    void onClick(int pos);
	    void onFocusChange(int pos);
	}
	
	private GVItemClickCallBack callBack;
	public void setGVItemClickCallBack(GVItemClickCallBack callBack){
	    this.callBack = callBack;
	}
	
	@Override
	public int getCount() {
		return mList.size();
	}

	@Override
	public Object getItem(int position) {
		return mList.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getScaleView(final int position, View convertView,
			ViewGroup parent) {
		ViewHolder holder;
		if(convertView == null){
			holder = new ViewHolder();
			convertView = mInflater.inflate(R.layout.channel_gridview_item_view, parent,false);
			holder.logo = (ScaleImageView) convertView.findViewById(R.id.iv_channel_logo);
		    holder.title = (ScaleTextView) convertView.findViewById(R.id.tv_channel_name);
		    holder.detail = (MarqueeText) convertView.findViewById(R.id.tv_channel_detail);
		    holder.rlContainer = (ScaleRelativeLayout) convertView.findViewById(R.id.rl_container);
			convertView.setTag(holder);
		} else{
			holder = (ViewHolder) convertView.getTag();
		}
		
		// The image loads through the shared loader with the application's display options, so the
		// cell can appear before the picture does.
		HiveviewApplication.getImageLoader().displayImage(
				mList.get(position).getImage_url(), holder.logo,
				HiveviewApplication.getOptionsBySdCardCircul());
		holder.title.setText(mList.get(position).getTitle());
		holder.detail.setText(mList.get(position).getPodcast_content_title());
		// Both listeners are rebuilt on every bind, so a recycled cell reports the position it now
		// shows.
		holder.rlContainer.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				callBack.onClick(position);
			}
		});
		holder.rlContainer.setOnFocusChangeListener(new View.OnFocusChangeListener() {
			
			@Override
			public void onFocusChange(View v, boolean hasFocus) {
				// Only gaining focus is reported. Losing focus is ignored.
				if(hasFocus){
					callBack.onFocusChange(position);
				}
			}
		});
		
		return convertView;
	}



}
