/*
 * Plugs the space case query into the shared case picture list. request adds the space id to the
 * parameters and calls the space controller. showCases hands the wrapper's article list to
 * setData. openCase opens the detail of a tapped picture. Both entry points write the same extras,
 * so onCreate reads them the same way.
 */
package com.dream.wedding.module.space;

import android.content.Intent;
import android.os.Bundle;

import com.dream.wedding.R;
import com.dream.wedding.base.BaseFragmentActivity;
import com.dream.wedding.controller.SpaceController;
import com.dream.wedding.module.wedding.CasePictureListActivity;
import com.dream.wedding.net.callback.NetCallBack;
import com.dream.wedding.pojo.SimpleCasePojo;
import com.dream.wedding.pojo.SpaceListWrapper;
import com.dream.wedding.statistics.PageJump;

import java.util.HashMap;

import unnamed.PageRecord;

/**
 * 空间案例: every case picture of one space (for example the ceremony stage), 20 a page; a tap
 * opens the space detail of that picture.
 */
public class AllSpaceListActivity extends CasePictureListActivity<SpaceListWrapper> {

    /**
     * Old entry (space tab, case detail).
     */
    public static void openActivity(BaseFragmentActivity activity, int spaceId, PageJump pre) {
        Intent intent = new Intent(activity, AllSpaceListActivity.class);
        intent.putExtra("intent_space_id", spaceId);
        intent.putExtra("intent_page_jump", pre);
        activity.startActivity(intent);
    }

    /**
     * Entry of the content pages: the end node of an article opens the cases of its space.
     */
    public static void start(BaseFragmentActivity activity, long spaceId, PageRecord from) {
        Intent intent = new Intent(activity, AllSpaceListActivity.class);
        // Narrowed to int because onCreate reads the id with getIntExtra. That call would not find
        // a long extra and would return -1.
        intent.putExtra("intent_space_id", (int) spaceId);
        intent.putExtra("intent_page_jump", from);
        activity.startActivity(intent);
    }

    private int mSpaceId;

    @Override
    protected String getPageName() {
        return "area_list";
    }

    @Override
    protected String getListTitle() {
        return getString(R.string.all_space_list);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Set before super.onCreate, so the space id is already in place if the base class
        // requests data or logs during its own onCreate. A missing extra gives -1.
        mSpaceId = getIntent().getIntExtra("intent_space_id", -1);
        super.onCreate(savedInstanceState);
        HashMap<String, String> pageParam = createPageParam(preInfo, currentInfo);
        pageParam.put("space_id", mSpaceId + "");
        addPageJumpEvent(pageParam);
    }

    @Override
    protected void request(HashMap<String, Object> hm, NetCallBack<SpaceListWrapper> cb) {
        hm.put("space_id", mSpaceId);
        SpaceController.GetCaseListBySpaceId(hm, cb);
    }

    @Override
    protected void showCases(SpaceListWrapper obj) {
        // When the wrapper or its response is null, setData is not called.
        if (obj != null && obj.resp != null)
            setData(obj.resp.article_list);
    }

    @Override
    protected void openCase(SimpleCasePojo item) {
        // Passes 1 as from and this page's currentInfo as the previous record.
        SpaceDetailActivity.openActivitySpace(this, 1, mSpaceId, item.article_id, item.title, currentInfo);
    }
}
