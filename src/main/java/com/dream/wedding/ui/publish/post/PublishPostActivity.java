/*
 * Edits and publishes a text post with optional pictures and a topic. start and intent pack a copy
 * of the media, the topic and the page record. onCreate reads them and fills the title, topic
 * label and media count. publish checks the text, builds the parameters and either sends them at
 * once or runs upload first: fetch a token, upload each file in picked order, collect the urls by
 * index, then send. send adds the urls and publishes, closing the screen on success. Subclasses
 * change the title, category, extra parameters and url key through the protected hooks.
 */
package com.dream.wedding.ui.publish.post;

import android.content.Intent;
import android.os.Bundle;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;

import com.dream.wedding.R;
import com.dream.wedding.base.BaseFragmentActivity;
import com.dream.wedding.base.widget.TitleView;
import com.dream.wedding.bean.pojo.ArticleRoot;
import com.dream.wedding.bean.pojo.Topic;
import com.dream.wedding.bean.response.STSTokenBox;
import com.dream.wedding.net.callback.NetCallBack;
import com.dream.wedding.pojo.RootPojo;
import com.dream.wedding.ui.publish.tool.DiaryUploadUtils;
import com.dream.wedding.ui.publish.tool.OrderUploadListener;
import com.dream.wedding.ui.publish.tool.ProgressBarDialog;
import com.luck.picture.lib.entity.LocalMedia;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;

import unnamed.ApiClient;
import unnamed.ApiRequest;
import unnamed.ApiResponseCallback;
import unnamed.HttpClient;
import unnamed.PageRecord;
import unnamed.ToastUtil;

/**
 * Writes a post, with the pictures picked before, into a topic (or none). The pictures are
 * uploaded first (OSS, with the user's STS token); then the post is published and the screen
 * closes.
 */
public class PublishPostActivity extends BaseFragmentActivity {
    protected static final String INTENT_MEDIA = "intent_media";
    protected static final String INTENT_TOPIC = "intent_topic";

    @BindView(R.id.title_view)
    TitleView titleView;
    @BindView(R.id.tv_topic_name)
    protected TextView topicTv;
    @BindView(R.id.et_input)
    protected EditText contentEt;
    @BindView(R.id.tv_desc)
    protected TextView mediaTv;
    @BindView(R.id.btn_publish)
    TextView publishBtn;
    /**
     * Never null after onCreate, since a missing extra becomes an empty list.
     */
    protected List<LocalMedia> media;
    protected Topic topic;
    private ProgressBarDialog progressDialog;

    public static void start(BaseFragmentActivity activity, List<LocalMedia> media, Topic topic, PageRecord from) {
        activity.startActivity(intent(activity, PublishPostActivity.class, media, topic, from));
    }

    protected static Intent intent(BaseFragmentActivity activity, Class<? extends PublishPostActivity> screen,
                                   List<LocalMedia> media, Topic topic, PageRecord from) {
        Intent intent = new Intent(activity, screen);
        // Copied into an ArrayList so the extra can be stored as a Serializable.
        intent.putExtra(INTENT_MEDIA, new ArrayList<>(media));
        intent.putExtra(INTENT_TOPIC, topic);
        intent.putExtra("intent_page_jump", from);
        return intent;
    }

    @Override
    @SuppressWarnings("unchecked")
    public void onCreate(Bundle savedInstanceState) {
        // Extras are read before super.onCreate, so the fields are set before any base-class setup
        // runs.
        media = (List<LocalMedia>) getIntent().getSerializableExtra(INTENT_MEDIA);
        if (media == null) {
            media = new ArrayList<>();
        }
        topic = (Topic) getIntent().getSerializableExtra(INTENT_TOPIC);
        super.onCreate(savedInstanceState);
        titleView.setStyle(TitleView.STYLE_BASIC);
        titleView.setCenterTitleTxt(getScreenTitle());
        // A topic named X shows as "#X#"; no topic shows an empty label.
        topicTv.setText(topic != null ? "#" + topic.name + "#" : "");
        // Three picked items show "已选 3 个"; none shows nothing.
        mediaTv.setText(media.isEmpty() ? "" : "已选 " + media.size() + " 个");
        progressDialog = new ProgressBarDialog(this);
        publishBtn.setOnClickListener(v -> publish());
    }

    protected String getScreenTitle() {
        return "发帖子";
    }

    /** The category the text is published as. */
    protected int getCategory() {
        return ArticleRoot.CATEGORY_ESSAY;
    }

    /** Adds what the kind of text needs besides category, content and topic. */
    protected void putParams(HashMap<String, Object> params) {
    }

