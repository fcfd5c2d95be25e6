/*
 * Runs the audio player screen in one of three modes picked by the intent's "type" extra: "onlive"
 * for a live channel, "channel" for a podcast's program list, and "program" for one program loaded
 * by id. onCreate reads the extras into fields, binds views, registers a receiver and starts
 * MediaPlayerService with a play path. From then on the screen talks to the service only through
 * broadcasts: it sends pause and next actions and receives playing, progress, complete and
 * pause-state actions. Network loads report back as message codes that processData switches on;
 * the same switch drives progress redraws, program switches and a delayed full-screen scale
 * effect. Key presses open the menus, move through the program list according to the play mode,
 * and store favourites and recently played items through the DAOs.
 */
package com.privilin.radio.activity;

import android.annotation.TargetApi;
import android.app.ActivityManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.media.audiofx.Visualizer;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.ScaleAnimation;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.privilin.radio.R;
import com.privilin.radio.adapter.PlayerMenuListViewAdapter;
import com.privilin.radio.common.HiveviewApplication;
import com.privilin.radio.service.MediaPlayerService;
import com.privilin.radio.service.dao.CollectDao;
import com.privilin.radio.service.dao.RecentBrowseDao;
import com.privilin.radio.service.entity.CollectBean;
import com.privilin.radio.service.entity.Contents;
import com.privilin.radio.service.entity.MobileGetSchedulesBean;
import com.privilin.radio.service.entity.Podcast;
import com.privilin.radio.service.entity.Podcast_Contents_List_Bean;
import com.privilin.radio.service.entity.ProgramDetailBean;
import com.privilin.radio.service.entity.Programs;
import com.privilin.radio.service.entity.RecentBrowserBean;
import com.privilin.radio.service.entity.Stream;
import com.privilin.radio.service.exception.ServiceException;
import com.privilin.radio.service.net.SafeRunnable;
import com.privilin.radio.utils.MenuAnimUtils;
import com.privilin.radio.utils.StringUtils;
import com.privilin.radio.view.ProgressDialog;
import com.privilin.radio.view.VisualizerView2;
import com.tyj.scaleview.ScaleImageView;
import com.tyj.scaleview.ScaleLinearLayout;
import com.tyj.scaleview.ScaleRelativeLayout;
import com.tyj.scaleview.ScaleTextView;
import com.umeng.analytics.MobclickAgent;
import com.xiaomi.mistatistic.sdk.MiStatInterface;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Random;

/**
 * 
 * 
 * 播放器界面
 * 
 */

@TargetApi(Build.VERSION_CODES.JELLY_BEAN)
public class MediaPlayerActivity extends BaseActivity implements View.OnClickListener{
	
	/**
	 * Root container that the full-screen scale animation runs on, and the parent that
	 * setupVisualizerFxAndUi adds each new wave view to.
	 */
	private ScaleRelativeLayout mediaContainer;
	/** 电台播放频道展开菜单 */
	private RelativeLayout channelMenu;
	/**
	 * Program list inside channelMenu. It gets its data each time the menu opens, and it is the
	 * left focus target of the play-mode and collect buttons.
	 */
	private ListView menuListView;
	/** 电台播放左右键半透明蒙版 */
	private ScaleImageView ivNext;
	/**
	 * Left arrow overlay. A left press in channel mode makes it opaque, and
	 * CHANGE_IVPREVIOUS_ALPHA_DELAY dims it back to 0.3 one second later; ivNext works the same
	 * way for right presses.
	 */
	private ScaleImageView ivPrevious;
	/** 直播展开菜单 */
	private ScaleLinearLayout onliveMenu;
	
	/**
	 * Message code posted by the receiver on each progress broadcast, after it stores progress and
	 * duration; processData then redraws the bar, the point and both time labels.
	 */
	private final int RECEIVE_PROGRESS = 233;
	
	/**
	 * Message code that loads contents[programId] into the screen fields and sends the next action
	 * with that program's stream.
	 */
	private static final int CHANGE_CHANNEL_PROGRAM = 200;
	/**
	 * Message codes, not delays. Each dims one arrow overlay back to 0.3, and the one-second delay
	 * is given when the message is sent.
	 */
	private static final int CHANGE_NEXT_ALPHA_DELAY = 300;
	private static final int CHANGE_IVPREVIOUS_ALPHA_DELAY = 400;
	
	/**
	 * Message code for entering full screen. It is sent with the 15 000 ms delay below whenever
	 * playback view setup ends or a menu closes, and left and right presses in channel mode remove
	 * it.
	 */
	private static final int START_FULLSCREEN_ANIM = 500;
	private static final int START_FULLSCREEN_ANIM_DELAY = 15*1000;
	
	/**
	 * Result codes of the podcast list load (100 and -100) and of the program detail load (600 and
	 * -600). The request callbacks post them and processData handles them.
	 */
	private static final int REQUEST_PODCAST_DETAIL_SUCCESS = 100;
	private static final int REQUEST_PODCAST_DETAIL_FAIL = -100;
	private static final int REQUEST_PROGRAM_DETAIL_SUCCESS = 600;
	private static final int REQUEST_PROGRAM_DETAIL_FAIL = -600;
	/**
	 * Loading indicator. Each request method shows it and brings it to the front, and processData
	 * hides it again on every message it handles.
	 */
	private ProgressDialog pd_loading;
	
	/** 播放状态 */
	private boolean isMediaComplete;
	
	/** 网络请求组件 */
	private Podcast_Contents_List_Bean podcast_Contents_List;
	/**
	 * The day's live schedule. requestOnLiveMenu appends to it, and the onlive left and right keys
	 * wrap programId within its size.
	 */
	List<Programs> listPrograms = new ArrayList<Programs>();
	/**
	 * Detail returned by requestProgramDetail. It is written on the request thread and read in the
	 * REQUEST_PROGRAM_DETAIL_SUCCESS case, which runs only after a non-null content was seen.
	 */
	private ProgramDetailBean programDetail;
	/**
	 * Content of the loaded program. addRecentDao("program") reads it, so it must be set before
	 * that call.
	 */
	private Contents programContent;
	
	/** 频道id */
	private int channelId;
	/** 频道名称 */
	private String  channelName;
	/** 视频播放地址 */
	private String videoURL;
	/** 节目id */
	private int programId = 0;
	/** 直播节目名称 */
	private String programName;
	
	/** 菜单栏适配器 */
	private PlayerMenuListViewAdapter menuListAdapter;
	/** 频道和即目(点播)图标 */
	private String iconUrl;
	/** 直播界面图标 */
	private ScaleImageView iv_program_logo;
	/** 直播节目名称 */
	private ScaleTextView tv_program_name;
	
	/**
	 * Progress bars of the live and channel layouts. RECEIVE_PROGRESS sets them as a percentage of
	 * duration.
	 */
	private ProgressBar pbOnlive;
	private ProgressBar pbChannel;
	/** 直播进度点 */
	private ScaleImageView ivProgressPointOnlive;
	/** 频道点播进度点 */
	private ScaleImageView ivProgressPointChannel;
	/** 频道简介 */
	private ScaleTextView tvInfoChannel;
	
