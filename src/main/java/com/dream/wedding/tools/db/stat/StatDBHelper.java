/*
 * Queues statistics events locally with a numeric publish state of 0, 1 or 2, so they can be
 * fetched by state, moved to another state, counted and removed. Events added through insert
 * always start in state 0.
 */
package com.dream.wedding.tools.db.stat;

import com.dream.wedding.tools.db.DBHelper;
import com.mhl.dao.Stat;
import com.mhl.dao.StatDao;

import de.greenrobot.dao.query.CountQuery;
import de.greenrobot.dao.query.QueryBuilder;

import java.util.List;

public class StatDBHelper {

    public static final int STATE_UN_PUBLISH = 0;

    public static final int STATE_PUBLISHING = 1;

    public static final int STATE_SUCCESS = 2;

    public static List<Stat> getStatsByPublishState(int limit, int state) {
        StatDao statDao = DBHelper.getInstance().getStatDao();
        QueryBuilder<Stat> queryBuilder = statDao.queryBuilder();
        queryBuilder.where(StatDao.Properties.State.eq(state));
        // A limit of zero or less means no limit. For example, a limit of 0 returns every row in
        // the given state.
        if(limit > 0){
            queryBuilder.limit(limit);
        }
        return queryBuilder.build().list();
    }

    public static long getCountByState(int state){
        StatDao statDao = DBHelper.getInstance().getStatDao();
        CountQuery<Stat> statCountQuery = statDao.queryBuilder().where(StatDao.Properties.State.eq(state)).buildCount();
        return statCountQuery.count();
    }

    public static void insert(String eventId, String value) {
        StatDao statDao = DBHelper.getInstance().getStatDao();
        // A null id lets the database assign the key. In this constructor the value comes before
        // the event id.
        Stat stat = new Stat(null, value, eventId, STATE_UN_PUBLISH);
        statDao.insert(stat);
    }

    public static void updateState(List<Stat> stats, int state) {
        StatDao statDao = DBHelper.getInstance().getStatDao();
        // Each row is updated on its own, not in one transaction. An empty list does nothing.
        for (Stat item : stats) {
            item.setState(state);
            statDao.update(item);
        }
    }

    public static void delete(Stat stat) {
        StatDao statDao = DBHelper.getInstance().getStatDao();
        // Deletes by key, so only the id of the passed Stat matters.
        statDao.deleteByKey(stat.getId());
    }

    public static void delete(List<Stat> stats) {
        StatDao statDao = DBHelper.getInstance().getStatDao();
        // All the given rows are removed in one transaction.
        statDao.deleteInTx(stats);
    }

    public static void deleteAll() {
        StatDao statDao = DBHelper.getInstance().getStatDao();
        statDao.deleteAll();
    }

}
