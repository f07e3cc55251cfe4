/*
 * Opens the local database once and hands out DAO objects that all share one session. The first
 * getInstance call runs the constructor, which builds the open helper from the application
 * context, opens the database for writing and creates the session that every getter below reads
 * from.
 */
package com.dream.wedding.tools.db;

import com.dream.wedding.base.BaseApplication;
import com.mhl.dao.CollectionsDao;
import com.mhl.dao.DaoMaster;
import com.mhl.dao.DaoSession;
import com.mhl.dao.FavouriteDao;
import com.mhl.dao.StatDao;

public class DBHelper {

    private static final String DB_NAME = "mhl_db";

    private DBHelper() {
        openHelper = new SQLiteOpenHelper(BaseApplication.getInstance(), DB_NAME, null);
        daoMaster = new DaoMaster(openHelper.getWritableDatabase());
        daoSession = daoMaster.newSession();
    }

    private static DBHelper dbHelper;

    private static SQLiteOpenHelper openHelper;

    private static DaoMaster daoMaster;
    private static DaoSession daoSession;


    /**
     * Creates the helper on the first call only and returns the same instance afterwards, so the
     * database is opened and the session created once.
     */
    public static DBHelper getInstance() {
        if (dbHelper == null) {
            dbHelper = new DBHelper();
        }
        return dbHelper;
    }

    public StatDao getStatDao() {
        return daoSession.getStatDao();
    }


    public FavouriteDao getFavouriteDao() {
        return daoSession.getFavouriteDao();
    }

    public CollectionsDao getCollectionsDao() {
        return daoSession.getCollectionsDao();
    }

}
