/*
 * Binds ProductBase items into rows of a layout chosen by the caller for a BaseQuickAdapter list.
 * convert hands each item to bindItem, which loads the cover at the image view's current layout
 * size and fills in the title, the price and a parameter summary.
 */
package com.dream.wedding.module.sugarbeans.weddingphotos.adapter;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.dream.wedding.R;
import com.dream.wedding.adapter.base.WeddingBaseViewHolder;
import com.dream.wedding.bean.pojo.ProductBase;

import unnamed.CommonUtils;
import unnamed.ImageLoader;
import unnamed.ImageUrlBuilder;
import unnamed.ProductParamUtil;

public class RecComboAdapter extends BaseQuickAdapter<ProductBase, WeddingBaseViewHolder> {
    public RecComboAdapter(int layoutResId) {
        super(layoutResId);
    }

    protected void bindItem(final WeddingBaseViewHolder helper, ProductBase item) {
        // The cover size comes from the view's layout params as they stand, not from a computed
        // width; a missing cover clears the image so a recycled row shows none.
        if (item.getCoverImage() != null) {
            ImageView coverImg = helper.getView(R.id.cover_img);
            ViewGroup.LayoutParams paramsImage = coverImg.getLayoutParams();
            ImageLoader.getInstance().load(
                    ImageUrlBuilder.build(item.getCoverImage().url, paramsImage.width, paramsImage.height, item.getCoverImage().width, item.getCoverImage().height)).into(coverImg);
        } else {
            ((ImageView) helper.getView(R.id.cover_img)).setImageDrawable(null);
        }

        helper.setText(R.id.title_tv, item.getTitle() == null ? "" : item.getTitle());

        // The price is always shown, including 0.
        helper.setText(R.id.price_tv, "¥" + item.getPrice());

        StringBuilder descBuilder = new StringBuilder();
        // Non-empty formatParam results are joined with a bare "|"; if the results are A, empty
        // and B, the text is A|B.
        for (int i = 0; i < item.getParamsList().size(); i++) {
            String desc = ProductParamUtil.formatParam(item.getType(), item.getParamsList().get(i));
            if (!CommonUtils.isEmpty(desc)) {
                if (descBuilder.length() > 0) {
                    descBuilder.append("|");
                }
                descBuilder.append(desc);
            }
        }

        if (descBuilder.length() > 0) {
            helper.setText(R.id.tv_desc, descBuilder.toString());
            helper.getView(R.id.tv_desc).setVisibility(View.VISIBLE);
        } else {
            // INVISIBLE rather than GONE keeps the space of the desc view reserved in rows with no
            // parameter text.
            helper.getView(R.id.tv_desc).setVisibility(View.INVISIBLE);
        }
    }

    @Override
    protected void convert(WeddingBaseViewHolder helper, ProductBase item) {
        bindItem(helper, item);
    }
}
