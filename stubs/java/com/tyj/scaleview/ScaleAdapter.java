/* Stand-in for the com.tyj.scaleview layout-scaling library: written from this app's calls. */
package com.tyj.scaleview;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

/**
 * Adapter whose rows come from getScaleView.
 */
public abstract class ScaleAdapter extends BaseAdapter {

	public ScaleAdapter() {
	}

	public abstract View getScaleView(int position, View convertView, ViewGroup parent);

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		return getScaleView(position, convertView, parent);
	}
}
