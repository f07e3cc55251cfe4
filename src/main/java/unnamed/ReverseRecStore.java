package unnamed;

import com.mhl.dao.ReverseRec;

/**
 * Keeps the seller recommendation the user has been shown until it is answered.
 */
public class ReverseRecStore {

    public static void insert(ReverseRec rec) {
        DatabaseInitializer.getSession().getReverseRecDao().insertOrReplace(rec);
    }

    public static void delete(ReverseRec rec) {
        DatabaseInitializer.getSession().getReverseRecDao().delete(rec);
    }
}
