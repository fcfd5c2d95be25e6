/*
 * Shows a two-level subscription screen: a grid of podcast categories and, once one is picked, a
 * scrollable grid of that category's podcasts. onCreateView submits background tasks to
 * HttpTaskManager for recommendations, for categories and, when the local SubscribeDao table is
 * empty, for the full podcast list, which is then stored in that table. Each task stores its
 * result in a field and posts a result code to mhandler, which updates the views. A category click
 * fills listForGV from the table when daoHasData is set, and otherwise from a per-category network
 * request. clickBack and the two show methods switch between the grids.
 */
package com.privilin.radio.fragment;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import com.privilin.radio.R;
import com.privilin.radio.adapter.CategoryGridViewAdapter;
import com.privilin.radio.adapter.SubscribeGridViewAdapter;
import com.privilin.radio.service.HiveTVService;
import com.privilin.radio.service.dao.SubscribeDao;
import com.privilin.radio.service.entity.Category_PodcastList_Bean;
import com.privilin.radio.service.entity.Category_lists;
import com.privilin.radio.service.entity.Podcast_Category_List_Bean;
import com.privilin.radio.service.entity.Podcast_List_Bean;
import com.privilin.radio.service.entity.Podcast_Recommend_Bean;
import com.privilin.radio.service.entity.SubscribeEntity;
import com.privilin.radio.service.exception.ServiceException;
import com.privilin.radio.service.net.HttpTaskManager;
import com.privilin.radio.service.net.SafeRunnable;
import com.privilin.radio.utils.NetworkUtils;
import com.privilin.radio.view.BaseGridView;
import com.privilin.radio.view.ProgressDialog;
import com.tyj.scaleview.ScaleScrollView;
import com.umeng.analytics.MobclickAgent;
import com.xiaomi.mistatistic.sdk.MiStatInterface;

import java.util.ArrayList;
import java.util.List;

public class SubscribeFragment extends Fragment {
	
	private BaseGridView mGridView, categoryGV;
	/**
	 * Caps how many podcasts of one category go into the grid, whether they come from the table or
	 * from the network; maxSize holds the count used by the last fill.
	 */
	private static final int MAX_COUNT = 120;
	private int maxSize = 0;
	/**
	 * Set when the local table had rows at creation, or after requestAllPodcast has stored them; a
	 * category click reads the table when this is true and asks the network when it is false.
	 */
	private boolean daoHasData = false;
	/**
	 * listForGV is the one list instance the podcast grid shows, cleared and refilled per
	 * category; listFromDao is only read to test whether the table has rows.
	 */
	private ArrayList<SubscribeEntity> listForGV, listFromDao;
	/**
	 * Written by the background task in requestPodcastById just before it posts
	 * REQUEST_CATEGORY_PODLIST_SUCCESS, and read by the handler for that message.
	 */
	private List<SubscribeEntity> categoryByIdList;
	/**
	 * Filled by requestPodCategory's task and handed to the category adapter when
	 * REQUEST_CATEGORY_SUCCESS is handled.
	 */
	private ArrayList<SubscribeEntity> categoryList;
	// An empty bean (no recommended podcasts) until a recommend request has succeeded.
	private Podcast_Recommend_Bean category_podcast_recommend = new Podcast_Recommend_Bean();
	private CategoryGridViewAdapter cateAdapter;
	private HiveTVService hiveTVService;
	private static final int REQUEST_PODCAST_SUCCESS = 100;
	private static final int REQUEST_PODCAST_FAIL = -100;
	private static final int REQUEST_CATEGORY_SUCCESS = 200;
	private static final int REQUEST_CATEGORY_FAIL = -200;
	private static final int REQUEST_CATEGORY_PODLIST_SUCCESS = 300;
	private static final int REQUEST_CATEGORY_PODLIST_FAIL = -300;
	private static final int REQUEST_PODCAST_PROGRAM_SUCCESS = 400;
	private static final int REQUEST_PODCAST_PROGRAM_FAIL = -400;
	private static final int REQUEST_PODCAST_RETRY = 101;
	// A failed podcast list or recommend request is asked again this many milliseconds later.
	private static final int RETRY_DELAY = 5000;
	private Podcast_List_Bean podcast_list;
	private ScaleScrollView scrollView;
	private SubscribeGridViewAdapter mAdapter;
	private SubscribeDao subDao;
	private ProgressDialog progress;
	/**
	 * Must be set through setCateItemClickCallBack before a category is clicked or clickBack runs,
	 * since both call it directly.
	 */
	private CateItemClickCallBack callback;
	private NetworkUtils networkUtils;
	