    /** Puts the uploaded media's urls, in the order picked. */
    protected void putMediaUrls(HashMap<String, Object> params, List<String> urls) {
        params.put("pictureList", urls);
    }

    void publish() {
        // Trimmed first, so text of only whitespace counts as empty and nothing is sent.
        String content = contentEt.getText().toString().trim();
        if (content.isEmpty()) {
            ToastUtil.show("说点什么吧");
            return;
        }
        HashMap<String, Object> params = new HashMap<>();
        params.put("category", getCategory());
        params.put("content", content);
        if (topic != null) {
            params.put("topicId", topic.topicId);
        }
        // The subclass hook runs after the base keys are put, so it can add keys or replace them.
        putParams(params);
        // Without media no token is fetched, and an empty url list is sent.
        if (media.isEmpty()) {
            send(params, new ArrayList<String>());
        } else {
            upload(params);
        }
    }

    private void upload(final HashMap<String, Object> params) {
        // This loading indicator covers only the token request; the upload progress uses
        // progressDialog instead.
        showLoading(true);
        HttpClient.request(new ApiRequest("/app/api/user/UserInfoAction_getAllToken")).execute(new ApiResponseCallback<STSTokenBox>() {
            @Override
            public void onSuccess(STSTokenBox data) {
                dismissLoading();
                if (data == null || data.getImageToken() == null) {
                    ToastUtil.show("获取token信息失败");
                    return;
                }
                // Indexed by media position, so urls keep the picked order whatever order the
                // uploads finish in.
                final String[] urls = new String[media.size()];
                List<HashMap<Integer, String>> pathMaps = new ArrayList<>();
                long totalSize = 0;
                for (int i = 0; i < media.size(); i++) {
                    // Each map holds a single entry of index to path. This gives the upload helper
                    // the position it reports back in each completion callback.
                    HashMap<Integer, String> pathMap = new HashMap<>();
                    pathMap.put(i, media.get(i).getPath());
                    pathMaps.add(pathMap);
                    // Sums the file lengths in bytes as the progress maximum; files of 1 MB and 3
                    // MB give 4 MB.
                    totalSize += new File(media.get(i).getPath()).length();
                }
                progressDialog.show();
                progressDialog.setHintTxt("正在上传...");
                progressDialog.setProgressMax(totalSize);
                DiaryUploadUtils.uploadPicsByOrder(pathMaps, data.getImageToken(), new OrderUploadListener() {
                    @Override
                    public void eachPicUploadCompleted(int position, String url) {
                        urls[position] = url;
                    }

                    @Override
                    public void eachVideoUploadComleted(int position, String url) {
                        // Videos fill the same position-indexed slot as pictures.
                        urls[position] = url;
                    }

                    @Override
                    public void allPicsUploadComleted() {
                    }

                    @Override
                    public void allUploadCompleted() {
                        // Moves send to the main thread because it and its callbacks touch views.
                        // The array is wrapped as a list in picked order.
                        runOnUiThread(() -> send(params, Arrays.asList(urls)));
                    }

                    @Override
                    public void uploadFailture() {
                        // On failure the dialog closes and the screen stays open. The next tap on
                        // publish rebuilds the parameters and uploads every file again.
                        runOnUiThread(() -> {
                            progressDialog.dismiss();
                            ToastUtil.showMessageShort(R.string.publish_failed);
                        });
                    }

                    @Override
                    public void uploadProgress(long currentProgress) {
                        progressDialog.setProgress(currentProgress);
                    }
                });
            }

            @Override
            public void onError(int code, String msg) {
                dismissLoading();
                ToastUtil.show("获取token信息失败");
            }
        });
    }

    private void send(HashMap<String, Object> params, List<String> urls) {
        // Urls are added just before sending, so putMediaUrls sees the final list. With no media
        // it is an empty list.
        putMediaUrls(params, urls);
        ApiClient.publishArticle(params, new NetCallBack<RootPojo>(this) {
            @Override
            public void onResponse(RootPojo data, String successMsg, int flag) {
                // Dismiss is also called when the dialog was never shown, which happens in the
                // no-media path.
                progressDialog.dismiss();
                ToastUtil.showMessageShort(R.string.publish_success);
                // The screen only closes on success. The error and failure paths keep the typed
                // text so the user can publish again.
                finish();
            }

            @Override
            public void onError(RootPojo data, String msg, int flag) {
                progressDialog.dismiss();
                ToastUtil.show(msg);
            }

            @Override
            public void onFailure(Throwable error) {
                progressDialog.dismiss();
                ToastUtil.showMessageShort(R.string.publish_failed);
            }
        });
    }

    @Override
    protected String getPageName() {
        return "publishPost";
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_publish_content;
    }
}
