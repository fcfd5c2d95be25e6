/* Stand-in for the com.tyj.scaleview layout-scaling library: written from this app's calls. */
package com.tyj.scaleview;

import android.content.Context;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.ViewGroup;
import android.widget.TextView;

/**
 * TextView whose fixed size, margins, padding and text size are scaled once by ScaleCalculator's factor.
 */
public class ScaleTextView extends TextView {

	public ScaleTextView(Context context, AttributeSet attrs) {
		super(context, attrs);
		ScaleHelper.scalePadding(this);
		setTextSize(TypedValue.COMPLEX_UNIT_PX, getTextSize() * ScaleCalculator.getScale());
	}

	/** The first params set (by the inflater or addView) are scaled; later ones are kept as given. */
	@Override
	public void setLayoutParams(ViewGroup.LayoutParams params) {
		super.setLayoutParams(ScaleHelper.scaleFirst(this, params));
	}
}
