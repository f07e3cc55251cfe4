/*
 * Reuses the post editor for diaries, with no media and no topic. start stores the diary id and
 * stage in the intent, and onCreate reads them before super.onCreate. A positive id loads the
 * diary's content into the editor. getScreenTitle, getCategory and putParams steer the inherited
 * publish flow so that an edit is sent with its articleId and a new diary with its stage.
 */
package com.dream.wedding.ui.publish.diary;

import android.content.Intent;
import android.os.Bundle;

import com.dream.wedding.R;
import com.dream.wedding.base.BaseFragmentActivity;
import com.dream.wedding.bean.pojo.ArticleBase;
import com.dream.wedding.bean.pojo.ArticleRoot;
import com.dream.wedding.bean.pojo.DiaryTag;
import com.dream.wedding.bean.response.ArticleDetailResponse;
import com.dream.wedding.net.callback.NetCallBack;
import com.dream.wedding.ui.publish.post.PublishPostActivity;

import java.util.ArrayList;
import java.util.HashMap;

import unnamed.ApiClient;
import unnamed.Constants;
import unnamed.PageRecord;
import unnamed.ToastUtil;

/**
 * Writes a diary of a wedding stage (chosen on {@link SelectStageActivity}), or edits one of the
 * user's diaries: its text is loaded and published again under the same id. If the text cannot be
 * loaded the screen closes, so it is never published over with an unloaded text.
 */
public class PublishDiaryActivity extends PublishPostActivity {
    private static final String INTENT_DIARY_ID = "intent_diary_id";
    private static final String INTENT_STAGE = "intent_stage";
    /**
     * Zero means a new diary; a positive value means the diary being edited.
     */
    private long diaryId;
    private DiaryTag stage;

    /** Edits the diary diaryId. */
    public static void start(BaseFragmentActivity activity, PageRecord from, long diaryId) {
        // Editing passes no stage, so no stage id is sent and the topic text keeps the empty value
        // the base class sets.
        start(activity, from, diaryId, null);
    }

    static void start(BaseFragmentActivity activity, PageRecord from, long diaryId, DiaryTag stage) {
        // An empty media list and a null topic: publishing these never uploads and never adds a
        // topicId.
        Intent intent = intent(activity, PublishDiaryActivity.class, new ArrayList<>(), null, from);
        intent.putExtra(INTENT_DIARY_ID, diaryId);
        intent.putExtra(INTENT_STAGE, stage);
        activity.startActivity(intent);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Read before super.onCreate because the base onCreate calls getScreenTitle, which depends
        // on diaryId; reading later would title an edit "写日记".
        diaryId = getIntent().getLongExtra(INTENT_DIARY_ID, 0);
        stage = (DiaryTag) getIntent().getSerializableExtra(INTENT_STAGE);
        super.onCreate(savedInstanceState);
        if (stage != null) {
            // Overwrites the empty topic text the base class set, since topic is null here.
            topicTv.setText(stage.name);
        }
        if (diaryId > 0) {
            ApiClient.getArticleDetail(diaryId, new NetCallBack<ArticleDetailResponse>(this) {
                @Override
                public void onResponse(ArticleDetailResponse data, String successMsg, int flag) {
                    if (data.resp != null) {
                        ArticleBase diary = data.article(ArticleBase.class);
                        // The loaded content replaces whatever is in the editor.
                        contentEt.setText(diary.content);
                    }
                }

                @Override
                public void onError(ArticleDetailResponse data, String msg, int flag) {
                    // Lets the base callback handle the error first, then closes the screen.
                    super.onError(data, msg, flag);
                    finish();
                }

                @Override
                public void onFailure(Throwable error) {
                    ToastUtil.showMessageShort(R.string.jiazia__shibai);
                    finish();
                }
            });
        }
    }

    @Override
    protected String getScreenTitle() {
        return diaryId > 0 ? "编辑日记" : "写日记";
    }

    @Override
    protected int getCategory() {
        return ArticleRoot.CATEGORY_DIARY;
    }

    @Override
    protected void putParams(HashMap<String, Object> params) {
        if (diaryId > 0) {
            // Sending articleId makes the publish call target the existing diary instead of
            // creating one.
            params.put("articleId", diaryId);
        }
        if (stage != null) {
            // Only new diaries carry a stage; it is sent under the key from
            // Constants.diaryStageTopicId.
            params.put(Constants.diaryStageTopicId, stage.tagId);
        }
    }

    @Override
    protected String getPageName() {
        return "publishDiary";
    }
}
