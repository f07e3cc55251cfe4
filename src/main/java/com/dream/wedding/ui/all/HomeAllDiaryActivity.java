/*
 * Opens a screen that hosts one HomeTabPublicFragment under a basic title and passes it the stage
 * id that was given to launch. launch puts the page record and the stage id into the intent.
 * onCreate reads the id back and adds the fragment to the empty container only on a fresh start,
 * because on a restore the fragment manager brings back the fragment it already had.
 */
package com.dream.wedding.ui.all;

import android.content.Intent;
import android.os.Bundle;

import com.dream.wedding.R;
import com.dream.wedding.base.BaseFragmentActivity;
import com.dream.wedding.base.widget.TitleView;
import com.dream.wedding.ui.home.fragment.HomeTabPublicFragment;

import butterknife.BindView;
import unnamed.HomeTabBuilder;
import unnamed.PageRecord;

/**
 * All the diaries of the home page ("更多"): the diaries of a stage, 0 for every stage, in the
 * home page's list.
 */
public class HomeAllDiaryActivity extends BaseFragmentActivity {
    private static final String EXTRA_STAGE_ID = "stage_id";

    @BindView(R.id.title_view)
    TitleView titleView;

    public static void launch(BaseFragmentActivity activity, PageRecord from, long stageId) {
        Intent intent = new Intent(activity, HomeAllDiaryActivity.class);
        intent.putExtra("intent_page_jump", from);
        intent.putExtra(EXTRA_STAGE_ID, stageId);
        activity.startActivity(intent);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        titleView.setStyle(TitleView.STYLE_BASIC).setCenterTitleTxt("全部日记");
        if (savedInstanceState == null) {
            HomeTabPublicFragment fragment = new HomeTabPublicFragment();
            Bundle args = new Bundle();
            // The id travels as a long but the fragment argument is an int, so only its low 32
            // bits reach the fragment. A missing extra gives 0.
            args.putInt(HomeTabBuilder.ARG_STAGE_ID, (int) getIntent().getLongExtra(EXTRA_STAGE_ID, 0L));
            fragment.setArguments(args);
            getSupportFragmentManager().beginTransaction().add(R.id.empty_container, fragment).commit();
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_empty;
    }

    @Override
    protected String getPageName() {
        return "homeAllDiary";
    }
}
