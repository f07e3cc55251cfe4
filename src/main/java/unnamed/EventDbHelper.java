package unnamed;

import com.mhl.dao.MHLEventItem;
import com.mhl.dao.MHLEventItemDao;

import java.util.List;

/**
 * The table of reported events waiting for upload. State 0 waits, 1 is being uploaded.
 */
public class EventDbHelper {

    private static MHLEventItemDao dao() {
        return DatabaseInitializer.getSession().getMHLEventItemDao();
    }

    /** Stores one event (its JSON) as waiting. */
    public static void save(String eventJson) {
        dao().insert(new MHLEventItem(null, eventJson, 0));
    }

    /** The number of waiting events. */
    public static long count() {
        return dao().queryBuilder().where(MHLEventItemDao.Properties.State.eq(0)).buildCount().count();
    }

    /** All waiting events, oldest first. */
    public static List<MHLEventItem> loadAll() {
        return dao().queryBuilder().where(MHLEventItemDao.Properties.State.eq(0))
                .orderAsc(MHLEventItemDao.Properties.Id).list();
    }

    public static void updateState(List<MHLEventItem> items, int state) {
        for (MHLEventItem item : items) {
            item.setState(state);
        }
        dao().updateInTx(items);
    }

    public static void delete(List<MHLEventItem> items) {
        dao().deleteInTx(items);
    }
}
