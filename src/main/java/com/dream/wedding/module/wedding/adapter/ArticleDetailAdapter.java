/*
 * Renders an article body as one row per content node: text, picture or video, each built fresh
 * into a reusable container on every getView. setData also gathers every picture node into mPics
 * and stamps each with its index there, so tapping a picture opens ScanPicActivity on the whole
 * set at that picture, with the watermark flag passed along. Video rows share one YoukuPlayerView
 * handed in through bindYoukuView, and a row starts playing only when needFixPlayerView(true) was
 * set and its position equals the one from setPlayingPosition.
 */
package com.dream.wedding.module.wedding.adapter;

import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dream.wedding.R;
import com.dream.wedding.base.BaseApplication;
import com.dream.wedding.base.BaseFragmentActivity;
import com.dream.wedding.base.widget.recycleView.RecycleLinearLayout;
import com.dream.wedding.module.wedding.ScanPicActivity;
import com.dream.wedding.module.wedding.views.VideoPlayerView;
import com.dream.wedding.net.pic.GlideImageLoader;
import com.dream.wedding.pojo.ContentNodePojo;
import com.dream.wedding.tools.BitmapUtils;
import com.dream.wedding.tools.ToolBox;
import com.youku.cloud.player.YoukuPlayerView;

import java.util.ArrayList;
import java.util.List;

public class ArticleDetailAdapter extends ArrayBaseAdapter<ContentNodePojo> {

    /**
     * The single player every VideoPlayerView row is bound to.
     */
    private YoukuPlayerView playerView;
    /**
     * -1 matches no position, so no row auto-plays until a position is set.
     */
    private int playingPosition = -1;
    private boolean needDealPlayer;

    public void bindYoukuView(YoukuPlayerView playerView) {
        this.playerView = playerView;
    }

    public void setPlayingPosition(int pos) {
        playingPosition = pos;
    }

    public void needFixPlayerView(boolean needDealPlayer) {
        this.needDealPlayer = needDealPlayer;
    }

    public ArticleDetailAdapter(BaseFragmentActivity context) {
        super(context);
    }

    /**
     * Content width inside both side margins, read once when the adapter is built; with a 1080 px
     * screen and a 45 px margin it is 990 px.
     */
    int tarWidth = BaseApplication.getScreenWidth() - ToolBox.getDimension(R.dimen.comm_side_margin) * 2;
    private ArrayList<ScanPicActivity.PicWrapper> mPics = new ArrayList<>();

    private int watermark;