	/** 直播播放入口 */
	private ScaleRelativeLayout rlCenterOnlive;
	/** 直播底部路位置 */
	private ScaleLinearLayout llBottomOnlive;
	/** 直播收藏 */
	private ScaleRelativeLayout rlCollectOnlive;
	/**
	 * Icons inside the collect and back buttons of the menu. Focus changes switch their alpha
	 * between 1.0 and 0.5.
	 */
	private ScaleImageView ivCollectOnlive;
	/** 直播返回 */
	private ScaleRelativeLayout rlBackOnlive;
	private ScaleImageView ivBackOnlive;
	/** 波频 */
	private ScaleLinearLayout llWaveOnlive;
	/** 播放时间 */
	private ScaleTextView tvCurrentTimeOnlive;
	/**
	 * Total time label of the live layout. It is redrawn from duration on every progress tick.
	 */
	private ScaleTextView tvAllTimeOnlive;
	/** 直播播放、暂停 */
	private ScaleRelativeLayout rlPlayOnlive;
	/**
	 * Play and pause icons of the live and channel layouts. The receiver switches them between the
	 * pause and play drawables.
	 */
	private ScaleImageView ivPlayOnlive;
	/** 频道点播入口 */
	private ScaleRelativeLayout rlCenterChannel;
	/** 频道点播界面底部布局 */
	private ScaleLinearLayout llBottomChannel;
	/** 点播节目播放、暂停 */
	private ScaleRelativeLayout rlPlayChannel;
	private ScaleImageView ivPlayImg;
	/** 波频 */
	private ScaleLinearLayout llWaveChannel;
	/** 电台名称 */
	private ScaleTextView tvPodcastName;
	/** 播放时间 */
	private ScaleTextView tvCurrentTimeChannel;
	/** 总时间 */
	private ScaleTextView tvAllTimeChannel;
	/**
	 * Program introduction text. It is refilled from curProgramInfo on each program change, and
	 * startScaleAnim hides it while full screen is on.
	 */
	private ScaleTextView tvIntrodutionChannel;
	/** 播放模式 */
	private ScaleRelativeLayout rlOrderPlay;
	/**
	 * Buttons for the single and random modes and for the channel favourite. Their icons below are
	 * lit or dimmed by setAlpha.
	 */
	private ScaleRelativeLayout rlCirclePlay;
	private ScaleRelativeLayout rlRandomPlay;
	private ScaleRelativeLayout rlCollectChannel;
	private ScaleImageView ivOrderPlay;
	private ScaleImageView ivCirclePlay;
	private ScaleImageView ivRandomPlay;
	private ScaleImageView ivCollectChannel;
	/** 频道图片 */
	private ScaleImageView ivGraph;
	
	/** 节目进度 */
	private int progress;
	/** 节目时长 */
	private int duration;
	
	/** 播放类型：onlive、channel、program */
	private String type;
	/** 电台id */
	private String podcastId;
	
	/**
	 * Podcast and program list of channel mode. They come from the intent bundle or from the
	 * podcast load, and programId indexes contents. The key, menu and completion paths do nothing
	 * while contents is null or empty.
	 */
	private Podcast podcast;
	private List<Contents> contents;
	/** 传入的频道名称 */
	private String curPodcastName;
	/** 传入的Channel_Id */
	private int channelProgramId;
	/** 频道节目简介 */
	private String curProgramInfo;
	/** 收藏数据类 */
	private CollectDao onLiveDao;
	/** 收藏列表 */
	private ArrayList<CollectBean> arrayList = new ArrayList<CollectBean>();
	/**
	 * Favourite record, created together with onLiveDao on the first collect press. It is refilled
	 * before each lookup, so it always describes the program current at the press.
	 */
	private CollectBean collectBean;
	/** 播放模式 */
	private String playMode = "orderPlay";
	
	/** 播放控制广播 */
	private Intent intentStart,intentStop,intentNext;
	/** 广播接收器 */
	private MediaPlayerBroadcastReceiver mediaPlayerBroadcastReceiver;
	
	/**
	 * True while the scale effect is showing. startScaleAnim sets it and hideFullScreenBG clears
	 * it. BACK leaves full screen before closing the screen once no menu is open.
	 */
	private boolean isFullScreenBG = false;
	
	/**
	 * Shared helper that plays the slide in and slide out animations of both menus.
	 */
	private MenuAnimUtils menuUitlsInstance;
	
	/** 节目分页数 从1开始*/
	private String page = "1";
	/**
	 * Page size sent with page "1", so the channel list is asked for up to 150 programs in a
	 * single request.
	 */
	private String per_page = "150";
	/**
	 * Handler used to post the list selection when the program list gains focus. A new one is
	 * created each time the channel menu opens.
	 */
	private Handler myHandler;
	
	/**
	 * Sets up the player for the "onlive", "channel" or "program" type taken from the intent; any
	 * other type only gets its views and receiver set up here.
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_media_player);
		// Must run before initView, which sizes the logo by type, and before every type check
		// below.
		getIntentData();
		 
		menuUitlsInstance = MenuAnimUtils.getInstance();
		initView();
		// The receiver is registered before any service start below, so the playing and progress
		// broadcasts of the new stream can reach this screen.
		initBroadcastReceiver();

		// In onlive mode only the live views and the menu buttons are set up here; playback starts
		// in the second onlive block at the end of this method.
		if("onlive".equals(type)) {
			rlPlayOnlive.requestFocus();
			showOnliveView();
			if(!TextUtils.isEmpty(channelName)) {
				tv_program_name.setText(channelName);
			}
			
			setOnClickListener();
			iv_program_logo.setVisibility(View.VISIBLE);
		} else if("channel".equals(type)) {
			// A non-empty podcast name means the intent bundle already held contents, so only the
			// current index is looked up. Otherwise the list is fetched by podcastId.
			if (!"".equals(curPodcastName) && !"".equals(videoURL)) {
				showChannelView();
				rlPlayChannel.requestFocus();
				tvIntrodutionChannel.setText(curProgramInfo);
				setPodcastName(curPodcastName);
				tv_program_name.setText(programName);
				// Sets programId to the position of channelProgramId in contents, so the arrows
				// and the menu start from the playing program.
				getCurrentIndex();
				// A player service that is already running is first sent the end action and
				// stopped. The start below then creates it again with this screen's path.
				if(isServiceStart()){
					Intent intent = new Intent("com.hiveview.externalstorage.audio.end");
					sendBroadcast(intent);
					Intent stopIntent = new Intent(this, MediaPlayerService.class);
					stopService(stopIntent);
				}
				Intent intentService = new Intent(this, MediaPlayerService.class);
				intentService.putExtra("playPath", videoURL);
				intentService.putExtra("isNeed", false);
				startService(intentService);
			} else {
				// The list is unknown at this point. A URL from the intent starts playback at once
				// while requestPodcastProgram fetches the list. If the URL is empty, the load
				// later plays the first program because channelProgramId is still 0.
				showChannelView();
				rlPlayChannel.requestFocus();
				if(!"".equals(videoURL)){
					Log.e("sxl","oncreat 播放");
					iv_program_logo.setVisibility(View.INVISIBLE);
					llWaveChannel.setVisibility(View.VISIBLE);
					setPlayView(false);
					if(isServiceStart()){
						Intent intent = new Intent("com.hiveview.externalstorage.audio.end");
						sendBroadcast(intent);
						Intent stopIntent = new Intent(this, MediaPlayerService.class);
						stopService(stopIntent);
					}
					Intent intentService = new Intent(this, MediaPlayerService.class);
					intentService.putExtra("playPath", videoURL);
					intentService.putExtra("isNeed", false);
					startService(intentService);
				}
				requestPodcastProgram(podcastId);
			}
			
		} else if("program".equals(type)) {
			// The service is started first so that it receives the next broadcast sent when the
			// program detail has loaded.
			showChannelView();
			rlPlayChannel.requestFocus();
			setOnClickListener();
			// The service is started with no play path; the REQUEST_PROGRAM_DETAIL_SUCCESS case
			// later hands it the path through the next action.
			startService(new Intent(this, MediaPlayerService.class));
			requestProgramDetail();
		}
		
		if("onlive".equals(type)) {
			// curPodcastName is never set for onlive, so only a non-empty videoURL decides whether
			// the live stream starts.
			if (!"".equals(curPodcastName) && !TextUtils.isEmpty(videoURL)) {
				setPlayView(false);
				if (isServiceStart()) {
					Intent intent = new Intent(
							"com.hiveview.externalstorage.audio.end");
					sendBroadcast(intent);
					Intent stopIntent = new Intent(this,
							MediaPlayerService.class);
					stopService(stopIntent);
				}
				Intent intentService = new Intent(this, MediaPlayerService.class);
				intentService.putExtra("playPath", videoURL);
				intentService.putExtra("isNeed", false);
				startService(intentService);
			}
		}
		
	}
	
	/** 判断播放服务是否开启*/
	private boolean isServiceStart(){
		// Asks the system for at most 30 running services and looks for the player service by its
		// full class name among them.
		ActivityManager am =  (ActivityManager)getSystemService(ACTIVITY_SERVICE);
		List<ActivityManager.RunningServiceInfo> mServiceList=am.getRunningServices(30);  
		return MusicServiceIsStart(mServiceList,"com.privilin.radio.service.MediaPlayerService");
	}
	
	/**
	 * Linear scan for an exact class-name match; an empty list gives false.
	 */
	private boolean MusicServiceIsStart(List<ActivityManager.RunningServiceInfo> mServiceList,String className){  
        for(int i=0;i<mServiceList.size();i++){  
              
            if(className.equals(mServiceList.get(i).service.getClassName())){  
                return true;     
            }  
        }  
          
        return false;  
    }  
	
