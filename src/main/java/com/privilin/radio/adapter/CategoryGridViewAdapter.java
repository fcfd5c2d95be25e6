/*
 * Backs a scaled grid of subscription categories. Each cell shows an entity's channel name and a
 * bundled logo chosen from its numeric podcast id. A click reports a fixed id, chosen by the
 * cell's position, to the registered callback. Each getScaleView call parses the cell's id into
 * the shared podcastIdInt field and then calls setImage, which reads that field and the shared
 * holder, so the parse must come first. setData swaps in a new list and redraws the grid.
 */
package com.privilin.radio.adapter;

import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.privilin.radio.R;
import com.privilin.radio.service.entity.SubscribeEntity;
import com.tyj.scaleview.ScaleAdapter;
import com.tyj.scaleview.ScaleImageView;
import com.tyj.scaleview.ScaleRelativeLayout;
import com.tyj.scaleview.ScaleTextView;

import java.util.ArrayList;

public class CategoryGridViewAdapter extends ScaleAdapter{
    /**
     * Holds the id parsed for the cell being bound. It is valid only during one getScaleView call,
     * where setImage reads it.
     */
    private int podcastIdInt;
    
	public class ViewHolder{
		ScaleTextView podcastChannel;
		ScaleImageView logo;
		ScaleRelativeLayout rlContainer;
	}
	/**
	 * Holder of the cell bound most recently, shared between getScaleView and setImage instead of
	 * being passed as an argument.
	 */
	private ViewHolder holder = null;
	private LayoutInflater mLayoutInflater;
	private ArrayList<SubscribeEntity> mList;

	public CategoryGridViewAdapter(Context context,ArrayList<SubscribeEntity> list){
		mLayoutInflater = LayoutInflater.from(context);
		mList = list;
	}
	
	private ItemClickCallBack callBack;
	public interface ItemClickCallBack{
	    void onClick(int pos);
	}
	
	/**
	 * The click handler calls this callback without a null check, so it has to be set before any
	 * cell can be clicked.
	 */
	public void setItemClickCallBack(ItemClickCallBack callBack){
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
		
		// A new cell is inflated once and its child lookups are cached in the tag, so a recycled
		// view skips findViewById.
		if(convertView == null){
			holder = new ViewHolder();
			convertView = mLayoutInflater.inflate(R.layout.category_gridview_item_view, parent,false);
			holder.podcastChannel = (ScaleTextView) convertView.findViewById(R.id.tv_podcast_channel);
            
		    holder.logo = (ScaleImageView) convertView.findViewById(R.id.iv_podcast_logo);
			holder.rlContainer = (ScaleRelativeLayout) convertView.findViewById(R.id.rl_container);
			convertView.setTag(holder);
			
		} else{
			holder = (ViewHolder) convertView.getTag();
		}
		
		String podcastId = mList.get(position).getPodcastId();
		// Integer.parseInt throws NumberFormatException on an id that is not a decimal integer.
		// For example, "950" becomes 950, which then selects sub_950.
		podcastIdInt = Integer.parseInt(podcastId);
		
		// The logo is chosen from podcastIdInt and holder as set just above, not from position.
		setImage(position);
		
		holder.podcastChannel.setText(mList.get(position).getPodcastChannel());
	
		// A new listener is attached on every bind, so a recycled view reports its current
		// position.
		holder.rlContainer.setOnClickListener(new View.OnClickListener() {
            
            @Override
            public void onClick(View v) {
                Log.i("sxl", "position = "+position);
                // The id sent is 954 minus the position: 0 gives 954 and 7 gives 947. A position
                // above 7 matches no case and sends nothing.
                switch (position) {
                case 0:
                    callBack.onClick(954);
                    Log.i("sxl", "健康养生");
                    break;
                case 1:
                    callBack.onClick(953);
                    Log.i("sxl", "幼儿故事");
                    break;
                case 2:
                    callBack.onClick(952);
                    Log.i("sxl", "汽车之旅\t");
                    break;
                case 3:
                    callBack.onClick(951);
                    Log.i("sxl", "朗读天下");
                    break;
                case 4:
                    callBack.onClick(950);
                    Log.i("sxl", "综艺娱乐");
                    break;
                case 5:
                    callBack.onClick(949);
                    Log.i("sxl", "情感心理");
                    break;
                case 6:
                    callBack.onClick(948);
                    Log.i("sxl", "风俗文化");
                    break;
                case 7:
                    callBack.onClick(947);
                    Log.i("sxl", "社会百态");
                    break;
                }
            }
        });
		return convertView;
	}
	
	/**
	 * Only ids 947 to 954 set a drawable. Any other id leaves whatever image the recycled view
	 * already held.
	 */
	private void setImage(int pos){
	      switch (podcastIdInt) {
          case 947:
              holder.logo.setImageResource(R.drawable.sub_947);
              break;
          case 948:
              holder.logo.setImageResource(R.drawable.sub_948);
              break;
          case 949:
              holder.logo.setImageResource(R.drawable.sub_949);
              break;
          case 950:
              holder.logo.setImageResource(R.drawable.sub_950);
              break;
          case 951:
              holder.logo.setImageResource(R.drawable.sub_951);
              break;
          case 952:
              holder.logo.setImageResource(R.drawable.sub_952);
              break;
          case 953:
              holder.logo.setImageResource(R.drawable.sub_953);
              break;
          case 954:
              holder.logo.setImageResource(R.drawable.sub_954);
              break;
          }
	}

    /**
     * The list reference is replaced and notifyDataSetChanged asks the grid to rebind every
     * visible cell.
     */
    public void setData(ArrayList<SubscribeEntity> listFromDao) {
        this.mList = listFromDao;
        notifyDataSetChanged();
    }
}
