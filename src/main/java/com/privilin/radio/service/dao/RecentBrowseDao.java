/*
 * Stores and reads RecentBrowserBean records in TABLE_RECENTBROWSE. Insert, update, delete,
 * queryRecent and rowQuery go through the ContentResolver at URI_RECENTBROWSE and so through
 * HiveViewProvider. query and queryDate open the database directly from the shared DBHelper, and
 * both paths reach the same table. The bean's podcastRequestId is stored in the channelRequestId
 * column, and every read orders by _id descending, so the newest row comes first.
 */
package com.privilin.radio.service.dao;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.provider.BaseColumns;

import com.privilin.radio.service.entity.RecentBrowserBean;

import java.util.ArrayList;

public class RecentBrowseDao extends BaseDAO{
    private Context context = null;
    /**
     * Reassigned on each call to query or queryDate and holds the last database handle obtained.
     */
    private SQLiteDatabase db;
    /**
     * Only queryDate assigns this field; query, queryRecent and rowQuery declare local cursors
     * with the same name.
     */
    private Cursor cursor;

    private static final String CHANNELID = "channelId";
    private static final String TYPE = "type";
    private static final String CURRENTDATE = "currentDate";
    private static final String ICON = "icon";
    private static final String CHANNELNAME = "channelName";
    private static final String PROGRAMNAME = "programName";
    private static final String VIDEOURL = "videoURL";
    private static final String CHANNELREQUESTID = "channelRequestId";

    public RecentBrowseDao(Context context){
        super();
        this.context = context;
    }

    @Override
    public String createTableString() {
        // Holds the same set of columns as CollectDao's table, except that currentDate takes the
        // place of isShowMark. VIDEOURL is last and has no trailing comma.
        StringBuffer sb = new StringBuffer();
        sb.append("create table ");
        sb.append(TABLE_RECENTBROWSE);
        sb.append("(");
        sb.append(BaseColumns._ID);
        sb.append(" integer primary key AUTOINCREMENT,");
        sb.append(CHANNELID);
        sb.append(" integer,");
        sb.append(TYPE);
        sb.append(" text,");
        sb.append(CURRENTDATE);
        sb.append(" text,");
        sb.append(ICON);
        sb.append(" text,");
        sb.append(CHANNELNAME);
        sb.append(" text,");
        sb.append(PROGRAMNAME);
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
        sb.append(TABLE_RECENTBROWSE);
        return sb.toString();
    }

    @Override
    public void insert(ArrayList<? extends Object> list) {
        // Inserts in list order through the single-entity insert. Each element must be a
        // RecentBrowserBean, and a failing cast midway leaves the earlier rows already written.
        int size = list.size();
        for(int i = 0; i < size; i++){
            insert(list.get(i));
        }
    }

    @Override
    public <T> void insert(T entity) {
        ContentResolver cr = context.getContentResolver();
        ContentValues cv = new ContentValues();
        RecentBrowserBean rBean = (RecentBrowserBean) entity;
        cv.put(CHANNELNAME,rBean.getChannelName());
        cv.put(TYPE,rBean.getType());
        cv.put(ICON,rBean.getIcon());
        cv.put(PROGRAMNAME,rBean.getProgramName());
        cv.put(VIDEOURL,rBean.getVideoURL());
        cv.put(CHANNELID,rBean.getChannelId());
        cv.put(CURRENTDATE,rBean.getCurrentDate());
        // The bean's podcast request id goes into the channelRequestId column, and query and
        // queryRecent read it back into the same bean field.
        cv.put(CHANNELREQUESTID, rBean.getPodcastRequestId());
        cr.insert(URI_RECENTBROWSE,cv);
    }

    @Override
    public <T> void update(T entity, String where, String[] whereArgs) {

    }

    /**
     * Changes only programName, on every row with this channelId whatever its currentDate, so all
     * dates stored for a channel get the new name.
     */
    public void update(RecentBrowserBean rBean) {
        ContentResolver cr = context.getContentResolver();
        ContentValues cv = new ContentValues();
        cv.put(PROGRAMNAME,rBean.getProgramName());
        cr.update(URI_RECENTBROWSE,cv,CHANNELID+"=?",new String[]{rBean.getChannelId()+""});
    }

    @Override
    public void delete(String where, String[] whereArgs) {
        ContentResolver cr = context.getContentResolver();
        cr.delete(URI_RECENTBROWSE, where, whereArgs);
    }

