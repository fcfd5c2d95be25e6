/*
 * Shows short toast messages: the static alert forwards to alertShow, which builds a custom view
 * of white text on the toast_bg background near the top of the screen. The instance method
 * alertServerError instead shows a default toast with a string resource.
 */
package com.privilin.radio.utils;

import android.content.Context;
import android.graphics.Color;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.privilin.radio.R;

public class ToastUtils {
	public static void alert(Context context, String msg) {
		alertShow(context, msg);

	}

	/**
	 * 服务器异常提示
	 */
	public void alertServerError(Context mContext) {
		// Unlike the other helper, this needs a ToastUtils instance.
		Toast.makeText(
				mContext,
				mContext.getResources().getString(R.string.alert_server_error),
				Toast.LENGTH_SHORT).show();
	}

	@SuppressWarnings("deprecation")
	public static void alertShow(Context context, String msg) {
		final Toast mToast = new Toast(context);
		TextView mContentView = new TextView(context);
		mContentView.setTextColor(Color.WHITE);
		// Appending to a StringBuilder turns a null msg into the text "null" instead of passing
		// null to setText.
		mContentView.setText(new StringBuilder().append(msg).toString());
		mContentView
				.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 22.0F);
		LinearLayout ll = new LinearLayout(context);
		// Offsets are in pixels: 0 across, 130 down from the top edge.
		mToast.setGravity(Gravity.TOP, 0, 130);
		ll.setBackgroundResource(R.drawable.toast_bg);
		LinearLayout.LayoutParams lllp = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.WRAP_CONTENT, 31);
		lllp.gravity = Gravity.CENTER_VERTICAL;
		lllp.leftMargin = 15;
		lllp.rightMargin = 15;
		mContentView.setLayoutParams(lllp);
		ll.addView(mContentView);
		mToast.setView(ll);
		mToast.setDuration(Toast.LENGTH_SHORT);
		mToast.show();

	}

}
