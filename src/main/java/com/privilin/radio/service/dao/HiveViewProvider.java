/*
 * Exposes the four tables through a ContentProvider. Each incoming URI's path is matched against
 * the table-name constants to a code from 1 to 4, and the call is forwarded to the same operation
 * on that SQLite table. The database handle is opened once in onCreate from the shared DBHelper
 * and reused by every later call. A URI matching none of the four falls through each switch, so
 * delete and update return 0, query returns null and insert writes nothing.
 */
package com.privilin.radio.service.dao;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.UriMatcher;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;

public class HiveViewProvider extends ContentProvider{
    private UriMatcher mUriMatcher;
    private SQLiteDatabase db;
    
    
    public HiveViewProvider() {
        super();
        // Codes 1 to 4 registered here must match the case labels in delete, insert, query and
        // update. Any other URI makes match() return NO_MATCH, which is -1.
        mUriMatcher = new UriMatcher(UriMatcher.NO_MATCH);
        // 正播
        mUriMatcher.addURI(BaseDAO.AUTHORITIES, BaseDAO.TABLE_ONLIVE, 1);
        // 点播
        mUriMatcher.addURI(BaseDAO.AUTHORITIES, BaseDAO.TABLE_ONDEMAND, 2);
        // 订阅
        mUriMatcher.addURI(BaseDAO.AUTHORITIES, BaseDAO.TABLE_SUBSCRIBE, 3);
        // 最近浏览
        mUriMatcher.addURI(BaseDAO.AUTHORITIES, BaseDAO.TABLE_RECENTBROWSE, 4);
    }

    @Override
    public int delete(Uri uri, String where, String[] whereArgs) {
        // Returns the row count from SQLiteDatabase.delete. A null where clause removes every row
        // of the matched table.
        int delete = 0;
        int matrix_type = mUriMatcher.match(uri);
        switch(matrix_type){
        case 1://正播
            delete = db.delete(BaseDAO.TABLE_ONLIVE, where, whereArgs);
            break;
        case 2://点播
            delete = db.delete(BaseDAO.TABLE_ONDEMAND, where, whereArgs);
            break;
        case 3://订阅
            delete = db.delete(BaseDAO.TABLE_SUBSCRIBE, where, whereArgs);
            break;
        case 4://最近浏览
            delete = db.delete(BaseDAO.TABLE_RECENTBROWSE, where, whereArgs);
            break;
        }
        return delete;
    }

    @Override
    public String getType(Uri uri) {
        return uri.toString();
    }

    @Override
    public Uri insert(Uri uri, ContentValues value) {
        // The row id returned by db.insert is not passed on, and the method returns null for every
        // URI.
        int matrix_type = mUriMatcher.match(uri);
        switch(matrix_type){
        case 1://正播
            db.insert(BaseDAO.TABLE_ONLIVE, null, value);
            break;
        case 2://点播
            db.insert(BaseDAO.TABLE_ONDEMAND, null, value);
            break;
        case 3://订阅
            db.insert(BaseDAO.TABLE_SUBSCRIBE, null, value);
            break;
        case 4://最近浏览
            db.insert(BaseDAO.TABLE_RECENTBROWSE, null, value);
            break;
        }
        return null;
    }

    @Override
    public boolean onCreate() {
        // Opens the writable database here, so later operations need no open step.
        // DBHelper.onCreate builds the tables first if the database is new.
        DBHelper dbHelper = DBHelper.getInstance(getContext());
        db = dbHelper.getWritableDatabase();
        return false;
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String where, String[] whereArgs,
            String orderBy) {
        Cursor cursor = null;
        int matrix_type = mUriMatcher.match(uri);
        switch(matrix_type){
        case 1://正播
            // Each case passes null for columns, groupBy and having, so every column of the
            // matching rows comes back in the caller's orderBy.
            cursor = db.query(BaseDAO.TABLE_ONLIVE,null,where,whereArgs,null,null,orderBy);
            break;
        case 2://点播
            cursor = db.query(BaseDAO.TABLE_ONDEMAND,null,where,whereArgs,null,null,orderBy);
            break;
        case 3://订阅
            cursor = db.query(BaseDAO.TABLE_SUBSCRIBE,null,where,whereArgs,null,null,orderBy);
            break;
        case 4://最近浏览
            cursor = db.query(BaseDAO.TABLE_RECENTBROWSE,null,where,whereArgs,null,null,orderBy);
            break;
        }
        return cursor;
    }

    @Override
    public int update(Uri uri, ContentValues value, String where,
            String[] whereArgs) {
        // Returns how many rows SQLiteDatabase.update changed, or 0 when the URI matched no table.
        int upDate = 0;
        int matrix_type = mUriMatcher.match(uri);
        switch(matrix_type){
        case 1://正播
            upDate = db.update(BaseDAO.TABLE_ONLIVE, value, where, whereArgs);
            break;
        case 2://点播
            upDate = db.update(BaseDAO.TABLE_ONDEMAND, value, where, whereArgs);
            break;
        case 3://订阅
            upDate = db.update(BaseDAO.TABLE_SUBSCRIBE, value, where, whereArgs);
            break;
        case 4://最近浏览
            upDate = db.update(BaseDAO.TABLE_RECENTBROWSE, value, where, whereArgs);
            break;
        }
        return upDate;
    }

}
