/*
 * Lets a logged-in user write a comment on a case or a seller, choose an identity and attach
 * photos, then sends it to the server. openActivity passes the target id and the source type, and
 * onCreate reads them, sets up the views and records a page event. The photo paths live in
 * mPhotos, which the image box shows. That list is replaced by results from the gallery picker
 * (request 592) or from ScanPicActivity after deletions. On publish, local pictures are uploaded
 * first and the returned paths go into the request built by doPublish; each network outcome closes
 * the progress dialog, and success also posts a PublishCommentEvent and closes the page.
 */
package com.dream.wedding.module.wedding;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.dream.wedding.R;
import com.dream.wedding.base.BaseFragmentActivity;
import com.dream.wedding.base.widget.FontPFEdittext;
import com.dream.wedding.base.widget.ImageBox;
import com.dream.wedding.base.widget.TitleView;
import com.dream.wedding.controller.CaseController;
import com.dream.wedding.module.login.LoginActivity;
import com.dream.wedding.module.pickphoto.CheyouPublishGalleryActivity;
import com.dream.wedding.net.callback.NetCallBack;
import com.dream.wedding.pojo.PublishResultPojo;
import com.dream.wedding.pojo.eventbus.PublishCommentEvent;
import com.dream.wedding.statistics.PageJump;
import com.dream.wedding.tools.Constans;
import unnamed.Logger;
import unnamed.ToastUtil;
import com.dream.wedding.tools.ToolBox;
import com.dream.wedding.tools.UserInfoUtils;
import com.dream.wedding.tools.dialog.HQProgressDialog;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Description:评论发布页面
 */
public class PublishCommentActivity extends BaseFragmentActivity{

    /**
     * Values of type, taken from the "open_from" extra; FROM_BUSINESS selects the seller page name
     * and statistics key, and any other value is treated as a case.
     */
    public static final int FROM_CASE = 1;
    public static final int FROM_BUSINESS = 2;
    private int type;

    /**
     * Identity codes sent as identity_id; identityId below maps each selector position to one of
     * them.
     */
    public static final int INDENTITY_ID_XIN_LANG = 1;//新郎
    public static final int INDENTITY_ID_XIN_NIANG = 2;//新娘
    public static final int INDENTITY_ID_BAN_LANG = 3;//伴郎
    public static final int INDENTITY_ID_OTHER = 4;//其他

    @BindView(R.id.title_view)
    TitleView titleView;
    @BindView(R.id.et_input)
    FontPFEdittext etInput;
    @BindView(R.id.ib_pics)
    ImageBox ibPics;
    @BindView(R.id.btn_publish)
    View btnPublish;
    @BindView(R.id.rg_identity_xin_lang)
    TextView identityXinLang;
    @BindView(R.id.rg_identity_xin_niang)
    TextView identityXinNiang;
    @BindView(R.id.rg_identity_ban_lang)
    TextView identityBanLang;
    @BindView(R.id.rg_identity_other)
    TextView identityOther;

    /**
     * Filled in initViews in the same order as identityId, so identityGroup[i] stands for
     * identityId[i].
     */
    View identityGroup[] = new View[4];

    int[] identityId = new int[]{INDENTITY_ID_XIN_LANG,INDENTITY_ID_XIN_NIANG,INDENTITY_ID_BAN_LANG,INDENTITY_ID_OTHER};

    /**
     * mId is the case or seller id; mIndentityId is the identity chosen through onRBClick.
     */
    private int mId;
    private int mIndentityId;

    /**
     * The same list object is handed to the image box and to the gallery picker, and it is
     * refreshed in place.
     */
    public List<String> mPhotos = new ArrayList<String>();
    /**
     * Request body kept across doPublish calls.
     */
    private HashMap<String, Object> hm = new HashMap<>();


