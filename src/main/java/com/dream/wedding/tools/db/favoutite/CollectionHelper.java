/*
 * Stores the user's collected cases and business packages in one table, where a type column (1 for
 * a case, 2 for a business) tells them apart and a do-add flag records whether the last action was
 * collecting or cancelling. Writers turn a pojo into a row stamped with the current time and save
 * it with insertOrReplace. Readers query by type and flag, newest Id first, and map rows back into
 * pojos. Cancelling writes a row with the flag false rather than deleting it, so the
 * collected-item readers filter on the flag being true, while querAllIdByOp can list ids for
 * either flag value.
 */
package com.dream.wedding.tools.db.favoutite;

import android.support.annotation.NonNull;

import com.dream.wedding.pojo.SimpleBusinessPojo;
import com.dream.wedding.pojo.SimpleCasePojo;
import com.dream.wedding.tools.ToolBox;
import com.dream.wedding.tools.db.DBHelper;
import com.mhl.dao.Collections;
import com.mhl.dao.CollectionsDao;

import de.greenrobot.dao.query.QueryBuilder;

import java.util.ArrayList;
import java.util.List;

public class CollectionHelper {

    public static final int COLLECTION_TYPE_CASE = 1;
    public static final int COLLECTION_TYPE_BUSINESS = 2;

    public static final int COLLECTION_TYPE_DELETE_ALL = 3;


    /**
     * 只查询未被删除的所有的案例
     */
    public static List<SimpleCasePojo> queryAllCase() {
        // Keeps the order of queryAllCollections, newest Id first, and returns an empty list when
        // no case is collected.
        List<SimpleCasePojo> res = new ArrayList<>();
        List<Collections> list = queryAllCollections(COLLECTION_TYPE_CASE);
        for (Collections item : list) {
            SimpleCasePojo articlePojo = db2RealCase(item);
            res.add(articlePojo);
        }
        return res;
    }

    public static boolean hasCollectedCase(int caseId) {
        return hasCollected(caseId, COLLECTION_TYPE_CASE);
    }

    public static boolean hasCollectedBusiness(int sellId) {
        return hasCollected(sellId, COLLECTION_TYPE_BUSINESS);
    }

    /**
     * True when at least one row of this type and item id still has the add flag set. A row
     * written by a cancel has the flag false and does not count.
     */
    private static boolean hasCollected(int itemId, int type) {//1 代表案例，2 代表商家套餐
        CollectionsDao favouriteDao = DBHelper.getInstance().getCollectionsDao();
        QueryBuilder<Collections> queryBuilder = favouriteDao.queryBuilder();
        List<Collections> list = queryBuilder.orderDesc(CollectionsDao.Properties.Id)
                .where(CollectionsDao.Properties.Type.eq(type))
                .where(CollectionsDao.Properties.Item_id.eq(itemId))
                .where(CollectionsDao.Properties.Do_add.eq(true))
                .build().list();

        return !ToolBox.isEmpty(list);
    }

    /**
     * 查询所有的商家套餐
     */
    public static List<SimpleBusinessPojo> queryAllBusiness() {
        List<SimpleBusinessPojo> res = new ArrayList<>();
        List<Collections> list = queryAllCollections(COLLECTION_TYPE_BUSINESS);
        for (Collections item : list) {
            SimpleBusinessPojo businessPojo = db2RealBusi(item);
            res.add(businessPojo);
        }
        return res;
    }

    /**
     * 根据类型查询所有的添加的集合对象
     */
    private static List<Collections> queryAllCollections(int type) {
        CollectionsDao favouriteDao = DBHelper.getInstance().getCollectionsDao();
        QueryBuilder<Collections> queryBuilder = favouriteDao.queryBuilder();
        // Descending Id puts the most recently inserted rows first.
        List<Collections> list = queryBuilder.orderDesc(CollectionsDao.Properties.Id)
                .where(CollectionsDao.Properties.Type.eq(type))
                .where(CollectionsDao.Properties.Do_add.eq(true))
                .build().list();
        return list;
    }

    /**
     * 查询所有的和某种操作
     */
    private static List<Collections> queryAllId(int type, boolean isAdd) {
        CollectionsDao favouriteDao = DBHelper.getInstance().getCollectionsDao();
        QueryBuilder<Collections> queryBuilder = favouriteDao.queryBuilder();
        // Runs the same query as queryAllCollections, but the flag is a parameter, so passing
        // false yields the rows written by cancelling.
        List<Collections> list = queryBuilder.orderDesc(CollectionsDao.Properties.Id)
                .where(CollectionsDao.Properties.Type.eq(type))
                .where(CollectionsDao.Properties.Do_add.eq(isAdd))
                .build().list();
        return list;
    }

