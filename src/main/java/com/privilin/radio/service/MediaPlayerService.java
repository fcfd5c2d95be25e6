/*
 * Plays audio in a background Service around one shared MediaPlayer field, driven by start intents
 * and broadcasts. A start intent with a non-blank playPath, or a previous or next broadcast, calls
 * play, which resets the player and buffers asynchronously; onPrepared starts playback, broadcasts
 * the playing action and launches a thread that broadcasts position and duration about once a
 * second while the player plays. The pause broadcast toggles playback, while end, a failed play
 * and an error during buffering release the player and null the field, and the next play creates a
 * fresh one. isPrepared is shared by the callbacks and both receivers, so none of them pauses or
 * starts a player that is still buffering.
 */
package com.privilin.radio.service;

import android.annotation.SuppressLint;
import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.media.MediaPlayer;
import android.os.IBinder;
import android.util.Log;

public class MediaPlayerService extends Service {

	/**
	 * 播放器的实例
	 */
	private MediaPlayer myMediaPlayer;

	/**
	 * 当前待播放的歌曲的全路径
	 */
	private String currentPath;

	/**
	 * Last position in milliseconds, written by the progress thread on each round.
	 */
	private int progress;

	/**
	 * mediaPlayer开始播放意图
	 */
	private Intent intentStart;
	/**
	 * mediaPlayer播放完成意图
	 */
	private Intent intentComplete;
	/**
	 * 全局暂停/播放--取消正在旋转的封面意图
	 */
	private Intent intentCancelRingAnimation;

	/**
	 * 播放进度条意图
	 */
	private Intent intentProgress;

	/**
	 * 播放器自定义广播
	 */
	private PlayerServiceReceiver playerReceiver;
	
	/**
	 * Pauses playback when the Home key closes system dialogs; it is registered together with
	 * playerReceiver.
	 */
	private MediaPlayerHomeReceiver mediaPlayerHomeReceiver;

	/**
	 * 开始播放时是否需要新的视图
	 */
	private boolean isNeed;

	/**
	 * Whether the current path has finished buffering; a buffering player is neither paused nor
	 * started.
	 */
	private boolean isPrepared;

	/**
	 * Extra name, and the value it holds, when ACTION_CLOSE_SYSTEM_DIALOGS is caused by the Home
	 * key.
	 */
	private static final String SYSTEM_DIALOG_REASON_KEY = "reason"; 
	private static final String SYSTEM_DIALOG_REASON_HOME_KEY = "homekey";
	@Override
	public void onCreate() {
		super.onCreate();
		// Created up front; until play sets a source and preparation finishes, isPrepared is
		// false, so the pause and Home handlers leave it alone.
		if (myMediaPlayer == null) {
			myMediaPlayer = new MediaPlayer();
		}
	}

	/**
	 * Runs once, from the first onStartCommand. Receivers are called on the main thread, as this
	 * is, so no broadcast is handled before the reusable Intent objects below exist. Those Intents
	 * are sent again and again with their extras overwritten each time.
	 */
	private void initBroadcastReceiver() {
		playerReceiver = new PlayerServiceReceiver();
		mediaPlayerHomeReceiver = new MediaPlayerHomeReceiver();
		IntentFilter homeFilter = new IntentFilter(Intent.ACTION_CLOSE_SYSTEM_DIALOGS);
		registerReceiver(mediaPlayerHomeReceiver, homeFilter);
		IntentFilter filter = new IntentFilter();
		filter.addAction(PlayerServiceReceiver.ACTION_INTENT_AUDIO_PAUSE);
		filter.addAction(PlayerServiceReceiver.ACTION_INTENT_AUDIO_PREVIOUS);
		filter.addAction(PlayerServiceReceiver.ACTION_INTENT_AUDIO_NEXT);
		filter.addAction(PlayerServiceReceiver.ACTION_INTENT_AUDIO_END);
		registerReceiver(playerReceiver, filter);
		
		intentStart = new Intent(PlayerServiceReceiver.ACTION_INTENT_AUDIO_PLAYING);
		intentComplete = new Intent(PlayerServiceReceiver.ACTION_INTENT_AUDIO_COMPLETE);
		// 每1秒发送一条进度
		intentProgress = new Intent(PlayerServiceReceiver.ACTION_INTENT_AUDIO_PROGRESS);
		intentCancelRingAnimation = new Intent(PlayerServiceReceiver.ACTION_INTENT_AUDIO_RING_ANIMATION_PAUSE);
	}

