/*
 * Static request builders for articles, video play counts, favourites, comments and comment
 * praise. Each method builds a parameter map, passes it with a URL to RequestHelper.preRequest,
 * and calls doPostJson with a response class and a callback. Favourites are tied to
 * FavouriteTools. addCollection updates its add or delete cache before sending, and
 * getFavouritesList sends both caches along with the list request. doPrise broadcasts a PriseEvent
 * through EventBus once the server responds. getSimplePojo is a pure copy helper that makes no
 * network call.
 */
package com.dream.wedding.controller;

import com.dream.wedding.net.callback.NetCallBack;
import com.dream.wedding.net.request.RequestHelper;
import com.dream.wedding.pojo.ArticleListPojo;
import com.dream.wedding.pojo.ArticlePojo;
import com.dream.wedding.pojo.PublishResult;
import com.dream.wedding.pojo.RootPojo;
import com.dream.wedding.pojo.SyncCollectPojo;
import com.dream.wedding.pojo.eventbus.PriseEvent;
import com.dream.wedding.tools.FavouriteTools;
import com.dream.wedding.tools.UserInfoUtils;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class NewsController {
    public static void getArticleList(HashMap<String, Object> hashMap, Class cls, NetCallBack cb) {
        // A null map is replaced by a new one. Otherwise page_size 20 is written into the caller's
        // map and overwrites any value it held.
        if (hashMap == null) {
            hashMap = new HashMap<>();
        }
        hashMap.put("page_size", 20);
        RequestHelper healper = RequestHelper.preRequest("https://www.app-server.example/api/app/article/GetArticleList", hashMap);
        healper.doPostJson(cls, cb);

    }

    public static void getNewsDetail(int aId, int category, Class cls, NetCallBack cb) {
        HashMap<String, Object> hm = new HashMap<>();
        // The article is identified by both id and category.
        hm.put("id", aId);
        hm.put("category", category);
        RequestHelper healper = RequestHelper.preRequest("https://www.app-server.example/api/app/article/GetArticleById", hm);
        healper.doPostJson(cls, cb);
    }
    public static void updateVideoPlayCount(int aId) {
        HashMap<String, Object> hm = new HashMap<>();
        List<VideoPlayCount> list = new ArrayList<>();
        // Each call sends a one-element list with count 1, so it records one play for one article.
        // The handlers are empty.
        list.add(new VideoPlayCount(aId,1));
        hm.put("article_info_list", list);
        RequestHelper healper = RequestHelper.preRequest("https://www.app-server.example/api/app/article/UpdateVideoPlayCount", hm);
        healper.doPostJson(RootPojo.class, new NetCallBack<RootPojo>() {
            @Override
            public void onFailure(Throwable e) {

            }

            @Override
            public void onError(RootPojo obj, String msg, int status) {

            }

            @Override
            public void onResponse(RootPojo obj, String msg, int status) {

            }
        });
    }

    /**
     * Each instance becomes one entry of article_info_list, through its public fields article_id
     * and count.
     */
    private static class VideoPlayCount{

        public VideoPlayCount(int aId, int c) {
            article_id = aId;
            count = c;
        }
        public int article_id ;
        public int count;
    }

    public static void getFavouritesList(Long index, NetCallBack<ArticleListPojo> cb) {
        HashMap<String, Object> hm = new HashMap<>();
        // index is sent as collection_time. Both favourite caches go with it, under the keys add
        // and del.
        hm.put("user_id", UserInfoUtils.getUserId());
        hm.put("collection_time", index);
        hm.put("add", FavouriteTools.getADDCache());
        hm.put("del", FavouriteTools.getDELCache());
        RequestHelper healper = RequestHelper.preRequest("https://www.app-server.example/api/app/user/GetCollectionArticleList", hm);
        healper.doPostJson(ArticleListPojo.class, cb);

    }

    public static void publishComment(int aId, int commentId, String content, NetCallBack callback) {
        HashMap<String, Object> hm = new HashMap<>();
        hm.put("id", aId);
        // commentId is sent as pid. The response class is fixed to PublishResult, but the callback
        // is raw.
        hm.put("pid", commentId);
        hm.put("content", content);
        RequestHelper healper = RequestHelper.preRequest("https://www.app-server.example/api/app/comment/AddComment", hm);
        healper.doPostJson(PublishResult.class, callback);
    }

    public static void getCommentsList(int aId, Integer commentId, Class cls, NetCallBack cb) {
        HashMap<String, Object> hm = new HashMap<>();
        hm.put("page_size", 20);
        hm.put("id", aId);
        // commentId is a boxed Integer and may be null; it is put into the map as is.
        hm.put("comment_id", commentId);
        RequestHelper healper = RequestHelper.preRequest("https://www.app-server.example/api/app/comment/GetCommentList", hm);
        healper.doPostJson(cls, cb);
    }

    /**
     * commentId is final so that the anonymous callback can read it.
     */
    public static void doPrise(final int commentId) {

        HashMap<String, Object> hm = new HashMap<>();

        hm.put("user_id", UserInfoUtils.getUserId());
        hm.put("comment_id", commentId);
        RequestHelper healper = RequestHelper.preRequest("https://www.app-server.example/api/app/comment/AddCommentPraise", hm);
        healper.doPostJson(RootPojo.class, new NetCallBack<RootPojo>() {
            @Override
            public void onFailure(Throwable e) {

            }

            // PriseEvent(true, commentId) is posted on any response without checking status.
            // onFailure posts nothing.
            @Override
            public void onResponse(RootPojo obj, String msg, int status) {
                EventBus.getDefault().post(new PriseEvent(true, commentId));
            }
        });
    }

    public static ArticlePojo getSimplePojo(ArticlePojo p) {
        // Only the ten fields below are copied into a new ArticlePojo, and every other field keeps
        // its default. p must not be null.
        ArticlePojo simple = new ArticlePojo();
        simple.article_id = p.article_id;
        simple.order_num = p.order_num;
        simple.category = p.category;
        simple.title = p.title;
        simple.create_time = p.create_time;
        simple.img_url = p.img_url;
        simple.tags = p.tags;
        simple.img_count = p.img_count;
        simple.video_id = p.video_id;
        simple.video_time = p.video_time;
        return simple;
    }

    public static void addCollection(boolean hasAdd, ArticlePojo pojo) {


        // A null pojo does nothing: no cache change and no request.
        if (pojo != null) {
            HashMap<String, Object> hashMap = new HashMap<>();
            List<Integer> list = new ArrayList<>();
            list.add(pojo.article_id);
            // The key is "add" or "del". For example, hasAdd true with article_id 5 sends
            // {"add":[5]}.
            hashMap.put(hasAdd ? "add" : "del", list);

            // The local cache is changed before the request is sent. The handlers below never undo
            // it, so the cache keeps the user's action whatever the server replies.
            if (hasAdd) {
                FavouriteTools.addFavToCache(pojo);
            } else {
                FavouriteTools.deleteFavFromCache(pojo);
            }

            RequestHelper healper = RequestHelper.preRequest("https://www.app-server.example/api/app/user/CollectArticle", hashMap);

            healper.doPostJson(SyncCollectPojo.class, new NetCallBack<SyncCollectPojo>() {
                @Override
                public void onFailure(Throwable e) {
                }

                @Override
                public void onError(SyncCollectPojo obj, String msg, int status) {

                }

                @Override
                public void onResponse(SyncCollectPojo obj, String msg, int status) {

                }
            });
        }

    }
}
