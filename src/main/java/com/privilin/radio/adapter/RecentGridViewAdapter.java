/*
 * Backs the recently-browsed grid. A null list yields zero cells. Each cell shows the channel
 * name, the program name and an icon loaded by the shared image loader. A click checks the
 * network, builds a MediaPlayerActivity intent whose extras depend on the item's type, and starts
 * it.
 */
package com.privilin.radio.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import com.privilin.radio.R;
import com.privilin.radio.activity.MediaPlayerActivity;
import com.privilin.radio.common.HiveviewApplication;
import com.privilin.radio.service.entity.RecentBrowserBean;
import com.privilin.radio.utils.NetworkUtils;
import com.tyj.scaleview.ScaleAdapter;
import com.tyj.scaleview.ScaleImageView;
import com.tyj.scaleview.ScaleRelativeLayout;
import com.tyj.scaleview.ScaleTextView;

import java.util.ArrayList;

public class RecentGridViewAdapter extends ScaleAdapter{

    public class ViewHolder{
        /**
         * The holder's fields are public, unlike those of the other adapters' holders.
         */
        public ScaleImageView ivLogo;
        public ScaleTextView tvName;
        public ScaleTextView tvDetail;
        public ScaleRelativeLayout rlContainer;
    }
    
    private Context context;
    private ArrayList<RecentBrowserBean> mList = null;
    private LayoutInflater mLayoutInflater;
    private NetworkUtils networkUtils;
    public RecentGridViewAdapter(Context context, ArrayList<RecentBrowserBean> list){
        this.context = context;
        this.mList = list;
        mLayoutInflater = LayoutInflater.from(context);
        networkUtils = new NetworkUtils(context);
    }
     
    public int getCount() {
        // With a null list the grid has zero cells, so it never calls getScaleView.
        return mList!=null?mList.size():0;
    }

   
    public Object getItem(int position) {
        // With a null list this returns the boxed Integer 0 rather than null.
        return mList!=null?mList.get(position) : 0;
    }

    
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getScaleView(final int position, View convertView, ViewGroup parent){
        
            // A fresh holder is made on every call, but for a recycled view it is replaced by the
            // one stored in the tag.
            ViewHolder holder = new ViewHolder();
            if(convertView == null){
                // The layout is inflated without a parent view, unlike the other adapters, which
                // pass the grid and false.
                convertView = mLayoutInflater.inflate(R.layout.recent_gridview_item_view, null);
                holder.ivLogo = (ScaleImageView) convertView.findViewById(R.id.iv_channel_logo);
                holder.tvName = (ScaleTextView) convertView.findViewById(R.id.tv_channel_name);
                holder.tvDetail = (ScaleTextView) convertView.findViewById(R.id.tv_channel_detail);
                holder.rlContainer = (ScaleRelativeLayout) convertView.findViewById(R.id.rl_container);
                convertView.setTag(holder);
            }else{
                 holder = (ViewHolder) convertView.getTag();
            }
            // bound on every call so a recycled view opens the item at its current position
            holder.rlContainer.setOnClickListener(new View.OnClickListener() {
                
                @Override
                public void onClick(View v) {
                    // Without a connection a toast is shown and no intent is built.
                    if(!networkUtils.isNetworkConnected()){
                        Toast.makeText(context, context.getResources().getString(R.string.noNetWork), Toast.LENGTH_SHORT).show();
                        return;
                    }else{
                        Intent intent = new Intent(context, MediaPlayerActivity.class);
                        RecentBrowserBean channels = mList.get(position);
                        // This first comparison calls equals on getType itself, so the type must
                        // not be null. The later branches put the constant first, so a null type
                        // reaching them simply matches nothing.
                        if(channels.getType().equals("onlive")){
                            intent.putExtra("channelId", channels.getChannelId());
                            intent.putExtra("channelName", channels.getChannelName());
                            intent.putExtra("programName", channels.getProgramName());
                            intent.putExtra("videoURL", channels.getVideoURL());
                            intent.putExtra("icon", channels.getIcon());
                            intent.putExtra("type", "onlive");
                        } else if("channel".equals(channels.getType())){
                            intent.putExtra("podcastContentTitle", channels.getChannelName());
                            intent.putExtra("type", channels.getType());
                            // podcastRequestId supplies podcastId, while channelId is sent as
                            // channelProgramId.
                            intent.putExtra("podcastId", channels.getPodcastRequestId());
                            intent.putExtra("videoURL", channels.getVideoURL());
                            intent.putExtra("imageUrl", channels.getIcon());
                            intent.putExtra("podcastName", "");
                            intent.putExtra("programInfo", channels.getProgramName());
                            intent.putExtra("channelProgramId",channels.getChannelId());
                        } else if("program".equals(channels.getType())){
                            intent.putExtra("podcastContentTitle", channels.getChannelName());
                            intent.putExtra("type", channels.getType());
                            intent.putExtra("podcastId", channels.getPodcastRequestId());
                            intent.putExtra("videoURL", channels.getVideoURL());
                            intent.putExtra("imageUrl", channels.getIcon());
                            intent.putExtra("podcastName", "");
                            intent.putExtra("programInfo", channels.getProgramName());
                            intent.putExtra("channelProgramId",channels.getChannelId());
                        }
                // The player starts for every type. One that matches no branch gets no extras.
                context.startActivity(intent);
             }
            }
        });
            // The text and the image are set only when the list has items. Since getCount already
            // limits positions to the list size, each position here is valid.
            if (mList.size() > 0) {
                holder.tvName.setText(mList.get(position).getChannelName());
                holder.tvDetail.setText(mList.get(position).getProgramName());
                HiveviewApplication.getImageLoader().displayImage(
                        mList.get(position).getIcon(), holder.ivLogo,
                        HiveviewApplication.getOptionsBySdCardCircul());
            }
       
        return convertView;
    }

}
