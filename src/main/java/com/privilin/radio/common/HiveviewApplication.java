/*
 * Application subclass that, at startup, stores itself as the static context and instance, sets up
 * crash handling, computes the screen scale, and starts a background thread that configures two
 * analytics SDKs. Other code reads the context through getContext and gets a shared image loader
 * and two display option sets from static getters. Each of these is built on its first request,
 * cached in a static field, and returned unchanged after that, so all callers share one object.
 * getImageLoader reads getContext, so it must run after onCreate has stored the context.
 */
package com.privilin.radio.common;

import android.app.Application;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.graphics.Bitmap;
import android.os.Handler;
import android.util.Log;

import com.privilin.radio.R;
import com.privilin.radio.cashException.CrashHandler;
import com.nostra13.universalimageloader.cache.disc.impl.UnlimitedDiscCache;
import com.nostra13.universalimageloader.cache.disc.naming.HashCodeFileNameGenerator;
import com.nostra13.universalimageloader.cache.memory.impl.LruMemoryCache;
import com.nostra13.universalimageloader.cache.memory.impl.WeakMemoryCache;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.display.RoundedBitmapDisplayer;
import com.nostra13.universalimageloader.utils.StorageUtils;
import com.tyj.scaleview.ScaleCalculator;
import com.umeng.analytics.AnalyticsConfig;
import com.umeng.analytics.MobclickAgent;
import com.xiaomi.mistatistic.sdk.MiStatInterface;
import com.xiaomi.mistatistic.sdk.URLStatsRecorder;
import com.xiaomi.mistatistic.sdk.controller.HttpEventFilter;
import com.xiaomi.mistatistic.sdk.data.HttpEvent;

import java.io.File;

public class HiveviewApplication extends Application {
	/**
	 * Set in onCreate and read by getInstance.
	 */
	private static HiveviewApplication instance;
	public static Context mContext;
	// 圆角方形图片的显示配置
	private static DisplayImageOptions options_square;
	/**
	 * Channel logo options built by getOptionsBySdCardCircul; kept apart from options_square.
	 */
	private static DisplayImageOptions options;
	/**
	 * Null until getImageLoader first runs, then always the library's singleton loader.
	 */
	private static ImageLoader imageLoader;
	// 小米统计
	private String appID = "YOUR_MI_STAT_APP_ID";
	/**
	 * Both appID and appKey are read only by the initialize call on onCreate's background thread.
	 */
	private String appKey = "YOUR_MI_STAT_APP_KEY";

	/**
	 * Stores this as the static context and instance before anything else, because getContext,
	 * getImageLoader, getInstance and the background thread read them.
	 */
	public void onCreate() {
		super.onCreate();
		mContext = this;
		instance = this;
		CrashHandler crashHandler = CrashHandler.getInstance();
        crashHandler.init(getApplicationContext());

		// The scale is worked out here on the main thread, so it is ready before any activity
		// lays out.
		// 初始化屏幕缩放比例
		ScaleCalculator.init(mContext);

		// Analytics setup runs off the main thread.
		new Thread(new Runnable() {

			// Runs alongside the rest of startup, so analytics may not be set up yet when the
			// first activity starts.
			@Override
			public void run() {
				// 数据加密传输
				AnalyticsConfig.enableEncrypt(true);
				//友盟统计
				MobclickAgent.updateOnlineConfig(getApplicationContext()); 
				//用于手动调用activity的页面计时模式。
				//通过这个API可以关闭Activity页面时自动统计时长统计的功能，开发者重新按照新的API进行统计。
				MobclickAgent.openActivityDurationTrack(false);

				// 小米统计：初始化
				MiStatInterface.initialize(HiveviewApplication.this, appID, appKey, "null");
				// 小米统计：设置上传策略
				MiStatInterface.setUploadPolicy(3, 0L);
				// 开启Crash信息上传功能
				MiStatInterface.enableExceptionCatcher(true);
				// 自动统计的方式实现自定义URL监测
				URLStatsRecorder.enableAutoRecord();
				// 通过事件的方式实现自定义URL监测
				URLStatsRecorder.setEventFilter(new HttpEventFilter() {
					@Override
					public HttpEvent onEvent(HttpEvent event) {
						// Each recorded HTTP event is logged and returned as is, so this filter
						// passes every event through.
						Log.d("MI_STAT", event.getUrl() + " result =" + event.toJSON());
						return event;
					}
				});
				// The device id is read after initialize has already run on this same thread.
				Log.e("tyj","设备id："+MiStatInterface.getDeviceID(HiveviewApplication.this));
			}
		}).start();
	}

