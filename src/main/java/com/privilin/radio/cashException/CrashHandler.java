/*
 * Process-wide handler for uncaught exceptions. init installs the single instance as the default
 * handler, and each uncaught exception is then logged with its thread name and stack trace and
 * passed on to the handler that was the default before.
 */
package com.privilin.radio.cashException;

import android.content.Context;
import android.util.Log;

/**
 * 全局未捕获异常处理：记录日志后交给原来的处理器
 */
public class CrashHandler implements Thread.UncaughtExceptionHandler {

	private static final String TAG = "CrashHandler";

	private static CrashHandler instance;

	private Context mContext;
	/** 系统原来的异常处理器 **/
	private Thread.UncaughtExceptionHandler mDefaultHandler;

	private CrashHandler() {
	}

	public static synchronized CrashHandler getInstance() {
		if (instance == null) {
			instance = new CrashHandler();
		}
		return instance;
	}

	/**
	 * 保存原来的处理器并把自己设为默认处理器；再次调用时保留最早的原处理器，避免交给自己
	 */
	public void init(Context context) {
		mContext = context;
		Thread.UncaughtExceptionHandler current = Thread.getDefaultUncaughtExceptionHandler();
		// If the earlier handler were replaced by this instance, uncaughtException would forward
		// to itself without end.
		if (current != this) {
			mDefaultHandler = current;
		}
		Thread.setDefaultUncaughtExceptionHandler(this);
	}

	@Override
	public void uncaughtException(Thread thread, Throwable ex) {
		// 线程名和堆栈
		Log.e(TAG, "uncaught exception in thread " + thread.getName(), ex);
		// With no earlier handler, the exception is only logged.
		if (mDefaultHandler != null) {
			mDefaultHandler.uncaughtException(thread, ex);
		}
	}

}