    /**
     * 添加案例到本地，标记为添加类型
     *
     * @param doAdd    true 添加，false 取消收藏
     */
    public static void addCaseCollect(SimpleCasePojo casePojo, boolean doAdd) {
        if (casePojo != null) {
            Collections item = realCase2Db(casePojo);
            // The flag is set here because realCase2Db does not set it. False marks the case as
            // uncollected instead of removing its row.
            item.setDo_add(doAdd);
            // The unique id joins the article id and the type as text. For example, article 42
            // gives "42" + "1" = "421". realCase2Db has already set the same value.
            item.setUnique_id(String.valueOf(casePojo.article_id) + String.valueOf(COLLECTION_TYPE_CASE));
            insertItem(item);
        }
    }

    /**
     * 添加商家套餐到本地，标记为添加类型
     */
    public static void addBusinessCollect(SimpleBusinessPojo businessPojo, boolean doAdd) {
        if (businessPojo != null) {
            Collections item = realBusi2Db(businessPojo);
            // Uses the same scheme with type 2. For example, seller 7 gives "7" + "2" = "72".
            item.setUnique_id(String.valueOf(businessPojo.seller_id) + String.valueOf(COLLECTION_TYPE_BUSINESS));
            item.setDo_add(doAdd);
            insertItem(item);
        }
    }

    /**
     * 插入
     */
    private static void insertItem(Collections item) {
        if (item != null) {
            CollectionsDao collectionsDao = DBHelper.getInstance().getCollectionsDao();
            // insertOrReplace replaces an existing row instead of failing when the new row clashes
            // with it on a key or unique column.
            collectionsDao.insertOrReplace(item);
        }
    }

    /**
     * 清空
     */
    public static void deleteAll() {
        CollectionsDao collectionsDao = DBHelper.getInstance().getCollectionsDao();
        // Removes every row of both types, including cancelled ones.
        collectionsDao.deleteAll();
    }

    @NonNull
    private static SimpleCasePojo db2RealCase(Collections item) {
        SimpleCasePojo pojo = new SimpleCasePojo();
        pojo.img_url = item.getCover_image();
        pojo.article_id = item.getItem_id();
        pojo.description = item.getDescription();
        // order_num receives the collect time in milliseconds that was stamped when the row was
        // written.
        pojo.order_num = item.getCollect_time();
        pojo.title = item.getName();
        return pojo;
    }

    @NonNull
    private static Collections realCase2Db(SimpleCasePojo casePojo) {
        Collections item = new Collections();
        item.setType(COLLECTION_TYPE_CASE);
        // The collect time is the moment of conversion, so each add or cancel refreshes it.
        item.setCollect_time(System.currentTimeMillis());
        item.setCover_image(casePojo.img_url);//封面
        item.setDescription(casePojo.description);
        item.setName(casePojo.title);//标题
        item.setUnique_id(String.valueOf(casePojo.article_id) + String.valueOf(COLLECTION_TYPE_CASE));
        item.setItem_id(casePojo.article_id);
        return item;
    }

    @NonNull
    private static SimpleBusinessPojo db2RealBusi(Collections item) {
        SimpleBusinessPojo pojo = new SimpleBusinessPojo();
        // The business logo and name are kept in the same cover-image and name columns that cases
        // use.
        pojo.logo = item.getCover_image();
        pojo.seller_id = item.getItem_id();
        pojo.description = item.getDescription();
        pojo.order_num = item.getCollect_time();
        pojo.name = item.getName();
        return pojo;
    }

    @NonNull
    private static Collections realBusi2Db(SimpleBusinessPojo businessPojo) {
        Collections item = new Collections();
        item.setType(COLLECTION_TYPE_BUSINESS);
        item.setCollect_time(System.currentTimeMillis());
        item.setCover_image(businessPojo.logo);//封面
        item.setDescription(businessPojo.description);
        item.setName(businessPojo.name);//标题
        item.setUnique_id(String.valueOf(businessPojo.seller_id) + String.valueOf(COLLECTION_TYPE_BUSINESS));
        item.setItem_id(businessPojo.seller_id);
        return item;
    }


    /**
     * 所有的id 是操作类型 则添加 否则 删除
     */
    public static List<Integer> querAllIdByOp(int type, boolean doAdd) {
        // Returns the item ids of all rows of the given type whose add flag equals doAdd, newest
        // Id first, or an empty list when none match. For example, type 2 with doAdd false lists
        // the sellers whose collection was cancelled.
        List<Integer> res = new ArrayList<>();
        List<Collections> collectionses = queryAllId(type, doAdd);
        if (!ToolBox.isEmpty(collectionses)) {
            int l = collectionses.size();
            for (int i = 0; i < l; i++) {
                res.add(collectionses.get(i).getItem_id());
            }
        }
        return res;
    }
}
