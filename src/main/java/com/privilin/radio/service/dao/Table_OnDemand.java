/*
 * Stores on-demand programme rows through the ContentResolver at the inherited URI_ONDEMAND,
 * mapping each OnDemand field to a same-named column of TABLE_ONDEMAND. createTableString and
 * dropTable return SQL text only. insert, delete, query and update act through the resolver
 * obtained from the context given at construction. The list insert delegates to the single insert
 * for each element, and query rebuilds OnDemand objects from the same column constants, so those
 * constants, the table definition and the entity's fields must stay in step. isShowMark is the
 * only column that update changes.
 */
package com.privilin.radio.service.dao;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;

import com.privilin.radio.service.entity.OnDemand;

import java.util.ArrayList;

/**
 * 自主点播的节目源(onDemand) 表操作
 * 
 */
public class Table_OnDemand extends BaseDAO {
	/**
	 * Source of the ContentResolver for every data method, so it must be non-null.
	 */
	private Context context;
	private static final String ISSHOWMARK = "isShowMark";
	private static final String CONTENTTITLE = "contentTitle";
	private static final String PTITLE = "ptitle";
	private static final String LISTEN_NUM = "listen_num";
	private static final String VIDEONAME = "videoname";
	private static final String CONTENTID = "contentId";
	private static final String PINFO = "pinfo";
	private static final String PODCAST = "podcast";
	private static final String STREAM_URL = "stream_url";
	private static final String DATE = "date";
	/**
	 * Inserts and reads use pId, while the table definition spells the column pid. Both name the
	 * same column because SQL matches unquoted column names without regard to case.
	 */
	private static final String PID = "pId";
	private static final String SUBSCRIPTION_NUM = "subscription_num";
	private static final String DURATION = "duration";
	private static final String PHOTO = "photo";
	private static final String IMAGE_URL = "image_url";

	public Table_OnDemand(Context context) {
		this.context = context;
	}

	@Override
	public String createTableString() {
		StringBuffer sb = new StringBuffer();
		sb.append("create table ");
		sb.append("TABLE_ONDEMAND");
		sb.append("(");
		// Every column except _id and isShowMark is text, so counts, durations and dates come back
		// as strings.
		sb.append("_id integer primary key AUTOINCREMENT,");
		sb.append(ISSHOWMARK + " integer,");
		sb.append("pid text,");
		sb.append(PODCAST + " text,");
		sb.append(PTITLE + " text,");
		sb.append(IMAGE_URL + " text,");
		sb.append(SUBSCRIPTION_NUM + " text,");
		sb.append(LISTEN_NUM + " text,");
		sb.append(CONTENTID + " text,");
		sb.append(CONTENTTITLE + " text,");
		sb.append(PINFO + " text,");
		sb.append(PHOTO + " text,");
		sb.append(VIDEONAME + " text,");
		sb.append(DURATION + " text,");
		sb.append(STREAM_URL + " text,");
		sb.append(DATE + " text");
		sb.append(");");
		return sb.toString();
	}

	@Override
	public String dropTable() {
		StringBuffer sb = new StringBuffer();
		sb.append("DROP TABLE IF EXISTS ");
		sb.append("TABLE_ONDEMAND");
		return sb.toString();
	}

	/**
	 * Elements must be OnDemand or the cast throws. An empty list inserts nothing, and each
	 * element costs one resolver insert.
	 */
	@Override
	public void insert(ArrayList<? extends Object> onDemandArray) {
		int size = onDemandArray.size();
		for (int i = 0; i < size; i++) {
			OnDemand onDemand = (OnDemand) onDemandArray.get(i);
			insert(onDemand);
		}
	}