	/**
	 * Copies the extras of the given type into fields. A missing or unknown type leaves every
	 * field at its default. A channelProgramId of 0 is later read as "no program chosen".
	 */
	private void getIntentData() {
		Intent intent = getIntent();
		type = intent.getStringExtra("type");
		if("onlive".equals(type)) {
			channelId = intent.getIntExtra("channelId", -1);
			videoURL = intent.getStringExtra("videoURL");
			iconUrl = intent.getStringExtra("icon");
			channelName = intent.getStringExtra("channelName");
			programName = intent.getStringExtra("programName");
			
		} else if("channel".equals(type)) {
			curPodcastName = intent.getStringExtra("podcastName");
			// With a podcast name present, the podcast and its contents are also read from the
			// "data" bundle as serialized objects.
			if (!"".equals(curPodcastName)) {
				Bundle mBundle = intent.getBundleExtra("data");
				// 电台id
				podcastId = intent.getStringExtra("podcastId");
				programName = intent.getStringExtra("podcastContentTitle");
				podcast = (Podcast) mBundle.getSerializable("podcast");
				contents = (List<Contents>) mBundle
						.getSerializable("podcastContents");
				videoURL = intent.getStringExtra("videoURL");
				iconUrl = intent.getStringExtra("imageUrl");
				curProgramInfo = intent.getStringExtra("programInfo");
				// 当前点击的节目id
				channelProgramId = intent.getIntExtra("channelProgramId", 0);
			} else {
				podcastId = intent.getStringExtra("podcastId");
				programName = intent.getStringExtra("podcastContentTitle");
				videoURL = intent.getStringExtra("videoURL");
				Log.i("sxl", "videoURL = " + videoURL);
				iconUrl = intent.getStringExtra("imageUrl");
				curProgramInfo = intent.getStringExtra("programInfo");
				channelProgramId = intent.getIntExtra("channelProgramId", 0);
			}
		} else if("program".equals(type)) {
			podcastId = intent.getStringExtra("podcastId");
			programName = intent.getStringExtra("podcastContentTitle");
			videoURL = intent.getStringExtra("videoURL");
			iconUrl = intent.getStringExtra("imageUrl");
			curProgramInfo = intent.getStringExtra("programInfo");
			channelProgramId = intent.getIntExtra("channelProgramId", 0);
		}
	}
	
	/**
	 * Binds each view by id and wires the play, mode and collect clicks. The collect and back
	 * buttons of the menu get click listeners only from setOnClickListener, which onCreate calls
	 * for the onlive and program types.
	 */
	private void initView() {
		mediaContainer = getView(R.id.media_container);
		
		channelMenu = getView(R.id.channel_menu);
		onliveMenu = getView(R.id.onlive_menu);
		iv_program_logo = getView(R.id.iv_program_logo);
		tv_program_name = getView(R.id.tv_program_name);
		pd_loading = getView(R.id.pd_loading);
		/** 电台名称 */
		tvPodcastName = getView(R.id.tv_podcast);
		if(!"onlive".equals(type)) {
			// Outside onlive the logo is fixed at 133 by 133 with a left margin of 30.
			RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(133, 133);
			params.leftMargin = 30;
			iv_program_logo.setLayoutParams(params);
		}
		
		/** 直播界面组件 */
		rlCenterOnlive = getView(R.id.rl_onlive);
		llBottomOnlive = getView(R.id.ll_bottom_onlive);
		rlCollectOnlive = getView(R.id.rl_collection);
		ivCollectOnlive = getView(R.id.iv_collection);
		rlBackOnlive = getView(R.id.rl_back);
		ivBackOnlive = getView(R.id.iv_back);
		llWaveOnlive = getView(R.id.audio_graph_onlive);
		tvCurrentTimeOnlive = getView(R.id.tv_current_time);
		tvAllTimeOnlive = getView(R.id.tv_all_time);
		rlPlayOnlive = getView(R.id.rl_play_onlive);
		ivPlayOnlive = getView(R.id.iv_play_onlive);
		pbOnlive = getView(R.id.progress_bar);
		pbOnlive.setProgress(0);
		ivProgressPointOnlive = getView(R.id.iv_progress_icon);
		tvInfoChannel = getView(R.id.tv_introdution_channel);
		
		/** 频道点播界面 */
		rlCenterChannel = getView(R.id.rl_channel);
		llBottomChannel = getView(R.id.ll_bottom_channel);
		/** 频道点播波谱 */
		llWaveChannel = getView(R.id.audio_graph_channel);
		tvIntrodutionChannel = getView(R.id.tv_program_introdution_channel);
		/** 频道点播组件 */
		tvCurrentTimeChannel = getView(R.id.tv_current_time_channel);
		tvAllTimeChannel = getView(R.id.tv_all_time_channel);
		rlPlayChannel = getView(R.id.rl_play_channel);
		pbChannel = getView(R.id.progress_bar_channel);
		ivPlayImg = getView(R.id.iv_play_channel);
		/** 频道点播翻集 */
		ivPrevious = getView(R.id.iv_previous);
		ivNext = getView(R.id.iv_next);
		pbChannel.setProgress(0);
		ivProgressPointChannel = getView(R.id.iv_progress_icon_channel);
		/** 播放模式 */
		rlOrderPlay = getView(R.id.order_play);
		rlCirclePlay = getView(R.id.circle_play);
		rlRandomPlay = getView(R.id.random_play);
		rlCollectChannel = getView(R.id.iv_collect);
		ivOrderPlay = getView(R.id.iv_order_play);
		ivCirclePlay = getView(R.id.iv_circle_play);
		ivRandomPlay = getView(R.id.iv_random_play);
		ivCollectChannel = getView(R.id.collect);
		// 调频频道波花
		ivGraph = getView(R.id.iv_audio_graph_channel);
		
		// Pressing left on any play-mode or collect button moves focus into the program list.
		rlOrderPlay.setNextFocusLeftId(R.id.channel_menu_listview);
		rlCirclePlay.setNextFocusLeftId(R.id.channel_menu_listview);
		rlRandomPlay.setNextFocusLeftId(R.id.channel_menu_listview);
		rlCollectChannel.setNextFocusLeftId(R.id.channel_menu_listview);
		
		menuListView = getView(R.id.channel_menu_listview);
		menuListAdapter = new PlayerMenuListViewAdapter(this);
		
		rlPlayOnlive.setOnClickListener(this);
		rlPlayChannel.setOnClickListener(this);
		rlOrderPlay.setOnClickListener(this);
		rlCirclePlay.setOnClickListener(this);
		rlRandomPlay.setOnClickListener(this);
		rlCollectChannel.setOnClickListener(this);
		
		// The collect and back buttons share one focus listener that highlights whichever of them
		// holds focus.
		rlCollectOnlive.setOnFocusChangeListener(mFocusChangeListener); 
		rlBackOnlive.setOnFocusChangeListener(mFocusChangeListener);
	}
	
	/**
	 * Loads the icon into the logo in onlive mode or into the wave image otherwise. It sends one
	 * statistics call on a new thread. When no menu is open and full screen is off, it schedules
	 * full screen for 15 s later.
	 */
	private void setPlayView(boolean isNeedNewView) {
		if(!TextUtils.isEmpty(iconUrl)) {
			if("onlive".equals(type)) {
				HiveviewApplication.getImageLoader().displayImage(iconUrl, iv_program_logo, HiveviewApplication.getOptionsBySdCardCircul());
			} else { 
				HiveviewApplication.getImageLoader().displayImage(iconUrl, ivGraph, HiveviewApplication.getOptionsBySdCardCircul());
			}
		}

		if ("onlive".equals(type)) {
			// The statistics call runs on its own thread so the UI thread does not wait on it.
			new Thread(new Runnable() {
				@Override
				public void run() {
					hiveTVService.OnliveStatistics(channelId + "");
				}
			}).start();
			
		} else {
			tv_program_name.setText(programName);
			tvIntrodutionChannel.setText(curProgramInfo);
			
			new Thread(new Runnable() {
				@Override
				public void run() {
					hiveTVService.listenerClickStatistics(channelProgramId+"", "2");
				}
			}).start();
		}
		
		// Repeated calls each post another delayed message. startScaleAnim ignores a message once
		// full screen is on or a menu is showing.
		if (!isFullScreenBG && !onliveMenu.isShown() && !channelMenu.isShown()) {
			handler.sendEmptyMessageDelayed(START_FULLSCREEN_ANIM, START_FULLSCREEN_ANIM_DELAY);
		}
		
	}
	
