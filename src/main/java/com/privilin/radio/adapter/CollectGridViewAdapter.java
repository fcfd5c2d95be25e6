/*
 * Backs the favorites grid, whose list is supplied by setData and is null until then. Each cell
 * shows an icon, trimmed channel and program names, and a mark that is visible only when the
 * item's isShowMark is 1. A click does nothing but show a toast when there is no network. In edit
 * mode (menuState 1) a click toggles the mark, redraws the grid and saves the item through
 * CollectDao. Otherwise it builds an intent whose extras depend on the item's type and starts
 * MediaPlayerActivity.
 */
package com.privilin.radio.adapter;

import android.content.Context;
import android.content.Intent;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import com.privilin.radio.R;
import com.privilin.radio.activity.MediaPlayerActivity;
import com.privilin.radio.common.HiveviewApplication;
import com.privilin.radio.service.dao.CollectDao;
import com.privilin.radio.service.entity.CollectBean;
import com.privilin.radio.utils.NetworkUtils;
import com.tyj.scaleview.ScaleAdapter;
import com.tyj.scaleview.ScaleImageView;
import com.tyj.scaleview.ScaleRelativeLayout;
import com.tyj.scaleview.ScaleTextView;

import java.util.ArrayList;

public class CollectGridViewAdapter extends ScaleAdapter {

	public class ViewHolder {
		ScaleTextView title;
		ScaleTextView detail;
		ScaleRelativeLayout rlContainer;
		ScaleImageView collectMark;
		ScaleImageView logo;

	}

	/**
	 * The holder is a field rather than a local, so it always refers to the cell bound most
	 * recently.
	 */
	private ViewHolder holder = null;
	private ArrayList<CollectBean> mList;
	private LayoutInflater mInflater;
	private CollectDao onLiveDao;
	private Context context;
	/**
	 * -1 is the starting state. Only the value 1 makes a click toggle the mark instead of starting
	 * playback.
	 */
	private int menuState = -1;
	private NetworkUtils networkUtils;

	public CollectGridViewAdapter(Context context) {
		this.context = context;
		// Mark changes made in edit mode are written back through this DAO.
		onLiveDao = new CollectDao(context);
		mInflater = LayoutInflater.from(context);
		networkUtils = new NetworkUtils(context);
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
		if (convertView == null) {
			holder = new ViewHolder();
			convertView = mInflater.inflate(R.layout.collect_gridview_item_view, parent,
					false);
			holder.title = (ScaleTextView) convertView.findViewById(R.id.tv_channel_name);
			holder.detail = (ScaleTextView) convertView.findViewById(R.id.tv_channel_detail);

			holder.rlContainer = (ScaleRelativeLayout) convertView.findViewById(R.id.rl_container);
			holder.collectMark = (ScaleImageView) convertView.findViewById(R.id.iv_collect_mark);
			holder.logo = (ScaleImageView) convertView.findViewById(R.id.iv_channel_logo);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}

		HiveviewApplication.getImageLoader().displayImage(
				mList.get(position).getIcon(), holder.logo,
				HiveviewApplication.getOptionsBySdCardCircul());
		// Names are trimmed of surrounding whitespace before display, so both getters must return
		// non-null strings.
		holder.title.setText(mList.get(position).getChannelName().trim());
		holder.detail.setText(mList.get(position).getProgramName().trim());
		//如果是编辑模式：默认都不显示标记，用户选择后显示，再次点击取消
        if(1==mList.get(position).getIsShowMark()){
            Log.i("sxl", "setMark Visible");
            holder.collectMark.setVisibility(View.VISIBLE);
        } else {
            holder.collectMark.setVisibility(View.GONE);
        }
		holder.rlContainer.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {

				// The network check runs before both branches, so without a connection neither a
				// toggle nor playback happens.
				if(!networkUtils.isNetworkConnected()){
		            Toast.makeText(context, context.getResources().getString(R.string.noNetWork), Toast.LENGTH_SHORT).show();
		            return;
		        }else{
                //如果是编辑状态就切换标记并更新“收藏”
                if (menuState == 1) {
                    // A mark of 0 becomes 1 and any other value becomes 0; for example, 1 becomes
                    // 0 and the mark is hidden on the redraw. The bean is changed in place, so the
                    // redraw and the DAO update both see the new value.
                    if(mList.get(position).getIsShowMark()==0){
                        mList.get(position).setIsShowMark(1);
                        notifyDataSetChanged();
                        onLiveDao.update(mList.get(position));
                    }else{
                        mList.get(position).setIsShowMark(0);
                        notifyDataSetChanged();
                        onLiveDao.update(mList.get(position));
                    }
		        } else {
                    // Outside edit mode the click starts playback of the tapped item.
                    Intent intent = new Intent(context,
                            MediaPlayerActivity.class);
                    CollectBean channels = mList.get(position);
                    String type = channels.getType();
                    // Live items send channel-style keys. The "channel" and "program" types send
                    // the same podcast-style set, with channelRequestId as podcastId and channelId
                    // as channelProgramId.
                    if("onlive".equals(type)){
        	            intent.putExtra("channelId", channels.getChannelId());
        	            intent.putExtra("channelName", channels.getChannelName());
        	            intent.putExtra("programName", channels.getProgramName());
        	            intent.putExtra("videoURL", channels.getVideoURL());
        	            intent.putExtra("icon", channels.getIcon());
        	            intent.putExtra("type", type);
		            } else if("channel".equals(type)){
                        intent.putExtra("podcastContentTitle", channels.getChannelName());
                        intent.putExtra("type", type);
                        intent.putExtra("podcastId", channels.getChannelRequestId());
                        intent.putExtra("videoURL", channels.getVideoURL());
                        intent.putExtra("imageUrl", channels.getIcon());
                        intent.putExtra("podcastName", "");
                        intent.putExtra("programInfo", channels.getProgramName());
                        intent.putExtra("channelProgramId",channels.getChannelId());

                    } else if("program".equals(channels.getType())){
                        intent.putExtra("podcastContentTitle", channels.getChannelName());
                        intent.putExtra("type", channels.getType());
                        intent.putExtra("podcastId", channels.getChannelRequestId());
                        intent.putExtra("videoURL", channels.getVideoURL());
                        intent.putExtra("imageUrl", channels.getIcon());
                        intent.putExtra("podcastName", "");
                        intent.putExtra("programInfo", channels.getProgramName());
                        intent.putExtra("channelProgramId",channels.getChannelId());

                    }
                        // This runs for every type. An item whose type matches none of the three
                        // branches still opens the player, with no extras.
                        context.startActivity(intent);
		        }
		    }
		}});

		return convertView;
	}

	/**
	 * Set to 1 to enter edit mode. Any other value makes clicks start playback.
	 */
	public void setMenuState(int state) {
		menuState = state;
	}

	// 是否显示标记取决于本地数据表当中的isShowMark
	public void setData(ArrayList<CollectBean> onLiveDaoList) {
		// Only the reference is swapped and no redraw is requested, so the caller must refresh the
		// grid itself.
		this.mList = onLiveDaoList;
	}

}