    @Override
    public ArrayList<RecentBrowserBean> query(String[] projection,
            String selection, String[] selectionArgs, String sortOrder) {
        // Reads the table directly rather than through the provider. Because DBHelper is a
        // singleton, this is the same database the provider uses.
        DBHelper dbHelper = DBHelper.getInstance(context);
        db = dbHelper.getReadableDatabase();
        Cursor cursor = db.query(TABLE_RECENTBROWSE, projection, selection,selectionArgs, null, null,BaseColumns._ID+ " desc");
        ArrayList<RecentBrowserBean> list = new ArrayList<RecentBrowserBean>();
        // A null cursor and an empty cursor both give an empty list. Otherwise every row becomes
        // one bean, newest _id first.
        if (cursor != null)
            if (cursor.getCount() < 1)
                cursor.close();
            else {
                int rows_num = cursor.getCount();
                if(rows_num > 0){
                    cursor.moveToFirst();
                }
                RecentBrowserBean rBean;
                do {
                    rBean = new RecentBrowserBean();
                    rBean.setChannelId(cursor.getInt(cursor.getColumnIndex(CHANNELID)));
                    rBean.setChannelName(cursor.getString(cursor.getColumnIndex(CHANNELNAME)));
                    rBean.setIcon(cursor.getString(cursor.getColumnIndex(ICON)));
                    rBean.setProgramName(cursor.getString(cursor.getColumnIndex(PROGRAMNAME)));
                    rBean.setVideoURL(cursor.getString(cursor.getColumnIndex(VIDEOURL)));
                    rBean.setCurrentDate(cursor.getString(cursor.getColumnIndex(CURRENTDATE)));
                    rBean.setType(cursor.getString(cursor.getColumnIndex(TYPE)));                	
                    rBean.setPodcastRequestId(cursor.getString(cursor.getColumnIndex(CHANNELREQUESTID)));
                    list.add(rBean);
                } while (cursor.moveToNext());
                cursor.close();
            }
        return list;
    }
    /**
     * Returns at most one bean: the newest row by _id. The list is empty when the table has no
     * rows or the cursor is null.
     */
    public ArrayList<RecentBrowserBean> queryRecent(){
        ContentResolver cr = context.getContentResolver();
        Cursor cursor = cr.query(URI_RECENTBROWSE, null, null, null, BaseColumns._ID+ " desc");
        ArrayList<RecentBrowserBean> list = new ArrayList<RecentBrowserBean>();
        if (cursor != null)
            if (cursor.getCount() < 1)
                cursor.close();
            else {
                int rows_num = cursor.getCount();
                if(rows_num > 0){
                    cursor.moveToFirst();
                }
                RecentBrowserBean cBean = new RecentBrowserBean();
                cBean.setChannelId(cursor.getInt(cursor.getColumnIndex(CHANNELID)));
                cBean.setChannelName(cursor.getString(cursor.getColumnIndex(CHANNELNAME)));
                cBean.setIcon(cursor.getString(cursor.getColumnIndex(ICON)));
                cBean.setProgramName(cursor.getString(cursor.getColumnIndex(PROGRAMNAME)));
                cBean.setVideoURL(cursor.getString(cursor.getColumnIndex(VIDEOURL)));
                cBean.setCurrentDate(cursor.getString(cursor.getColumnIndex(CURRENTDATE)));
                cBean.setType(cursor.getString(cursor.getColumnIndex(TYPE)));                	
                cBean.setPodcastRequestId(cursor.getString(cursor.getColumnIndex(CHANNELREQUESTID)));
                list.add(cBean);
                cursor.close();
            }
        return list;
    }
    /**
     * Reaches DBHelper with the context argument rather than the constructor's. Once the singleton
     * exists, the argument makes no difference. The method returns null, not an empty list, when
     * the query throws, the cursor is null or there are no rows, so callers must check for null.
     */
    public ArrayList<String> queryDate(Context context){
        DBHelper dbHelper = DBHelper.getInstance(context);
        db = dbHelper.getReadableDatabase();
        try {
            // The leading true makes the query DISTINCT, so each currentDate value appears once.
            // The trailing null means no limit.
            cursor = db.query(true, TABLE_RECENTBROWSE,
                    new String[] {CURRENTDATE}, null, null, null,null, BaseColumns._ID+ " desc",null);
        } catch (Exception e) {
            return null;
        }
        ArrayList<String> dateList = null;
        if (cursor == null) {
            dateList = null;
        } else if (cursor.getCount() < 1) {
            cursor.close();
            dateList = null;
        } else {
            dateList = new ArrayList<String>();
            int rows_num = cursor.getCount();
            if (rows_num > 0) {
                cursor.moveToFirst();
            }
            do {
                String date = cursor.getString(cursor.getColumnIndex(CURRENTDATE));
                dateList.add(date);
            } while (cursor.moveToNext());
            cursor.close();
        }
        return dateList;
    }
    
    /**
     * Counts rows matching both channelId and currentDate; for example, channelId 7 with date d
     * binds ["7", d]. It returns -1 rather than 0 when none match or the cursor is null.
     */
    public int rowQuery(RecentBrowserBean cBean){
        int row;
        ContentResolver cr = context.getContentResolver();
        Cursor cursor = cr.query(URI_RECENTBROWSE, null, CHANNELID+"=? and "+CURRENTDATE+"=?",
                new String[]{cBean.getChannelId()+"",cBean.getCurrentDate()}, null);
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