    /**
     * Without a login, only the login page opens and no comment page is started.
     */
    public static void openActivity(BaseFragmentActivity context, int id, int type,PageJump preInfo) {
        if (!UserInfoUtils.isLogin()) {
            LoginActivity.openActivity(context);
        } else {
            Intent intent = new Intent(context, PublishCommentActivity.class);
            intent.putExtra("intent_seller_id", id);
            intent.putExtra("open_from", type);//1=案例评论，2=商家点评
            intent.putExtra(Constans.INTENT_PAGE_JUMP,preInfo);
            context.startActivity(intent);
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_publish_comments;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Missing extras give mId -1 and type FROM_CASE.
        this.mId = getIntent().getIntExtra("intent_seller_id", -1);
        this.type = getIntent().getIntExtra("open_from", FROM_CASE);

        super.onCreate(savedInstanceState);
        initViews();
        HashMap<String,String> pageParam = createPageParam(preInfo,currentInfo);
        // The id is logged under seller_id for sellers and under article_id otherwise, matching
        // how type is read elsewhere.
        if (type == FROM_BUSINESS) {
            pageParam.put("seller_id", "" + this.mId);
        } else {
            pageParam.put("article_id", "" + this.mId);
        }
        addPageJumpEvent(pageParam);
    }

    @Override
    protected String getPageName() {
        return type == FROM_BUSINESS ? "seller_comment_publish" : "case_detail_comment_publish";
    }

    /**
     * Uses the bound view fields, so it runs after super.onCreate.
     */
    private void initViews(){
        identityGroup[0] = identityXinLang;
        identityGroup[1] = identityXinNiang;
        identityGroup[2] = identityBanLang;
        identityGroup[3] = identityOther;
        titleView.setLayoutFlag(TitleView.TITLE_STYLE1);
        titleView.setCenterTitleTxt("评论");
        ibPics.setImages(mPhotos);
        // Tapping an image opens ScanPicActivity in delete mode, and its result comes back under
        // REQ_DELETEPIC; tapping add opens the gallery with the current selection under request
        // 592.
        ibPics.setOnImageClickListener(new ImageBox.OnImageClickListener() {
            @Override
            public void onImageClick(int pos, String path) {
                // 查看大图
                ScanPicActivity.openActivityForResult(PublishCommentActivity.this, ibPics.getAllImages(), pos, 0, ScanPicActivity.REQ_DELETEPIC);
            }

            @Override
            public void onDeleteClick(int pos, String path) {
                //do nothing
            }

            @Override
            public void onAddClick() {
                CheyouPublishGalleryActivity.openActivityForResult(PublishCommentActivity.this, mPhotos, 592);
            }
        });
        // Starts with identityOther selected, and mIndentityId set to INDENTITY_ID_OTHER through
        // onRBClick.
        identityOther.performClick();
    }

    @OnClick({R.id.rg_identity_xin_lang,R.id.rg_identity_xin_niang,R.id.rg_identity_ban_lang,R.id.rg_identity_other})
    void onRBClick(TextView v){
        // This default stays when no item ends up selected.
        mIndentityId = INDENTITY_ID_OTHER;
        for (int i = 0; i < identityGroup.length; i++) {
            if(v.getId() == identityGroup[i].getId() && !identityGroup[i].isSelected()) {
                identityGroup[i].setSelected(true);
                mIndentityId = identityId[i];
            }
            else
                identityGroup[i].setSelected(false);
        }

    }

    @OnClick(R.id.btn_publish)
    void onPublishClick() {
        // Login is checked again at send time; text that is blank after trimming shows a toast and
        // sends nothing.
        if (!UserInfoUtils.isLogin()) {
            LoginActivity.openActivity(PublishCommentActivity.this);
        } else {
            final String content = etInput.getText().toString().trim();
            if (ToolBox.isEmpty(content)) {
                ToastUtil.showMessageShort(getString(R.string.not_empty_comment));
            } else { // 先上传图片，然后上传评论
                // The dialog opened here is closed by the upload failure callback or by one of the
                // callbacks in doPublish.
                HQProgressDialog.showProgress(PublishCommentActivity.this, "", false);
                ArrayList<ScanPicActivity.PicWrapper> allImages = ibPics.getAllImages();
                if (ToolBox.isEmpty(allImages)) { // 本地图片为空，直接上传评论
                    doPublish(content, mIndentityId, null);
                } else { // 有本地图片，先上传图片，然后上传评论
                    // The upload list holds each image's picUrl, in display order.
                    ArrayList<String> imgs = new ArrayList<>();
                    for (ScanPicActivity.PicWrapper item : allImages) {
                        imgs.add(item.picUrl);
                    }
                    CaseController.doUploadPics(imgs, new CaseController.UploadPics() {
                        @Override
                        public void onSuccess(List<String> path) {
                            Logger.d("sudi", "上传成功path.size:--" + path.size());
                            // mIndentityId is read when the upload finishes, so an identity change
                            // made during the upload is the one that gets sent.
                            doPublish(content, mIndentityId, path);
                        }

                        @Override
                        public void onFailure() {
                            HQProgressDialog.dismiss(PublishCommentActivity.this);
                            ToastUtil.showMessageShort(R.string.publish_failed);
                        }
                    });
                }
            }
        }
    }

    /**
     * hm is a field, so keys from an earlier call remain in it. image_list is removed when no
     * images are passed.
     */
    private void doPublish(String content, int identity_id, final List<String> image_list) {
//        type:1，文章id 2，商家id
        if (!ToolBox.isEmpty(image_list)) {
            hm.put("image_list", image_list);
        } else {
            hm.remove("image_list");
        }
        hm.put("content", content);
        hm.put("type", type);
        hm.put("id", mId);
        // mIndentityId is 0 until a click sets it, so 0 is sent as INDENTITY_ID_OTHER.
        hm.put("identity_id", identity_id == 0 ? INDENTITY_ID_OTHER: identity_id);
        // Every outcome dismisses the progress dialog, but only onResponse closes the page.
        CaseController.CreateCaseEvaluation(hm, new NetCallBack<PublishResultPojo>(manager) {

            @Override
            public void onFailure(Throwable e) {
                HQProgressDialog.dismiss(PublishCommentActivity.this);
                ToastUtil.showMessageShort(R.string.publish_failed);
            }

            @Override
            public void onError(PublishResultPojo obj, String msg, int status) {
                super.onError(obj, msg, status);
                HQProgressDialog.dismiss(PublishCommentActivity.this);
                ToastUtil.showMessageShort(R.string.publish_failed);
            }

            @Override
            public void onResponse(PublishResultPojo obj, String msg, int status) {
                HQProgressDialog.dismiss(PublishCommentActivity.this);
                ToastUtil.showMessageShort(R.string.publish_success);
                // The event is posted only when the response carries resp, yet the page finishes
                // either way.
                if (obj != null && obj.resp != null){
                    EventBus.getDefault().post(new PublishCommentEvent(type,obj.resp.lastest_evaluation));
                }
                finish();
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Request 592 is the gallery picker from onAddClick; a null result means nothing was
        // picked, and mPhotos is left as it was.
        if (592 == requestCode) {
            if (data == null) {
                // 什么都没选的额情况
                return;
            }
            ArrayList<String> dataList = data.getStringArrayListExtra("arg_selected_list");
            // The picked list replaces the contents of mPhotos without replacing the list object
            // the image box and picker share.
            mPhotos.clear();
            mPhotos.addAll(dataList);
            ibPics.setImages(mPhotos);
        }
        // REQ_DELETEPIC (307) differs from 592, so at most one branch runs for each result.
        if (ScanPicActivity.REQ_DELETEPIC == requestCode) {
            // 删除图片了
            if (data != null) {
                // ScanPicActivity returns the remaining pictures as PicWrapper items
                ArrayList<ScanPicActivity.PicWrapper> dataList =
                        (ArrayList<ScanPicActivity.PicWrapper>) data.getSerializableExtra("intent_scan_pics");
                // If the returned list is missing, mPhotos stays empty and the box shows no
                // pictures.
                mPhotos.clear();
                if (dataList != null) {
                    for (ScanPicActivity.PicWrapper item : dataList) {
                        mPhotos.add(item.picUrl);
                    }
                }
                ibPics.setImages(mPhotos);
            }
        }

    }
}
