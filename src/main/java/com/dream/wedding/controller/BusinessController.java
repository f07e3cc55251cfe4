/*
 * Static request builders for seller-related server calls: seller detail, channel list,
 * interviews, seller list, album feed and evaluations. Each method takes a parameter map from the
 * caller or builds one from ids. It passes the map with a URL to RequestHelper.preRequest and
 * calls doPostJson with the response class and the caller's callback. Results reach the caller
 * only through that callback, and the class holds no state.
 */
package com.dream.wedding.controller;

import com.dream.wedding.net.callback.NetCallBack;
import com.dream.wedding.net.request.RequestHelper;
import com.dream.wedding.pojo.ArticleDetailBean;
import com.dream.wedding.pojo.BusinessChannelListPojo;
import com.dream.wedding.pojo.BusinessGalleryPojo;
import com.dream.wedding.pojo.BusinessInterviewListPojo;
import com.dream.wedding.pojo.BusinessSellerListPojo;
import com.dream.wedding.pojo.EvaluationListPojo;

import java.util.HashMap;

public class BusinessController {
    /**
     * The raw Class and NetCallBack let the caller pick the response type. cls is handed to
     * doPostJson as is, and cb is untyped.
     */
    public static void GetSellerDetailById(int sellerId, Class cls, NetCallBack cb) {
        HashMap<String , Object> hm = new HashMap<>();
        // sellerId is boxed and sent under the key seller_id.
        hm.put("seller_id",sellerId);
        RequestHelper healper = RequestHelper.preRequest("https://www.app-server.example/api/caseapp/seller/GetCaseSellerDetailById",hm);
        healper.doPostJson(cls,cb);
    }

    //GetSellerChannelList
    public static void GetSellerChannelList(NetCallBack<BusinessChannelListPojo> cb) {
        RequestHelper healper = RequestHelper.preRequest("https://www.app-server.example/api/caseapp/seller/GetSellerChannelList",null);
        healper.doPostJson(BusinessChannelListPojo.class , cb);
    }

    /**
     * 获取访谈详情
     * @param aId
     * @param cb
     */
    public static void GetInterviewById(int aId , NetCallBack<ArticleDetailBean> cb) {
        // The interview is looked up by article_id, and the result is parsed as ArticleDetailBean.
        HashMap<String , Object> hm = new HashMap<>();
        hm.put("article_id" , aId);
        RequestHelper healper = RequestHelper.preRequest("https://www.app-server.example/api/caseapp/article/GetInterviewById" , hm);
        healper.doPostJson(ArticleDetailBean.class , cb);
    }

    /**
     * 获取商家列表
     * @param hm
     * @param cb
     */
    public static void GetSellerList(HashMap<String , Object> hm , NetCallBack<BusinessSellerListPojo> cb) {
        // The caller's map is sent unchanged. No page_size is added here, unlike the list calls in
        // CaseController.
        RequestHelper healper = RequestHelper.preRequest("https://www.app-server.example/api/caseapp/seller/GetSellerList" , hm);
        healper.doPostJson(BusinessSellerListPojo.class , cb);
    }

    /**
     * 获取视频访谈列表
     * @param hm
     * @param cb
     */
    public static void GetInterviewList(HashMap<String , Object> hm , NetCallBack<BusinessInterviewListPojo> cb) {
        RequestHelper healper = RequestHelper.preRequest("https://www.app-server.example/api/caseapp/article/GetInterviewList" , hm);
        healper.doPostJson(BusinessInterviewListPojo.class , cb);
    }

    public static void GetAlbumFeedList(int sellId , NetCallBack<BusinessGalleryPojo> cb) {
        HashMap<String , Object> hm = new HashMap<>();
        // Only seller_id is sent, and there are no paging fields.
        hm.put("seller_id" , sellId);
        RequestHelper healper = RequestHelper.preRequest("https://www.app-server.example/api/caseapp/feed/GetAlbumFeedList" , hm);
        healper.doPostJson(BusinessGalleryPojo.class , cb);
    }

    public static void GetEvaluationList(HashMap<String , Object> hm, NetCallBack<EvaluationListPojo> cb) {
        // The caller's map is passed through untouched to the evaluation list endpoint.
        RequestHelper healper = RequestHelper.preRequest("https://www.app-server.example/api/caseapp/evaluation/GetCaseEvaluationList" , hm);
        healper.doPostJson(EvaluationListPojo.class , cb);
    }
}
