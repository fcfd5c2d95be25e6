/*
 * Shows one podcast's programs in a grid, loads further pages as focus nears the end of the grid,
 * starts playback on click and records each played item in the recent-browse table, and offers a
 * menu to subscribe to or unsubscribe from the podcast in the local subscription table. onCreate
 * calls initView and then initData, which calls requestPodcastProgram; that request fills
 * podcast_Contents_List, contents and itemPodcastProgram and posts REQUEST_PODCAST_DETAIL_SUCCESS
 * to mHandler, which builds the adapter and installs the focus and click callback. The page
 * request, addSubscribe and cancleSub also report only through mHandler message codes. pageIndex
 * and loadingPage together ensure that only one page request is outstanding at a time.
 */
package com.privilin.radio.activity;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Toast;

import com.privilin.radio.R;
import com.privilin.radio.adapter.ChannelProgramGVAdapter;
import com.privilin.radio.service.HiveTVService;
import com.privilin.radio.service.dao.RecentBrowseDao;
import com.privilin.radio.service.dao.SubscribeDao;
import com.privilin.radio.service.entity.Contents;
import com.privilin.radio.service.entity.Podcast;
import com.privilin.radio.service.entity.Podcast_Contents_List_Bean;
import com.privilin.radio.service.entity.Podcast_Lists;
import com.privilin.radio.service.entity.RecentBrowserBean;
import com.privilin.radio.service.entity.SubscribeEntity;
import com.privilin.radio.service.exception.ServiceException;
import com.privilin.radio.service.net.SafeRunnable;
import com.privilin.radio.utils.MenuAnimUtils;
import com.privilin.radio.utils.StringUtils;
import com.privilin.radio.view.BaseGridView;
import com.privilin.radio.view.ProgressDialog;
import com.tyj.scaleview.ScaleImageView;
import com.tyj.scaleview.ScaleLinearLayout;
import com.tyj.scaleview.ScaleRelativeLayout;
import com.tyj.scaleview.ScaleTextView;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * 播客详情节目activity
 *
 */
public class PodcastProgramActivity extends BaseActivity implements View.OnFocusChangeListener,View.OnClickListener{
	/**
	 * Message codes for mHandler, in pairs where the negative value is the failure.
	 * REQUEST_PODCAST_DETAIL_FAIL is shared by the first load, the page load and a subscribe
	 * attempt made before any podcast was loaded.
	 */
	private static final int REQUEST_PODCAST_DETAIL_FAIL = -100;	
	private static final int REQUEST_PODCAST_DETAIL_SUCCESS = 100;	
	private static final int REQUEST_PODCAST_DETAIL_PAGE_SUCCESS = 200;
	private static final int PODCAST_CANCEL_FAIL = -300;	
	private static final int PODCAST_CANCEL_SUCCESS = 300;
	private static final int PODCAST_SUBSCRIBED_FAIL = -400;	
	private static final int PODCAST_SUBSCRIBED_SUCCESS = 400;
	private MenuAnimUtils menuInstance;
	//页码
	private int pageIndex = 1;
	//下一页请求未返回
	private boolean loadingPage;
	/**
	 * Sent as strings to getPodcast_Contents_List. page is used only by the first request; later
	 * requests send pageIndex + 1. per_page "12" is used for every page, so after the first page
	 * pageIndex is 1 and the next request asks for "2" with 12 items.
	 */
	private String page = "1";
	private String per_page = "12";
	/**
	 * Read from the launching intent. It keys every server request and every SubscribeDao query,
	 * update and delete.
	 */
	private String podcastId;
	private HiveTVService hiveService;
	/**
	 * Holds the first-page response only. Later pages never replace it, so total_page, the Podcast
	 * used on click and the data used by addSubscribe all come from the first response.
	 */
	private Podcast_Contents_List_Bean podcast_Contents_List;
	/**
	 * The same list object as the first response's contents. Each later page is appended both here
	 * and to itemPodcastProgram in the same order, so a grid position indexes both lists alike.
	 */
	private List<Contents> contents;
	/**
	 * The adapter's data, with one entry built from each Contents item.
	 */
	private List<Podcast_Lists> itemPodcastProgram;
	//标题
	private ScaleTextView tvPodcast;
	private BaseGridView channelProgramGV;
	// 详情节目GV适配器
	private ChannelProgramGVAdapter channelPorgramAdapter;
	//加载进度条
	private ProgressDialog pdLoading;
	/**
	 * pid of the first response's podcast, stamped on every grid entry, including entries from
	 * later pages.
	 */
	private String pId;
	private ScaleLinearLayout menuView;	
	private SubscribeDao subDao;
	private RecentBrowseDao recentBrowseDao;
	/**
	 * A one-element list that is reused for RecentBrowseDao.insert and cleared before each insert.
	 */
	private ArrayList<RecentBrowserBean> listForRecentDao = new ArrayList<RecentBrowserBean>();
	private ScaleRelativeLayout rlCleanOne;
	private ScaleRelativeLayout rlSubscribe;
	private ScaleImageView ivCleanOne;
	private ScaleImageView ivSubscribe;
	
