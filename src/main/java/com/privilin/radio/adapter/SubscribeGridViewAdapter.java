/*
 * Grid adapter for subscribed podcasts: each cell shows a logo, a channel name and a mark image
 * chosen by the entity's isShowMark. A click toggles that value on the entity, redraws, and saves
 * the entity through SubscribeDao, but podcasts whose id is in the recommended list only get a
 * toast. Switching the value back to 0 also sends a statistics request on a background thread. The
 * refreshFlag field decides whether a bind reloads a logo the view already shows.
 */
package com.privilin.radio.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import com.privilin.radio.R;
import com.privilin.radio.common.HiveviewApplication;
import com.privilin.radio.service.HiveTVService;
import com.privilin.radio.service.dao.SubscribeDao;
import com.privilin.radio.service.entity.Podcast_Lists;
import com.privilin.radio.service.entity.SubscribeEntity;
import com.tyj.scaleview.ScaleAdapter;
import com.tyj.scaleview.ScaleImageView;
import com.tyj.scaleview.ScaleRelativeLayout;
import com.tyj.scaleview.ScaleTextView;

import java.util.ArrayList;
import java.util.List;

public class SubscribeGridViewAdapter extends ScaleAdapter {

	private LayoutInflater mLayoutInflater;

	private SubscribeDao subDao;
	private Context context;

	private ArrayList<SubscribeEntity> mList;
	private List<Podcast_Lists> recommendPodList;

	private int menuState = -1;
	/**
	 * One holder shared by all binds; each getScaleView assigns it before reading it.
	 */
	private ViewHolder holder = null;
	private int refreshFlag = 1;

	public SubscribeGridViewAdapter(Context context, ArrayList<SubscribeEntity> listForGridView,
			List<Podcast_Lists> list) {
		mLayoutInflater = LayoutInflater.from(context);
		this.context = context;
		mList = listForGridView;
		recommendPodList = list;

		// The field is always null in a new adapter, so each adapter makes its own SubscribeDao
		// from the context.
		if (subDao == null)
			subDao = new SubscribeDao(context);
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

	@SuppressLint("NewApi")
	@Override
	public View getScaleView(final int position, View convertView, ViewGroup parent) {

		if (convertView == null) {
			holder = new ViewHolder();
			convertView = mLayoutInflater.inflate(R.layout.subscribe_gridview_item_view, parent, false);
			holder.podcastChannel = (ScaleTextView) convertView.findViewById(R.id.tv_podcast_channel);
			holder.logo = (ScaleImageView) convertView.findViewById(R.id.iv_podcast_logo);
			holder.subscribeMark = (ScaleImageView) convertView.findViewById(R.id.iv_subscribe_mark);
			holder.rlContainer = (ScaleRelativeLayout) convertView.findViewById(R.id.rl_container);
			convertView.setTag(holder);

		} else {
			holder = (ViewHolder) convertView.getTag();
		}

		// Logos load on every bind while refreshFlag is 1. After the first click or setData it is
		// 0, so a view keeps the logo it holds and loads one only when bound to another image.
		if (refreshFlag == 1 || !TextUtils.equals(holder.imageUrl, mList.get(position).getImageUrl())) {
			// The URL is kept on the holder so later binds can compare it; TextUtils.equals treats
			// two nulls as equal.
			holder.imageUrl = mList.get(position).getImageUrl();
			HiveviewApplication.getImageLoader().displayImage(mList.get(position).getImageUrl(), holder.logo,
					HiveviewApplication.getOptionsBySdCard());
		}
		holder.podcastChannel.setText(mList.get(position).getPodcastChannel());

		// A value of 0 shows subscribe_mark_true; any other value shows subscribe_mark_fasle.
		if (mList.get(position).getIsShowMark() == 0) {
			holder.subscribeMark.setImageResource(R.drawable.subscribe_mark_true);
		} else {
			holder.subscribeMark.setImageResource(R.drawable.subscribe_mark_fasle);
		}
		holder.rlContainer.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				refreshFlag = 0;
				// Recommended podcasts are checked before the toggle, so their mark and stored
				// state never change here.
				boolean isRecommendPod = isRecommendPod(mList.get(position).getPodcastId());
				if (isRecommendPod) {
					Toast.makeText(context, "该播客已在点播列表中", Toast.LENGTH_SHORT).show();
				} else {
					if (mList.get(position).getIsShowMark() == 0) {
						// Going from 0 to 1 only redraws and saves; no request is sent.
						mList.get(position).setIsShowMark(1);
						notifyDataSetChanged();
						subDao.update(mList.get(position));

					} else {

						// The request runs off the UI thread and nothing waits for it; it reads
						// mList when it runs, so it sees whatever list is current then.
						new Thread(new Runnable() {
							
							@Override
							public void run() {
								new HiveTVService().subscriptionClickStatistics(mList.get(position).getPodcastId());
							}
						}).start();
						
						// The entity is changed in place before the redraw and the update, so the
						// grid and the DAO get the same object.
						mList.get(position).setIsShowMark(0);
						notifyDataSetChanged();
						subDao.update(mList.get(position));
					}

				}
			}
		});
		return convertView;
	}

	protected boolean isRecommendPod(String curId) {
		// A null recommended list makes the loop end at once and return false.
		for (int i = 0; recommendPodList != null && i < recommendPodList.size(); i++) {
			String id = recommendPodList.get(i).getId();
			// Each recommended entry needs a non-null id; a null curId never matches, because
			// equals(null) is false.
			if (id.equals(curId)) {
				return true;
			}
		}
		return false;
	}

	public void setMenuState(int state) {
		this.menuState = state;
	}

	/**
	 * Also stops reloading the logos views already hold, the same as a click does.
	 */
	public void setData(ArrayList<SubscribeEntity> listFromDao) {
		mList = listFromDao;
		refreshFlag = 0;
		notifyDataSetChanged();
	}

	// ListView优化
	public class ViewHolder {
		ScaleImageView logo;
		ScaleTextView podcastChannel;
		ScaleImageView subscribeMark;
		ScaleRelativeLayout rlContainer;
		/**
		 * URL of the logo last loaded into this view, used to skip reloading the same image.
		 */
		String imageUrl;
	}

}