	public void setCateItemClickCallBack(CateItemClickCallBack callback) {
		this.callback = callback;
	}
	
	/**
	 * Notified when a category is clicked and when clickBack returns from the podcast grid to the
	 * categories.
	 */
	public interface CateItemClickCallBack{
		void onItemClick();
	}
	
	/**
	 * Receives the result codes that the background tasks post and makes the view changes for them
	 * on the handler's thread, so the tasks never touch views themselves.
	 */
	private Handler mhandler = new Handler(){
		@Override
		public void handleMessage(Message msg) {
			// Answers and retries that arrive once the screen has gone are dropped.
			if (getActivity() == null) {
				return;
			}
			switch (msg.what) {
			case REQUEST_PODCAST_SUCCESS:
				progress.setVisibility(View.GONE);
				break;
			// On failure the full podcast list is requested again RETRY_DELAY later, with no retry
			// limit, so a service that keeps failing is asked once per delay.
			case REQUEST_PODCAST_FAIL:
				progress.setVisibility(View.GONE);
				mhandler.sendEmptyMessageDelayed(REQUEST_PODCAST_RETRY, RETRY_DELAY);
				Toast.makeText(getActivity(), "订阅列表加载失败", Toast.LENGTH_SHORT).show();
				break;
			case REQUEST_PODCAST_RETRY:
				requestAllPodcast();
				break;

			case REQUEST_CATEGORY_SUCCESS:
				progress.setVisibility(View.GONE);
				cateAdapter = new CategoryGridViewAdapter(getActivity(), categoryList);
				categoryGV.setAdapter(cateAdapter);
				showCategoryView();
				//设置分类页面每一项的点击事件监听
				setItemClick();
				break;
			case REQUEST_CATEGORY_FAIL:
				progress.setVisibility(View.GONE);
				Toast.makeText(getActivity(), "分类列表加载失败", Toast.LENGTH_SHORT).show();
				break;
				
			// Appends at most MAX_COUNT entries from categoryByIdList; for 150 results maxSize
			// becomes 120 and rows 0 to 119 are added. listForGV was cleared in the click handler
			// before the request, so only this category is shown. Only id, image and channel are
			// copied here, and every entry gets mark 1.
			case REQUEST_CATEGORY_PODLIST_SUCCESS:
				progress.setVisibility(View.GONE);
				if(categoryByIdList.size() > MAX_COUNT){
					maxSize = MAX_COUNT;
				}else{
					maxSize = categoryByIdList.size();
				}
				for (int i = 0; i < maxSize; i++) {
					//获取节目ID，所属电台，图片链接
					SubscribeEntity subEntity = new SubscribeEntity();
					subEntity.setPodcastId(categoryByIdList.get(i).getPodcastId());
					subEntity.setImageUrl(categoryByIdList.get(i).getImageUrl());
					subEntity.setPodcastChannel(categoryByIdList.get(i).getPodcastChannel());
					subEntity.setIsShowMark(1);
					listForGV.add(subEntity);
				}
				// The adapter is only created the first time; it holds this same listForGV
				// instance, so a later category only has to tell it that the items changed.
				if (mAdapter == null) {
					mAdapter = new SubscribeGridViewAdapter(getActivity(), listForGV, category_podcast_recommend.getPodcast_lists());
					mGridView.setAdapter(mAdapter);
				} else {
					mAdapter.notifyDataSetChanged();
				}
				showScrollView();
				break;
			case REQUEST_CATEGORY_PODLIST_FAIL:
				progress.setVisibility(View.GONE);
				break;
			// Nothing more to do: the task has already stored the bean in
			// category_podcast_recommend.
			case REQUEST_PODCAST_PROGRAM_SUCCESS:
				break;
			// Fetches the recommendations again. requestRecommendPod sends this RETRY_DELAY after a
			// failure or an empty result, so a failing service is asked once per delay.
			case REQUEST_PODCAST_PROGRAM_FAIL:
				requestRecommendPod();
				break;

			default:
				break;
			}
			
		};
	};
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View subscribeFragment = inflater.inflate(R.layout.fragment_subscribe_layout, null);
		mGridView =  (BaseGridView) subscribeFragment.findViewById(R.id.gv_subscribe);
		categoryGV = (BaseGridView) subscribeFragment.findViewById(R.id.gv_category);
		progress = (ProgressDialog) subscribeFragment.findViewById(R.id.progress);
		scrollView = (ScaleScrollView) subscribeFragment.findViewById(R.id.scrollview);
		hiveTVService = new HiveTVService();
		networkUtils = new NetworkUtils(getActivity());
		if(networkUtils.isNetworkConnected()){
			//若有网络，请求推荐订阅
			requestRecommendPod();
			//若有网络，请求分类列表
			requestPodCategory();
		}else{
			Toast.makeText(getActivity(), getResources().getString(R.string.noNetWork), Toast.LENGTH_SHORT).show();
		}
		subDao = new SubscribeDao(getActivity());
		listForGV = new ArrayList<SubscribeEntity>();
		// Queries every row of the table; when there are any, category clicks are served from it
		// and the full podcast list is not requested.
		listFromDao = (ArrayList<SubscribeEntity>) subDao.query(null, null, null, null);
		if(listFromDao != null && listFromDao.size() > 0){
			daoHasData = true;
		}else if(networkUtils.isNetworkConnected()){
			//若本地数据库没有数据，有网络时请求电台列表数据
			requestAllPodcast();
		}else{
			Toast.makeText(getActivity(), getResources().getString(R.string.noNetWork), Toast.LENGTH_SHORT).show();
		}
		return subscribeFragment;
	}
	
	/**
	 * Replaces category_podcast_recommend from the background task with the service's answer for
	 * the argument "8". A failure or an empty list posts REQUEST_PODCAST_PROGRAM_FAIL after
	 * RETRY_DELAY, and handling that message calls this method again.
	 */
	private void requestRecommendPod(){
		SafeRunnable runnable = new SafeRunnable() {
			
			@Override
			public void requestData() {
				category_podcast_recommend = hiveTVService.category_podcast_recommend("8");
				if(hasRecommendPod()){
					mhandler.sendEmptyMessage(REQUEST_PODCAST_PROGRAM_SUCCESS);
				}else{
					mhandler.sendEmptyMessageDelayed(REQUEST_PODCAST_PROGRAM_FAIL, RETRY_DELAY);
				}
			}
			
			@Override
			public void processServiceException(ServiceException serviceException) {
				mhandler.sendEmptyMessageDelayed(REQUEST_PODCAST_PROGRAM_FAIL, RETRY_DELAY);
			}
		};
		HttpTaskManager.getInstance().submit(runnable);
	}
	
	/**
	 * Returns true when the recommend list is non-empty.
	 */
	protected boolean hasRecommendPod(){
		// category_podcast_recommend holds an empty bean until the service call has assigned it.
		if(category_podcast_recommend.getPodcast_lists() != null && category_podcast_recommend.getPodcast_lists().size() > 0){
			return true;
		}else{
			return false;
		}
	}

	/**
	 * Shows the progress view and fetches the category list in the background; only a non-empty
	 * list leads to the category adapter being built.
	 */
	private void requestPodCategory(){
		progress.setVisibility(View.VISIBLE);
		SafeRunnable runnable = new SafeRunnable() {
			
			@Override
			public void requestData() {
				Podcast_Category_List_Bean podcast_Category_List = hiveTVService.podcast_Category_List();
				// A null response counts as a failure, so the progress view is hidden either way.
				if (podcast_Category_List != null) {
					categoryList = podcast_Category_List.getLists();
					if(categoryList != null && categoryList.size() > 0){
						mhandler.sendEmptyMessage(REQUEST_CATEGORY_SUCCESS);
					}else{
						mhandler.sendEmptyMessage(REQUEST_CATEGORY_FAIL);
					}
				}else{
					mhandler.sendEmptyMessage(REQUEST_CATEGORY_FAIL);
				}
			}
			
			@Override
			public void processServiceException(ServiceException serviceException) {
				mhandler.sendEmptyMessage(REQUEST_CATEGORY_FAIL);
			}
		};
		HttpTaskManager.getInstance().submit(runnable);
	}
	
	/**
	 * Fetches the full list with the arguments "1" and "10" and flattens every category's podcasts
	 * into SubscribeEntity rows tagged with that category's id and mark 1. The success code is
	 * posted before the rows are built, so the progress view can hide while the insert is still
	 * running.
	 */
	private void requestAllPodcast(){
		progress.setVisibility(View.VISIBLE);
		SafeRunnable runnable = new SafeRunnable() {
			
			@Override
			public void requestData() {
				podcast_list = hiveTVService.getPodcast_list("1", "10");
				if(podcast_list.getCategory_lists() != null && podcast_list.getCategory_lists().size() > 0){
					mhandler.sendEmptyMessage(REQUEST_PODCAST_SUCCESS);
					ArrayList<SubscribeEntity> lists = new ArrayList<SubscribeEntity>();
					List<Category_lists> category_lists = podcast_list.getCategory_lists();
					for (int i = 0; i < category_lists.size(); i++) {
						Category_lists category = category_lists.get(i);
						for (int j = 0; j < category.getPodcast_lists().size(); j++) {
							SubscribeEntity subEntity = new SubscribeEntity();
							subEntity.setPodcastId(category.getPodcast_lists().get(j).getId());
							subEntity.setImageUrl(category.getPodcast_lists().get(j).getImage());
							subEntity.setPodcastChannel(category.getPodcast_lists().get(j).getTitle());
							subEntity.setPodcastName(category.getPodcast_lists().get(j).getPodcast_content_title());
							subEntity.setIsShowMark(1);
							subEntity.setCategoryId(category.getCategory_id());
							lists.add(subEntity);
						}
					}
					// The table is queried again just before inserting and the rows are written
					// only while it is still empty, so a repeated call adds no second copy of the
					// podcasts.
					listFromDao = (ArrayList<SubscribeEntity>) subDao.query(null, null, null, null);
					if(listFromDao == null || listFromDao.size() <= 0){
						subDao.insert(lists);
					}
					daoHasData = true;
				}else{
					//再次请求一次
					mhandler.sendEmptyMessage(REQUEST_PODCAST_FAIL);
				}
			}
			
			@Override
			public void processServiceException(ServiceException serviceException) {
				mhandler.sendEmptyMessage(REQUEST_PODCAST_FAIL);
			}
		};
		HttpTaskManager.getInstance().submit(runnable);
	}
	
	/**
	 * Reached only from a category click while the table has no rows; the results reach the
	 * handler through categoryByIdList.
	 */
	protected void requestPodcastById(final int categoryId) {
		progress.setVisibility(View.VISIBLE);
		progress.bringToFront();
		// 从网络获取订阅
		SafeRunnable runnable = new SafeRunnable() {
			@Override
			public void requestData() {
				Category_PodcastList_Bean category_podcastList = hiveTVService.category_podcastList(categoryId + "");
				if (category_podcastList != null && category_podcastList.getLists().size() > 0) {
					categoryByIdList = category_podcastList.getLists();
					mhandler.sendEmptyMessage(REQUEST_CATEGORY_PODLIST_SUCCESS);
				} else {
					// 从网络获取失败
					mhandler.sendEmptyMessage(REQUEST_CATEGORY_PODLIST_FAIL);
				}
			}

			@Override
			public void processServiceException(ServiceException serviceException) {
				mhandler.sendEmptyMessage(REQUEST_CATEGORY_PODLIST_FAIL);
			}
		};
		HttpTaskManager.getInstance().submit(runnable);
	}
	
	/**
	 * Calls made before the first podcast grid has been filled find no adapter and are ignored.
	 */
	public void setMenuState(int state){
		if(mAdapter != null){
			mAdapter.setMenuState(state);
		}
	}
	
	/**
	 * Installs the click handler on the category adapter, so it must run after cateAdapter has
	 * been created in REQUEST_CATEGORY_SUCCESS. callback.onItemClick runs first on every click,
	 * even without network.
	 */
	protected void setItemClick(){
		cateAdapter.setItemClickCallBack(new CategoryGridViewAdapter.ItemClickCallBack(){
			@Override
			public void onClick(int categoryId) {
				callback.onItemClick();
				if(!networkUtils.isNetworkConnected()){
					Toast.makeText(getActivity(), getResources().getString(R.string.noNetWork), Toast.LENGTH_SHORT).show();
				}else{
					listForGV.clear();
					if(daoHasData){
						// Reads only this category's rows through the "categoryId=?" selection,
						// with the id passed as a string. When none match, listForGV stays empty
						// and the category grid stays on screen.
						ArrayList<SubscribeEntity> list = (ArrayList<SubscribeEntity>) subDao.query(null, "categoryId=?", new String[]{categoryId + ""}, null);
						if(list != null && list.size() > 0){
							if(list.size() > MAX_COUNT){
								maxSize = MAX_COUNT;
							}else{
								maxSize = list.size();
							}
							for (int i = 0; i < maxSize; i++) {
								SubscribeEntity subEntity = new SubscribeEntity();
								subEntity.setPodcastId(list.get(i).getPodcastId());
								subEntity.setImageUrl(list.get(i).getImageUrl());
								subEntity.setPodcastChannel(list.get(i).getPodcastChannel());
								subEntity.setPodcastName(list.get(i).getPodcastName());
								subEntity.setIsShowMark(list.get(i).getIsShowMark());
								listForGV.add(subEntity);
							}
							// A new adapter is built on every click, with the recommended
							// podcasts known so far (none before the recommend request answers).
							mAdapter = new SubscribeGridViewAdapter(getActivity(), listForGV, category_podcast_recommend.getPodcast_lists());
							mGridView.setAdapter(mAdapter);
							showScrollView();
						}
					}else{
						if(networkUtils.isNetworkConnected()){
							requestPodcastById(categoryId);
						}else{
							Toast.makeText(getActivity(), getResources().getString(R.string.noNetWork), Toast.LENGTH_SHORT).show();
						}
					}}
			}
		});
	}
	/**
	 * Exactly one of the two grids is visible after either show method; clickBack tests scrollView
	 * to know which one is showing.
	 */
	private void showScrollView(){
		scrollView.setVisibility(View.VISIBLE);
		categoryGV.setVisibility(View.GONE);
	}
	private void showCategoryView(){
		scrollView.setVisibility(View.GONE);
		categoryGV.setVisibility(View.VISIBLE);
	}
	
	/**
	 * Calls subDao.update and then shows the open category's podcasts, unmarked, in the current
	 * adapter. When no adapter exists yet, the user is told to open the subscription list first,
	 * and the rows are not shown.
	 */
	public void clearLocalData() {
		// subDao is still null when this runs before onCreateView, so it is created here.
		if (subDao == null) {
			subDao = new SubscribeDao(getActivity());
		}
		subDao.update();
		listFromDao = (ArrayList<SubscribeEntity>) subDao.query(null, null, null, null);
		if (listFromDao != null && listFromDao.size() > 0) {
			if (mAdapter != null) {
				for (SubscribeEntity entity : listForGV) {
					entity.setIsShowMark(1);
				}
				mAdapter.setData(listForGV);
			}else{
				Toast.makeText(getActivity(), "请进入订阅列表进行清空", Toast.LENGTH_SHORT).show();
			}
		}
	}
	
	/**
	 * Returns true when the back press was used to go from the podcast grid back to the
	 * categories, and false when the category grid was already showing.
	 */
	public boolean clickBack() {
		if(scrollView.isShown()){
			showCategoryView();
			callback.onItemClick();
			return true;
		}else{
			return false;
		}
	}
	
	@Override
	public void onResume() {
		super.onResume();
		// Starts page tracking in two analytics SDKs under one page name; onPause ends it with the
		// same name.
		MiStatInterface.recordPageStart(getActivity(), "个人中心订阅界面");
		MobclickAgent.onPageStart("个人中心订阅界面");
	}

	@Override
	public void onPause() {
		super.onPause();
		MiStatInterface.recordPageEnd();
		MobclickAgent.onPageEnd("个人中心订阅界面");
	}
}
