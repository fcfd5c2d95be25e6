/*
 * Opens the app's SQLite database at version 2 through SQLiteOpenHelper. When the database is
 * first created, it makes the tables by running each DAO's createTableString() SQL.
 */
package com.privilin.radio.service.dao;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

public class DBHelper extends SQLiteOpenHelper{
    private Context context = null;
    
    private static final String DB_NAME = "hiveview";  
    private static final int DB_VERSION = 2;  
    private static DBHelper db;
    /**
     * Creates one shared helper on first use. HiveViewProvider and RecentBrowseDao both reach the
     * database through it, so they share the same database.
     */
    public static DBHelper getInstance(Context context){
        if(db == null){
            db = new DBHelper(context);
        }
        return db;
    }
    

    private DBHelper(Context context) {
        super(context, DB_NAME, null, DB_VERSION); 
        this.context = context;
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        // Runs only when the database does not exist yet, executing the four CREATE statements in
        // order on the handle passed in.
        RecentBrowseDao recent = new RecentBrowseDao(context);
        db.execSQL(recent.createTableString());
        
        CollectDao live = new CollectDao(context);
        db.execSQL(live.createTableString());
        
        Table_OnDemand ondemand = new Table_OnDemand(context);
        db.execSQL(ondemand.createTableString());
        
        SubscribeDao subscribe = new SubscribeDao(context);
        db.execSQL(subscribe.createTableString());
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }

}
