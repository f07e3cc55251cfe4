/*
 * Splits content nodes into two view types by node type. Picture rows get a vertical LinearLayout
 * made in code and refilled with ImageViews at each bind. Text rows inflate the base adapter's
 * layout, whose root is used as a TextView. Picture heights come from the screen width and each
 * picture's stated size.
 */
package com.dream.wedding.adapter.detail.graphic;

import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.dream.wedding.R;
import com.dream.wedding.adapter.base.WeddingBaseViewHolder;
import com.dream.wedding.base.BaseFragmentActivity;
import com.dream.wedding.bean.pojo.ContentNode;
import com.dream.wedding.bean.pojo.Picture;

import java.util.List;

import unnamed.CommonUtils;
import unnamed.ImageLoader;

/**
 * The picture-and-text body of a product or combo detail: one row per content node. Picture
 * nodes (types 2 and 4) show their pictures one under the other at the width of the list, each
 * as high as its proportions ask; every other node shows its text.
 */
public class GraphicMultiAdapter extends BaseQuickAdapter<ContentNode, WeddingBaseViewHolder> {
    private static final int TYPE_TEXT = 1;
    private static final int TYPE_PICTURE = 2;

    /**
     * Context for the ImageViews made in convert and the source of the screen width.
     */
    private final BaseFragmentActivity activity;
    /**
     * The product or combo whose body this is.
     */
    private final long id;

    public GraphicMultiAdapter(List<ContentNode> data, BaseFragmentActivity activity, long id) {
        super(R.layout.view_textnode, data);
        this.activity = activity;
        this.id = id;
    }

    @Override
    protected int getDefItemViewType(int position) {
        ContentNode node = mData.get(position);
        return node.contentNodeIntType == 2 || node.contentNodeIntType == 4 ? TYPE_PICTURE : TYPE_TEXT;
    }

    @Override
    protected WeddingBaseViewHolder onCreateDefViewHolder(ViewGroup parent, int viewType) {
        if (viewType == TYPE_PICTURE) {
            LinearLayout pictures = new LinearLayout(parent.getContext());
            pictures.setOrientation(LinearLayout.VERTICAL);
            pictures.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            return new WeddingBaseViewHolder(pictures);
        }
        // Text rows use the layout given to the base constructor.
        return super.onCreateDefViewHolder(parent, viewType);
    }

    @Override
    protected void convert(WeddingBaseViewHolder helper, ContentNode item) {
        if (helper.getItemViewType() == TYPE_PICTURE) {
            LinearLayout pictures = (LinearLayout) helper.itemView;
            // Holders are recycled, so pictures left by the node bound before must be cleared
            // first.
            pictures.removeAllViews();
            if (CommonUtils.isEmpty(item.pictureList)) {
                return;
            }
            int width = CommonUtils.getScreenWidth(activity);
            for (Picture picture : item.pictureList) {
                if (picture == null || CommonUtils.isEmpty(picture.url)) {
                    continue;
                }
                ImageView imageView = new ImageView(activity);
                imageView.setScaleType(ImageView.ScaleType.FIT_XY);
                // With a known size the height keeps the picture's proportions at screen width:
                // width 1080 and a 800×600 picture give 1080*600/800 = 810. A missing or zero size
                // falls back to wrap content, and then adjustViewBounds lets the loaded image's
                // own aspect decide.
                int height = picture.width > 0 && picture.height > 0 ? (int) (width * picture.height / picture.width) : ViewGroup.LayoutParams.WRAP_CONTENT;
                imageView.setAdjustViewBounds(height == ViewGroup.LayoutParams.WRAP_CONTENT);
                imageView.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, height));
                ImageLoader.getInstance().load(picture.url).into(imageView);
                pictures.addView(imageView);
            }
        } else {
            String text = !CommonUtils.isEmpty(item.content) ? item.content : item.textContent;
            ((TextView) helper.itemView).setText(text == null ? "" : text);
        }
    }
}
