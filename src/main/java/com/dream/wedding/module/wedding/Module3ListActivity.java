/*
 * Fills the case-picture list with the cases of one third-level module, using the module id and
 * title from the launching intent.
 */
package com.dream.wedding.module.wedding;

import android.content.Intent;
import android.os.Bundle;

import com.dream.wedding.base.BaseFragmentActivity;
import com.dream.wedding.controller.CaseController;
import com.dream.wedding.module.space.SpaceDetailActivity;
import com.dream.wedding.net.Params;
import com.dream.wedding.net.callback.NetCallBack;
import com.dream.wedding.pojo.CaseListPojo;
import com.dream.wedding.pojo.SimpleCasePojo;
import com.dream.wedding.statistics.PageJump;

import java.util.HashMap;

/**
 * 三级模块案例: the cases that have one third-level module of a case (for example "仪式区"), 20 a
 * page; a tap opens that module of the tapped case.
 */
public class Module3ListActivity extends CasePictureListActivity<CaseListPojo> {

    /**
     * Opened from a module title link in a case's rich text.
     */
    public static void openActivity(BaseFragmentActivity activity, String title, int moduleId, PageJump pre) {
        Intent intent = new Intent(activity, Module3ListActivity.class);
        intent.putExtra("intent_module_name", title);
        intent.putExtra("intent_module_id", moduleId);
        intent.putExtra("intent_page_jump", pre);
        activity.startActivity(intent);
    }

    private int mModuleId;
    private String mTitle;

    @Override
    protected String getPageName() {
        return "case_module_3_list";
    }

    @Override
    protected String getListTitle() {
        return mTitle;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Extras are read before super.onCreate because the base onCreate asks getListTitle for
        // its title bar. A missing id becomes -1.
        mTitle = getIntent().getStringExtra("intent_module_name");
        mModuleId = getIntent().getIntExtra("intent_module_id", -1);
        super.onCreate(savedInstanceState);
        HashMap<String, String> pageParam = createPageParam(preInfo, currentInfo);
        // The module id is added as a string to the page parameters before the page-jump event is
        // logged.
        pageParam.put("module_3_id", mModuleId + "");
        addPageJumpEvent(pageParam);
    }

    @Override
    protected void request(HashMap<String, Object> hm, NetCallBack<CaseListPojo> cb) {
        // Put on every request into the base class's shared map, so every page asks for the same
        // module.
        hm.put(Params.CASE_MODULE_3_ID, mModuleId);
        CaseController.GetCaseListBy3Module(hm, cb);
    }

    @Override
    protected void showCases(CaseListPojo obj) {
        // A null answer or resp skips setData, so the list and its paging state stay as they were.
        if (obj != null && obj.resp != null)
            setData(obj.resp.article_list);
    }

    @Override
    protected void openCase(SimpleCasePojo item) {
        // Opens the space detail for this module of the tapped case, passing currentInfo along.
        SpaceDetailActivity.openActivityFromModule(this, mModuleId, item.article_id, currentInfo);
    }
}