	@Override
	public IBinder onBind(Intent intent) {
		// Binding returns no interface; the service is driven only by start intents and
		// broadcasts.
		return null;
	}

	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {
		// 广播接收器只注册一次
		if (playerReceiver == null) {
			initBroadcastReceiver();
		}
		if (intent != null) {
			// A start intent with no playPath, or a blank one, registers the receivers on first
			// use but leaves the player untouched.
			currentPath = intent.getStringExtra("playPath");
			isNeed =intent.getBooleanExtra("isNeed", false);
			if (currentPath != null && currentPath.trim().length() > 0) {
				if(myMediaPlayer == null){
					myMediaPlayer = new MediaPlayer();
				}
				play(isNeed);
			}
		}
		return super.onStartCommand(intent, flags, startId);
	}

	/**
	 * Each call starts a new thread. It waits 2 s, then loops while the player reports playing, so
	 * it ends by itself when playback pauses, completes or the player is released. Example: at
	 * 30000 ms into a 180000 ms stream, each round broadcasts progress 30000 and duration 180000,
	 * roughly one broadcast per second.
	 */
	private void beginProgressThread() {
		new Thread(new Runnable() {
			@Override
			public void run() {
				try {
					// If isPlaying still reads false after this delay, the loop body never runs
					// and no progress is sent for this start.
					Thread.sleep(2000);
				} catch (InterruptedException e) {e.printStackTrace();}
				// The field is read once per round, as the main thread may null it at any time.
				MediaPlayer player;
				try {
					while ((player = myMediaPlayer) != null && player.isPlaying()) {
						// 获取当前进度
						progress = player.getCurrentPosition();

						int duration = player.getDuration();

						Log.i("sxl", "currentPath = " + currentPath
								);
						intentProgress.putExtra("progress", progress);
						intentProgress.putExtra("duration", duration);
						MediaPlayerService.this.sendBroadcast(intentProgress);

						try {
							// 每次循环睡眠，1s更新一次
							Thread.sleep(990);
						} catch (InterruptedException e) {
							e.printStackTrace();
						}
					}
				} catch (IllegalStateException e) {
					// The main thread released the player (end, a failed play, destroy) after this
					// round read it; the thread ends as it does when the player is gone.
				}
			}
		}).start();
	}

	private void play(final boolean isNeedNewView) {
		try {
			// 播放器在关闭或出错后已被释放，需重新创建
			if (myMediaPlayer == null)
				myMediaPlayer = new MediaPlayer();
			// reset runs on every call, not only after stop, because it is outside the if despite
			// its indentation. It returns the player to the idle state, the only state in which
			// setDataSource is accepted.
			if (myMediaPlayer.isPlaying())
				myMediaPlayer.stop();
				myMediaPlayer.reset();// 把各项参数恢复到初始状态
			Log.i("sxl", "initMediaPlayer++++++++++" + "playPath=" + currentPath);
			myMediaPlayer.setDataSource(currentPath);
				myMediaPlayer.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
					@SuppressLint("NewApi")
					@Override
					public void onPrepared(MediaPlayer mp) {
						// Set before start, so from here on the pause receiver may act on this
						// player.
						isPrepared = true;
						myMediaPlayer.start();
						intentStart.putExtra("isNeedNewView", isNeedNewView);
						// The session id goes out with the playing broadcast so listeners can
						// identify this player's audio output.
						intentStart.putExtra("audioSessionId", myMediaPlayer.getAudioSessionId());
						MediaPlayerService.this.sendBroadcast(intentStart);
						beginProgressThread();
					}

				});
			// A stream that fails while buffering is released as one that cannot be opened, with no
			// completion; an error after it began playing still ends in completion.
			myMediaPlayer.setOnErrorListener(new MediaPlayer.OnErrorListener() {
				@Override
				public boolean onError(MediaPlayer mp, int what, int extra) {
					// isPrepared is cleared just before prepareAsync, so false here means the
					// error arrived while this path was still buffering.
					if (isPrepared) {
						return false;
					}
					myMediaPlayer.release();
					myMediaPlayer = null;
					return true;
				}
			});
			// Buffers off the main thread; onPrepared starts playback and the progress thread.
			isPrepared = false;
			myMediaPlayer.prepareAsync(); // 进行缓冲
			