	/**
	 * The running application, which onCreate stores; only a call before onCreate builds a new
	 * object, which has no base context.
	 */
	public static HiveviewApplication getInstance() {
		if (instance == null) {
			instance = new HiveviewApplication();
		}
		return instance;
	}

	/**
	 * 图片获取对象
	 */
	public static ImageLoader getImageLoader() {
		// The configuration below is applied once per process; later calls skip it and return the
		// cached loader.
		if (imageLoader == null) {
			DisplayImageOptions options = new DisplayImageOptions.Builder().cacheOnDisc(true).bitmapConfig(Bitmap.Config.RGB_565)
					.cacheInMemory(true).cacheOnDisk(true).imageScaleType(ImageScaleType.EXACTLY).build();
			// Disk cache files go in the cache directory that StorageUtils resolves from the
			// stored context.
			File cacheDir = StorageUtils.getCacheDirectory(getContext());
			// Loads use 3 threads at one step below normal priority. Bitmaps cached in memory are
			// limited to 480 by 480 pixels, and only one size is kept per image.
			ImageLoaderConfiguration.Builder builder = new ImageLoaderConfiguration.Builder(getContext()).defaultDisplayImageOptions(options)
					.memoryCache(new WeakMemoryCache()).threadPoolSize(3).discCacheSize(50 * 1024 * 1024).memoryCacheSizePercentage(13)
					.memoryCache(new LruMemoryCache(2 * 1024 * 1024)).diskCache(new UnlimitedDiscCache(cacheDir)).memoryCacheSize(2 * 1024 * 1024)
					.diskCacheFileCount(200).memoryCacheExtraOptions(480, 480).denyCacheImageMultipleSizesInMemory()
					.diskCacheFileNameGenerator(new HashCodeFileNameGenerator()).threadPriority(Thread.NORM_PRIORITY - 1);
			ImageLoaderConfiguration imgConfig = builder.build();
			// The library singleton must be initialised before use; the field then holds that same
			// singleton.
			ImageLoader.getInstance().init(imgConfig);
			imageLoader = ImageLoader.getInstance();
		}
		return imageLoader;
	}

	public static DisplayImageOptions getOptionsBySdCard() {
		if (options_square == null) {
			// Square logo options wait 1000 ms before loading, skip the memory cache, and round
			// corners with radius 18. The Handler is bound to the calling thread's Looper, so this
			// getter must first run on a thread that has one, such as the main thread.
			options_square = new DisplayImageOptions.Builder().showStubImage(R.drawable.podcast_logo_defult).showImageForEmptyUri(R.drawable.podcast_logo_defult)
					.showImageOnFail(R.drawable.podcast_logo_defult).resetViewBeforeLoading(false).delayBeforeLoading(1000).cacheInMemory(false)
					.cacheOnDisc(true).imageScaleType(ImageScaleType.EXACTLY).bitmapConfig(Bitmap.Config.RGB_565).displayer(new RoundedBitmapDisplayer(18)).handler(new Handler())
					.build();
		}
		return options_square;
	}
	
	public static DisplayImageOptions getOptionsBySdCardCircul() {
		if (options == null) {
			// Channel logo options cache in memory and on disk, subsample by an integer factor,
			// and round corners with radius 14.
			options = new DisplayImageOptions.Builder()
			.showStubImage(R.drawable.channel_logo_defult)
			.showImageForEmptyUri(R.drawable.channel_logo_defult)
			.showImageOnFail(R.drawable.channel_logo_defult)
			.cacheInMemory(true).cacheOnDisc(true).bitmapConfig(Bitmap.Config.RGB_565).imageScaleType(ImageScaleType.IN_SAMPLE_INT)
			.displayer(new RoundedBitmapDisplayer(14)).build();
		}
		return options;
	}

	public static Context getContext() {
		// Null until onCreate has run.
		return mContext;
	}

	BroadcastReceiver receiver = null;
}
