/*
 * Tracks article favourites in two stores: the FavDbHelper database, which publishEvent updates
 * while posting an EventBus FavouriteEvent, and a pending-sync map kept as JSON in PreferenceTool
 * under "user_fav_sync". That map pairs each article id with its latest action, 1 for add and 0
 * for delete, so a later action on the same article overwrites the earlier one. getADDCache and
 * getDELCache split the map by action, and clearAllCache empties both stores.
 */
package com.dream.wedding.tools;

import com.alibaba.fastjson.JSON;
import com.dream.wedding.pojo.ArticlePojo;
import com.dream.wedding.pojo.eventbus.FavouriteEvent;
import com.dream.wedding.tools.db.favoutite.FavDbHelper;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * 收藏工具类
 */
public class FavouriteTools {

    private static final int ACTION_ADD = 1;
    private static final int ACTION_DEL = 0;

    /**
     * The event is posted before the database changes, so a subscriber handled on the posting
     * thread still sees the old rows.
     */
    public static void publishEvent(boolean hasAdd, ArticlePojo pojo) {
        EventBus.getDefault().post(new FavouriteEvent(hasAdd, pojo));

        putArticleFavCache(hasAdd, pojo);
    }

    /**
     * Adding stores the whole pojo, while removal needs only its article_id.
     */
    private static void putArticleFavCache(boolean hasAdd, ArticlePojo pojo) {
        if (hasAdd) {
            FavDbHelper.insert(pojo);
        } else {
            FavDbHelper.deleteByAid(pojo.article_id);
        }
    }

    /**
     * 获取所有收藏
     */
    public static List<ArticlePojo> getArticlePojos(){
        return FavDbHelper.queryAll();
    }


    /**
     * 添加收藏
     */
    public static void addFavToCache(ArticlePojo pojo) {

        // A null pojo is ignored and records no action.
        if (pojo != null)
            saveActionList(ACTION_ADD, pojo);
    }


    /**
     * 删除收藏
     */
    public static void deleteFavFromCache(ArticlePojo pojo) {
        if (pojo != null) {
            saveActionList(ACTION_DEL, pojo);
        }
    }

    public static List<Integer> getADDCache() {
        List<Integer> AddList = new ArrayList<>();

        String favStr = PreferenceTool.get("user_fav_sync");
        if (!ToolBox.isEmpty(favStr)) {
            try {
                // A parse failure is printed and leaves the list with whatever was gathered before
                // it, often nothing.
                HashMap<Integer, Integer> data = JSON.parseObject(favStr, HashMap.class);
                for (int key : data.keySet()) {
                    if (data.get(key) == ACTION_ADD) {
                        AddList.add(key);
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return AddList;
    }


    public static List<Integer> getDELCache() {
        List<Integer> DelList = new ArrayList<>();

        String favStr = PreferenceTool.get("user_fav_sync");
        if (!ToolBox.isEmpty(favStr)) {
            try {
                HashMap<Integer, Integer> data = JSON.parseObject(favStr, HashMap.class);
                for (int key : data.keySet()) {
                    if (data.get(key) == ACTION_DEL) {
                        DelList.add(key);
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return DelList;
    }


    public static HashMap<Integer, Integer> getAllActionCache() {
        HashMap<Integer, Integer> data = null;
        String favStr = PreferenceTool.get("user_fav_sync");
        try {
            // If the stored text cannot be parsed the map starts empty, so the next save replaces
            // the unreadable value.
            data = JSON.parseObject(favStr, HashMap.class);
        } catch (Exception e) {
            e.printStackTrace();
            data = new HashMap<>();
        }
        // nothing cached yet
        if (data == null) {
            data = new HashMap<>();
        }
        return data;
    }


    /**
     * Each call re-reads the whole map, sets one entry and writes it all back; adding then
     * deleting article 12 leaves {12: 0}.
     */
    private static void saveActionList(int action, ArticlePojo pojo) {
        HashMap<Integer, Integer> data = getAllActionCache();
        data.put(pojo.article_id, action);
        saveCache(data);
    }


    /**
     * A failure here is only printed, leaving the previously stored value in place.
     */
    private static void saveCache(HashMap<Integer, Integer> data) {
        try {
            PreferenceTool.put("user_fav_sync", JSON.toJSONString(data));
            PreferenceTool.commit();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * Empties both the favourites table and the pending-sync map.
     */
    public static void clearAllCache(){

        FavDbHelper.deleteAll();

        PreferenceTool.remove("user_fav_sync");
        PreferenceTool.commit();
    }
}
