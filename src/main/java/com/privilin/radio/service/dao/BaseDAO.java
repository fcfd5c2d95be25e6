/*
 * Holds the shared provider authority, the four table names, the content URIs built from them and
 * the abstract contract that each table's DAO implements. That contract covers building its CREATE
 * and DROP statements and inserting, deleting, updating and querying rows.
 */
package com.privilin.radio.service.dao;

import android.net.Uri;

import java.util.ArrayList;

public abstract class BaseDAO {
	public final static String AUTHORITIES = "com.privilin.cn";
	public final static String TABLE_ONLIVE = "TABLE_ONLIVE";
	public final static String TABLE_ONDEMAND = "TABLE_ONDEMAND";
	public final static String TABLE_SUBSCRIBE = "TABLE_SUBSCRIBE";
	public final static String TABLE_RECENTBROWSE = "TABLE_RECENTBROWSE";
	
	protected final static char CHARACTER_SLASH = '/';
	
	public final static Uri URI_ONDEMAND = Uri.parse((new StringBuffer())
			.append("content://").append(AUTHORITIES).append(CHARACTER_SLASH)
			.append(TABLE_ONDEMAND).toString());
	
	public final static Uri URI_SUBSCRIBE = Uri.parse((new StringBuffer())
			.append("content://").append(AUTHORITIES).append(CHARACTER_SLASH)
			.append(TABLE_SUBSCRIBE).toString());
	
	public final static Uri URI_ONLIVE = Uri.parse((new StringBuffer())
			.append("content://").append(AUTHORITIES).append(CHARACTER_SLASH)
			.append(TABLE_ONLIVE).toString());
	
	public final static Uri URI_RECENTBROWSE = Uri.parse((new StringBuffer())
			.append("content://").append(AUTHORITIES).append(CHARACTER_SLASH)
			.append(TABLE_RECENTBROWSE).toString());
	
	public final static String MATRIX_TYPE = "matrix_type";
	
	/**
	 * Subclasses append their table name to this prefix in dropTable(), so the trailing space is
	 * needed to keep the keyword and the name apart.
	 */
	protected final String DROP_TABLE = "DROP TABLE IF EXISTS ";

	/**
	 * create the sql of create table
	 * 创建表的SQL语句
	 */
	public abstract String createTableString();
	
	public abstract String dropTable();
	
	public abstract void insert(ArrayList<? extends Object> list);
	
	public abstract <T> void insert(T entity);
	
	public abstract void delete(String where, String[] whereArgs);
	
	public abstract <T> void update(T entity, String where, String[] whereArgs);
	
	public abstract ArrayList<? extends Object> query(String[] projection, String selection, String[] selectionArgs, String sortOrder);
	
}
