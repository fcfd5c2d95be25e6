/*
 * Shows a side menu of podcasts and a grid of the selected podcast's programs, loading grid pages
 * on demand. onCreate asks in the background for recommended podcasts and fills the menu with
 * locally stored subscriptions. When the recommendations arrive, mHandler puts them and a "全部"
 * entry in front and requests the first page for the first real entry. Menu clicks request another
 * podcast's first page, and focus near the grid's end requests the next page. Grid clicks open
 * MediaPlayerActivity and record the program as recently browsed; worker threads only post
 * messages, so shared lists and views change on the main thread.
 */
package com.privilin.radio.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.Toast;

import com.privilin.radio.R;
import com.privilin.radio.adapter.ChannelGridViewAdapter;
import com.privilin.radio.adapter.ChannelListViewAdapter;
import com.privilin.radio.service.HiveTVService;
import com.privilin.radio.service.dao.RecentBrowseDao;
import com.privilin.radio.service.dao.SubscribeDao;
import com.privilin.radio.service.entity.Contents;
import com.privilin.radio.service.entity.Podcast;
import com.privilin.radio.service.entity.Podcast_Contents_List_Bean;
import com.privilin.radio.service.entity.Podcast_Lists;
import com.privilin.radio.service.entity.Podcast_Recommend_Bean;
import com.privilin.radio.service.entity.RecentBrowserBean;
import com.privilin.radio.service.entity.Stream;
import com.privilin.radio.service.entity.SubscribeEntity;
import com.privilin.radio.service.exception.ServiceException;
import com.privilin.radio.service.net.SafeRunnable;
import com.privilin.radio.utils.StringUtils;
import com.privilin.radio.view.BaseGridView;
import com.privilin.radio.view.ProgressDialog;
import com.tyj.scaleview.ScaleRelativeLayout;
import com.umeng.analytics.MobclickAgent;
import com.xiaomi.mistatistic.sdk.MiStatInterface;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class ChannelActivity extends BaseActivity {

	/**
	 * Used for every network request in this activity.
	 */
	private HiveTVService hiveService;
	/**
	 * Menu rows indexed directly by list position: "全部" at 0, then recommendations, then shown
	 * subscriptions.
	 */
	private List<SubscribeEntity> podcastList;
	private ListView menuListView;
	private ChannelListViewAdapter listViewAdapter;
	private ChannelGridViewAdapter gridViewAdapter;
	private BaseGridView channelGridView;
	private ProgressDialog progress;
	/**
	 * Message codes for mHandler; each failure code is its success code negated, and DETAIL_FAIL
	 * also reports exceptions from next-page requests.
	 */
	private static final int REQUEST_PODCAST_PROGRAM_FAIL = -100;
	private static final int REQUEST_PODCAST_PROGRAM_SUCCESS = 100;
	private static final int REQUEST_PODCAST_DETAIL_FAIL = -300;
	private static final int REQUEST_PODCAST_DETAIL_SUCCESS = 300;
	private static final int REQUEST_PODCAST_DETAIL_PAGE_FAIL = -400;
	private static final int REQUEST_PODCAST_DETAIL_PAGE_SUCCESS = 400;
	private SubscribeDao subDao;
	/**
	 * Pid of the podcast currently in the grid. It is set when that podcast's first page is shown
	 * and is used to fetch and check later pages.
	 */
	private String pId;
	/**
	 * Page number of the last loaded grid page; reset to 1 when another podcast's first page is
	 * shown.
	 */
	private int pageIndex = 1;
	/** Set while a next-page request is out, so focus asks for no other page until it is handled. */
	private boolean loadingPage;
	private String podcastId;
	/**
	 * First-page number for menu requests; per_page gives 10 items per request.
	 */
	private String page = "1";
	private String per_page = "10";
	private ArrayList<SubscribeEntity> listFromDao;
	private RecentBrowseDao recentBrowseDao;
	/**
	 * Reused as a one-item batch for RecentBrowseDao.insert.
	 */
	private ArrayList<RecentBrowserBean> listForRecentDao = new ArrayList<RecentBrowserBean>();

	/** 获取推荐列表实体类 */
	private Podcast_Recommend_Bean category_podcast_recommend;

	/** 获取栏目详情实体类 */
	private Podcast_Contents_List_Bean podcast_Contents_List;

	/** 获取栏目详情实体类（分页） */
	private Podcast_Contents_List_Bean podcast_Contents_ListPage;

	/** GridView数据 */
	private List<Podcast_Lists> itemPodcastProgram;

	/** GridView回调监听 **/

	private ChannelGridViewAdapter.GVItemClickCallBack mCallBack = new ChannelGridViewAdapter.GVItemClickCallBack() {

		@Override
		public void onFocusChange(int position) {
			if (!networkUtils.isNetworkConnected()) {
				Toast.makeText(getApplicationContext(),
						getResources().getString(R.string.noNetWork), Toast.LENGTH_SHORT).show();

			} else {

				// The page count comes from the first page's paging info for the shown podcast.
				int total_page = podcast_Contents_List.getPage()
						.getTotal_page();
				// With 10 items shown, focus on position 8 or 9 asks for page 2, but only if
				// total_page is at least 2 and no page request is pending.
				if ((position == itemPodcastProgram.size() - 1 || position == itemPodcastProgram
						.size() - 2) && pageIndex < total_page && !loadingPage) {
					Log.i("sxl", "total_page = " + total_page
							+ "----pageIndex = " + pageIndex);
					// The page and the shown podcast are fixed here; pageIndex advances only when
					// the page arrives, so a failed page is asked again on the next focus.
					final int nextPage = pageIndex + 1;
					final String pagePodcastId = pId;
					loadingPage = true;
					Log.i("sxl", "pageIndex = " + nextPage + "podcastId = "
							+ pagePodcastId);

					submitRequest(new SafeRunnable() {

						@Override
						public void requestData() {
							// Runs on a worker thread; it only reads the captured id and page and
							// posts the result.
							Podcast_Contents_List_Bean contentsListPage = hiveService
									.getPodcast_Contents_List(pagePodcastId,
											nextPage + "", per_page);

							// A null or empty page goes to PAGE_FAIL, which only clears
							// loadingPage, so the next focus near the end retries the same page.
							if (contentsListPage.getContents() != null
									&& contentsListPage.getContents()
											.size() > 0) {

								// arg1 carries the page number so the handler can check that it
								// follows the shown pages.
								mHandler.obtainMessage(REQUEST_PODCAST_DETAIL_PAGE_SUCCESS,
										nextPage, 0, contentsListPage).sendToTarget();
							} else {
								Log.i("sxl", "size < 0 ");
								mHandler.sendEmptyMessage(REQUEST_PODCAST_DETAIL_PAGE_FAIL);
							}
						}

						@Override
						public void processServiceException(ServiceException e) {
							Log.i("sxl", "error");
							// DETAIL_FAIL clears loadingPage too, and it also shows the
							// program-failure toast.
							mHandler.sendEmptyMessage(REQUEST_PODCAST_DETAIL_FAIL);
						}
					});
				}
			}

		}

		@Override
		public void onClick(int position) {
			if (!networkUtils.isNetworkConnected()) {
				Toast.makeText(getApplicationContext(),
						getResources().getString(R.string.noNetWork), Toast.LENGTH_SHORT).show();

			} else {
				Intent i = new Intent(ChannelActivity.this,
						MediaPlayerActivity.class);
				// Positions index podcast_Contents_List's contents directly, because each page's
				// contents are appended there and to the grid list in the same order.
				i.putExtra("podcastContentTitle",
						podcast_Contents_List.getContents().get(position)
								.getTitle());

				Podcast podcast = podcast_Contents_List.getPodcast();
				List<Contents> contents = podcast_Contents_List.getContents();

				i.putExtra("type", "channel");// 回传给播放界面节目详情数据：类型
				i.putExtra("podcastId", podcast.getPid());
				// 回传给播放界面节目详情数据：视频地址
				i.putExtra("videoURL", contents.get(position).getMaterials()
						.get(0).getStream().get(0).getAndroidUrl());
				// 回传给播放界面节目详情数据：封面图片
				i.putExtra("imageUrl", contents.get(position)
						.getSmallMoImgUrl());
				// 回传给播放界面节目详情数据：播客名
				i.putExtra("podcastName", "");
				// 回传给播放界面节目详情数据：节目详情
				i.putExtra("programInfo", contents.get(position).getIntrotext());
				// The program id must be numeric; Integer.parseInt throws NumberFormatException
				// otherwise.
				String channelProgramId = contents.get(position).getId();
				int progromId = Integer.parseInt(channelProgramId);
				// 回传给播放界面节目详情数据：节目ID
				i.putExtra("channelProgramId", progromId);

				startActivity(i);

				// 点播入库
				if (recentBrowseDao == null) {
					// Created on the first click and reused for later ones.
					recentBrowseDao = new RecentBrowseDao(
							getApplicationContext());
				}

				RecentBrowserBean recentBrowserBean = new RecentBrowserBean();
				recentBrowserBean.setChannelId(Integer.parseInt(contents.get(
						position).getId()));
				recentBrowserBean.setChannelName(podcast_Contents_List
						.getContents().get(position).getTitle());
				recentBrowserBean.setIcon(contents.get(position)
						.getSmallMoImgUrl());
				recentBrowserBean.setProgramName(contents.get(position)
						.getIntrotext());
				recentBrowserBean.setVideoURL(contents.get(position)
						.getMaterials().get(0).getStream().get(0)
						.getAndroidUrl());
				recentBrowserBean.setType("channel");
				recentBrowserBean.setPodcastRequestId(podcast.getPid());
				Date date = new Date();
				String currentDate = StringUtils.getFormatDateTime(date);
				recentBrowserBean.setCurrentDate(currentDate);

				// 查询这条记录是否已经存在，不存在就插入
				long rowNumber = recentBrowseDao.rowQuery(recentBrowserBean);
				// The record is inserted only when rowQuery returns -1.
				if (rowNumber == -1) {
					// The shared list is cleared first, so each insert carries just this one
					// record.
					listForRecentDao.clear();
					listForRecentDao.add(recentBrowserBean);
					recentBrowseDao.insert(listForRecentDao);
				}
			}
		}
	};

	private View.OnClickListener mOnClickListener = new View.OnClickListener() {

		@Override
		public void onClick(View v) {
			// Only the search box is handled; any other view id does nothing.
			switch (v.getId()) {

			case R.id.rl_search:
				Log.i("sxl", "搜索");
				Intent i = new Intent(ChannelActivity.this, SearchActivity.class);
				startActivity(i);
				break;
			default:
				break;
			}
		}
	};

	private AdapterView.OnItemClickListener mOnItemClickListener = new AdapterView.OnItemClickListener() {

		@Override
		public void onItemClick(AdapterView<?> parent, View view, int position,
				long id) {
			Log.i("sxl", "listView item onClick -- position = " + position);
			if (!networkUtils.isNetworkConnected()) {
				Toast.makeText(getApplicationContext(),
						getResources().getString(R.string.noNetWork), Toast.LENGTH_SHORT).show();

			} else {
				// Position 0 is the "全部" entry, which has no podcast id, so clicking it requests
				// nothing.
				if (position != 0) {

					podcastId = podcastList.get(position).getPodcastId();
					requestPodcastProgram(podcastId, page, per_page);
				}
			}
		}

	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Called after super.onCreate, which must request the no-title feature before content is
		// set.
		setContentView(R.layout.activity_channel_layout);
		subDao = new SubscribeDao(this);
		hiveService = new HiveTVService();
		podcastList = new ArrayList<SubscribeEntity>();
		listViewAdapter = new ChannelListViewAdapter(this);
		initView();
		// When offline, nothing is requested or loaded, so the menu stays empty.
		if (networkUtils.isNetworkConnected()) {

			// The recommendations are submitted before the subscriptions load, but their result is
			// handled on the main thread after onCreate returns. By then the subscriptions are
			// already in podcastList.
			requestPodcastRecommend();

			listFromDao = (ArrayList<SubscribeEntity>) subDao.query(null, null,
					null, null);
			if (listFromDao != null && listFromDao.size() > 0) {
				for (int i = 0; i < listFromDao.size(); i++) {
					SubscribeEntity ItemFromDao = new SubscribeEntity();
					// Only subscriptions whose isShowMark is 0 are copied into the menu, keeping
					// just their channel name and id.
					if (listFromDao.get(i).getIsShowMark() == 0) {
						ItemFromDao.setPodcastChannel(listFromDao.get(i)
								.getPodcastChannel());
						ItemFromDao.setPodcastId(listFromDao.get(i)
								.getPodcastId());

						podcastList.add(ItemFromDao);

					}

				}

			}
		} else {

			Toast.makeText(getApplicationContext(),
					getResources().getString(R.string.noNetWork), Toast.LENGTH_SHORT).show();
		}
	}

	private void initView() {
		menuListView = getView(R.id.lv_menu);
		ScaleRelativeLayout rl_search = getView(R.id.rl_search);
		channelGridView = getView(R.id.gv_collect);
		progress = getView(R.id.progress);
		menuListView.setOnItemClickListener(mOnItemClickListener);
		rl_search.setOnClickListener(mOnClickListener);
	}

	private void requestPodcastRecommend() {

		// The progress view stays up until the first page arrives or a failure message hides it.
		progress.setVisibility(View.VISIBLE);
		progress.bringToFront();
		submitRequest(new SafeRunnable() {

			@Override
			public void requestData() {
				category_podcast_recommend = hiveService
						.category_podcast_recommend("8");

				// A null or empty recommendation list counts as a failure.
				if (category_podcast_recommend.getPodcast_lists() != null
						&& category_podcast_recommend.getPodcast_lists().size() > 0) {

					mHandler.sendEmptyMessage(REQUEST_PODCAST_PROGRAM_SUCCESS);

				} else {
					Log.i("sxl", "request fail");
					mHandler.sendEmptyMessage(REQUEST_PODCAST_PROGRAM_FAIL);
				}
			}

			@Override
			public void processServiceException(ServiceException e) {

				Log.i("sxl", "error = " + e);
				mHandler.sendEmptyMessage(REQUEST_PODCAST_PROGRAM_FAIL);
			}
		});
	}

	private Handler mHandler = new Handler() {

		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {

			case REQUEST_PODCAST_PROGRAM_SUCCESS:
				// Inserting each item at index 0 reverses the order. Recommendations A, B, C
				// become C, B, A in front of the subscriptions, and "全部" then goes before C.
				List<Podcast_Lists> recommendPodcast = category_podcast_recommend
						.getPodcast_lists();
				for (int i = 0; i < recommendPodcast.size(); i++) {
					SubscribeEntity recommendPodcastEntity = new SubscribeEntity();

					recommendPodcastEntity.setPodcastChannel(recommendPodcast
							.get(i).getTitle());
					recommendPodcastEntity.setPodcastId(recommendPodcast.get(i)
							.getId());

					podcastList.add(0, recommendPodcastEntity);
				}

				// 加一条“全部”节目数据
				SubscribeEntity fistItem = new SubscribeEntity();
				fistItem.setPodcastChannel("全部");
				podcastList.add(0, fistItem);
				// Position 1 is the first real entry, the last recommendation in the earlier
				// example, and its first page is loaded into the grid.
				podcastId = podcastList.get(1).getPodcastId();
				requestPodcastProgram(podcastId, page, per_page);
				listViewAdapter.setData(podcastList);
				menuListView.setAdapter(listViewAdapter);

				break;

			case REQUEST_PODCAST_PROGRAM_FAIL:
				// On failure only the progress view is hidden; the menu is left empty, because no
				// adapter was set.
				progress.setVisibility(View.GONE);
				Toast.makeText(ChannelActivity.this, "获取推荐列表失败",
						Toast.LENGTH_SHORT).show();
				break;

			case REQUEST_PODCAST_DETAIL_SUCCESS:

				progress.setVisibility(View.GONE);

				// The podcast's first page replaces the grid's lists here, on the main thread, so
				// a click on the old grid still reads the old podcast's programs.
				podcast_Contents_List = (Podcast_Contents_List_Bean) msg.obj;
				Podcast podcast = podcast_Contents_List.getPodcast();
				// Stored so the pages asked for later, and the items built from them, carry the
				// same podcast id.
				pId = podcast.getPid();
				List<Contents> contents = podcast_Contents_List.getContents();

				// Grid items keep the content id, title, intro text, image and the podcast's pid.
				itemPodcastProgram = new ArrayList<Podcast_Lists>();
				Log.i("sxl", "gv size = " + contents.size());
				for (int i = 0; i < contents.size(); i++) {
					Podcast_Lists entity = new Podcast_Lists();

					entity.setPodcast_content_id(contents.get(i).getId());
					entity.setTitle(contents.get(i).getTitle());
					entity.setPodcast_content_title(contents.get(i)
							.getIntrotext());
					entity.setImage_url(contents.get(i).getSmallMoImgUrl());
					entity.setId(pId);
					itemPodcastProgram.add(entity);
				}
				// 切换播客后从第一页重新分页
				pageIndex = 1;

				// A new adapter per podcast, because itemPodcastProgram was replaced with a fresh
				// list above.
				gridViewAdapter = new ChannelGridViewAdapter(
						ChannelActivity.this, itemPodcastProgram);
				gridViewAdapter.setGVItemClickCallBack(mCallBack);
				channelGridView.setAdapter(gridViewAdapter);
				break;

			case REQUEST_PODCAST_DETAIL_FAIL:

				// Clearing loadingPage here lets a failed next-page request be retried on a later
				// focus.
				loadingPage = false;
				progress.setVisibility(View.GONE);
				Toast.makeText(ChannelActivity.this, "获取播客节目失败",
						Toast.LENGTH_SHORT).show();
				break;

			case REQUEST_PODCAST_DETAIL_PAGE_SUCCESS:

				loadingPage = false;
				progress.setVisibility(View.GONE);
				// The pid and page number are checked before anything is appended.
				podcast_Contents_ListPage = (Podcast_Contents_List_Bean) msg.obj;
				// A page of a podcast no longer shown, or one that does not follow the shown
				// pages, is dropped.
				if (!pId.equals(podcast_Contents_ListPage.getPodcast().getPid())
						|| msg.arg1 != pageIndex + 1) {
					break;
				}
				List<Contents> contentsPage = podcast_Contents_ListPage
						.getContents();

				// podcast_Contents_List grows together with itemPodcastProgram, so grid click
				// positions still match its contents.
				podcast_Contents_List.getContents().addAll(contentsPage);
				for (int i = 0; i < contentsPage.size(); i++) {

					Podcast_Lists entityPage = new Podcast_Lists();

					entityPage.setPodcast_content_id(contentsPage.get(i).getId());
					entityPage.setTitle(contentsPage.get(i).getTitle());
					entityPage.setPodcast_content_title(contentsPage.get(i)
							.getIntrotext());
					entityPage.setImage_url(contentsPage.get(i)
							.getSmallMoImgUrl());
					entityPage.setId(pId);
					itemPodcastProgram.add(entityPage);
				}
				// pageIndex moves to the received page. With pageIndex 1, page 2 (arg1 2) is
				// appended and pageIndex becomes 2.
				pageIndex = msg.arg1;
				Log.i("sxl", "notify list size = " + itemPodcastProgram.size());
				// The page was appended to the grid's list just above, so only a refresh is
				// needed.
				gridViewAdapter.notifyDataSetChanged();
				break;

			// An empty next page only clears loadingPage; the grid is left as it is.
			case REQUEST_PODCAST_DETAIL_PAGE_FAIL:

				loadingPage = false;
				break;

			default:
				break;
			}
		}
	};

	private void requestPodcastProgram(final String podcastId,
			final String page, final String per_page) {
		submitRequest(new SafeRunnable() {

			@Override
			public void requestData() {
				// Runs on a worker thread. A null contents list, a null podcast or an empty
				// contents list each report DETAIL_FAIL.
				Podcast_Contents_List_Bean contentsList = hiveService.getPodcast_Contents_List(
						podcastId, page, per_page);

				if (contentsList.getContents() != null) {

					if (contentsList.getPodcast() != null) {

						if (contentsList.getContents().size() > 0) {
							// The grid's lists are replaced in the handler, on the main thread.
							mHandler.obtainMessage(REQUEST_PODCAST_DETAIL_SUCCESS,
									contentsList).sendToTarget();

						} else {
							mHandler.sendEmptyMessage(REQUEST_PODCAST_DETAIL_FAIL);
						}
					} else {
						mHandler.sendEmptyMessage(REQUEST_PODCAST_DETAIL_FAIL);
					}

				} else {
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
	protected void onResume() {
		super.onResume();
		// Starts page-time statistics for both analytics SDKs; onPause ends them.
		MiStatInterface.recordPageStart(this, "点播详情界面");
		MobclickAgent.onPageStart("点播详情界面"); // 统计页面
		MobclickAgent.onResume(this); // 统计时长
	}

	@Override
	protected void onPause() {
		super.onPause();
		MiStatInterface.recordPageEnd();
		MobclickAgent.onPageEnd("点播详情界面");
		MobclickAgent.onPause(this);
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// While the progress view is shown, Back only hides it and consumes the key; a second Back
		// goes to the default handling.
		if (keyCode == KeyEvent.KEYCODE_BACK && progress.isShown()) {
			progress.setVisibility(View.GONE);
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}

	@Override
	protected void onDestroy() {
		// super.onDestroy still hands the activity to AppManager.
		super.onDestroy();

	}

}
