/*
 * Fragment that lists recently browsed entries. It binds its views and DAO in onCreateView, then
 * in onActivityCreated loads strings from the DAO and shows them in a list, or a tip when none
 * come back. clearLocalData deletes the stored entries and swaps the list for the tip, and
 * onResume and onPause bracket page timing for both analytics SDKs.
 */
package com.privilin.radio.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.privilin.radio.R;
import com.privilin.radio.adapter.RecentListViewAdapter;
import com.privilin.radio.service.dao.RecentBrowseDao;
import com.tyj.scaleview.ScaleTextView;
import com.umeng.analytics.MobclickAgent;
import com.xiaomi.mistatistic.sdk.MiStatInterface;

import java.util.ArrayList;

public class RecentFragment extends Fragment {
	private ListView recentListView;
	private ArrayList<String> listForListView;
	private RecentBrowseDao recentBrowseDao;
	private ScaleTextView tv_tip;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View recentFragment = inflater.inflate(R.layout.fragment_recent_layout,
				null);
		// The DAO is created before the view is returned, so getData can use it later.
		recentBrowseDao = new RecentBrowseDao(getActivity());
		recentListView = (ListView) recentFragment.findViewById(R.id.lv_recent);
		tv_tip = (ScaleTextView) recentFragment.findViewById(R.id.tv_tip);
		// Lets views inside list rows take focus.
		recentListView.setItemsCanFocus(true);
		return recentFragment;
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		getData();
	}

	private void getData() {
		listForListView = recentBrowseDao.queryDate(getActivity());
		if (listForListView != null && listForListView.size() > 0) {
			// The adapter gets the same DAO this fragment uses, along with the loaded list.
			recentListView.setAdapter(new RecentListViewAdapter(getActivity(),
					listForListView, recentBrowseDao));
		} else {
			tv_tip.setVisibility(View.VISIBLE);
		}

	}

	public void clearLocalData() {
		// The views must already exist from onCreateView; only the DAO is recreated if missing.
		if (recentBrowseDao == null) {
			recentBrowseDao = new RecentBrowseDao(getActivity());
		}
		recentBrowseDao.delete(null, null);
		recentListView.setVisibility(View.GONE);
		tv_tip.setVisibility(View.VISIBLE);
	}
	@Override
	public void onResume() {
		super.onResume();
		// The same page name is used in onPause so the start and end records pair up.
		MiStatInterface.recordPageStart(getActivity(), "个人中心最近浏览界面");
		MobclickAgent.onPageStart("个人中心最近浏览界面"); //统计页面
	}

	@Override
	public void onPause() {
		super.onPause();
		MiStatInterface.recordPageEnd();
		MobclickAgent.onPageEnd("个人中心最近浏览界面");
	}
}
