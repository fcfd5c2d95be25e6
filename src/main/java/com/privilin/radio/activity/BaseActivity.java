/*
 * Base for the app's activities. Each one drops the title bar, registers itself with AppManager on
 * create, hands itself to AppManager's finishActivity on destroy, and gets a NetworkUtils for
 * connectivity checks. Background work goes out through submitRequest, and results come back on
 * the shared handler, which passes every message to processData for subclasses to override.
 */
package com.privilin.radio.activity;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.Window;

import com.privilin.radio.common.HiveviewApplication;
import com.privilin.radio.service.HiveTVService;
import com.privilin.radio.service.net.HttpTaskManager;
import com.privilin.radio.service.net.SafeRunnable;
import com.privilin.radio.utils.AppManager;
import com.privilin.radio.utils.NetworkUtils;

public class BaseActivity extends Activity {
	protected NetworkUtils networkUtils;
	protected HiveTVService hiveTVService = new HiveTVService();

	/**
	 * 返回当前View对象。不需要类型装换。如果不存在，则返回null
	 */
	public final <E extends View> E getView(int resId) {
		return (E) findViewById(resId);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		AppManager.getAppManager().addActivity(this);
		networkUtils = new NetworkUtils(HiveviewApplication.getContext());

	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		AppManager.getAppManager().finishActivity(this);
	}

	/**
	 * A null request is ignored; any other request is queued on the shared HttpTaskManager
	 * instance.
	 */
	public final void submitRequest(final SafeRunnable request) {
		if (request != null) {
			HttpTaskManager.getInstance().submit(request);
		}
	}

	public Handler handler = new Handler() {
		@Override
		public void handleMessage(final Message msg) {
			super.handleMessage(msg);
			processData(msg);
		}
	};

	protected void processData(Message msg) {
	}
}
