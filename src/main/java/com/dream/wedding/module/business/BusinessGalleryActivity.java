/*
 * Shows a list of pictures passed in the intent as a vertical RecyclerView of image rows. Callers
 * either hand the pictures over directly through start, or go through openActivity, which first
 * fetches the seller's album from BusinessController and converts each BusinessPicture into a
 * Picture before launching. onCreate reads the picture list and optional title back from the
 * intent. It shows the empty view when there are no pictures, and otherwise binds an inline
 * adapter that loads each url into a fixed-height ImageView.
 */
package com.dream.wedding.module.business;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.dream.wedding.R;
import com.dream.wedding.base.BaseFragmentActivity;
import com.dream.wedding.base.widget.TitleView;
import com.dream.wedding.base.widget.emptyview.EmptyView;
import com.dream.wedding.bean.pojo.Picture;
import com.dream.wedding.controller.BusinessController;
import com.dream.wedding.net.callback.NetCallBack;
import com.dream.wedding.pojo.BusinessGalleryPojo;

import java.util.ArrayList;
import java.util.List;

import unnamed.CommonUtils;
import unnamed.ImageLoader;
import unnamed.PageRecord;
import unnamed.ToastUtil;

/**
 * 商家相册: the store pictures of a seller, one under the other at full width.
 */
public class BusinessGalleryActivity extends BaseFragmentActivity {

    /**
     * Intent keys written by the launchers and read back in onCreate; when the title extra is
     * absent or empty the bar shows 相册.
     */
    protected static final String EXTRA_PICTURES = "pictures";
    protected static final String EXTRA_TITLE = "title";

    public static void start(BaseFragmentActivity activity, List<Picture> pictures, PageRecord pageRecord) {
        Intent intent = new Intent(activity, BusinessGalleryActivity.class);
        // The list is copied into a new ArrayList because putExtra needs a Serializable type; a
        // null input becomes an empty list, which onCreate shows as the empty state.
        intent.putExtra(EXTRA_PICTURES, pictures == null ? new ArrayList<Picture>() : new ArrayList<>(pictures));
        intent.putExtra("intent_page_jump", pageRecord);
        activity.startActivity(intent);
    }

    /**
     * Old entry (the seller detail's album section): loads the seller's album pictures, then
     * shows them. The category only tags the statistics event at the caller.
     */
    public static void openActivity(final BaseFragmentActivity activity, int sellerId, String category,
                                    final com.dream.wedding.statistics.PageJump jump) {
        // The activity starts only once the album response arrives; a failed request shows a toast
        // and opens nothing.
        BusinessController.GetAlbumFeedList(sellerId, new NetCallBack<BusinessGalleryPojo>(activity) {
            @Override
            public void onResponse(BusinessGalleryPojo data, String successMsg, int flag) {
                ArrayList<Picture> pictures = new ArrayList<>();
                // A missing resp or picture_list still opens the gallery with an empty list, so
                // the user lands on the empty view.
                if (data.resp != null && data.resp.picture_list != null) {
                    for (BusinessGalleryPojo.BusinessPicture item : data.resp.picture_list) {
                        Picture picture = new Picture();
                        picture.url = item.url;
                        picture.width = item.width;
                        picture.height = item.height;
                        pictures.add(picture);
                    }
                }
                Intent intent = new Intent(activity, BusinessGalleryActivity.class);
                intent.putExtra(EXTRA_PICTURES, pictures);
                intent.putExtra("intent_page_jump", jump);
                activity.startActivity(intent);
            }

            @Override
            public void onFailure(Throwable error) {
                ToastUtil.show("加载失败");
            }
        });
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_common_recyclerview_layout;
    }

    @Override
    protected String getPageName() {
        return "sellerGallery";
    }

    @Override
    @SuppressWarnings("unchecked")
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        String title = getIntent().getStringExtra(EXTRA_TITLE);
        ((TitleView) findViewById(R.id.title_view)).setCenterTitleTxt(CommonUtils.isEmpty(title) ? "相册" : title);
        final List<Picture> pictures = (List<Picture>) getIntent().getSerializableExtra(EXTRA_PICTURES);
        RecyclerView recyclerView = findViewById(R.id.recyclerview);
        EmptyView emptyView = findViewById(R.id.empty_view);
        emptyView.bindContentView(recyclerView);
        // An empty list shows the empty state and returns before any layout manager or adapter is
        // attached.
        if (CommonUtils.isEmpty(pictures)) {
            emptyView.showEmpty();
            return;
        }
        emptyView.showContent();
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setAdapter(new RecyclerView.Adapter<RecyclerView.ViewHolder>() {
            @Override
            public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
                ImageView image = new ImageView(parent.getContext());
                image.setScaleType(ImageView.ScaleType.CENTER_CROP);
                image.setAdjustViewBounds(true);
                // Each row is full width and two thirds of the screen width tall, e.g. a 1080px
                // screen gives 720px rows; CENTER_CROP fills that box and crops pictures whose
                // ratio differs.
                image.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                        CommonUtils.getScreenWidth(parent.getContext()) * 2 / 3));
                return new RecyclerView.ViewHolder(image) {
                };
            }

            @Override
            public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
                // The holder's itemView is the ImageView built in onCreateViewHolder, so the cast
                // holds.
                ImageLoader.getInstance().load(pictures.get(position).url).into((ImageView) holder.itemView);
            }

            @Override
            public int getItemCount() {
                return pictures.size();
            }
        });
    }
}