	@Override
	public <T> void insert(T onDemand) {
		ContentResolver resolver = context.getContentResolver();
		ContentValues cv = new ContentValues();
		OnDemand onDemandEntity = (OnDemand) onDemand;

		cv.put(ISSHOWMARK, onDemandEntity.getIsShowMark());
		cv.put(PID, onDemandEntity.getpId());
		cv.put(PODCAST, onDemandEntity.getPodcast());
		cv.put(PTITLE, onDemandEntity.getPtitle());
		cv.put(IMAGE_URL, onDemandEntity.getImage_url());
		cv.put(SUBSCRIPTION_NUM, onDemandEntity.getSubscription_num());
		cv.put(LISTEN_NUM, onDemandEntity.getListen_num());
		cv.put(CONTENTID, onDemandEntity.getContentId());
		cv.put(CONTENTTITLE, onDemandEntity.getContentTitle());
		cv.put(PINFO, onDemandEntity.getPinfo());
		cv.put(PHOTO, onDemandEntity.getPhoto());
		cv.put(VIDEONAME, onDemandEntity.getVideoname());
		cv.put(DURATION, onDemandEntity.getDuration());
		cv.put(STREAM_URL, onDemandEntity.getStream_url());
		cv.put(DATE, onDemandEntity.getDate());
		resolver.insert(URI_ONDEMAND, cv);
	}

	@Override
	public void delete(String whereClause, String[] whereArgs) {
		ContentResolver resolver = context.getContentResolver();
		resolver.delete(URI_ONDEMAND, whereClause, whereArgs);
	}

	/**
	 * Returns an empty list, never null, when the cursor is null or has no rows. Every column
	 * below is looked up by name, so a non-null projection must contain all of them.
	 */
	@Override
	public ArrayList<? extends Object> query(String[] columns,
			String whereClause, String[] selectionArgs, String sortOrder) {
		ArrayList<OnDemand> onDemandArray = new ArrayList<OnDemand>();
		ContentResolver resolver = context.getContentResolver();
		Cursor cursor = resolver.query(URI_ONDEMAND, columns, whereClause, selectionArgs, sortOrder);
		if (cursor != null) {
			if (cursor.getCount() < 1) {
				cursor.close();
			} else {
				int count = cursor.getCount();
				if (count > 0) {
					cursor.moveToFirst();
				}
				// Builds one OnDemand per row from the first onward. The loop stops when
				// moveToNext finds no more rows, and the cursor is closed before returning.
				do {
					OnDemand onDemand = new OnDemand();

					onDemand.setIsShowMark(cursor.getInt(cursor.getColumnIndex(ISSHOWMARK)));
					onDemand.setContentId(cursor.getString(cursor.getColumnIndex(CONTENTID)));
					onDemand.setContentTitle(cursor.getString(cursor.getColumnIndex(CONTENTTITLE)));
					onDemand.setDate(cursor.getString(cursor.getColumnIndex(DATE)));
					onDemand.setDuration(cursor.getString(cursor.getColumnIndex(DURATION)));
					onDemand.setImage_url(cursor.getString(cursor.getColumnIndex(IMAGE_URL)));
					onDemand.setListen_num(cursor.getString(cursor.getColumnIndex(LISTEN_NUM)));
					onDemand.setPhoto(cursor.getString(cursor.getColumnIndex(PHOTO)));
					onDemand.setpId(cursor.getString(cursor.getColumnIndex(PID)));
					onDemand.setPinfo(cursor.getString(cursor.getColumnIndex(PINFO)));
					onDemand.setPodcast(cursor.getString(cursor.getColumnIndex(PODCAST)));
					onDemand.setPtitle(cursor.getString(cursor.getColumnIndex(PTITLE)));
					onDemand.setStream_url(cursor.getString(cursor.getColumnIndex(STREAM_URL)));
					onDemand.setSubscription_num(cursor.getString(cursor.getColumnIndex(SUBSCRIPTION_NUM)));
					onDemand.setVideoname(cursor.getString(cursor.getColumnIndex(VIDEONAME)));
					onDemandArray.add(onDemand);
				} while (cursor.moveToNext());
				cursor.close();
				return onDemandArray;
			}
		}
		return onDemandArray;
	}

	/**
	 * t must be an OnDemand or the cast throws. Only its isShowMark is copied, and the caller's
	 * whereClause and whereArgs choose the rows; a null clause applies no filter.
	 */
	@Override
	public <T> void update(T t, String whereClause, String[] whereArgs) {
		ContentResolver resolver = context.getContentResolver();
		OnDemand onDemand = (OnDemand) t;
		ContentValues cv = new ContentValues();
		cv.put(ISSHOWMARK, onDemand.getIsShowMark());
		resolver.update(URI_ONDEMAND, cv, whereClause, whereArgs);
	}

}