	private void setOnClickListener() {
		rlCollectOnlive.setOnClickListener(this);
		rlBackOnlive.setOnClickListener(this);
	}
	
	/** 请求频道节目 */
	private void requestPodcastProgram(final String podcastId) {
		// The loader is brought in front of the player views while the request runs.
		pd_loading.setVisibility(View.VISIBLE);
		pd_loading.bringToFront();
		submitRequest(new SafeRunnable() {

			@Override
			public void requestData() {
				// Asks for page "1" with up to 150 programs. Success needs a podcast and at least
				// one program; anything else, including a thrown ServiceException, reports
				// REQUEST_PODCAST_DETAIL_FAIL.
				podcast_Contents_List = hiveTVService.getPodcast_Contents_List(
						podcastId, page, per_page);
				if (podcast_Contents_List.getContents() != null
						&& podcast_Contents_List.getPodcast() != null
						&& podcast_Contents_List.getContents().size() > 0) {
					handler.sendEmptyMessage(REQUEST_PODCAST_DETAIL_SUCCESS);
				} else {
					handler.sendEmptyMessage(REQUEST_PODCAST_DETAIL_FAIL);
				}
			}

			@Override
			public void processServiceException(ServiceException e) {
				handler.sendEmptyMessage(REQUEST_PODCAST_DETAIL_FAIL);
			}
		});
	}
	
	/** 获取节目详情 */
	private void requestProgramDetail() {
		pd_loading.setVisibility(View.VISIBLE);
		pd_loading.bringToFront();
		submitRequest(new SafeRunnable() {
			
			@Override
			public void requestData() {
				// For the program type, podcastId holds the id from the intent's podcastId extra.
				// The load succeeds only when the detail has content.
				programDetail = hiveTVService.getProgramDetail(podcastId);
				if(programDetail.getContent() != null) {
					handler.sendEmptyMessage(REQUEST_PROGRAM_DETAIL_SUCCESS);
				} else {
					handler.sendEmptyMessage(REQUEST_PROGRAM_DETAIL_FAIL);
				}
			}
			
			@Override
			public void processServiceException(ServiceException e) {
				handler.sendEmptyMessage(REQUEST_PROGRAM_DETAIL_FAIL);
			}
		});
	}
	
	/**
	 *  获取直播时间列表
	 */
	private void requestOnLiveMenu() {
		// Appends today's schedule for channelId to listPrograms and posts code 4096, or 4097 on a
		// service error. A null schedule posts nothing, so the loader stays visible until some
		// other message is handled.
		pd_loading.setVisibility(View.VISIBLE);
		pd_loading.bringToFront();
		submitRequest(new SafeRunnable() {
			
			@Override
			public void requestData() {
				MobileGetSchedulesBean schedulesBean = hiveTVService.GetEncoderOneDayProgramSchedule(channelId, new Date());
				if(schedulesBean != null) {
					listPrograms.addAll(schedulesBean.getPrograms());
					handler.sendEmptyMessage(4096);
				}
			}
			
			@Override
			public void processServiceException(ServiceException e) {
				handler.sendEmptyMessage(4097);
			}
		});
	}
	
	private void setPodcastName(String name) {
		// A null or empty name leaves the label unchanged.
		if(!StringUtils.isEmpty(name)) {
			tvPodcastName.setText(String.format(getString(R.string.podcastName), name));
			tvPodcastName.setVisibility(View.VISIBLE);
		}
	}

	@Override
	protected void processData(Message msg) {
		// Every message hides the loader, progress ticks included.
		pd_loading.setVisibility(View.GONE);
		switch (msg.what) {
		case RECEIVE_PROGRESS:
			if ("onlive".equals(type)) {
				// The progress is a percentage of the duration, for example progress 30 of
				// duration 120 gives 25; a stream without a duration leaves bar and point at 0.
				pbOnlive.setProgress(duration > 0 ? (int) ((progress * 1.0f * 100) / duration) : 0);
				// 每秒更新UI
				ivProgressPointOnlive.setTranslationX(duration > 0 ? ((pbOnlive.getWidth() - 15) * 1.0f * progress)
								/ duration : 0);
				tvCurrentTimeOnlive.setText(StringUtils.getTimeByLong(progress));
				tvAllTimeOnlive.setText(StringUtils.getTimeByLong(duration));
				
			} else if ("channel".equals(type)) {
				// Same mapping as onlive: the bar gets the percentage, and the point moves across
				// the bar width minus 15. For example, width 415 at progress 30 of 120 places the
				// point at 400 × 30 / 120 = 100.
				pbChannel
						.setProgress(duration > 0 ? (int) ((progress * 1.0f * 100) / duration) : 0);
				// 每秒更新播放进度
				ivProgressPointChannel.setTranslationX(duration > 0 ? ((pbChannel.getWidth() - 15)* 1.0f * progress) / duration : 0);
				tvCurrentTimeChannel.setText(StringUtils.getTimeByLong(progress));
				tvAllTimeChannel.setText(StringUtils.getTimeByLong(duration));
			}
			break;
		case CHANGE_CHANNEL_PROGRAM:
			// With no list loaded there is nothing to switch to.
			if (contents == null || contents.size() <= 0) {
				return;
			}
			// programId indexes contents, and the play path is the Android URL of the first stream
			// of the first material.
			programName = contents.get(programId).getTitle();
			iconUrl = contents.get(programId).getSmallMoImgUrl();
			videoURL = contents.get(programId).getMaterials().get(0).getStream()
					.get(0).getAndroidUrl();
			Log.i("sxl", "change videoURL = " + videoURL);
			curProgramInfo = contents.get(programId).getIntrotext();
			// channelProgramId keeps the server id of the playing program, which the collect
			// records and statistics calls use.
			channelProgramId = Integer.parseInt(contents.get(programId).getId());
			
			// Unlike a menu click, an arrow or completion switch shows the program's own studio
			// field as the podcast name.
			setPodcastName(contents.get(programId).getStudioby());
			
			setPlayView(true);
			// The running service gets the new path through the next action with isNeed set to
			// true. The first start, by contrast, used startService.
			intentNext.putExtra("isNeed", true);
			intentNext.putExtra("playPath", videoURL);
			sendBroadcast(intentNext);
			
			break;
		case CHANGE_NEXT_ALPHA_DELAY:
			// Dims the arrow back one second after the press that lit it.
			ivNext.setAlpha(0.3f);
			break;
		case CHANGE_IVPREVIOUS_ALPHA_DELAY:
			ivPrevious.setAlpha(0.3f);
			break;
		case START_FULLSCREEN_ANIM:
			startScaleAnim();
			break;
		// Stores the loaded list and podcast, plays the first program only when none was passed,
		// and puts the menu cursor on the current program.
		case REQUEST_PODCAST_DETAIL_SUCCESS:
			pd_loading.setVisibility(View.GONE);
			contents = podcast_Contents_List.getContents();
			podcast = podcast_Contents_List.getPodcast();
			// The podcast label comes from the first program's studio field, not from the podcast
			// object.
			curPodcastName = podcast_Contents_List.getContents().get(0).getStudioby();
			// videoURL is set to the first program's stream before the check below decides whether
			// to play it.
			videoURL = contents.get(0).getMaterials().get(0).getStream().get(0).getAndroidUrl();
			// A podcast opened from search passes no program id, so the first program is shown,
			// recorded and played.
			if(channelProgramId == 0) {
				// addRecentDao reads the contents and podcast just assigned, so it must follow
				// those assignments.
				Log.i("sxl", "搜索进来的  id赋值");
				channelProgramId = Integer.parseInt(contents.get(0).getId());
				programName = contents.get(0).getTitle();
				curProgramInfo = contents.get(0).getIntrotext();
				
				addRecentDao("channel");
				// This path starts the service a second time with the first program's path; a path
				// from the intent may already have started it in onCreate.
				setPlayView(false);
				Intent intentService = new Intent(this, MediaPlayerService.class);
				intentService.putExtra("playPath", videoURL);
				intentService.putExtra("isNeed", false);
				startService(intentService);
			}
			// 获取当前播放节目在界面上的位置
			getCurrentIndex();
			showChannelView();
			rlPlayChannel.requestFocus();
			tvIntrodutionChannel.setText(curProgramInfo);
			setPodcastName(curPodcastName);
			tv_program_name.setText(programName);
			
			break;
		case REQUEST_PODCAST_DETAIL_FAIL:
			pd_loading.setVisibility(View.GONE);
			Toast.makeText(MediaPlayerActivity.this, "加载播放数据失败", Toast.LENGTH_SHORT).show();
			break;
		case REQUEST_PROGRAM_DETAIL_SUCCESS:
			pd_loading.setVisibility(View.GONE);
			// 节目相关
			programContent = programDetail.getContent();
			curPodcastName = programContent.getStudioby();
			List<Stream> streams = programContent.getMaterials().get(0).getStream();
			if (null != streams && streams.size() > 0) {
				Stream stream = streams.get(0);
				videoURL = stream.getAndroidUrl();
			}
			channelProgramId = Integer.parseInt(programContent.getId());
			programName = programContent.getTitle();
			curProgramInfo = programContent.getIntrotext();
			// addRecentDao reads programContent set above, and it sets videoURL again from the
			// same stream.
			addRecentDao("program");
			showChannelView();
			rlPlayChannel.requestFocus();
			tvIntrodutionChannel.setText(curProgramInfo);
			setPodcastName(curPodcastName);
			tv_program_name.setText(programName);
			// 传递点击的播放地址
			intentNext.putExtra("isNeed", false);
			intentNext.putExtra("playPath", videoURL);
			sendBroadcast(intentNext);
			
			break;
		case REQUEST_PROGRAM_DETAIL_FAIL:
			// A failed detail load only hides the loader, and nothing plays.
			pd_loading.setVisibility(View.GONE);
			
			break;
		}
	}
	
