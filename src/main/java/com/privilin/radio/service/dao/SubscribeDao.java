/*
 * Persists subscription records through the ContentResolver at the inherited URI_SUBSCRIBE,
 * converting between SubscribeEntity objects and rows of TABLE_SUBSCRIBE. createTableString and
 * dropTable only return SQL text for whoever builds the database, while the other methods act
 * through the resolver. The list insert passes each element to the single insert, and query
 * rebuilds entities from the same column constants. Those constants must therefore match the table
 * definition.
 */
package com.privilin.radio.service.dao;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;

import com.privilin.radio.service.entity.SubscribeEntity;

import java.util.ArrayList;

/**
 * 订阅(subscribe类)表操作
 * 
 */
public class SubscribeDao extends BaseDAO {
	/**
	 * Supplies getContentResolver to every data method, so it must be non-null before any insert,
	 * delete, query or update.
	 */
	private Context context;
	private final static String CATEGORYID = "categoryId";
	private final static String ISSHOWMARK = "isShowMark";
	private final static String IMAGEURL = "imageUrl";
	private final static String PODCASTID = "podcastId";
	private final static String PODCASTTITLE = "podcastTitle";
	private final static String PODCASTCONTENT = "podcastContent";

	public SubscribeDao(Context context) {
		this.context = context;
	}

	/**
	 * The statement declares an auto-increment _id, then categoryId, isShowMark as integer, and
	 * the four remaining columns as text.
	 */
	@Override
	public String createTableString() {
		StringBuffer sb = new StringBuffer();
		sb.append("create table ");
		sb.append("TABLE_SUBSCRIBE");
		sb.append("(");
		sb.append("_id integer primary key AUTOINCREMENT,");
		sb.append(CATEGORYID + " text,");
		sb.append(ISSHOWMARK + " integer,");
		sb.append(IMAGEURL + " text,");
		sb.append(PODCASTID + " text,");
		sb.append(PODCASTTITLE + " text,");
		sb.append(PODCASTCONTENT + " text");
		sb.append(");");
		return sb.toString();
	}

	@Override
	public String dropTable() {
		StringBuffer sb = new StringBuffer();
		sb.append("DROP TABLE IF EXISTS ");
		sb.append("TABLE_SUBSCRIBE");
		return sb.toString();
	}

	/**
	 * Each element must be a SubscribeEntity or the cast throws. An empty list inserts nothing,
	 * and rows go in one resolver call each, in list order.
	 */
	@Override
	public void insert(ArrayList<? extends Object> subscribeArray) {
		int size = subscribeArray.size();
		for (int i = 0; i < size; i++) {
			SubscribeEntity subFavoriteEntity = (SubscribeEntity) subscribeArray
					.get(i);
			insert(subFavoriteEntity);
		}
	}

	@Override
	public <T> void insert(T subscribeEntity) {
		ContentResolver resolver = context.getContentResolver();
		ContentValues cv = new ContentValues();
		SubscribeEntity subscribe = (SubscribeEntity) subscribeEntity;

		cv.put(CATEGORYID, subscribe.getCategoryId());
		cv.put(ISSHOWMARK, subscribe.getIsShowMark());
		cv.put(IMAGEURL, subscribe.getImageUrl());
		cv.put(PODCASTID, subscribe.getPodcastId());
		cv.put(PODCASTTITLE, subscribe.getPodcastChannel());
		cv.put(PODCASTCONTENT, subscribe.getPodcastName());
		resolver.insert(URI_SUBSCRIBE,  cv);
	}

	@Override
	public void delete(String whereClause, String[] whereArgs) {
		ContentResolver resolver = context.getContentResolver();
		resolver.delete(URI_SUBSCRIBE, whereClause, whereArgs);
	}

	/**
	 * Always returns a list, which is empty when the resolver gives a null cursor or no rows. Each
	 * value is found by column name, so a non-null projection must include every column read
	 * below; passing null as columns returns all of them.
	 */
	@Override
	public ArrayList<? extends Object> query(String[] columns,
			String whereClause, String[] selectionArgs,String sortOrder) {
		ArrayList<SubscribeEntity> subArray = new ArrayList<SubscribeEntity>();
		ContentResolver resolver = context.getContentResolver();
		Cursor cursor = resolver.query(URI_SUBSCRIBE, columns, whereClause,selectionArgs, sortOrder);
		if (cursor != null) {
			if (cursor.getCount() < 1) {
				cursor.close();
			} else {
				int count = cursor.getCount();
				if (count > 0) {
					cursor.moveToFirst();
				}
				// Runs once per row starting at the first, and stops when moveToNext reports no
				// further row. The cursor is closed on both the empty and the filled branch.
				do {
					SubscribeEntity subEntity = new SubscribeEntity();
					subEntity.setCategoryId(cursor.getString(cursor.getColumnIndex(CATEGORYID)));
					subEntity.setImageUrl(cursor.getString(cursor.getColumnIndex(IMAGEURL)));
					subEntity.setIsShowMark(cursor.getInt(cursor.getColumnIndex(ISSHOWMARK)));
					subEntity.setPodcastChannel(cursor.getString(cursor.getColumnIndex(PODCASTTITLE)));
					subEntity.setPodcastId(cursor.getString(cursor.getColumnIndex(PODCASTID)));
					subEntity.setPodcastName(cursor.getString(cursor.getColumnIndex(PODCASTCONTENT)));
					subArray.add(subEntity);
				} while (cursor.moveToNext());
				cursor.close();
				return subArray;
			}
		}
		return subArray;
	}

	/**
	 * Writes nothing; the SubscribeEntity overload below is the one that changes rows.
	 */
	@Override
	public <T> void update(T t, String whereClause, String[] whereArgs) {
	}
	/**
	 * Changes only isShowMark, and only on rows whose podcastId equals the entity's id.
	 */
	public void update(SubscribeEntity subEntity) {
		ContentResolver resolver = context.getContentResolver();
	    ContentValues cv = new ContentValues();
		cv.put(ISSHOWMARK,subEntity.getIsShowMark());
		resolver.update(URI_SUBSCRIBE, cv, "podcastId=?",new String[]{subEntity.getPodcastId()});
	}
	/**
	 * Passes no selection, so isShowMark becomes 1 on every subscription row at the URI.
	 */
	public void update() {
		ContentResolver resolver = context.getContentResolver();
	    ContentValues cv = new ContentValues();
	    cv.put(ISSHOWMARK, "1");
		resolver.update(URI_SUBSCRIBE, cv, null, null);
	}
}
