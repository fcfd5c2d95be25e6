/* Stand-in for the com.tyj.scaleview layout-scaling library: written from this app's calls. */
package com.tyj.scaleview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.ViewGroup;
import android.widget.LinearLayout;

/**
 * LinearLayout whose fixed size, margins and padding are scaled once by ScaleCalculator's factor.
 */
public class ScaleLinearLayout extends LinearLayout {

	public ScaleLinearLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
		ScaleHelper.scalePadding(this);
	}

	/** The first params set (by the inflater or addView) are scaled; later ones are kept as given. */
	@Override
	public void setLayoutParams(ViewGroup.LayoutParams params) {
		super.setLayoutParams(ScaleHelper.scaleFirst(this, params));
	}
}
