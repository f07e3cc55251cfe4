package unnamed;

import com.dream.wedding.base.BaseApplication;
import com.dream.wedding.tools.db.SQLiteOpenHelper;
import com.mhl.dao.DaoMaster;
import com.mhl.dao.DaoSession;

/**
 * Opens the current user's greenDAO database at start; the stores of events and recommendations
 * use its session.
 */
public class DatabaseInitializer {

    private static DaoSession daoSession;

    /**
     * Opens (creating when new) the database file {@code dbName} and starts a session on it; the database of an
     * earlier start is closed here, so that no unclosed connection is left to the finalizer.
     */
    public static synchronized void init(String dbName) {
        if (daoSession != null) {
            daoSession.getDatabase().close();
        }
        SQLiteOpenHelper helper = new SQLiteOpenHelper(BaseApplication.getInstance(), dbName, null);
        daoSession = new DaoMaster(helper.getWritableDatabase()).newSession();
    }

    static synchronized DaoSession getSession() {
        return daoSession;
    }
}
