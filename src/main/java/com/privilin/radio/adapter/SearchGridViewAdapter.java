/*
 * Grid adapter for search results: each cell shows an entity's title and intro text, plus its logo
 * when a small image URL exists, loaded through the application's image loader. Clicks on a cell's
 * container are passed to a GVItemClickCallBack by position, and so are focus gains. setData swaps
 * in a new list and redraws.
 */
package com.privilin.radio.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.privilin.radio.R;
import com.privilin.radio.common.HiveviewApplication;
import com.privilin.radio.service.entity.SearchContentEntity;
import com.tyj.scaleview.ScaleAdapter;
import com.tyj.scaleview.ScaleImageView;
import com.tyj.scaleview.ScaleRelativeLayout;
import com.tyj.scaleview.ScaleTextView;

import java.util.List;

public class SearchGridViewAdapter extends ScaleAdapter{
	private LayoutInflater mInflater;
	private List<SearchContentEntity> searchLists;
	/**
	 * Must be set through setGVItemClickCallBack before any cell is clicked or focused, since both
	 * listeners call it directly.
	 */
	private GVItemClickCallBack callBack;
	
	public SearchGridViewAdapter(Context context,List<SearchContentEntity> searchLists) {
		this.searchLists=searchLists;
		mInflater=LayoutInflater.from(context);
	}
	
	public void setGVItemClickCallBack(GVItemClickCallBack callBack){
		this.callBack=callBack;
	}
	
	
	@Override
	public int getCount() {
		return searchLists.size();
	}

	@Override
	public Object getItem(int position) {
		
		return searchLists.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}
	


	@Override
	public View getScaleView(final int position, View convertView, ViewGroup parent) {
		ViewHolder holder=null;
		if(convertView==null){
			holder=new ViewHolder();
			// Inflating against the parent with attachToRoot false keeps the item's layout params
			// without adding it to the grid.
			convertView=mInflater.inflate(R.layout.search_result_gridview_item,parent, false);
			holder.logo=(ScaleImageView) convertView.findViewById(R.id.iv_channel_logo);
			holder.title=(ScaleTextView) convertView.findViewById(R.id.tv_channel_name);
			holder.detail=(ScaleTextView) convertView.findViewById(R.id.tv_channel_detail);
			holder.rlContainer = (ScaleRelativeLayout) convertView.findViewById(R.id.rl_container);
			convertView.setTag(holder);
			
		}else{
			holder=(ViewHolder) convertView.getTag();
		}
		
		// With an empty URL no load starts, so a recycled cell keeps whatever logo it showed
		// before.
		if (!TextUtils.isEmpty(searchLists.get(position).getSmallMoImgUrl()))
			HiveviewApplication.getImageLoader().displayImage(searchLists.get(position).getSmallMoImgUrl(),
					holder.logo, HiveviewApplication.getOptionsBySdCard());

		holder.title.setText(searchLists.get(position).getTitle());
		holder.detail.setText(searchLists.get(position).getIntrotext());
		
		// Listeners are set again on every bind so a recycled view reports the position it now
		// shows, not the one it was created for.
		holder.rlContainer.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				callBack.onClick(position);
			}
		});
		
		holder.rlContainer.setOnFocusChangeListener(new View.OnFocusChangeListener() {
			
			@Override
			public void onFocusChange(View v, boolean hasFocus) {
				// Only gaining focus is forwarded; losing focus does nothing.
				if (hasFocus) {
					callBack.onFocusChange(position);
				}
			}
		});
		
		return convertView;
	}

	public class ViewHolder{
	 ScaleImageView logo;
	 ScaleTextView title;
	 ScaleTextView detail;
	 ScaleRelativeLayout rlContainer;
	}
	
	public void setData(List<SearchContentEntity> newLists){
		// The list reference is stored as given, and notifyDataSetChanged rebinds the visible
		// cells from it.
		this.searchLists=newLists;
		notifyDataSetChanged();
	}
	
	/**
	 * Positions passed to both methods are indices into the list the adapter holds at the time of
	 * the event.
	 */
	public interface GVItemClickCallBack{
		
		public void onFocusChange(int position);
		
		public void onClick(int position);
		
	}
}
