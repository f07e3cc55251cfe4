/*
 * Static request builders for cases, search, subjects, case modules, evaluations and collections.
 * Most methods take or build a parameter map, pass it with a URL to RequestHelper.preRequest, and
 * then call doPostJson with the response class and callback. Several list calls write page_size 20
 * into the map. Several return without sending anything, and without calling the callback, when
 * given a null map. The collection methods send either one id for a user action, only when the
 * user is logged in, or the locally stored add and delete id lists from CollectionHelper. Picture
 * uploads go to FileUpload instead.
 */
package com.dream.wedding.controller;

import com.dream.wedding.net.callback.NetCallBack;
import com.dream.wedding.net.request.FileUpload;
import com.dream.wedding.net.request.RequestHelper;
import com.dream.wedding.pojo.CaseDetailPojoWrapper;
import com.dream.wedding.pojo.CaseFilterListPojo;
import com.dream.wedding.pojo.CaseListPojo;
import com.dream.wedding.pojo.CaseModulePojo;
import com.dream.wedding.pojo.CollectListPojo;
import com.dream.wedding.pojo.PublishResultPojo;
import com.dream.wedding.pojo.RootPojo;
import com.dream.wedding.pojo.SearchHotPojo;
import com.dream.wedding.pojo.SearchResultPojo;
import com.dream.wedding.pojo.SimpleBusinessPojo;
import com.dream.wedding.pojo.SimpleCasePojo;
import com.dream.wedding.pojo.StyleTagDictListPojo;
import com.dream.wedding.pojo.SubjectDetailPojo;
import com.dream.wedding.pojo.SubjectListPojo;
import com.dream.wedding.tools.UserInfoUtils;
import com.dream.wedding.tools.db.favoutite.CollectionHelper;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class CaseController {
    public static void getCaseInfo(int caseId, NetCallBack<CaseDetailPojoWrapper> cb) {
        HashMap<String, Object> hm = new HashMap<>();
        // caseId is sent under article_id, not under a case key.
        hm.put("article_id", caseId);
        RequestHelper healper = RequestHelper.preRequest("https://www.app-server.example/api/caseapp/case/GetCaseInfo", hm);
        healper.doPostJson(CaseDetailPojoWrapper.class, cb);
    }

    public static void GetSearchHot(NetCallBack<SearchHotPojo> cb) {
        // No parameters are sent with the hot-search request.
        RequestHelper healper = RequestHelper.preRequest("https://www.app-server.example/api/searchapp/search/GetSearchHot", null);
        healper.doPostJson(SearchHotPojo.class, cb);
    }

    public static void SearchList(HashMap<String, Object> hm, NetCallBack<SearchResultPojo> cb) {
        // This writes page_size 20 into the caller's own map and overwrites any value it had. hm
        // must not be null, because put runs before anything else.
        hm.put("page_size", 20);
        RequestHelper healper = RequestHelper.preRequest("https://www.app-server.example/api/searchapp/search/SearchList", hm);
        healper.doPostJson(SearchResultPojo.class, cb);
    }

    public static void GetCaseArticleListByTagIds(List<Integer> tagIds, Long order_num, NetCallBack<CaseFilterListPojo> cb) {
        // tagIds goes as a list. order_num is a boxed Long and is stored as is, so a null value is
        // put into the map unchanged.
        HashMap<String, Object> hm = new HashMap<>();
        hm.put("tag_ids", tagIds);
        hm.put("page_size", 20);
        hm.put("order_num", order_num);
        RequestHelper healper = RequestHelper.preRequest("https://www.app-server.example/api/caseapp/article/GetCaseArticleListByTagIds", hm);
        healper.doPostJson(CaseFilterListPojo.class, cb);
    }

    public static void GetStyleTagDictList(NetCallBack<StyleTagDictListPojo> cb) {
        // No parameters are sent; the result is the style tag dictionary.
        RequestHelper healper = RequestHelper.preRequest("https://www.app-server.example/api/caseapp/case/GetStyleTagDictList" , null);
        healper.doPostJson(StyleTagDictListPojo.class , cb);
    }

    public static void GetSubjectList(HashMap<String, Object> hm, NetCallBack<SubjectListPojo> cb) {
        // With a null map, no request is made and cb is never called.
        if (hm != null) {
            RequestHelper healper = RequestHelper.preRequest("https://www.app-server.example/api/subjectapp/subject/GetSubjectList", hm);
            healper.doPostJson(SubjectListPojo.class, cb);
        }
    }

    public static void GetCaseModule3InfoByArticle(int aid, int moduleid, NetCallBack<CaseModulePojo> cb) {
        HashMap<String, Object> hm = new HashMap<>();
        // The article id and the module id go under separate keys, so both must identify the same
        // case.
        hm.put("article_id",aid);
        hm.put("case_module_3_id",moduleid);
        RequestHelper healper = RequestHelper.preRequest("https://www.app-server.example/api/caseapp/case/GetCaseModule3InfoByArticle",hm);
        healper.doPostJson(CaseModulePojo.class,cb);
    }

    public static void getCaseListByTag(HashMap<String, Object> hashMap, Class cls, NetCallBack cb) {
        // With a null map nothing is sent and cb is never called. Otherwise page_size is forced to
        // 20 in the caller's map. cls and cb are raw, and the caller chooses the response type.
        if (hashMap != null) {
            hashMap.put("page_size",20);
            RequestHelper healper = RequestHelper.preRequest("https://www.app-server.example/api/caseapp/case/GetCaseListByTag",hashMap);
            healper.doPostJson(cls,cb);
        }
    }
    public static void GetCaseListBySubject(HashMap<String, Object> hashMap, NetCallBack<SubjectDetailPojo> cb) {
        // The same null-map rule applies. No page_size is added here, and the subject info
        // endpoint receives the caller's map as given.
        if (hashMap != null) {
            RequestHelper healper = RequestHelper.preRequest("https://www.app-server.example/api/subjectapp/subject/GetSubjectInfo", hashMap);
            healper.doPostJson(SubjectDetailPojo.class, cb);
        }
    }
    public static void GetCaseListBySellerId(HashMap<String, Object> hashMap, Class cls, NetCallBack cb) {
        // This follows the same steps as getCaseListByTag: it skips on a null map and sets
        // page_size 20, just with the seller endpoint.
        if (hashMap != null) {
            hashMap.put("page_size",20);
            RequestHelper healper = RequestHelper.preRequest("https://www.app-server.example/api/caseapp/case/GetCaseListBySellerId",hashMap);
            healper.doPostJson(cls,cb);
        }
    }

    /**
     * Upload outcome: onFailure, or onSuccess with the list of uploaded urls.
     */
    public interface UploadPics{
        /**
         * 上传失败
         */
        public void onFailure();

        /**
         * 上传成功
         */
        public void onSuccess( List<String> urls);

    }
    public static void doUploadPics(List<String> imgs, final UploadPics cb) {
        // This delegates wholly to FileUpload.doUploadFiles, so the result arrives through cb
        // rather than a NetCallBack.
        FileUpload.doUploadFiles(imgs, cb);
    }

    public static void CreateCaseEvaluation( HashMap<String, Object> hashMap, NetCallBack<PublishResultPojo> cb) {
        // With a null map nothing is published and cb is never called.
        if (hashMap != null) {
            RequestHelper healper = RequestHelper.preRequest("https://www.app-server.example/api/caseapp/evaluation/CreateCaseEvaluation",hashMap);
            healper.doPostJson(PublishResultPojo.class,cb);
        }
    }
    public static void GetCaseListBy3Module(HashMap<String,Object> hm ,NetCallBack<CaseListPojo> cb) {
        // The same rule applies: a null hm means no request and no callback.
        if (hm != null ) {
            RequestHelper helper = RequestHelper.preRequest("https://www.app-server.example/api/caseapp/case/GetCaseListBy3Module" ,hm);
            helper.doPostJson(CaseListPojo.class , cb);
        }
    }

    public static void CollectArticleStatus(SimpleCasePojo casePojo, boolean isAdd) {
        // Nothing is sent unless UserInfoUtils.isLogin() is true. casePojo must be non-null when
        // the user is logged in.
        if (UserInfoUtils.isLogin()) {
            List<Integer> idList = new ArrayList<>();
            idList.add(casePojo.article_id);

            HashMap<String, Object> hashMap = new HashMap<>();
            // The key depends on isAdd. For example, isAdd false with article_id 12 sends
            // {"del_article_id_list":[12]}.
            hashMap.put(isAdd ? "add_article_id_list" : "del_article_id_list", idList);

            RequestHelper healper = RequestHelper.preRequest("https://www.app-server.example/api/caseapp/collection/CollectArticleStatus", hashMap);
            // All handlers are empty, so the caller is not told whether the change reached the
            // server.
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
    }

    public static void CollectSellerStatus(SimpleBusinessPojo sbp, boolean isAdd) {
        // This is the same login check as CollectArticleStatus, applied to sellers; sbp must be
        // non-null when the user is logged in.
        if (UserInfoUtils.isLogin()) {
            List<Integer> idList = new ArrayList<>();
            idList.add(sbp.seller_id);

            HashMap<String, Object> hashMap = new HashMap<>();
            // For example, isAdd true with seller_id 3 sends {"add_seller_id_list":[3]}.
            hashMap.put(isAdd ? "add_seller_id_list" : "del_seller_id_list", idList);

            RequestHelper healper = RequestHelper.preRequest("https://www.app-server.example/api/caseapp/collection/CollectSellerStatus", hashMap);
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
    }

    // 2: seller collections
    public static void GetSellerCollectList( NetCallBack<CollectListPojo> cb) {
        HashMap<String, Object> hashMap = new HashMap<>();
        // Ids that CollectionHelper reports for the business type with op true go under the add
        // list, and those with op false go under the delete list.
        hashMap.put("add_seller_id_list", CollectionHelper.querAllIdByOp(CollectionHelper.COLLECTION_TYPE_BUSINESS,true));
        hashMap.put("del_seller_id_list", CollectionHelper.querAllIdByOp(CollectionHelper.COLLECTION_TYPE_BUSINESS,false));
        RequestHelper healper = RequestHelper.preRequest("https://www.app-server.example/api/caseapp/collection/GetSellerCollectList", hashMap);
        healper.doPostJson(CollectListPojo.class,cb);
    }
    // 1: article collections
    public static void GetArticleCollectList( NetCallBack<CollectListPojo> cb) {
        HashMap<String, Object> hashMap = new HashMap<>();
        // This uses the same two lookups as the seller list, but with the case type and the
        // article keys.
        hashMap.put("add_article_id_list", CollectionHelper.querAllIdByOp(CollectionHelper.COLLECTION_TYPE_CASE,true));
        hashMap.put("del_article_id_list", CollectionHelper.querAllIdByOp(CollectionHelper.COLLECTION_TYPE_CASE,false));
        RequestHelper healper = RequestHelper.preRequest("https://www.app-server.example/api/caseapp/collection/GetArticleCollectList", hashMap);
        healper.doPostJson(CollectListPojo.class,cb);
    }
}