	/**
	 * Builds one recent-browse record, from the first channel program or from programContent. It
	 * inserts the record only when rowQuery returns -1 for it, so a record that matches a stored
	 * row is not added again. The parameter hides the type field.
	 */
	private void addRecentDao(String type) {
		ArrayList<RecentBrowserBean> listForRecentDao = new ArrayList<>();
		RecentBrowseDao recentBrowseDao = new RecentBrowseDao(getApplicationContext());
		RecentBrowserBean recentBrowserBean = new RecentBrowserBean();
		 
		if ("channel".equals(type)) {

			recentBrowserBean.setChannelId(Integer.parseInt(contents.get(0).getId()));
			// The channel name of the record is the first program's title, and its program name is
			// that program's introduction text.
			recentBrowserBean.setChannelName(podcast_Contents_List.getContents().get(0).getTitle());
			recentBrowserBean.setIcon(contents.get(0).getSmallMoImgUrl());
			recentBrowserBean.setProgramName(contents.get(0).getIntrotext());
			recentBrowserBean.setVideoURL(contents.get(0).getMaterials().get(0).getStream().get(0).getAndroidUrl());
			recentBrowserBean.setType(type);
			// The podcast's pid is stored as the request id so the record can reopen the podcast.
			recentBrowserBean.setPodcastRequestId(podcast.getPid());
		} else if("program".equals(type)) {
			recentBrowserBean.setChannelId(Integer.parseInt(programContent.getId()));
			recentBrowserBean.setChannelName(programContent.getTitle());
			recentBrowserBean.setIcon(programContent.getSmallMoImgUrl());
			recentBrowserBean.setProgramName(programContent.getIntrotext());
			List<Stream> streams = programContent.getMaterials().get(0).getStream();
			// With no streams, the record's URL, type and request id stay unset.
			if (null != streams && streams.size() > 0) {
				Stream stream = streams.get(0);
				videoURL = stream.getAndroidUrl();
				if(!TextUtils.isEmpty(videoURL)) {
					recentBrowserBean.setVideoURL(videoURL);
				} else {
					recentBrowserBean.setVideoURL("");
				}
				recentBrowserBean.setType(type);
				recentBrowserBean.setPodcastRequestId(podcastId);
			}
		}
		String currentDate = StringUtils.getFormatDateTime(new Date());
		recentBrowserBean.setCurrentDate(currentDate);
		
		// -1 from rowQuery is taken as "not yet stored", and a one-element list is inserted.
		if(recentBrowseDao.rowQuery(recentBrowserBean) == -1) {
			listForRecentDao.clear();
			listForRecentDao.add(recentBrowserBean);
			recentBrowseDao.insert(listForRecentDao);
		}
	}

	/**
	 * Listens for the four service actions, and builds the three command intents once. intentNext
	 * is reused, so each send first overwrites its playPath and isNeed extras.
	 */
	private void initBroadcastReceiver() {
		mediaPlayerBroadcastReceiver = new MediaPlayerBroadcastReceiver();
		IntentFilter filter = new IntentFilter();
		filter.addAction("com.hiveview.externalstorage.audio.playing");
		filter.addAction("com.hiveview.externalstorage.audio.progress");
		filter.addAction("com.hiveview.externalstorage.audio.complete");
		filter.addAction("com.hiveview.externalstorage.audio.ring_animation_pause");
		registerReceiver(mediaPlayerBroadcastReceiver, filter);
		
		/** 播放服务 */
		intentStart = new Intent("com.hiveview.externalstorage.audio.pause");
		intentStop = new Intent("com.hiveview.externalstorage.audio.end");
		intentNext = new Intent("com.hiveview.externalstorage.audio.next");
	}
	
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.rl_play_onlive:
			sendBroadcast(intentStart);
			break;
		case R.id.rl_play_channel:
			sendBroadcast(intentStart);
			break;
		case R.id.order_play:
			// playMode takes one of "orderPlay", "singlePlay" or "randomPlay"; the arrow keys and
			// the completion handler branch on these strings.
			playMode = "orderPlay";
			setAlpha();
			Toast.makeText(this, "切换为顺序播放模式", Toast.LENGTH_SHORT).show();
			break;
		case R.id.circle_play:
			playMode = "singlePlay";
			setAlpha();
			Toast.makeText(this, "切换为循环播放模式", Toast.LENGTH_SHORT).show();
			break;
		case R.id.random_play:
			playMode = "randomPlay";
			setAlpha();
			Toast.makeText(this, "切换为随机播放模式", Toast.LENGTH_SHORT).show();
			break;
		// Channel favourite: the record is typed "channel" and keyed by channelProgramId with
		// podcastId as its request id. When rowQuery returns -1, a statistics call goes out on a
		// new thread and the one-element list is inserted.
		case R.id.iv_collect:
			
			if (onLiveDao == null) {
				onLiveDao = new CollectDao(getApplicationContext());
				collectBean = new CollectBean();
			}
			
			collectBean.setChannelId(channelProgramId);
			collectBean.setChannelName(programName);
			collectBean.setIcon(iconUrl);
			collectBean.setIsShowMark(0);
			collectBean.setProgramName(curProgramInfo);
			collectBean.setVideoURL(videoURL);
			collectBean.setType("channel");
			collectBean.setChannelRequestId(podcastId);
			int rowQuery = onLiveDao.rowQuery(collectBean);
			if (rowQuery == -1) {
				
				new Thread(new Runnable() {

					@Override
					public void run() {
						hiveTVService.collectionStatistics(channelProgramId + "");
					}
				}).start();
				
				arrayList.clear();
				arrayList.add(collectBean);
				onLiveDao.insert(arrayList);
				Toast.makeText(this, "添加到收藏列表", Toast.LENGTH_SHORT).show();
			} else {
				Toast.makeText(this, "已收藏", Toast.LENGTH_SHORT).show();
			}
			break;
		case R.id.rl_collection:
			// Onlive stores channelId, the channel name and the live stream. Program stores
			// channelProgramId and podcastId like the channel record, but typed "program".
			if("onlive".equals(type)) {
				if (onLiveDao == null) {
					onLiveDao = new CollectDao(getApplicationContext());
					collectBean = new CollectBean();
				}
				collectBean.setChannelId(channelId);
				collectBean.setChannelName(channelName);
				collectBean.setIcon(iconUrl);
				collectBean.setIsShowMark(0);
				collectBean.setProgramName(programName);
				collectBean.setVideoURL(videoURL);
				collectBean.setType("onlive");
			} else if ("program".equals(type)) {
				if (onLiveDao == null) {
					onLiveDao = new CollectDao(getApplicationContext());
					collectBean = new CollectBean();
				}
				collectBean.setType("program");
				collectBean.setChannelId(channelProgramId);
				collectBean.setChannelName(programName);
				collectBean.setIcon(iconUrl);
				collectBean.setIsShowMark(0);
				collectBean.setProgramName(curProgramInfo);
				collectBean.setVideoURL(videoURL);
				collectBean.setChannelRequestId(podcastId);
				
			}
			
