/*
 * Stores and reads CollectBean records in the TABLE_ONLIVE table through the ContentResolver at
 * URI_ONLIVE, so HiveViewProvider routes each call to the SQLite table that DBHelper creates from
 * createTableString(). The column-name constants are shared by the CREATE statement, the
 * ContentValues written on insert and update, and the cursor lookups in query, so renaming a
 * column means changing it in all three. The Context given to the constructor supplies the
 * resolver for every operation.
 */
package com.privilin.radio.service.dao;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.provider.BaseColumns;

import com.privilin.radio.service.entity.CollectBean;

import java.util.ArrayList;

public class CollectDao extends BaseDAO{
	private Context context = null;
	
	private static final String ISSHOWMARK = "isShowMark";
	private static final String CHANNELID = "channelId";
	private static final String ICON = "icon";
	private static final String CHANNELNAME = "channelName";
	private static final String PROGRAMNAME = "programName";
	private static final String VIDEOURL = "videoURL";
	private static final String TYPE = "type";
	private static final String CHANNELREQUESTID = "channelRequestId";
	
	public CollectDao(Context context) {
        super();
        this.context = context;
    }
	
	@Override
	public String createTableString() {
		// Builds "create table TABLE_ONLIVE(_id integer primary key AUTOINCREMENT,isShowMark
		// integer,channelId integer,...,videoURL text);". Only the last column lacks a trailing
		// comma, so a new column must go before VIDEOURL or the comma must move.
		StringBuffer sb = new StringBuffer();
		sb.append("create table ");
		sb.append(TABLE_ONLIVE);
		sb.append("(");

        sb.append(BaseColumns._ID);
        sb.append(" integer primary key AUTOINCREMENT,");
		sb.append(ISSHOWMARK);
		sb.append(" integer,");
		sb.append(CHANNELID);
		sb.append(" integer,");	
		sb.append(ICON);
		sb.append(" text,");
		sb.append(CHANNELNAME);
		sb.append(" text,");
		sb.append(PROGRAMNAME);
		sb.append(" text,");
		sb.append(TYPE);
		sb.append(" text,");
		sb.append(CHANNELREQUESTID);
		sb.append(" text,");
		sb.append(VIDEOURL);
        sb.append(" text");
		sb.append(");");
		return sb.toString();
	}

	@Override
	public String dropTable() {
		StringBuffer sb = new StringBuffer();
		sb.append(DROP_TABLE);
		sb.append(TABLE_ONLIVE);
		return sb.toString();
	}

	@Override
	public void insert(ArrayList<? extends Object> list) {
		// Inserts one row per element, in list order, through the single-entity insert. Each
		// element must be a CollectBean; a failing cast midway leaves the earlier rows already
		// written.
		int size = list.size();
		for (int i = 0; i < size; i++) {
			insert(list.get(i));
		}
		
	}

	@Override
	public <T> void insert(T entity) {
		ContentResolver cr = context.getContentResolver();
		ContentValues cv = new ContentValues();
		// Casting an entity that is not a CollectBean throws ClassCastException before anything is
		// put into the ContentValues.
		CollectBean cBean = (CollectBean)entity;
		cv.put(ISSHOWMARK,cBean.getIsShowMark());
		cv.put(CHANNELNAME,cBean.getChannelName());
		cv.put(ICON,cBean.getIcon());
		cv.put(PROGRAMNAME,cBean.getProgramName());
		cv.put(VIDEOURL,cBean.getVideoURL());
		cv.put(CHANNELID,cBean.getChannelId());
		cv.put(TYPE,cBean.getType());
		cv.put(CHANNELREQUESTID, cBean.getChannelRequestId());
		cr.insert(URI_ONLIVE,cv);
	}

	@Override
	public <T> void update(T entity, String where, String[] whereArgs) {

	}
	
	/**
	 * Writes only isShowMark, to every row whose channelId equals the bean's. For example,
	 * channelId 42 binds the argument "42", so duplicate rows for one channel all change together.
	 */
	public void update(CollectBean cBean) {
        ContentResolver cr = context.getContentResolver();
        ContentValues cv = new ContentValues();
        cv.put(ISSHOWMARK,cBean.getIsShowMark());
        cr.update(URI_ONLIVE,cv,CHANNELID+"=?",new String[]{cBean.getChannelId()+""});
    }

	@Override
	public void delete(String where, String[] whereArgs) {
		ContentResolver cr = context.getContentResolver();
		cr.delete(URI_ONLIVE, where, whereArgs);
	}
	
	/**
	 * Removes every row whose isShowMark is 1 and returns the count that the provider reports.
	 */
	public int deleteSelected() {
	    ContentResolver cr = context.getContentResolver();
        return cr.delete(URI_ONLIVE,ISSHOWMARK+"=?",new String[]{1+""});
    }

	@Override
	public ArrayList<? extends Object> query(String[] projection,
			String selection, String[] selectionArgs, String sortOrder) {
		ContentResolver cr = context.getContentResolver();
		// Rows come back in _id descending order, so the most recently inserted row is first.
		Cursor cursor = cr.query(URI_ONLIVE, projection, selection,
				selectionArgs, BaseColumns._ID+ " desc");
		ArrayList<CollectBean> list = new ArrayList<CollectBean>();
		// A null cursor and an empty cursor both give an empty list rather than null.
		if (cursor != null)
			if (cursor.getCount() < 1)
				cursor.close();
			else {
				int rows_num = cursor.getCount();
				if(rows_num > 0){
					cursor.moveToFirst();
				}
				CollectBean cBean;
				// The do-while is safe because the cursor holds at least one row and sits on the
				// first. A new bean per row keeps the list entries distinct.
				do {
				    cBean = new CollectBean();
					cBean.setChannelId(cursor.getInt(cursor.getColumnIndex(CHANNELID)));
					cBean.setChannelName(cursor.getString(cursor.getColumnIndex(CHANNELNAME)));
					cBean.setIcon(cursor.getString(cursor.getColumnIndex(ICON)));
					cBean.setIsShowMark(cursor.getInt(cursor.getColumnIndex(ISSHOWMARK)));
					cBean.setProgramName(cursor.getString(cursor.getColumnIndex(PROGRAMNAME)));
					cBean.setVideoURL(cursor.getString(cursor.getColumnIndex(VIDEOURL)));
					cBean.setType(cursor.getString(cursor.getColumnIndex(TYPE)));
					cBean.setChannelRequestId(cursor.getString(cursor.getColumnIndex(CHANNELREQUESTID)));
					list.add(cBean);
				} while (cursor.moveToNext());
				cursor.close();
			}
		return list;
	}
	
	/**
	 * Returns the number of rows with the bean's channelId. It gives -1 rather than 0 when none
	 * match or the cursor is null, so a positive value means the channel is already stored.
	 */
	public int rowQuery(CollectBean cBean){
	    int row;
	    ContentResolver cr = context.getContentResolver();
        Cursor cursor = cr.query(URI_ONLIVE, null, CHANNELID+"=?",
                new String[]{cBean.getChannelId()+""}, null);
        if (cursor == null)
            row = -1;
        else if (cursor.getCount() < 1){
            cursor.close();
            row = -1;
        } else {
            row = cursor.getCount();
            cursor.close();
        }
        return row;
	}

}
