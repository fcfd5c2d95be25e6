/*
 * Process-wide stack of activities: activities are pushed as they register, and finishActivity
 * removes one and finishes it unless it is already finishing.
 */
package com.privilin.radio.utils;

import android.app.Activity;

import java.util.Stack;

/**
 * Activity 栈管理
 */
public class AppManager {

	private static AppManager instance;

	private final Stack<Activity> activityStack = new Stack<Activity>();

	private AppManager() {
	}

	public static synchronized AppManager getAppManager() {
		if (instance == null) {
			instance = new AppManager();
		}
		return instance;
	}

	/**
	 * 添加 Activity 到栈
	 */
	public void addActivity(Activity activity) {
		activityStack.push(activity);
	}

	/**
	 * 移出并结束指定的 Activity
	 */
	public void finishActivity(Activity activity) {
		// A null argument does nothing.
		if (activity != null) {
			// Removes only the first matching entry, so an activity pushed twice leaves one entry
			// behind.
			activityStack.remove(activity);
			if (!activity.isFinishing()) {
				activity.finish();
			}
		}
	}

}