	/**
	 * Runs on the main thread. The first request fills the lists before the adapter exists, a later
	 * page is handed over in its message and appended here, so the grid's lists and all view
	 * updates change only here.
	 */
	private Handler mHandler = new Handler(){

		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case REQUEST_PODCAST_DETAIL_SUCCESS:
				pdLoading.setVisibility(View.GONE);
				// The adapter is created only once, on the first success. Later success messages
				// just refresh it. requestFocus puts D-pad focus in the grid so that focus changes
				// reach the callback.
				if(channelPorgramAdapter==null){
					channelPorgramAdapter = new ChannelProgramGVAdapter(PodcastProgramActivity.this, itemPodcastProgram);
					channelProgramGV.setAdapter(channelPorgramAdapter);
					channelProgramGV.requestFocus();
				}else{
					channelPorgramAdapter.notifyDataSetChanged();
				}
				// The callback is set again each time this case runs. It reads the fields live, so
				// it sees the pages appended later.
				channelPorgramAdapter.setGVItemClickCallBack(new ChannelProgramGVAdapter.GVItemClickCallBack() {
					
					@Override
					public void onFocusChange(int position) {
						//若网络连接中断则提示
						if(!networkUtils.isNetworkConnected()){
							Toast.makeText(getApplicationContext(), getResources().getString(R.string.noNetWork), Toast.LENGTH_SHORT).show();
						}else{
							int total_page = podcast_Contents_List.getPage().getTotal_page();
						// Triggers when one of the last three items gets focus. For example, with
						// 12 items loaded, positions 9, 10 and 11 fire, but only while pageIndex
						// is below total_page and no page request is outstanding.
						if(((position == itemPodcastProgram.size()-1)||(position == itemPodcastProgram.size()-2)||(position ==itemPodcastProgram.size()-3 ))&&(pageIndex<total_page)&&!loadingPage){
							Log.i("sxl", "total_page = "+total_page+"----pageIndex = "+pageIndex);
							// One page request at a time. pageIndex is raised only when the page
							// arrives, so a failed page is asked again on the next focus.
							loadingPage = true;
							final int nextPage = pageIndex + 1;
							Log.i("sxl", "pageIndex = "+nextPage+"podcastId = "+podcastId);
							submitRequest(new SafeRunnable() {
								
								@Override
								public void requestData() {
									// Uses the captured nextPage, so the request keeps its page
									// number even though pageIndex changes only later, on the main
									// thread.
									Podcast_Contents_List_Bean podcast_Contents_ListPage = hiveService.getPodcast_Contents_List(podcastId, nextPage+"", per_page);
									if(podcast_Contents_ListPage.getContents()!=null&&podcast_Contents_ListPage.getContents().size()>0){
										Log.e("sxl", "itemPodcastProgram = "+itemPodcastProgram.size()+"---- podcast_Contents_ListPage = "+podcast_Contents_ListPage.getContents().size());
										// The page is appended on the main thread; an empty page
										// is reported like a failed one.
										mHandler.obtainMessage(REQUEST_PODCAST_DETAIL_PAGE_SUCCESS, nextPage, 0, podcast_Contents_ListPage.getContents()).sendToTarget();
									}else {
										Log.i("sxl", "size < 0 ");
										mHandler.sendEmptyMessage(REQUEST_PODCAST_DETAIL_FAIL);
									}
								}
								
								@Override
								public void processServiceException(ServiceException e) {
									Log.i("sxl", "error");
									mHandler.sendEmptyMessage(REQUEST_PODCAST_DETAIL_FAIL);
								}
							});
						 }	
						}
					}
					
					@Override
					public void onClick(final int position) {
						if(!networkUtils.isNetworkConnected()){
							Toast.makeText(getApplicationContext(), getResources().getString(R.string.noNetWork), Toast.LENGTH_SHORT).show();
						}else{
							Intent intent = new Intent(PodcastProgramActivity.this, MediaPlayerActivity.class);
							// The extras for the player. type is fixed to "channel" and
							// podcastName is left empty.
							intent.putExtra("podcastContentTitle", itemPodcastProgram.get(position).getTitle());
							Podcast podcast = podcast_Contents_List.getPodcast();
							intent.putExtra("type", "channel");
							intent.putExtra("podcastId", podcast.getPid());
							// The stream URL is the Android URL of the first stream of the first
							// material.
							intent.putExtra("videoURL", contents.get(position).getMaterials().get(0).getStream().get(0).getAndroidUrl());
							intent.putExtra("imageUrl", contents.get(position).getSmallMoImgUrl());
							intent.putExtra("podcastName", "");
							intent.putExtra("programInfo", contents.get(position).getIntrotext());
							// The id must be a decimal integer string, otherwise Integer.parseInt
							// throws NumberFormatException.
							int channelProgramId = Integer.parseInt(contents.get(position).getId());
							intent.putExtra("channelProgramId",channelProgramId);
							intent.putExtra("podImg", podcast.getImage_url());
							intent.putExtra("podTitle", podcast.getPtitle());
							intent.putExtra("anchor", contents.get(position).getStudioby());
							startActivity(intent);
							
							//++++++++++++++recentBrowse start++++++++++++++++++++++++++++
							Log.e("sxl", "contents = "+contents.size());
							// The DAO is created on the first click and then kept for later
							// clicks.
							if(recentBrowseDao == null){
								recentBrowseDao = new RecentBrowseDao(getApplicationContext());
							}
							RecentBrowserBean recentBrowserBean = new RecentBrowserBean();
							recentBrowserBean.setChannelId(Integer.parseInt(contents.get(position).getId()));
							recentBrowserBean.setChannelName(podcast_Contents_List.getContents().get(position).getTitle());
							recentBrowserBean.setIcon(contents.get(position).getSmallMoImgUrl());
							
							recentBrowserBean.setProgramName(contents.get(position).getIntrotext());
							recentBrowserBean.setVideoURL(contents.get(position).getMaterials().get(0).getStream().get(0).getAndroidUrl());
							recentBrowserBean.setType("channel");
							recentBrowserBean.setPodcastRequestId(podcast.getPid());
							String currentDate = StringUtils.getFormatDateTime(new Date());
							recentBrowserBean.setCurrentDate(currentDate);
							recentBrowserBean.setAnchor(contents.get(position).getStudioby());
							recentBrowserBean.setPodTitle(podcast.getPtitle());
							recentBrowserBean.setPodImg(podcast.getImage_url());
							
							// The program is written only when rowQuery returns -1. Any other
							// result skips the insert.
							if (recentBrowseDao.rowQuery(recentBrowserBean)==-1) {
								listForRecentDao.clear();
								listForRecentDao.add(recentBrowserBean);
								recentBrowseDao.insert(listForRecentDao);	
							}
							//++++++++++++++++++++++++end++++++++++++++++++++++++
						}
					 }
				});
				break;
			// A later page (msg.arg1) arrived. It is appended to the existing lists and only a
			// refresh is needed, because the adapter already exists.
			case REQUEST_PODCAST_DETAIL_PAGE_SUCCESS:
				pdLoading.setVisibility(View.GONE);
				// This cast holds because only the page request sends this code, and it always
				// sends a List<Contents>.
				List<Contents> contentsPage = (List<Contents>) msg.obj;
				contents.addAll(contentsPage);
				for(int i=0;i<contentsPage.size();i++){
					Podcast_Lists entityPage = new Podcast_Lists();
					entityPage.setPodcast_content_id(contentsPage.get(i).getId());
					entityPage.setTitle(contentsPage.get(i).getTitle());
					entityPage.setPodcast_content_title(contentsPage.get(i).getIntrotext());
					entityPage.setImage_url(contentsPage.get(i).getSmallMoImgUrl());
					entityPage.setId(pId);
					itemPodcastProgram.add(entityPage);
				}
				// pageIndex moves to the page that arrived only after its items are appended.
				// Clearing loadingPage then allows the next request. For example, when page 2
				// arrives with total_page 3, exactly one more page can still be requested.
				pageIndex = msg.arg1;
				loadingPage = false;
				Log.i("sxl", "notify list size = "+itemPodcastProgram.size());
				channelPorgramAdapter.notifyDataSetChanged();
				break;
			// Clearing loadingPage here lets a failed or empty page be asked for again on the next
			// qualifying focus.
			case REQUEST_PODCAST_DETAIL_FAIL:
				pdLoading.setVisibility(View.GONE);
				loadingPage = false;
				Toast.makeText(PodcastProgramActivity.this, "获取播客节目失败", Toast.LENGTH_SHORT).show();
				break;
			// The subscription results only show a toast and change no view state.
			case PODCAST_CANCEL_FAIL:
				Toast.makeText(PodcastProgramActivity.this, "该播客未订阅", Toast.LENGTH_SHORT).show();
				break;
			case PODCAST_CANCEL_SUCCESS:
				Toast.makeText(PodcastProgramActivity.this, "已成功取消订阅", Toast.LENGTH_SHORT).show();
				break;
			case PODCAST_SUBSCRIBED_FAIL:
				Toast.makeText(PodcastProgramActivity.this, "该播客已订阅", Toast.LENGTH_SHORT).show();
				break;
			case PODCAST_SUBSCRIBED_SUCCESS:
				Toast.makeText(PodcastProgramActivity.this, "添加到我的订阅列表", Toast.LENGTH_SHORT).show();
				break;
			}
			
		}
	};


	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_pod_program);	
		// The menu show and hide animations go through this shared instance.
		menuInstance = MenuAnimUtils.getInstance();
		initView();
		// initView must run first, because initData writes tvPodcast and requestPodcastProgram
		// shows pdLoading.
		initData();
	}

	private void initData() {
		hiveService = new HiveTVService();
		//接收上一个activity传过来的播客id号和播客名
		Intent intent = getIntent();
		podcastId = intent.getStringExtra("podcastId");
		String podcastName= intent.getStringExtra("podcastName");
		Log.e("sxl", "podcastId = "+podcastId+"-----podcastName = "+podcastName);
		if(!TextUtils.isEmpty(podcastName))
			tvPodcast.setText(podcastName);
		// Without a network, or with an empty podcastId, nothing is requested: the grid stays
		// empty and no adapter is created.
		if(networkUtils.isNetworkConnected()){
			if(!TextUtils.isEmpty(podcastId)){
				requestPodcastProgram(podcastId, page, per_page);
			}
		}else{
			Toast.makeText(this, getResources().getString(R.string.noNetWork), Toast.LENGTH_SHORT).show();
		}
	}

	private void initView() {
		//控件初始化
		pdLoading = (ProgressDialog) findViewById(R.id.pd_loading);
		menuView = (ScaleLinearLayout) findViewById(R.id.pod_menu);
		tvPodcast = (ScaleTextView) findViewById(R.id.tv_podcast);
		channelProgramGV = (BaseGridView) findViewById(R.id.channel_gv);
		rlCleanOne = (ScaleRelativeLayout) findViewById(R.id.rl_clean_one);
		ivCleanOne = (ScaleImageView) findViewById(R.id.iv_clean_one);
		rlSubscribe = (ScaleRelativeLayout) findViewById(R.id.rl_subscribe);
		ivSubscribe = (ScaleImageView) findViewById(R.id.iv_subscribe);
		// Both menu items share the activity as their click and focus listener, and the handlers
		// tell them apart by view id.
		rlCleanOne.setOnClickListener(this);
		rlCleanOne.setOnFocusChangeListener(this);
		rlSubscribe.setOnClickListener(this);
		rlSubscribe.setOnFocusChangeListener(this);
		
	}
	
	/**
	 * 取消订阅
	 */
	protected void cancleSub() {
		submitRequest(new SafeRunnable() {
			
			@Override
			public void requestData() {
				// Created by whichever subscription request runs first, then shared with the other
				// one.
				if (subDao == null) {
					subDao = new SubscribeDao(PodcastProgramActivity.this);
				}
				ArrayList<SubscribeEntity> subListFromDao = (ArrayList<SubscribeEntity>) subDao
						.query(null, "podcastId=?", new String[]{podcastId}, null);//根据播客id获取已订阅的播客id号就是本身传递的值
				if (null != subListFromDao && subListFromDao.size() > 0) {
					// Only the first matching row's mark decides the result. Mark 0 counts as
					// subscribed, so that row is deleted and success is reported; any other mark,
					// or no row at all, reports PODCAST_CANCEL_FAIL.
					int isShowMark = subListFromDao.get(0).getIsShowMark();
					if (isShowMark == 0) {
						subDao.delete("podcastId=?", new String[]{podcastId});
						mHandler.sendEmptyMessage(PODCAST_CANCEL_SUCCESS);
					} else {
						mHandler.sendEmptyMessage(PODCAST_CANCEL_FAIL);
					}
				} else {
					mHandler.sendEmptyMessage(PODCAST_CANCEL_FAIL);
				}
			}
			
			// Exceptions are ignored: no message is sent, so the user sees no toast.
			@Override
			public void processServiceException(ServiceException e) {
				
			}
		});
	}	

	/**
	 * 添加到订阅
	 */
	private void addSubscribe() {
		submitRequest(new SafeRunnable() {
			// Stays null unless the detail load succeeded with content.
			private Podcast podcast;

			@Override
			public void requestData() {
				if (subDao == null) {
					subDao = new SubscribeDao(PodcastProgramActivity.this);//定义一个数据库类
				}
				ArrayList<SubscribeEntity> subListFromDao = (ArrayList<SubscribeEntity>) subDao
						.query(null, "podcastId=?", new String[]{podcastId}, null);
				// podcast is set only when the detail load returned a podcast and at least one
				// content item. The setters below read from it, so without it nothing is stored
				// and the failed load is reported instead.
				if (podcast_Contents_List!=null&&podcast_Contents_List.getContents()!=null&&podcast_Contents_List.getPodcast()!=null&&podcast_Contents_List.getContents().size()>0) {
				podcast = podcast_Contents_List.getPodcast();
				}
				// There are four outcomes. A row with mark 0 is reported as already subscribed. A
				// row with another mark is updated to mark 0. No row leads to an insert. Without a
				// loaded podcast, the failed load is reported. The success message is sent before
				// the write, so the toast does not wait for the DAO.
				if (null != subListFromDao && subListFromDao.size() > 0) {
					int isShowMark = subListFromDao.get(0).getIsShowMark();
					Log.e("sxl", "null != subListFromDao = "+isShowMark);
					if (isShowMark == 0) {
						mHandler.sendEmptyMessage(PODCAST_SUBSCRIBED_FAIL);
					} else if (podcast == null) {
						mHandler.sendEmptyMessage(REQUEST_PODCAST_DETAIL_FAIL);
					} else {
						mHandler.sendEmptyMessage(PODCAST_SUBSCRIBED_SUCCESS);
						SubscribeEntity subEntity = new SubscribeEntity();
						subEntity.setPodcastId(podcastId);
						subEntity.setImageUrl(podcast.getImage_url());
						subEntity.setPodcastChannel(podcast.getPinfo());
						subEntity.setPodcastName(podcast.getPtitle());
						subEntity.setAnchor(podcast.getBlogger());
						// The stored row (stored unsubscribed by the Mine screen) gets mark 0, which
						// cancleSub treats as deletable.
						subEntity.setIsShowMark(0);
						subDao.update(subEntity);
					}
				} else if (podcast == null) {
					mHandler.sendEmptyMessage(REQUEST_PODCAST_DETAIL_FAIL);
				} else {
					Log.e("sxl", "null == subListFromDao ");
					mHandler.sendEmptyMessage(PODCAST_SUBSCRIBED_SUCCESS);
					ArrayList<SubscribeEntity> lists = new ArrayList<SubscribeEntity>();
					SubscribeEntity subEntity = new SubscribeEntity();
					subEntity.setPodcastId(podcastId);
					subEntity.setImageUrl(podcast.getImage_url());
					subEntity.setPodcastChannel(podcast.getPinfo());
					subEntity.setPodcastName(podcast.getPtitle());
					subEntity.setAnchor(podcast.getBlogger());
					subEntity.setIsShowMark(0);
					lists.add(subEntity);
					subDao.insert(lists);
				}
			}
			
			@Override
			public void processServiceException(ServiceException e) {
				
			}
		});
	}	
	
	/**
	 * 获取播客节目详情
	 * @param podcastId 播客ID
	 * @param page
	 * @param per_page
	 */
	private void requestPodcastProgram(final String podcastId,final String page,final String per_page) {
		//打开进度条浮窗
		pdLoading.setVisibility(View.VISIBLE);
		// Draws the indicator above the grid while the request runs.
		pdLoading.bringToFront();
		submitRequest(new SafeRunnable() {
			@Override
			public void requestData() {
				// The field is replaced even when the response has no content. The lists, however,
				// are only built when the check below passes.
				podcast_Contents_List = hiveService.getPodcast_Contents_List(podcastId, page, per_page);
				if (podcast_Contents_List.getContents()!=null&&podcast_Contents_List.getPodcast()!=null&&podcast_Contents_List.getContents().size()>0) {
				Podcast podcast = podcast_Contents_List.getPodcast();
				contents = podcast_Contents_List.getContents();
				pId = podcast.getPid();
				// This local shadows the field but refers to the same list object.
				List<Contents> contents = podcast_Contents_List.getContents();
				itemPodcastProgram = new ArrayList<Podcast_Lists>();
				Log.i("sxl", "gv size = "+contents.size());
				for(int i =0;i<contents.size();i++){
					Podcast_Lists entity = new Podcast_Lists();
					entity.setPodcast_content_id(contents.get(i).getId());
					entity.setTitle(contents.get(i).getTitle());
					entity.setPodcast_content_title(contents.get(i).getIntrotext());
					entity.setImage_url(contents.get(i).getSmallMoImgUrl());
					entity.setId(pId);
					itemPodcastProgram.add(entity);	
				}
				// Sent only after both lists are complete, because the handler hands
				// itemPodcastProgram straight to the adapter.
				mHandler.sendEmptyMessage(REQUEST_PODCAST_DETAIL_SUCCESS);
				}else{
					mHandler.sendEmptyMessage(REQUEST_PODCAST_DETAIL_FAIL);
				}

			}
			@Override
			public void processServiceException(ServiceException e) {
				mHandler.sendEmptyMessage(REQUEST_PODCAST_DETAIL_FAIL);
			}
		});
	}
	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		
		switch (keyCode) {
			// 菜单键
			case KeyEvent.KEYCODE_MENU:
				// Menu toggles the menu. On show, focus moves to the subscribe item so the D-pad
				// starts there.
				if (menuView.isShown()){
					hideMenu();
				}else {
					showMenu();
					rlSubscribe.requestFocus();
				}
				break;
			// 返回键
		case KeyEvent.KEYCODE_BACK:
			// Back closes an open menu and consumes the key. With the menu closed, the key falls
			// through to the superclass.
			if (menuView.isShown()) {
				hideMenu();
				return true;
			}
			break;
		}
		// The Menu key is also passed on to the superclass after it toggles the menu.
		return super.onKeyDown(keyCode, event);
	}
	/**
	 * 显示菜单栏
	 */
	public void showMenu() {
		// The in-animation is started before the view is made visible. hideMenu sets GONE right
		// after starting the out-animation.
		menuInstance.translationAnimIn(menuView);
		menuView.setVisibility(View.VISIBLE);
		menuView.bringToFront();
	}

	/**
	 * 隐藏菜单栏
	 */
	public void hideMenu() {
		menuInstance.translationAnimOut(menuView);
		menuView.setVisibility(View.GONE);
	}

	@SuppressLint("NewApi")
	@TargetApi(Build.VERSION_CODES.HONEYCOMB)
	@Override
	public void onFocusChange(View v, boolean hasFocus) {
		// 判断焦点为真
		if (hasFocus) {
			// The focused menu item's icon is shown at full opacity and the other one is dimmed to
			// 0.3.
			switch (v.getId()) {
			case R.id.rl_subscribe:
				ivCleanOne.setAlpha(0.3f);
				ivSubscribe.setAlpha(1f);
				break;
			case R.id.rl_clean_one:
				ivSubscribe.setAlpha(0.3f);
				ivCleanOne.setAlpha(1f);
				break;
			}
		}
	}

	/**
	 * 点击事件回调
	 */
	@Override
	public void onClick(View v) {
		// Neither action checks the network. Both work only on the local subscription table and
		// the first-page data.
		switch (v.getId()) {
		 case R.id.rl_subscribe:
			// 添加到订阅
			 addSubscribe();
			break;
		 case R.id.rl_clean_one:
			//取消订阅
			 cancleSub();	
			break;
		}
	}

	
}
