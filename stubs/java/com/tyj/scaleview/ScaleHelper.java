/* Stand-in for the com.tyj.scaleview layout-scaling library: written from this app's calls. */
package com.tyj.scaleview;

import android.view.View;
import android.view.ViewGroup;

/**
 * Scaling shared by the Scale* widgets: sizes, margins and padding times ScaleCalculator's factor.
 */
final class ScaleHelper {

	private ScaleHelper() {
	}

	static int scale(int px) {
		return Math.round(px * ScaleCalculator.getScale());
	}

	/**
	 * Scales the first params a view gets (from the inflater or addView: the view has none yet);
	 * later ones are kept as given.
	 */
	static ViewGroup.LayoutParams scaleFirst(View view, ViewGroup.LayoutParams params) {
		if (view.getLayoutParams() == null) {
			scaleParams(params);
		}
		return params;
	}

	/** Fixed width/height (not match_parent/wrap_content) and margins. */
	private static void scaleParams(ViewGroup.LayoutParams params) {
		if (params.width > 0) {
			params.width = scale(params.width);
		}
		if (params.height > 0) {
			params.height = scale(params.height);
		}
		if (params instanceof ViewGroup.MarginLayoutParams) {
			ViewGroup.MarginLayoutParams mp = (ViewGroup.MarginLayoutParams) params;
			mp.leftMargin = scale(mp.leftMargin);
			mp.topMargin = scale(mp.topMargin);
			mp.rightMargin = scale(mp.rightMargin);
			mp.bottomMargin = scale(mp.bottomMargin);
		}
	}

	static void scalePadding(View view) {
		view.setPadding(scale(view.getPaddingLeft()), scale(view.getPaddingTop()),
				scale(view.getPaddingRight()), scale(view.getPaddingBottom()));
	}
}
