/*
 * Lists the wedding stages so the user can pick one before writing a new diary. onCreate sets the
 * title and requests the stage list. Data goes to onTagsLoaded, which builds one tappable row per
 * stage; null data or an error goes to onLoadFailed, which only shows a toast. Tapping a stage
 * opens PublishDiaryActivity as a new diary for that stage and closes this screen.
 */
package com.dream.wedding.ui.publish.diary;

import android.content.Intent;
import android.os.Bundle;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.dream.wedding.R;
import com.dream.wedding.base.BaseFragmentActivity;
import com.dream.wedding.base.widget.TitleView;
import com.dream.wedding.bean.pojo.DiaryTag;

import java.util.List;

import unnamed.ApiRequest;
import unnamed.ApiResponseCallback;
import unnamed.CommonUtils;
import unnamed.DiaryTagListener;
import unnamed.HttpClient;
import unnamed.PageRecord;
import unnamed.ToastUtil;

/**
 * Chooses the wedding stage a new diary is about, then opens the diary editor for it.
 */
public class SelectStageActivity extends BaseFragmentActivity implements DiaryTagListener {
    @BindView(R.id.title_view)
    TitleView titleView;
    @BindView(R.id.list_container)
    LinearLayout listContainer;

    public static void start(BaseFragmentActivity activity, PageRecord from) {
        Intent intent = new Intent(activity, SelectStageActivity.class);
        intent.putExtra("intent_page_jump", from);
        activity.startActivity(intent);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        titleView.setStyle(TitleView.STYLE_BASIC);
        titleView.setCenterTitleTxt("选择备婚阶段");
        HttpClient.create(new ApiRequest("/app/api/ad/getHomeDiaryStage"))
                .execute(new ApiResponseCallback<List<DiaryTag>>() {
                    @Override
                    public void onSuccess(List<DiaryTag> data) {
                        // A null list counts as a failure. An empty list shows no rows and no
                        // toast.
                        if (data != null) {
                            onTagsLoaded(data);
                        } else {
                            onLoadFailed();
                        }
                    }

                    @Override
                    public void onError(int errorCode, String errorMsg) {
                        onLoadFailed();
                    }
                });
    }

    @Override
    public void onTagsLoaded(List<DiaryTag> tagList) {
        // Clears earlier rows so a repeated load does not duplicate stages.
        listContainer.removeAllViews();
        for (final DiaryTag stage : tagList) {
            TextView item = new TextView(this);
            // The same 15 dp padding on all four sides of each row.
            int padding = CommonUtils.dpToPx(15);
            item.setPadding(padding, padding, padding, padding);
            item.setText(stage.name);
            item.setOnClickListener(v -> {
                // Diary id 0 opens the editor in new-diary mode with this stage.
                PublishDiaryActivity.start(this, getToPage(), 0, stage);
                // Finishing here means leaving the editor goes back past this screen to the
                // caller.
                finish();
            });
            listContainer.addView(item);
        }
    }

    @Override
    public void onLoadFailed() {
        // The list stays as it was, which is empty on the first load, and nothing retries.
        ToastUtil.showMessageShort(R.string.mhl_no_network_tips);
    }

    @Override
    protected String getPageName() {
        return "selectStage";
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_select_stage;
    }
}
