package com.dream.wedding.tools.db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import com.mhl.dao.DaoMaster;

/**
 * Opens the app's greenDAO database; on a schema change the local tables are made again.
 */
public class SQLiteOpenHelper extends DaoMaster.OpenHelper {

    public SQLiteOpenHelper(Context context, String name, SQLiteDatabase.CursorFactory factory) {
        super(context, name, factory);
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        DaoMaster.dropAllTables(db, true);
        onCreate(db);
    }
}
