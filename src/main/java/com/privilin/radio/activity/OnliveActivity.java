/*
 * Shows live channels in a grid, loaded a page at a time, beside a menu panel whose list filters
 * them by area or by type. Each request runs through submitRequest and posts a message code to
 * handler. processData then applies the result on the main thread: 4096 and 4097 handle areas and
 * types, 4098 and 4099 handle channel pages, 4100 handles a filter result and 4101 a failed page
 * or filter. The shared list backs the grid, while pageIndex, areaId, typeId and loadingPage
 * decide the next page. A clicked channel is saved to recent browsing and played.
 */
package com.privilin.radio.activity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.Toast;

import com.privilin.radio.R;
import com.privilin.radio.adapter.OnliveGridViewAdapter;
import com.privilin.radio.adapter.OnliveListViewAdapter;
import com.privilin.radio.service.dao.RecentBrowseDao;
import com.privilin.radio.service.entity.Area;
import com.privilin.radio.service.entity.Channels;
import com.privilin.radio.service.entity.GetAreaAndTypeBean;
import com.privilin.radio.service.entity.MobileGetChannels;
import com.privilin.radio.service.entity.RecentBrowserBean;
import com.privilin.radio.service.entity.Streams;
import com.privilin.radio.service.exception.ServiceException;
import com.privilin.radio.service.net.SafeRunnable;
import com.privilin.radio.utils.MenuAnimUtils;
import com.privilin.radio.utils.StringUtils;
import com.privilin.radio.view.ProgressDialog;
import com.tyj.scaleview.ScaleRelativeLayout;
import com.tyj.scaleview.ScaleTextView;
import com.umeng.analytics.MobclickAgent;
import com.xiaomi.mistatistic.sdk.MiStatInterface;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class OnliveActivity extends BaseActivity {
	private ListView zhibo_lv;
    private GridView zhibo_gv;

    private ScaleRelativeLayout onlive_fl;
    private ScaleTextView menuAllType;
    private ProgressDialog pd_loading;
    /**
     * Offset sent as the start of the next channel request; 0 for the first page and after each
     * filter pick.
     */
    private int pageIndex=0;
    // Set while a next-page request is out, so focus asks for no other page until it is handled.
    private boolean loadingPage;
    /**
     * 1 while the menu list shows areas, 0 while it shows types; onItemClick reads it to know
     * which filter a row sets.
     */
    private int menuFlag=1;
    
    private OnliveListViewAdapter listViewAdapter;
    private OnliveGridViewAdapter gridViewAdapter;
    private GetAreaAndTypeBean areaAndType;
	/**
	 * Last page taken by a 4098 message; a 4100 filter result does not replace it.
	 */
	private MobileGetChannels mobileChannels;
	
    private MenuAnimUtils menuAnimInstance;
    /**
     * Created on the first menu-key press, after the focus listener that posts to it has been set.
     */
    private Handler myHandler;
    
    /**
     * Channels backing the grid adapter; click and focus positions index into it, so it must match
     * what the grid shows.
     */
    private List<Channels> list=new ArrayList<Channels>();
    /**
     * Only one of areaId and typeId is non-zero after a pick, since choosing one resets the other
     * to 0; paging sends both.
     */
    private int areaId=0;
    private int typeId=0;
    
    /**
     * Reused one-element batch for RecentBrowseDao.insert, cleared before each use.
     */
    private ArrayList<RecentBrowserBean> arrayList = new ArrayList<RecentBrowserBean>();
    private RecentBrowseDao recentBrowseDao = null;
	
	@SuppressLint("NewApi")
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_onlive);
        menuAnimInstance = MenuAnimUtils.getInstance();
        init();
        // Without a network nothing is requested and no list click listener is set, so the loading
        // view set visible in init stays shown.
        if(networkUtils.isNetworkConnected()){//判断网络连通情况
        	requestAreaAndType();
    		requestAllChannels();
        	setOnClickListener();
		}else{
			Toast.makeText(OnliveActivity.this, getResources().getString(R.string.noNetWork), Toast.LENGTH_SHORT).show();
		}

        
	}
    private void init(){
    	zhibo_gv=getView(R.id.zhibo_gv);
    	onlive_fl=getView(R.id.onlive_fl);
    	zhibo_lv=getView(R.id.zhibo_lv);
    	pd_loading=getView(R.id.pd_loading);
    	menuAllType=getView(R.id.tv_menu_type);
    	// Shown from the start so the first channel page, which hides it in 4098, covers the wait.
    	pd_loading.setVisibility(View.VISIBLE);
    }

    /**
	 * 请求地区和类型分类的数据
	 */
    private void requestAreaAndType(){
		// Views are touched here on the main thread, not in requestData on the worker.
		pd_loading.setVisibility(View.VISIBLE);
		pd_loading.bringToFront();
		submitRequest(new SafeRunnable() {

			@Override
			public void requestData() {
				// Runs on the worker; areaAndType is read later on the main thread by 4096, the
				// menu keys and list clicks.
				areaAndType=hiveTVService.getAreaAndType();
				if(null!=areaAndType){
					handler.sendEmptyMessage(4096);
				}else{
					// A null result is handled like an exception: 4097 asks again at once, with no
					// limit on attempts.
					handler.sendEmptyMessage(4097);
				}
			}

			@Override
			public void processServiceException(ServiceException e) {
				handler.sendEmptyMessage(4097);
			}
		});
    }
    /**
     * 全部分类直播地址的数据请求
     */
	private void requestAllChannels() {
		submitRequest(new SafeRunnable() {
			@Override
			public void requestData() {
				// The first page ignores areaId and typeId and asks for 12 channels from
				// pageIndex.
				MobileGetChannels mobileChannels=hiveTVService.getMobileChannels(0, 0, pageIndex + "", "12");
				if(mobileChannels!=null){
					// 4098 appends the results on the main thread, so list only grows until a
					// filter change clears it.
					handler.obtainMessage(4098, mobileChannels).sendToTarget();
				}else{
					handler.sendEmptyMessage(4099);
				}
				
			}
			@Override
			public void processServiceException(ServiceException e) {
				handler.sendEmptyMessage(4099);
			}
		});
		
	}
    @Override
	protected void processData(Message msg) {
        // Runs on the main thread for every code posted by the workers; codes with no case are
        // ignored.
        switch(msg.what){
        case 4096:
             // The list adapter starts on areas, matching menuFlag's initial 1.
             if(listViewAdapter==null){
            	 listViewAdapter=new OnliveListViewAdapter(this,areaAndType.getArea());
            	 zhibo_lv.setAdapter(listViewAdapter);
             }else{
            	 listViewAdapter.notifyDataSetChanged();
             }
        	break;
        case 4097:
        	// Repeats the request straight away, also showing the loading view again.
        	requestAreaAndType();
        	break;
        case 4098:
        	loadingPage=false;
        	pd_loading.setVisibility(View.GONE);
        	// The page's total is kept for the paging test in onFocusChange.
        	mobileChannels=(MobileGetChannels) msg.obj;
        	list.addAll(mobileChannels.getChannels());
        	if(gridViewAdapter==null){
            	gridViewAdapter=new OnliveGridViewAdapter(this, list);
            	zhibo_gv.setAdapter(gridViewAdapter);
            	 /**
        		  * 每次初始化Gridview时将获取到焦点
        		  */
            	zhibo_gv.requestFocus();
  			}else{
  				gridViewAdapter.notifyDataSetChanged();
  			}
        	// Set on each 4098, replacing the callback held by the adapter; 4100 relies on the one
        	// already set.
        	gridViewAdapter.setGVItemClickCallBack(new OnliveGridViewAdapter.GVItemClickCallBack() {
				
				@Override
				public void onFocusChange(int position) {
					Log.e("tyj", "position="+position);
					if(!networkUtils.isNetworkConnected()){//判断网络连通情况
						Toast.makeText(getApplicationContext(),getResources().getString(R.string.noNetWork), Toast.LENGTH_SHORT).show();
					}
					else{
						// Paging fires when one of the last three items gains focus. Example: 12
						// items, focus on position 10, pageIndex 0 not above the total, so
						// pageIndex becomes 13. After 6 more arrive (18 items), focus on 15 tests
						// 13 against the total and sets 19.
						if(((position==list.size()-1)||(position==list.size()-2)||(position==list.size()-3))&&!loadingPage&&(pageIndex<=mobileChannels.getTotal())){
							// The offset is fixed here; loadingPage keeps a repeated focus from
							// sending it again before the page arrives or fails.
							pageIndex=list.size()+1;
							final int start=pageIndex;
							loadingPage=true;
							submitRequest(new SafeRunnable() {

								@Override
								public void requestData() {
									// Uses the current filter, unlike the first page, and asks for
									// 6 items rather than 12.
									MobileGetChannels mobileChannels=hiveTVService.getMobileChannels(areaId, typeId, start + "", "6");
									if(mobileChannels!=null){
										// This reuses 4098, so the channels are appended, the
										// adapter is notified and the click callback is registered
										// again on each appended page.
										handler.obtainMessage(4098, mobileChannels).sendToTarget();
									}
								}

								@Override
								public void processServiceException(ServiceException e) {
									handler.sendEmptyMessage(4101);
								}
							});
						}
					}
				   
				}
				
				@Override
				public void onClick(int position) {
					if(!networkUtils.isNetworkConnected()){//判断网络连通情况
						Toast.makeText(getApplicationContext(),getResources().getString(R.string.noNetWork), Toast.LENGTH_SHORT).show();
					}
					else{
						// Created lazily on the first click and kept for later clicks.
						if(recentBrowseDao == null){
							 recentBrowseDao = new RecentBrowseDao(getApplicationContext());
						 }

						 Channels channels = list.get(position);
						 // Plays the first stream only; a channel with no streams throws here.
						 String videoURL = channels.getStreams().get(0).getVideoURL();
						 String icon = channels.getIcon();
						 Intent intent = new Intent(OnliveActivity.this, MediaPlayerActivity.class);
						 intent.putExtra("channelId",channels.getChannelId());
						 intent.putExtra("channelName",channels.getChannelName());
						 intent.putExtra("programName",channels.getProgramName());
						 intent.putExtra("videoURL", videoURL);
						 intent.putExtra("icon", icon);
						 intent.putExtra("type", "onlive");

						 RecentBrowserBean recentBrowserBean = new RecentBrowserBean();
						 recentBrowserBean.setChannelId(channels.getChannelId());
						 recentBrowserBean.setChannelName(channels.getChannelName());
						 recentBrowserBean.setIcon(icon);
						 recentBrowserBean.setProgramName(channels.getProgramName());
						 recentBrowserBean.setVideoURL(videoURL);
						 String dateTime = StringUtils.getFormatDateTime(new Date());
						 recentBrowserBean.setType("onlive");
						 recentBrowserBean.setCurrentDate(dateTime);
						 // rowQuery returning -1 means no row matches, so the channel is inserted;
						 // otherwise its row is updated with the new date.
						 if(recentBrowseDao.rowQuery(recentBrowserBean) == -1){
							 arrayList.clear();
							 arrayList.add(recentBrowserBean);
							 recentBrowseDao.insert(arrayList);
						 }else{
							 recentBrowseDao.update(recentBrowserBean);
						 }
						 startActivity(intent);
						}
				}
			});
        	
        	break;
        case 4099:
        	// Repeats the first-page request at once with the current pageIndex.
        	requestAllChannels();
        	break;
        case 4100:
        	pd_loading.setVisibility(View.GONE);
        	// The filtered channels replace the list, so a repeated pick does not add them twice.
        	list.clear();
        	list.addAll(((MobileGetChannels) msg.obj).getChannels());
        	if(gridViewAdapter==null){
        		gridViewAdapter=new OnliveGridViewAdapter(this, list);
        		zhibo_gv.setAdapter(gridViewAdapter);	
        	}else{
        		gridViewAdapter.notifyDataSetChanged();
        		// Resized only when the adapter already existed; a first-time adapter keeps the
        		// layout height.
        		setGridviewHight();
        	}
        	
        	break;
        case 4101:
        	// A failed page or filter request: paging may ask again, and the loading view that a
        	// filter pick showed goes.
        	loadingPage=false;
        	pd_loading.setVisibility(View.GONE);
        	break;
			}
	}
	 //动态设置GridView高度
    public void setGridviewHight(){
    	   // Reads the adapter back from the grid and stores it in the field before measuring.
    	   gridViewAdapter = (OnliveGridViewAdapter) zhibo_gv.getAdapter(); 
	       int totalHeight = 0;  
	       // Every item is inflated and measured with an unspecified size, so the cost grows with
	       // the number of channels.
	       for (int i = 0; i < gridViewAdapter.getCount(); i++) {  
	           View listItem = gridViewAdapter.getView(i, null, zhibo_gv);  
	           listItem.measure(0, 0);  // 计算子项View 的宽高  
	           totalHeight += listItem.getMeasuredHeight();  // 统计所有子项的总高度  
	       }  
	  
       ViewGroup.LayoutParams params = zhibo_gv.getLayoutParams();
       // The height is the sum of the measured item heights plus the vertical spacing between
       // them. For example, 3 items of 100 with a spacing of 30 give 300 + 30 * 2 = 360.
       params.height = totalHeight + zhibo_gv.getVerticalSpacing() * (gridViewAdapter.getCount() - 1);
       // The cast requires the grid's parent to give it margin-capable layout params, or it throws
       // ClassCastException.
       ViewGroup.MarginLayoutParams marginLayoutParams = (ViewGroup.MarginLayoutParams) params;
       marginLayoutParams.setMargins(10, 10, 10, 10);
       zhibo_gv.setLayoutParams(marginLayoutParams);
    }
	
	private void setOnClickListener(){
		zhibo_lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			// Hold the last picked area or type for this listener.
			private Area area;
			private Area type;
	
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position,
					long id) {
				if(!networkUtils.isNetworkConnected()){//判断网络连通情况
					Toast.makeText(getApplicationContext(),getResources().getString(R.string.noNetWork), Toast.LENGTH_SHORT).show();
				}
				else{
					// Cleared before the request, so the grid loses its old items while the
					// loading view is shown.
					list.clear();
					pd_loading.setVisibility(View.VISIBLE);
					pd_loading.bringToFront();
					if(menuFlag==1){
						area=areaAndType.getArea().get(position);
						areaId=Integer.parseInt(area.getKey());
						// A new filter restarts paging from offset 0 and clears the other filter.
						pageIndex=0;
						typeId=0;
						submitRequest(new SafeRunnable() {

							@Override
							public void requestData() {
								// pageIndex is read when the worker runs, not captured when the
								// row is clicked.
								MobileGetChannels mobileChannels=hiveTVService.getMobileChannels(areaId, 0, pageIndex + "", "12");
								if(mobileChannels!=null){
									// 4100 fills the list, refreshes the grid and resizes it, but
									// it does not re-register the click callback. The one set by
									// 4098 stays in use.
									handler.obtainMessage(4100, mobileChannels).sendToTarget();
								}
							}

							@Override
							public void processServiceException(ServiceException e) {
								handler.sendEmptyMessage(4101);
							}
						});
						
					}else if(menuFlag==0){
						type = areaAndType.getType().get(position);
						typeId=Integer.parseInt(type.getKey());
						pageIndex=0;
						areaId=0;
						submitRequest(new SafeRunnable() {

							@Override
							public void requestData() {
								MobileGetChannels mobileChannels=hiveTVService.getMobileChannels(0, typeId, pageIndex + "", "12");
								if(mobileChannels!=null){
									handler.obtainMessage(4100, mobileChannels).sendToTarget();
								}
							}

							@Override
							public void processServiceException(ServiceException e) {
								handler.sendEmptyMessage(4101);
							}
						});
					}
				}
				
			}
		});
	}
	/**
	 * Left and right do the same thing: each press swaps the menu list between types and areas and
	 * changes the header text, consuming the key.
	 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		switch (keyCode) {
		case KeyEvent.KEYCODE_DPAD_LEFT:
			// Areas and types switch only once a 4096 message has set areaAndType and the list
			// adapter; before that the key takes the default handling.
			if(listViewAdapter!=null&&onlive_fl.isShown()&&menuFlag==1){
				menuFlag=0;
				listViewAdapter.setData(areaAndType.getType());
				menuAllType.setText("全部类型");
				return true;
			}else if(onlive_fl.isShown()&&menuFlag==0&&onlive_fl.isShown()){
				menuFlag=1;
				listViewAdapter.setData(areaAndType.getArea());
				menuAllType.setText("全部地区");
				return true;
			}
			break;
		case KeyEvent.KEYCODE_DPAD_RIGHT:
			if(listViewAdapter!=null&&onlive_fl.isShown()&&menuFlag==1){
				menuFlag=0;
				listViewAdapter.setData(areaAndType.getType());
				menuAllType.setText("全部类型");
				return true;
			}else if(onlive_fl.isShown()&&menuFlag==0&&onlive_fl.isShown()){
				menuFlag=1;
				listViewAdapter.setData(areaAndType.getArea());
				menuAllType.setText("全部地区");
				return true;
			}
			break;
		case KeyEvent.KEYCODE_BACK:
			// Back closes the panel first; with the panel hidden, it goes to the default handling.
			if(onlive_fl.isShown()){
				menuAnimInstance.translationAnimOut(onlive_fl);
				onlive_fl.setVisibility(View.INVISIBLE);
				zhibo_gv.requestFocus();
				return true;
			}
			break;
		case KeyEvent.KEYCODE_MENU:
			if (!onlive_fl.isShown()) {
				// Opening the panel moves focus to the menu list; the key still falls through to
				// the default handling after the break.
				menuAnimInstance.translationAnimIn(onlive_fl);
				onlive_fl.setVisibility(View.VISIBLE);
				zhibo_lv.setFocusableInTouchMode(true);
				zhibo_lv.requestFocus();
				// Each focus gain on the list posts a jump to the first row at the front of
				// myHandler's queue, ahead of other pending work.
				zhibo_lv.setOnFocusChangeListener(new View.OnFocusChangeListener() {
					@Override
					public void onFocusChange(View v, boolean hasFocus) {
						if(hasFocus){
							myHandler.postAtFrontOfQueue(new Runnable() {

								@Override
								public void run() {
									zhibo_lv.setSelection(0);
								}
							});
						}
					}
				});
				myHandler = new Handler();
			} else if (onlive_fl.isShown()) {
				menuAnimInstance.translationAnimOut(onlive_fl);
				onlive_fl.setVisibility(View.INVISIBLE);
				// Hiding the panel with the menu key does not move focus back to the grid, unlike
				// back.
				zhibo_gv.setDescendantFocusability(ViewGroup.FOCUS_AFTER_DESCENDANTS);
			}
			break;
		default:
			break;
		}

		return super.onKeyDown(keyCode, event);
	}
	@Override
	protected void onResume() {
		super.onResume();
		//统计页面
		MiStatInterface.recordPageStart(OnliveActivity.this, "直播详情界面");
		MobclickAgent.onPageStart("直播详情界面"); //统计页面
		MobclickAgent.onResume(this); //统计时长
	}
	@Override
	protected void onPause() {
		super.onPause();
		//统计页面
		MiStatInterface.recordPageEnd();
		MobclickAgent.onPageEnd("直播详情界面"); //统计页面
		MobclickAgent.onPause(this); //统计时长
	}

	
}
