/*
 * Binds each row of a list of date strings: the row shows its date, fills its grid with the
 * recent-browse records the DAO returns for that date, and sets the height of a vertical line from
 * how many two-item grid rows those records make. The query result is kept in the shared list
 * field, and the height step reads it right after the query.
 */
package com.privilin.radio.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.privilin.radio.R;
import com.privilin.radio.service.dao.RecentBrowseDao;
import com.privilin.radio.service.entity.RecentBrowserBean;
import com.privilin.radio.view.BaseGridView;
import com.tyj.scaleview.ScaleImageView;
import com.tyj.scaleview.ScaleTextView;

import java.util.ArrayList;
import java.util.List;

public class RecentListViewAdapter extends BaseAdapter {

	private LayoutInflater mLayoutInflater=null;
	/**
	 * Records from the most recent query; the height step in getView reads its size, so a query
	 * must have run before it.
	 */
	private ArrayList<RecentBrowserBean> list;
	// 通过构造方法传过来的列表数据
		private List<String> mList=null;
		private Context mContext=null;
		
		private RecentBrowseDao recentBrowseDao;
		/**
		 * Defaults only; the constructor replaces both with dimension resources.
		 */
		private  int itemHeigh=193;
		private  int addHeigh=137;
		/**
		 * Scratch counter of grid rows, reset to 0 at the end of each getView because the field is
		 * shared across calls.
		 */
		private int count=0;
		
		public RecentListViewAdapter(Context context, ArrayList<String> listForListView, RecentBrowseDao recentBrowseDao) {
			mList = listForListView;
			mContext = context;
			
			// getDimension returns pixels as a float, and the cast drops any fraction.
			this.itemHeigh=(int) mContext.getResources().getDimension(R.dimen.recent_line_height);
			this.addHeigh=(int) mContext.getResources().getDimension(R.dimen.recent_addline_height);
			this.recentBrowseDao = recentBrowseDao;
			mLayoutInflater=LayoutInflater.from(context);
		}

		@Override
		public int getCount() {
			return mList.size();
		}

		@Override
		public Object getItem(int position) {
			return mList.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(final int position, View convertView, ViewGroup parent) {
			ViewHolder holder= null;

			// 将ViewHolder对象设置到View中
			if (convertView == null) {
				holder = new ViewHolder();
				convertView=mLayoutInflater.inflate(R.layout.recent_listview_item_view, null);
				holder.itemTime = (ScaleTextView) convertView.findViewById(R.id.tv_item_time);
				holder.itemGridView = (BaseGridView) convertView.findViewById(R.id.recent_gridview);
				holder.verLine = (ScaleImageView) convertView.findViewById(R.id.line_vertical);
				convertView.setTag(holder);
			} else {
				holder = (ViewHolder) convertView.getTag();
			}
			
			
			
			// 对control 进行赋值操作操作
			holder.itemTime.setText(mList.get(position));
			
			//使用recentBrowseDao.query(columns, selection, selectionArgs, null);查询当前序列时间数据RecentBrowserBean集合，
			//使用集合作为RecentGridViewAdapter的构造函数参数
			for(int i = 0; i<mList.size();i++){
				String data=mList.get(position);
				if(!TextUtils.isEmpty(data)){
					list = recentBrowseDao.query(null, "currentdate=?", new String[]{data}, null);
					RecentGridViewAdapter recentGridViewAdapter = new RecentGridViewAdapter(mContext,list);
					holder.itemGridView.setAdapter(recentGridViewAdapter);
				}
			}
			
			// 按每两项一行计算竖线高度
			ViewGroup.LayoutParams lp = holder.verLine.getLayoutParams();
			// Counting odd j over 0..size gives the number of two-item rows: 5 records make
			// j=1,3,5, so count is 3 and the height is addHeigh*3+50, while 0 records give 50; 1
			// or 2 records use itemHeigh.
			if (list.size()>2||list.size()<=0) {
				
				for(int j=0;j<list.size()+1;j++){
					if(j%2!=0){
						count++;
					}
				}
				lp.height = addHeigh*count+50;
			}else{
				lp.height = itemHeigh;
			}
			
			holder.verLine.setLayoutParams(lp);
			count=0;
			return convertView;
		}

		// ListView优化
		public class ViewHolder {
			public ScaleTextView itemTime;
			public BaseGridView itemGridView;
			public ScaleImageView verLine;
		}

}