    /**
     * Picture nodes are collected in list order into mPics, which the viewer pages through.
     * picIndex continues from the pictures already in mPics. mPics is only cleared on
     * a refresh that brings rows.
     */
    public void setData(List<ContentNodePojo> list, boolean isRefresh, int hasWatermark) {
        super.setData(list, isRefresh);
        // Example: with 3 pictures already loaded, a page of text, picture, picture stamps the two
        // pictures 3 and 4.
        int picIndex = isRefresh ? 0 : mPics.size();
        if (isRefresh && !list.isEmpty()){
            mPics.clear();
        }
        for (ContentNodePojo item : list) {
            if (item.content_node_type == ContentNodePojo.NODE_TYPE_IMG) {//pic
                mPics.add(new ScanPicActivity.PicWrapper(item.url, ""));
                item.picIndex = picIndex++;
            }
        }
        // Stored for every later picture tap.
        watermark = hasWatermark;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            // Every row uses the same empty container layout whatever its node type, so any
            // recycled view fits.
            convertView = ToolBox.getLayoutInflater().inflate(R.layout.view_empty_container, parent, false);
        }
        RecycleLinearLayout container = (RecycleLinearLayout) convertView;
        // Runs before this row's node view is added, because the container may still hold the view
        // of another node.
        container.recycle();
        final ContentNodePojo item = getItem(position);
        if (item != null) {
            // An unknown node type leaves the container without a node view.
            switch (item.content_node_type) {
                case ContentNodePojo.NODE_TYPE_TXT://文字
                    showTextNode(parent, container, item);
                    break;
                case ContentNodePojo.NODE_TYPE_IMG://图片
                    showPicNode(parent, container, item);
                    break;
                case ContentNodePojo.NODE_TYPE_VIDEO://视频
                    showVideoNode(parent, container, item,position);
                    break;
            }
        }
        return convertView;
    }

    private void showVideoNode(ViewGroup parent, LinearLayout container, ContentNodePojo item,int pos) {
        // A new wrapper is made on every getView, always bound to the shared player.
        VideoPlayerView playerView = new VideoPlayerView(mContext);
        playerView.bindPlayerView(this.playerView,null);
        // Fixed 203 dp height, full width.
        container.addView(playerView, new ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ToolBox.dip2px(203))
        );
        container.setPadding(0, ToolBox.dip2px(5), 0, ToolBox.dip2px(5));
        playerView.setData(item);

        if (needDealPlayer && playingPosition == pos){
            playerView.play(true);
        }
    }

    private void showTextNode(ViewGroup parent, LinearLayout container, ContentNodePojo item) {
        TextView tv = (TextView) ToolBox.getLayoutInflater().inflate(R.layout.view_detail_text, parent, false);
        container.addView(tv);

        // Side margins left and right, no bottom padding for text.
        container.setPadding(ToolBox.getDimension(R.dimen.comm_side_margin), ToolBox.dip2px(5), ToolBox.getDimension(R.dimen.comm_side_margin), 0);

        if ("right".equals(item.text_align)) {
            tv.setGravity(Gravity.RIGHT);
        } else if ("center".equals(item.text_align)) {
            tv.setGravity(Gravity.CENTER_HORIZONTAL);
        } else {
            tv.setGravity(Gravity.LEFT);
        }
        // Prefers the prepared spanned text and falls back to the plain description.
        if (item.spanned != null) {
            tv.setText(item.spanned);
        } else {
            tv.setText(item.description);
        }
    }

    private void showPicNode(ViewGroup parent, LinearLayout container, final ContentNodePojo item) {
        ImageView iv = (ImageView) ToolBox.getLayoutInflater().inflate(R.layout.view_detail_imageview, parent, false);

        // The suffix check is case-sensitive, so a URL ending in "GIF" is treated as a still
        // image.
        boolean isGif = item.url != null && item.url.endsWith("gif");
        if (isGif) {
            // GIFs keep their raw width and height, unscaled.
            iv.getLayoutParams().width = item.width;
            iv.getLayoutParams().height = item.height;
        } else {
            // Still images use the caculatePlaceHolder result of each dimension; when that width
            // reaches tarWidth only the height is set, from scaleHeight(tarWidth, width, height),
            // and the width stays as the layout gives it.
            int width = BitmapUtils.caculatePlaceHolder(item.width);
            int height = BitmapUtils.caculatePlaceHolder(item.height);
            // wide images are scaled down to the available width
            if (width >= tarWidth) {
                iv.getLayoutParams().height = BitmapUtils.scaleHeight(tarWidth, width, height);
            }else{
                iv.getLayoutParams().width = width;
                iv.getLayoutParams().height = height;
            }
        }
        container.addView(iv);
        container.setPadding(ToolBox.getDimension(R.dimen.comm_side_margin), ToolBox.dip2px(5), ToolBox.getDimension(R.dimen.comm_side_margin), ToolBox.dip2px(5));

        if (!ToolBox.isEmpty(item.url)) {
            if (isGif) {
                GlideImageLoader.displayGif(iv, item.url, null);
            } else {
                GlideImageLoader.displayImage(iv, item.url);
            }
        }
        iv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens on the whole picture set starting at this node's picIndex, which setData
                // assigned.
                ScanPicActivity.openActivity(mContext, mPics, item.picIndex, watermark);
            }
        });
    }
}
