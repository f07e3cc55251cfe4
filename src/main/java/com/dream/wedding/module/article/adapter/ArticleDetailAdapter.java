/*
 * Turns an article's content nodes into list rows, each holding one text or image node inside a
 * reused container. setData also collects image URLs into mPics and gives each image node its
 * position there. A tapped image then opens the viewer on the whole set at that image. The
 * watermark flag from the latest setData chooses the still-image URL variant and is passed on to
 * the viewer.
 */
package com.dream.wedding.module.article.adapter;

import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dream.wedding.R;
import com.dream.wedding.base.BaseApplication;
import com.dream.wedding.base.BaseFragmentActivity;
import com.dream.wedding.module.article.ScanPicActivity;
import com.dream.wedding.net.pic.GlideImageLoader;
import com.dream.wedding.pojo.ContentNodePojo;
import com.dream.wedding.tools.BitmapUtils;
import com.dream.wedding.tools.PicSizeTools;
import com.dream.wedding.tools.ToolBox;

import java.util.ArrayList;
import java.util.List;

/**
 * 资讯详情的Adapter
 */
public class ArticleDetailAdapter extends ArrayBaseAdapter<ContentNodePojo> {
    /**
     * This is the room for an image in a row: screen width minus the side margin on each side,
     * matching the container's horizontal padding. For example, 1080px with 30px margins gives
     * 1020px.
     */
    int tarWidth = BaseApplication.getScreenWidth() - ToolBox.getDimension(R.dimen.comm_side_margin) * 2;
    private ArrayList<String> mPics = new ArrayList<>();
    private int watermark;

    public ArticleDetailAdapter(BaseFragmentActivity context) {
        super(context);
    }

    /**
     * A refresh with nodes clears mPics so numbering restarts at zero, in step with the base list
     * being cleared.
     */
    public void setData(List<ContentNodePojo> list, boolean isRefresh, int hasWatermark) {
        super.setData(list, isRefresh);
        if (isRefresh && !list.isEmpty()) {
            mPics.clear();
        }
        // 图片序号接在已有图片之后
        int picIndex = mPics.size();
        // For example, with 3 pictures already stored, a page with two image nodes numbers them 3
        // and 4. Text nodes get no index.
        for (ContentNodePojo item : list) {
            if (item.content_node_type == ContentNodePojo.NODE_TYPE_IMG) {//图片
                mPics.add(item.url);
                item.picIndex = picIndex++;
            }
        }
        watermark = hasWatermark;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = ToolBox.getLayoutInflater().inflate(R.layout.view_empty_container, parent, false);
        }
        LinearLayout container = (LinearLayout) convertView;
        // A recycled container still holds the previous row's child, so it is emptied first.
        // Unknown node types leave it empty.
        container.removeAllViews();

        ContentNodePojo item = getItem(position);
        if (item!=null) {
            switch (item.content_node_type) {
                case ContentNodePojo.NODE_TYPE_TXT://文本
                    showTextNode(parent, container, item);
                    break;
                case ContentNodePojo.NODE_TYPE_IMG:
                    showPicNode(parent, container, item);
                    break;
                default:
                    break;
            }
        }
        return convertView;
    }

    private void showTextNode(ViewGroup parent, LinearLayout container, ContentNodePojo item) {
        TextView tv = (TextView) ToolBox.getLayoutInflater().inflate(R.layout.view_detail_text, parent, false);
        container.addView(tv);
        // Text rows have no bottom padding, while image rows get 5dp at the top and bottom.
        container.setPadding(ToolBox.getDimension(R.dimen.comm_side_margin), ToolBox.dip2px(5), ToolBox.getDimension(R.dimen.comm_side_margin), 0);
        if ("right".equals(item.text_align)) {
            tv.setGravity(Gravity.RIGHT);
        } else if ("center".equals(item.text_align)) {
            tv.setGravity(Gravity.CENTER_HORIZONTAL);
        } else {
            tv.setGravity(Gravity.LEFT);
        }
        if (item.spanned != null) {
            tv.setText(item.spanned);
        } else {
            tv.setText(item.description);
        }
    }

    private void showPicNode(ViewGroup parent, LinearLayout container, final ContentNodePojo item) {
        ImageView iv = (ImageView) ToolBox.getLayoutInflater().inflate(R.layout.view_detail_imageview, parent, false);
        // Only a URL ending in .gif counts as a GIF, and such images use the node's own width and
        // height unchanged.
        boolean isGif = item.url != null && item.url.endsWith(".gif");
        if (isGif) {
            iv.getLayoutParams().width = item.width;
            iv.getLayoutParams().height = item.height;
        } else {
            int width = BitmapUtils.caculatePlaceHolder(item.width);
            int height = BitmapUtils.caculatePlaceHolder(item.height);
            //按比例缩放
            if (width >= tarWidth) {
                // When the image is too wide for the row, its height comes from scaleHeight for
                // the target width, and its width stays as the inflated layout sets it.
                iv.getLayoutParams().height = BitmapUtils.scaleHeight(tarWidth, width, height);
            } else {
                iv.getLayoutParams().width = width;
                iv.getLayoutParams().height = height;
            }
        }
        container.addView(iv);
        container.setPadding(ToolBox.getDimension(R.dimen.comm_side_margin), ToolBox.dip2px(5), ToolBox.getDimension(R.dimen.comm_side_margin), ToolBox.dip2px(5));
        if (!ToolBox.isEmpty(item.url)) {
            if (isGif) {
                GlideImageLoader.displayGif(iv, PicSizeTools.getGif(item.url), null);
            } else {
                GlideImageLoader.displayImage(iv, PicSizeTools.getAutoHeightSize(item.url, watermark == 1));
            }
        }

        iv.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // The index must match the image's position in mPics, since the viewer receives
                // the whole list.
                ScanPicActivity.openActivity(mContext, mPics, item.picIndex, watermark);
            }
        });
    }
}