			// Set after prepareAsync, which is still in time because completion can only follow
			// preparation. It fires at the end of the stream and, because onError returns false
			// once prepared, after an error during playback.
			myMediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {

				@Override
				public void onCompletion(MediaPlayer mp) {
					// 发送播放完成广播
					MediaPlayerService.this.sendBroadcast(intentComplete);
				}
			});
		} catch (Exception e) {
			// setDataSource and prepareAsync can throw on a bad path or a player in the wrong
			// state; releasing and nulling the field lets the next play build a new player.
			Log.e("sxl", "initMediaPlayer---------" + "playPath=" + currentPath + "----" + e.toString());
			Log.e("sxl", "此音乐无法播放");
			if (myMediaPlayer != null) {
				myMediaPlayer.release();
				myMediaPlayer = null;
			}
			e.printStackTrace();
		}
	}

	// 自定义广播接收器
	class PlayerServiceReceiver extends BroadcastReceiver {

		public final static String ACTION_INTENT_AUDIO_PAUSE = "com.hiveview.externalstorage.audio.pause";
		public final static String ACTION_INTENT_AUDIO_PREVIOUS = "com.hiveview.externalstorage.audio.previous";
		public final static String ACTION_INTENT_AUDIO_NEXT = "com.hiveview.externalstorage.audio.next";

		/**
		 * mediaPlayer开始播放意图
		 */
		public final static String ACTION_INTENT_AUDIO_PLAYING = "com.hiveview.externalstorage.audio.playing";
		/**
		 * mediaPlayer播放完成意图
		 */
		public final static String ACTION_INTENT_AUDIO_COMPLETE = "com.hiveview.externalstorage.audio.complete";
		/**
		 * 播放进度条意图
		 */
		public final static String ACTION_INTENT_AUDIO_PROGRESS = "com.hiveview.externalstorage.audio.progress";

		/**
		 * 全局暂停/播放--取消正在旋转的封面意图
		 */
		public final static String ACTION_INTENT_AUDIO_RING_ANIMATION_PAUSE = "com.hiveview.externalstorage.audio.ring_animation_pause";

		/**
		 * 关闭播放器意图
		 */
		public final static String ACTION_INTENT_AUDIO_END = "com.hiveview.externalstorage.audio.end";

		@Override
		public void onReceive(Context context, Intent intent) {
			String action = intent.getAction();

			// Toggles playback. The isPlaying extra is the state after the action: false after a
			// pause, true after a resume, and also false when the player is null or still
			// buffering, in which case nothing changes.
			if (ACTION_INTENT_AUDIO_PAUSE.equals(action)) {
				boolean isPlaying = false;
				// 暂停播放
				if (myMediaPlayer != null && isPrepared && myMediaPlayer.isPlaying()) {
					isPlaying = false;
					myMediaPlayer.pause();
				} else if (myMediaPlayer != null && isPrepared && !myMediaPlayer.isPlaying()) {
					isPlaying = true;
					myMediaPlayer.start();
					// The earlier progress thread exited once isPlaying turned false, so a resume
					// needs a new one.
					beginProgressThread();
				}
				intentCancelRingAnimation.putExtra("isPlaying", isPlaying);
				sendBroadcast(intentCancelRingAnimation);
			} else if (ACTION_INTENT_AUDIO_PREVIOUS.equals(action)) {
				// 上一首
				currentPath = intent.getStringExtra("playPath");
				isNeed =intent.getBooleanExtra("isNeed", false);
				if (currentPath != null && currentPath.trim().length() > 0) {
					play(isNeed);
				}
			} else if (ACTION_INTENT_AUDIO_NEXT.equals(action)) {
				// 下一首
				currentPath = intent.getStringExtra("playPath");
				isNeed =intent.getBooleanExtra("isNeed", false);
				if (currentPath != null && currentPath.trim().length() > 0) {
					play(isNeed);
				}
			} else if (ACTION_INTENT_AUDIO_END.equals(action)) {
				// 关闭
				if (myMediaPlayer != null) {
					// Releases with no completion broadcast; the next play recreates the player.
					myMediaPlayer.reset();
					myMediaPlayer.release();
					myMediaPlayer = null;
				}
			}
		}
	}

	@Override
	public void onDestroy() {
		// Receivers exist only after the first onStartCommand, and unregisterReceiver throws
		// IllegalArgumentException for a receiver never registered, hence the null checks.
		if (myMediaPlayer != null) {
			myMediaPlayer.release();
			myMediaPlayer = null;
		}
		if (playerReceiver != null) {
			unregisterReceiver(playerReceiver);
		}
		if(mediaPlayerHomeReceiver != null){
			unregisterReceiver(mediaPlayerHomeReceiver);
		}
		super.onDestroy();
	}
	
	class MediaPlayerHomeReceiver extends BroadcastReceiver{
	    @Override
	    public void onReceive(Context context, Intent intent) {
	        // Only the Home-key reason pauses, and other reasons are ignored. Unlike the pause
	        // broadcast, no ring-animation broadcast reports the new state.
	        if (intent.getAction().equals(Intent.ACTION_CLOSE_SYSTEM_DIALOGS)) {
	            String reason = intent.getStringExtra(SYSTEM_DIALOG_REASON_KEY);
	            if (SYSTEM_DIALOG_REASON_HOME_KEY.equals(reason)) {
	                if(myMediaPlayer != null && isPrepared){
	                	myMediaPlayer.pause();
	                }
	            }
	        }
	    }
	}
}
