/*
 * Hosts a BusinessListFragment for one seller category. openActivity puts the category id, its
 * title and the page-jump info in the intent. onCreate reads them back, shows the title, places a
 * fragment built from the same values in empty_container, and logs an open event with the title.
 */
package com.dream.wedding.module.business;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentTransaction;
import android.widget.FrameLayout;

import butterknife.BindView;

import com.dream.wedding.R;
import com.dream.wedding.base.BaseFragmentActivity;
import com.dream.wedding.base.widget.TitleView;
import com.dream.wedding.module.business.fragment.BusinessListFragment;
import com.dream.wedding.statistics.MHLStat;
import com.dream.wedding.statistics.PageJump;
import com.dream.wedding.tools.Constans;

import java.util.HashMap;

public class BusinessListActivity extends BaseFragmentActivity {

    @BindView(R.id.title_view)
    TitleView titleView;
    @BindView(R.id.empty_container)
    FrameLayout emptyContainer;
    private int catageryId;
    private String mTitle;
    private BusinessListFragment mFragment;

    public static void openActivity(BaseFragmentActivity activity, String title, int category_id, PageJump pre) {
        Intent intent = new Intent(activity, BusinessListActivity.class);
        intent.putExtra("intent_business_type", category_id);
        intent.putExtra("intent_business_type_name", title);
        intent.putExtra(Constans.INTENT_PAGE_JUMP, pre);
        activity.startActivity(intent);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_empty;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must run first, since initTitle and setMainView both read mTitle and catageryId.
        getIntentData();
        initTitle();
        setMainView();

        HashMap<String,String> hm=new HashMap<>();
        hm.put("category",mTitle);
        MHLStat.onEvent("seller_list_open",hm);
    }

    @Override
    protected String getPageName() {
        return "seller_list";
    }

    private void setMainView() {
        mFragment = new BusinessListFragment();
        Bundle bundle = new Bundle();
        // The fragment gets its category, title and page-jump info only through this Bundle.
        bundle.putInt(Constans.INTENT_CATEGORY_ID, catageryId);
        bundle.putString("intent_business_type_name", mTitle);
        bundle.putSerializable(Constans.INTENT_PAGE_JUMP, preInfo);
        mFragment.setArguments(bundle);
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        transaction.replace(R.id.empty_container, mFragment);
        // Commits even if the activity state has already been saved, instead of throwing; the
        // transaction may then be lost if that state is restored.
        transaction.commitAllowingStateLoss();
    }

    private void getIntentData() {
        Intent intent = getIntent();
        mTitle = intent.getStringExtra("intent_business_type_name");
        // -1 when the extra is missing, and that value is passed on to the fragment.
        catageryId = intent.getIntExtra("intent_business_type", -1);
    }

    private void initTitle() {
        titleView.setLayoutFlag(TitleView.TITLE_STYLE1);
        titleView.setCenterTitleTxt(mTitle);
    }
}