			if (onLiveDao.rowQuery(collectBean) == -1) {

				new Thread(new Runnable() {

					@Override
					public void run() {
						// The statistics id follows the same split: channelProgramId for program
						// and channelId otherwise.
						hiveTVService.collectionStatistics(("program".equals(type) ? channelProgramId : channelId) + "");
					}
				}).start();

				arrayList.clear();
				arrayList.add(collectBean);
				onLiveDao.insert(arrayList);
				Toast.makeText(MediaPlayerActivity.this, "添加到收藏列表", Toast.LENGTH_SHORT).show();
			} else {
				Toast.makeText(MediaPlayerActivity.this, "已收藏", Toast.LENGTH_SHORT).show();
			}
			break;
		case R.id.rl_back:
			// Back hides the menu at once, with no slide animation and no new full-screen timer.
			onliveMenu.setVisibility(View.GONE);
			break;
		}
	}
	
	/** 改变切换模式的透明度*/
	private void setAlpha() {
		// Lights the icon of the current mode at 1.0 and dims the other two to 0.3; an unknown
		// mode changes nothing. It runs on each mode click and each time the channel menu opens.
		if(playMode.equals("orderPlay")) {
			ivOrderPlay.setAlpha(1.0f);
			ivCirclePlay.setAlpha(0.3f);
			ivRandomPlay.setAlpha(0.3f);
		} else if(playMode.equals("singlePlay")) {
			ivOrderPlay.setAlpha(0.3f);
			ivCirclePlay.setAlpha(1.0f);
			ivRandomPlay.setAlpha(0.3f);
		} else if(playMode.equals("randomPlay")) {
			ivOrderPlay.setAlpha(0.3f);
			ivCirclePlay.setAlpha(0.3f);
			ivRandomPlay.setAlpha(1.0f);
		}
	}
	
	
	/** 音频波动**/
	// we're using a Visualizer.OnDataCaptureListener that gets
    // notified on fft captures
    private Visualizer mVisualizer;
  	// ...and our custom View that will display audio data
    private VisualizerView2 mVisualizerView;
     
    /**
     * Not read; the view height comes from the player_wave_margintop dimension.
     */
    private static final float VISUALIZER_HEIGHT_DIP = 50f;
     
    /**
     * Each call makes a new VisualizerView2, hidden until full screen shows it, and in onlive or
     * channel mode adds it to mediaContainer. It then creates a Visualizer on the given audio
     * session with capture size 256 and FFT capture at half the maximum rate. Channel mode with no
     * URL returns before any Visualizer is made. Program mode adds no view but still gets a
     * Visualizer.
     */
    private void setupVisualizerFxAndUi(int audioSessionId) {
    	
    	mVisualizerView = new VisualizerView2(this);
        // Width fills the parent, and height is the player_wave_margintop dimension.
        mVisualizerView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                         (int)getResources().getDimension(R.dimen.player_wave_margintop)));
        mVisualizerView.setVisibility(View.INVISIBLE);
      
        if ("onlive".equals(type)) {
        	mediaContainer.addView(mVisualizerView);
        } else if ("channel".equals(type)) {
        	if (TextUtils.isEmpty(videoURL)) {
        		return;
        	}
        	mediaContainer.addView(mVisualizerView);
        }
         
        int[] csr = Visualizer.getCaptureSizeRange();
        if (csr != null) {
           String csrStr = "CaptureSizeRange: ";
            for (int i = 0; i < csr.length; i++) {
                csrStr += csr[i];
                csrStr += " ";
             }
         }
        // Create the Visualizer object and attach it to the audio session.
        mVisualizer = new Visualizer(audioSessionId);
        mVisualizer.setCaptureSize(256);
        // Waveform capture is off and FFT capture is on, so only onFftDataCapture fires. The rate
        // is in milliHertz, so this asks for half of the maximum capture rate.
        mVisualizer.setDataCaptureListener(
              mCapListener, Visualizer.getMaxCaptureRate()/2, false, true);
    }
     
    // Visualizer listener to capture audio data
    private Visualizer.OnDataCaptureListener mCapListener =
        new Visualizer.OnDataCaptureListener() {
             public void onWaveFormDataCapture(Visualizer visualizer, byte[] bytes,
                     int samplingRate) {
                 // Both callbacks hand the raw capture bytes to the wave view.
                 mVisualizerView.updateVisualizer(bytes);
            }
            public void onFftDataCapture(Visualizer visualizer, byte[] bytes,
              int samplingRate) {
                     mVisualizerView.updateVisualizer(bytes);
            }
    };
    
    /**
     * Releases the current Visualizer and attaches a new one with the same settings to the new
     * session, enabled at once; the existing wave view is kept. mVisualizer must not be null,
     * which the receiver checks before calling.
     */
    private void getNewVisualizer(int audioSessionId) {
    	mVisualizer.release();
    	int[] csr = Visualizer.getCaptureSizeRange();
        if (csr != null) {
           String csrStr = "CaptureSizeRange: ";
            for (int i = 0; i < csr.length; i++) {
                csrStr += csr[i];
                csrStr += " ";
             }
         }
        // Create the Visualizer object and attach it to the audio session.
        mVisualizer = new Visualizer(audioSessionId);
        mVisualizer.setCaptureSize(256);
        mVisualizer.setDataCaptureListener(
              mCapListener, Visualizer.getMaxCaptureRate()/2, false, true);
        mVisualizer.setEnabled(true);
    }

	@Override
	protected void onResume() {
		super.onResume();
		// Page start and resume go to two analytics agents under one page name; onPause sends the
		// matching end calls.
		MiStatInterface.recordPageStart(this, "播放界面");
		MobclickAgent.onPageStart("播放界面");
		MobclickAgent.onResume(this);
	}
	 
	@Override
	protected void onPause() {
		super.onPause();
		MiStatInterface.recordPageEnd();
		MobclickAgent.onPageEnd("播放界面");
		MobclickAgent.onPause(this);
	}
	
	@Override
	protected void onDestroy() {
		// 取消注册
		if (mediaPlayerBroadcastReceiver != null) {
			// Unregistered first, so no later broadcast updates this screen's views after it is
			// destroyed.
			unregisterReceiver(mediaPlayerBroadcastReceiver);
		}
		// The service plays on after the screen closes; the Visualizer made for this screen's
		// wave view is let go of its audio session here.
		if (mVisualizer != null) {
			mVisualizer.release();
		}
		super.onDestroy();
	}
	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// A BACK press that is handled returns true and consumes the key. Every other path, MENU
		// and the arrows included, falls through to super.onKeyDown.
		switch (keyCode) {
		case KeyEvent.KEYCODE_BACK:
			// BACK first closes an open menu, then leaves full screen, and only after that lets
			// the activity handle it.
			if (onliveMenu.isShown()) {
				menuUitlsInstance.translationAnimOut(onliveMenu);
				handler.sendEmptyMessageDelayed(START_FULLSCREEN_ANIM, START_FULLSCREEN_ANIM_DELAY);
				onliveMenu.setVisibility(View.GONE);
				return true;
			} else if (channelMenu.isShown()) {
				menuUitlsInstance.translationAnimOut(channelMenu);
				handler.sendEmptyMessageDelayed(START_FULLSCREEN_ANIM, START_FULLSCREEN_ANIM_DELAY);
				channelMenu.setVisibility(View.GONE);
				return true;
			} else if(!onliveMenu.isShown() && isFullScreenBG && !channelMenu.isShown()) {
				hideFullScreenBG();
				return true;
			}
			break;
		case KeyEvent.KEYCODE_MENU:
			// MENU toggles the schedule menu for onlive and program, and the program list menu for
			// channel. Each close starts the 15 s full-screen timer again.
			if ("onlive".equals(type)) {
				if (!onliveMenu.isShown()) {
					menuUitlsInstance.translationAnimIn(onliveMenu);
					onliveMenu.setVisibility(View.VISIBLE);
					onliveMenu.bringToFront();
					rlCollectOnlive.requestFocus();
				}else {
					menuUitlsInstance.translationAnimOut(onliveMenu);
					handler.sendEmptyMessageDelayed(START_FULLSCREEN_ANIM, START_FULLSCREEN_ANIM_DELAY);
					onliveMenu.setVisibility(View.GONE);
				}
			} else if ("channel".equals(type)) {
				if (!channelMenu.isShown()) {
					setAlpha();
					menuUitlsInstance.translationAnimIn(channelMenu);
					channelMenu.setVisibility(View.VISIBLE);
					channelMenu.bringToFront();
					
					// The list is rebound to contents on each opening, so it shows whatever list
					// was loaded last.
					if (contents != null && contents.size() > 0) {
						menuListAdapter.setData(contents);
						menuListView.setAdapter(menuListAdapter);
						menuListView.setOnItemClickListener(mOnItemClickListener);

						Log.i("sxl", "当前正在播放节目id：" + programId);
						menuListView.setOnFocusChangeListener(new View.OnFocusChangeListener() {
							@Override
							public void onFocusChange(View v, boolean hasFocus) {
								if(hasFocus) {
									// Posted at the front of the queue, so the list jumps to the
									// playing program before other pending work runs.
									myHandler.postAtFrontOfQueue(new Runnable() {
										@Override
										public void run() {
											menuListView.setSelection(programId);
										}
									});
								}
							}
						});
						myHandler = new Handler();
						// Focus is taken once the listener and its handler are set, so the first
						// opening selects the playing item too.
						menuListView.requestFocus();
						
					} else {
						Toast.makeText(this, "节目列表加载失败", Toast.LENGTH_SHORT).show();
					}
				} else {
					menuUitlsInstance.translationAnimOut(channelMenu);
					handler.sendEmptyMessageDelayed(START_FULLSCREEN_ANIM, START_FULLSCREEN_ANIM_DELAY);
					channelMenu.setVisibility(View.GONE);
				}
			} else if("program".equals(type)) {
				if (!onliveMenu.isShown()) {
					menuUitlsInstance.translationAnimIn(onliveMenu);
					onliveMenu.setVisibility(View.VISIBLE);
					onliveMenu.bringToFront();
					rlCollectOnlive.requestFocus();
				} else {
					menuUitlsInstance.translationAnimOut(onliveMenu);
					handler.sendEmptyMessageDelayed(START_FULLSCREEN_ANIM, START_FULLSCREEN_ANIM_DELAY);
					onliveMenu.setVisibility(View.GONE);
				}
			}
			break;
		/** 向左播放上一首，向右播放下一首**/
		case KeyEvent.KEYCODE_DPAD_LEFT:
			if ("onlive".equals(type)) {
				// Wraps within the day's schedule: at 0 with 24 programs, programId moves to 23.
				// The right key wraps from 23 back to 0.
				if(programId > 0) {
					programId--;
				} else {
					programId = listPrograms.size() - 1;
				}
				Log.e("tyj","programId="+programId+" listPrograms.size():"+listPrograms.size());
				handler.sendEmptyMessage(4096);
				
			} else if("channel".equals(type)) {
				// The arrows switch programs only while the program menu is closed.
				if(!channelMenu.isShown()) {
					ivPrevious.setAlpha(1.0f);
					if(contents != null && contents.size() > 0) {
						Log.i("sxl","programId = " + programId + "-- list.size = " + (contents.size() -1));
						// Left goes to the previous program in both order and single modes,
						// wrapping to the end; random picks any index.
						if(playMode.equals("orderPlay") || playMode.equals("singlePlay")) {
							circlePlayModeLeft();
						} else if(playMode.equals("randomPlay")) {
							randomPlayMode();
						}
					}
					// Removing first makes the dim happen one second after the last of several
					// fast presses.
					handler.removeMessages(CHANGE_IVPREVIOUS_ALPHA_DELAY);
					handler.sendEmptyMessageDelayed(CHANGE_IVPREVIOUS_ALPHA_DELAY, 1000);
				}
				// Clears any pending full-screen entry. When a switch was posted above, its
				// setPlayView schedules a fresh 15 s timer, so the countdown restarts from the
				// press.
				handler.removeMessages(START_FULLSCREEN_ANIM);
			}
			
			break;
		case KeyEvent.KEYCODE_DPAD_RIGHT:
			if ("onlive".equals(type)) {
				if(programId < listPrograms.size()-1 ) {
					programId++;
				} else {
					programId = 0;
				}
				Log.e("tyj","programId="+programId);
				handler.sendEmptyMessage(4096);
			} else if("channel".equals(type)) {
				if(!channelMenu.isShown()) {
					ivNext.setAlpha(1.0f);
					if(contents != null && contents.size() > 0) {
						Log.i("sxl","programId = " + programId + "-- list.size = " + (contents.size() -1));
						if(playMode.equals("orderPlay")) {
							circlePlayModeRight();
						} else if(playMode.equals("singlePlay")) {
							circlePlayModeRight();
						} else if(playMode.equals("randomPlay")) {
							randomPlayMode();
						}
					}
					handler.removeMessages(CHANGE_NEXT_ALPHA_DELAY);
					handler.sendEmptyMessageDelayed(CHANGE_NEXT_ALPHA_DELAY, 1000);
				}
				handler.removeMessages(START_FULLSCREEN_ANIM);
			}
			break;
		}
		return super.onKeyDown(keyCode, event);
	}

	/**
	 * Moves to the next program and wraps from the last to 0. At the wrap it returns without
	 * switching once isMediaComplete is set.
	 */
	private void orderPlayModeRight() {
		if("channel".equals(type)) {
			if(programId < contents.size()-1 ) {
				programId++;
			} else {
				programId = 0;
				if(isMediaComplete) {
					return;
				}
			}
			Log.i("sxl", "change -- programId = " + programId
					+ "-- list.size = " + (contents.size() - 1));
			handler.sendEmptyMessage(CHANGE_CHANNEL_PROGRAM);
		}
	}
	
	/** 循环播放，按右键进行下一首，移到最后一首再调转到第一首 */
	private void circlePlayModeRight() {
		if("channel".equals(type)) {
			// Order mode uses this too, so it also wraps to the first program. For example, with 5
			// programs programId 4 goes to 0 and 2 goes to 3.
			if(programId < contents.size()-1) {
				programId++;
			} else {
				programId = 0;
			}
			handler.sendEmptyMessage(CHANGE_CHANNEL_PROGRAM);
		}
	}
	
	/** 循环播放，按左键进行上一首，移到第一首，点左键跳转到最后一首 */
	private void circlePlayModeLeft() {
		if("channel".equals(type)) {
			if(programId > 0) {
				programId--;
			} else {
				programId = contents.size() - 1;
			}
			handler.sendEmptyMessage(CHANGE_CHANNEL_PROGRAM);
		}
	}
	
	/** 随机播放，按左右键，会随机切换节目 */
	private void randomPlayMode() {
		if("channel".equals(type)) {
			// nextInt(size) gives 0 to size-1 and may pick the current program again. Callers
			// check that contents is not empty, since nextInt rejects 0.
			Random random = new Random();
			programId = random.nextInt(contents.size());
			handler.sendEmptyMessage(CHANGE_CHANNEL_PROGRAM);
			Log.i("sxl", "change -- programId = " + programId
					+ "-- list.size = " + (contents.size() - 1));
		}
	}
	
	/**
	 * Receiver registered in initBroadcastReceiver. Its onReceive runs on the main thread, so it
	 * updates views directly and passes progress through handler.
	 */
	class MediaPlayerBroadcastReceiver extends BroadcastReceiver {
		@Override
		public void onReceive(Context context, Intent intent) {
			String action = intent.getAction();
			if ("com.hiveview.externalstorage.audio.playing".equals(action)) {
				if("onlive".equals(type)) {
					ivPlayOnlive.setImageResource(R.drawable.iv_pasue);
				} else {
					ivPlayImg.setImageResource(R.drawable.iv_pasue);
				}
				// isNeedNewView true rebuilds the Visualizer on the new session once one exists (a
				// switch made while the first stream buffers plays first); otherwise a new wave
				// view and Visualizer are created and enabled. A channel still without a URL (its
				// list not loaded) gets none when a stream started by an earlier screen begins.
				boolean isNeedNewView = intent.getBooleanExtra("isNeedNewView", false);
				// The session id defaults to 0 when the broadcast does not carry one.
				int audioSessionId = intent.getIntExtra("audioSessionId", 0);
				if (isNeedNewView && mVisualizer != null) {
					getNewVisualizer(audioSessionId);
				} else {
					setupVisualizerFxAndUi(audioSessionId);
					if (mVisualizer != null) {
						mVisualizer.setEnabled(true);
					}
				}
			} else if("com.hiveview.externalstorage.audio.ring_animation_pause".equals(action)) {
				// A missing isPlaying extra counts as paused and shows the play icon.
				boolean isPlaying = intent.getBooleanExtra("isPlaying", false);
				if(isPlaying) {
					if("onlive".equals(type)) {
						ivPlayOnlive.setImageResource(R.drawable.iv_pasue);
					} else {
						ivPlayImg.setImageResource(R.drawable.iv_pasue);
					}
				} else {
					if("onlive".equals(type)) {
						ivPlayOnlive.setImageResource(R.drawable.iv_play);
					} else {
						ivPlayImg.setImageResource(R.drawable.iv_play);
					}
				}
			} else if ("com.hiveview.externalstorage.audio.progress".equals(action)) {
				// Both values default to 0. A duration of 0 leaves the bar and the point at the
				// start.
				progress = intent.getIntExtra("progress", 0);
				duration = intent.getIntExtra("duration", 0);
				handler.sendEmptyMessage(RECEIVE_PROGRESS);
			} else if ("com.hiveview.externalstorage.audio.complete".equals(action)) {
				Log.i("sxl", "play complete");
				// Completion disables wave capture and sets isMediaComplete. With a list loaded,
				// order mode advances with wrap, single mode replays, and random mode picks any
				// index.
				if(mVisualizer!= null) {
					mVisualizer.setEnabled(false);
				}
				isMediaComplete = true;
				if(contents == null || contents.size() <= 0) {
					return;
				}
				if(playMode.equals("orderPlay")) {
					circlePlayModeRight();
				} else if(playMode.equals("singlePlay")) {
					// Single mode resends CHANGE_CHANNEL_PROGRAM for the same programId, so the
					// same stream is passed again through the next action.
					handler.sendEmptyMessage(CHANGE_CHANNEL_PROGRAM);
					
				} else if(playMode.equals("randomPlay")) {
					randomPlayMode();
				}
			}
		}
	}
	
	/**
	 * The focused one of the collect and back buttons shows at 1.0 and the other at 0.5; losing
	 * focus changes nothing.
	 */
	private View.OnFocusChangeListener mFocusChangeListener = new View.OnFocusChangeListener() {
		
		@Override
		public void onFocusChange(View v, boolean hasFocus) {
			if(hasFocus) {
				switch (v.getId()) {
				case R.id.rl_collection:
					ivCollectOnlive.setAlpha(1.0f);
					ivBackOnlive.setAlpha(0.5f);
					break;
				case R.id.rl_back:
					ivCollectOnlive.setAlpha(0.5f);
					ivBackOnlive.setAlpha(1.0f);
					break;
				}
			}
		}
	};
	
	/** 频道菜单栏点击播放 */
	private AdapterView.OnItemClickListener mOnItemClickListener = new AdapterView.OnItemClickListener() {
		
		@Override
		public void onItemClick(AdapterView<?> parent, View view,
				int position, long id) {

			// Clicking the item that is already playing does nothing. Otherwise the same fields as
			// CHANGE_CHANNEL_PROGRAM are filled from the clicked position, but the podcast label
			// keeps curPodcastName.
			if (programId != position) {
				if (contents != null) {
					if (contents.size() > 0) {
						programId = position;
						programName = contents.get(position).getTitle();
						iconUrl = contents.get(position).getSmallMoImgUrl();
						videoURL = contents.get(position).getMaterials().get(0)
								.getStream().get(0).getAndroidUrl();
						Log.i("sxl", "change videoURL = " + videoURL);

						tv_program_name.setText(programName);
						curProgramInfo = contents.get(position).getIntrotext();
						tvIntrodutionChannel.setText(curProgramInfo);
						channelProgramId = Integer.parseInt(contents.get(position).getId());

						setPodcastName(curPodcastName);

						setPlayView(true);
						intentNext.putExtra("playPath", videoURL);
						intentNext.putExtra("isNeed", true);
						sendBroadcast(intentNext);
					}
				}
			}
		}
	};
	
	/**
	 * Each show method makes one mode's center and bottom groups visible and hides the other
	 * mode's, so after a call only one set of controls shows.
	 */
	private void showOnliveView() {
		rlCenterOnlive.setVisibility(View.VISIBLE);
		llBottomOnlive.setVisibility(View.VISIBLE);
		hideChannelView();
	}
	
	private void showChannelView() {
		rlCenterChannel.setVisibility(View.VISIBLE);
		llBottomChannel.setVisibility(View.VISIBLE);
		hideOnliveView();
	}
	
	private void hideOnliveView() {
		rlCenterOnlive.setVisibility(View.GONE);
		llBottomOnlive.setVisibility(View.GONE);
	}
	
	private void hideChannelView()  {
		rlCenterChannel.setVisibility(View.GONE);
		llBottomChannel.setVisibility(View.GONE);
	}
	
	/** 播放的是当前热点中心的哪条节目，菜单显示光标将在对应的节目 */
	private void getCurrentIndex() {
		// Compares ids as strings with channelProgramId. For example, ids "11", "12", "15" and
		// channelProgramId 15 give programId 2. With no match, programId is left as it was.
		// contents must not be null.
		for (int i = 0; i < contents.size(); i++) {
			String id = contents.get(i).getId();
			Log.e("sxl", "getCurrentIndex id = " + id + "-- channelProgramId = " + channelProgramId);
			if (id.equals(channelProgramId + "")) {
				programId = i;
				Log.e("sxl", "cur -- programId = " + programId);
				break;
			}
		}
	}

	
	/** 
	 * 遮罩全屏动画
	 */
	private void startScaleAnim() {
		AnimationSet anim = new AnimationSet(true);
        // Scales from half size to full size around the center over 1.5 s.
        ScaleAnimation scaleAnim = new ScaleAnimation(0.5f, 1.0f, 0.5f, 1.0f, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        scaleAnim.setDuration(1500);
        anim.addAnimation(scaleAnim);
    
		 	// Skipped when full screen is already on or a menu is open, so a delayed message that
		 	// arrives late does nothing.
		 	if (!isFullScreenBG && !onliveMenu.isShown() && !channelMenu.isShown()) {
			if ("onlive".equals(type)) {

				llWaveOnlive.setVisibility(View.INVISIBLE);
				mediaContainer.startAnimation(anim);

			} else if ("channel".equals(type)) {

				tvInfoChannel.setVisibility(View.INVISIBLE);
				llWaveChannel.setVisibility(View.INVISIBLE);
				tvIntrodutionChannel.setVisibility(View.INVISIBLE);
				mediaContainer.startAnimation(anim);

			}
			// Program mode runs no animation here, but it still sets the flag and shows the wave
			// view.
			isFullScreenBG = true;

			if (mVisualizerView != null) {
				mVisualizerView.setVisibility(View.VISIBLE);
			}
		}
	}
	
	/**
	 * Brings back the labels and wave layout hidden by startScaleAnim, plays the same scale-in on
	 * the wave layout, and hides the visualizer view. Whenever no menu is open, it schedules full
	 * screen again.
	 */
	private void hideFullScreenBG() {
		
		AnimationSet anim = new AnimationSet(true);
        ScaleAnimation scaleAnim = new ScaleAnimation(0.5f, 1.0f, 0.5f, 1.0f, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        scaleAnim.setDuration(1500);
        anim.addAnimation(scaleAnim);
		if(isFullScreenBG) {
			if("onlive".equals(type)) {
				
				llWaveOnlive.setVisibility(View.VISIBLE);
				llWaveOnlive.startAnimation(anim);
				
			} else if ("channel".equals(type)) {
				
				tvInfoChannel.setVisibility(View.VISIBLE);
				llWaveChannel.setVisibility(View.VISIBLE);
				tvIntrodutionChannel.setVisibility(View.VISIBLE);
				llWaveChannel.startAnimation(anim);
			}
			
			isFullScreenBG = false;
			
			if(mVisualizerView != null) {
				mVisualizerView.setVisibility(View.INVISIBLE);
			}
		}
		
		if(!onliveMenu.isShown() && !channelMenu.isShown()) {
			handler.sendEmptyMessageDelayed(START_FULLSCREEN_ANIM, START_FULLSCREEN_ANIM_DELAY);
		}
	}
}
