/*
 * Fragment that shows saved favourites in a grid, read from a CollectDao when the activity is
 * created, or a tip text when no rows come back. The host can change the adapter's menu state,
 * delete all saved rows, or delete only the selected ones, after which the grid is rebuilt or
 * replaced by the tip. onResume and onPause open and close a page-timing record in both analytics
 * SDKs.
 */
package com.privilin.radio.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.privilin.radio.R;
import com.privilin.radio.adapter.CollectGridViewAdapter;
import com.privilin.radio.service.dao.CollectDao;
import com.privilin.radio.service.entity.CollectBean;
import com.privilin.radio.view.BaseGridView;
import com.tyj.scaleview.ScaleTextView;
import com.umeng.analytics.MobclickAgent;
import com.xiaomi.mistatistic.sdk.MiStatInterface;

import java.util.ArrayList;

public class CollectFragment extends Fragment {
    private View collectFragment;
    private CollectDao onLiveDao;
    private ArrayList<CollectBean> onLiveDaoList;
    private CollectGridViewAdapter mAdapter;
    private BaseGridView gridView;
    private ScaleTextView tvTip;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The inflated view is kept because onActivityCreated looks up its children in it.
        collectFragment = inflater.inflate(R.layout.fragment_collect_layout, null);
        return collectFragment;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        gridView = (BaseGridView) collectFragment.findViewById(R.id.gv_collect);
        tvTip = (ScaleTextView) collectFragment.findViewById(R.id.tv_tip);
        onLiveDao = new CollectDao(getActivity());
        // The result is cast to ArrayList, so the DAO must return that type or the cast throws
        // ClassCastException.
        onLiveDaoList = (ArrayList<CollectBean>) onLiveDao.query(null, null, null, null);
        if (onLiveDaoList != null && onLiveDaoList.size() > 0) {
            // An adapter is made only when rows exist, so with an empty list mAdapter stays null.
            mAdapter = new CollectGridViewAdapter(getActivity());
            mAdapter.setData(onLiveDaoList);
            gridView.setAdapter(mAdapter);
        } else {
            tvTip.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Has no effect before onActivityCreated or when the list was empty, because mAdapter is then
     * null.
     */
    public void setMenuState(int state) {
        if (mAdapter != null) {
            mAdapter.setMenuState(state);
        }
    }

    public void clearLocalData() {
        if (onLiveDao == null) {
            // Only the DAO is created here if missing; tvTip and gridView must already be bound by
            // onActivityCreated.
            onLiveDao = new CollectDao(getActivity());
        }
        onLiveDao.delete(null, null);
        tvTip.setVisibility(View.VISIBLE);
        // The grid is hidden rather than refreshed, since nothing is left to show.
        gridView.setVisibility(View.GONE);
    }

    public void deleteSelected() {
        // onLiveDao must already be set by onActivityCreated. Afterwards a new adapter replaces
        // the old one, so a menu state set on the old adapter is not carried over.
        onLiveDao.deleteSelected();
        onLiveDaoList = (ArrayList<CollectBean>) onLiveDao.query(null, null, null, null);
        if (onLiveDaoList != null && onLiveDaoList.size() > 0) {
            mAdapter = new CollectGridViewAdapter(getActivity());
            mAdapter.setData(onLiveDaoList);
            gridView.setAdapter(mAdapter);
        } else {
            tvTip.setVisibility(View.VISIBLE);
            gridView.setVisibility(View.GONE);
        }
    }
    @Override
    public void onResume() {
        super.onResume();
        // The same page name is passed to the start and end calls so that each pair matches.
        MiStatInterface.recordPageStart(getActivity(), "个人中心收藏界面");
        MobclickAgent.onPageStart("个人中心收藏界面"); //统计页面
    }

    @Override
    public void onPause() {
        super.onPause();
        MiStatInterface.recordPageEnd();
        MobclickAgent.onPageEnd("个人中心收藏界面");
    }
}
