/*
 * Static request builders for space-based case listing and detail. Each method passes a URL and an
 * optional parameter map to RequestHelper.preRequest, then calls doPostJson with its response
 * class and the caller's callback.
 */
package com.dream.wedding.controller;

import com.dream.wedding.net.callback.NetCallBack;
import com.dream.wedding.net.request.RequestHelper;
import com.dream.wedding.pojo.CaseSpaceDetailPojo;
import com.dream.wedding.pojo.SpaceListPojo;
import com.dream.wedding.pojo.SpaceListWrapper;

import java.util.HashMap;

public class SpaceController {

    public static void GetCaseListBySpace(NetCallBack<SpaceListPojo> cb) {
        // No parameters are sent; the result is the space overview list.
        RequestHelper healper = RequestHelper.preRequest("https://www.app-server.example/api/caseapp/case/GetCaseListBySpace",null);
        healper.doPostJson(SpaceListPojo.class,cb);
    }
    public static void GetCaseListBySpaceId(HashMap<String , Object> hm , NetCallBack<SpaceListWrapper> cb) {
        // The caller's map is passed through as is, with no null check and no paging added.
        RequestHelper healper = RequestHelper.preRequest("https://www.app-server.example/api/caseapp/case/GetCaseListBySpaceId",hm);
        healper.doPostJson(SpaceListWrapper.class,cb);
    }
    public static void GetCaseSpaceInfo(int spaceId,int articleId,NetCallBack<CaseSpaceDetailPojo> cb) {
        HashMap<String , Object> hm = new HashMap<>();
        // A space detail is identified by both space_id and article_id.
        hm.put("space_id" , spaceId);
        hm.put("article_id" , articleId);
        RequestHelper healper = RequestHelper.preRequest("https://www.app-server.example/api/caseapp/case/GetCaseSpaceInfo",hm);
        healper.doPostJson(CaseSpaceDetailPojo.class,cb);
    }
}
