/* Stand-in for the com.tyj.scaleview layout-scaling library: written from this app's calls. */
package com.tyj.scaleview;

import android.content.Context;
import android.util.DisplayMetrics;

/**
 * Factor between the screen and the 1280x720 design the layouts are written for.
 */
public class ScaleCalculator {

	private static final float DESIGN_WIDTH = 1280f;

	// 由应用的 onCreate 写入，界面线程读取
	private static volatile float scale = 1f;

	/** Screen width (the larger side) divided by the design width; 1 until this has run. */
	public static void init(Context context) {
		DisplayMetrics dm = context.getResources().getDisplayMetrics();
		scale = Math.max(dm.widthPixels, dm.heightPixels) / DESIGN_WIDTH;
	}

	public static float getScale() {
		return scale;
	}
}
