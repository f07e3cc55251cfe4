/*
 * Binds ProductBase items into wedding_photo_combo_list_item rows for a BaseQuickAdapter list, and
 * swaps in empty or error views on request. A Builder collects layout ids, click listeners and the
 * compact and showParams switches, and build passes them to the constructor, where they are fixed
 * for the adapter's life. For each row, convert calls bindItem. bindItem sizes the cover from the
 * screen width, loads the cover image at that size, and fills in the title, the parameter text,
 * the price and a struck-through old price.
 */
package com.dream.wedding.module.sugarbeans.weddingphotos.adapter;

import android.graphics.Paint;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.dream.wedding.R;
import com.dream.wedding.adapter.base.WeddingBaseViewHolder;
import com.dream.wedding.bean.pojo.ProductBase;

import unnamed.CommonUtils;
import unnamed.ImageLoader;
import unnamed.ImageUrlBuilder;
import unnamed.ProductParamUtil;

public class ComboListAdapter extends BaseQuickAdapter<ProductBase, WeddingBaseViewHolder> {

    //emptyView的布局layoutId
    private final int emptyLayoutId;

    //errorView的布局layoutId
    private final int errorLayoutId;

    private final View.OnClickListener errorClickListener;
    private final View.OnClickListener emptyClickListener;

    /**
     * Compact rows are narrower, also resize the root layout and show the desc view; otherwise
     * only the cover is resized and desc is hidden.
     */
    private boolean compact;
    /**
     * When true, desc_tv gets formatParamDetail text and its visibility is left as it is; when
     * false it gets formatParam text and is hidden if nothing results.
     */
    private boolean showParams;

    public ComboListAdapter(int layoutResId, Builder builder) {
        super(layoutResId);
        this.errorLayoutId = builder.errorLayoutId;
        this.emptyLayoutId = builder.emptyLayoutId;
        this.errorClickListener = builder.errorClickListener;
        this.emptyClickListener = builder.emptyClickListener;
        this.compact = builder.compact;
        this.showParams = builder.showParams;
    }

    protected void bindItem(final WeddingBaseViewHolder helper, ProductBase item) {

        ImageView coverImg = helper.getView(R.id.cover_img);
        RelativeLayout rootLayout = helper.getView(R.id.root_layout);
        TextView descView = helper.getView(R.id.desc);
        ViewGroup.LayoutParams params = rootLayout.getLayoutParams();
        ViewGroup.LayoutParams paramsImage = coverImg.getLayoutParams();

        if (compact) {
            // Compact width is half of the screen less 30 dp, minus another 20 dp. If the screen
            // is 1080 px and dp2px returns 90 and 60 for 30 and 20 dp, the width is (1080 - 90) /
            // 2 - 60 = 435 and the height is 435 * 3 / 4 = 326 after integer division.
            int width = (CommonUtils.getScreenWidth(helper.itemView.getContext()) - CommonUtils.dp2px(30.0F)) / 2 - CommonUtils.dp2px(20.0F);
            params.width = width;
            rootLayout.setLayoutParams(params);
            paramsImage.width = width;
            paramsImage.height = width * 3 / 4;
            descView.setVisibility(View.VISIBLE);
        } else {
            // Regular width is half of the screen less 40 dp, with a 4:3 cover. With a 1080 px
            // screen and dp2px(40) of 120, the width is 480 and the height 360; the root layout
            // keeps its own params here.
            int width = (CommonUtils.getScreenWidth(helper.itemView.getContext()) - CommonUtils.dp2px(40.0F)) / 2;
            int height = width * 3 / 4;
            paramsImage.width = width;
            paramsImage.height = height;
            descView.setVisibility(View.GONE);
        }

        // Both branches change the params object in place, so it is set back here for the view to
        // lay out again at the new size.
        coverImg.setLayoutParams(paramsImage);
        if (item.getCoverImage() != null) {
            // The URL is built from the target size just computed plus the image's own width and
            // height, so the request matches the cover slot.
            ImageLoader.getInstance().load(
                    ImageUrlBuilder.build(item.getCoverImage().url, paramsImage.width, paramsImage.height, item.getCoverImage().width, item.getCoverImage().height)).into(coverImg);
        } else {
            // Clears the image so a recycled row does not keep the previous item's cover.
            coverImg.setImageDrawable(null);
        }

        helper.setText(R.id.title_tv, item.getTitle() == null ? "" : item.getTitle());

        StringBuilder descBuilder = new StringBuilder();
        if (showParams) {
            // With exactly one parameter, its detail text is set as is. With several, the first is
            // appended as is, and each later one is added after " | " only when the text so far is
            // not blank. If the first entry formats to blank text, all later ones are left out. An
            // empty list sets an empty string.
            if (item.getParamsList().size() == 1) {
                helper.setText(R.id.desc_tv, ProductParamUtil.formatParamDetail(item.getType(), item.getParamsList().get(0)));
            } else {
                for (int i = 0; i < item.getParamsList().size(); i++) {
                    if (i == 0) {
                        descBuilder.append(ProductParamUtil.formatParamDetail(item.getType(), item.getParamsList().get(i)));
                    } else {
                        if (!CommonUtils.isEmpty(descBuilder.toString().trim())) {
                            descBuilder.append(" | ");
                            descBuilder.append(ProductParamUtil.formatParamDetail(item.getType(), item.getParamsList().get(i)));
                        } else {
                            descBuilder.append("");
                        }
                    }
                }
                helper.setText(R.id.desc_tv, descBuilder.toString());
            }
        } else {
            // desc_tv is shown only when at least one parameter formats to non-empty text; an
            // empty parameter list hides it.
            if (!CommonUtils.isEmpty(item.getParamsList())) {
                for (int i = 0; i < item.getParamsList().size(); i++) {
                    // Empty formatted entries are skipped. The " | " separator goes only between
                    // non-empty entries.
                    String desc = ProductParamUtil.formatParam(item.getType(), item.getParamsList().get(i));
                    if (!CommonUtils.isEmpty(desc)) {
                        if (descBuilder.length() > 0) {
                            descBuilder.append(" | ");
                        }
                        descBuilder.append(desc);
                    }
                }

                if (descBuilder.length() > 0) {
                    helper.getView(R.id.desc_tv).setVisibility(View.VISIBLE);
                    helper.setText(R.id.desc_tv, descBuilder.toString());
                } else {
                    helper.getView(R.id.desc_tv).setVisibility(View.GONE);
                }
            } else {
                helper.getView(R.id.desc_tv).setVisibility(View.GONE);
            }
        }

        // A price of 0 or less hides the price view instead of showing ¥0.
        if (item.getPrice() > 0) {
            helper.getView(R.id.price_tv).setVisibility(View.VISIBLE);
            helper.setText(R.id.price_tv, "¥" + item.getPrice());
        } else {
            helper.getView(R.id.price_tv).setVisibility(View.GONE);
        }

        TextView priceOldTV = helper.getView(R.id.price_old_tv);
        if (item.getOldPrice() > 0) {
            priceOldTV.setVisibility(View.VISIBLE);
            priceOldTV.setText("¥" + item.getOldPrice());
            // Strike-through is added to the paint's existing flags, keeping the others.
            priceOldTV.getPaint().setFlags(priceOldTV.getPaint().getFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
        } else {
            priceOldTV.setVisibility(View.GONE);
        }
    }

    @Override
    protected void convert(WeddingBaseViewHolder helper, ProductBase item) {
        bindItem(helper, item);
    }

    /**
     * 显示emptyView
     */
    public void showEmptyView() {
        // Needs the adapter bound to a RecyclerView, whose context inflates the view and which
        // serves as the parent for layout params without attaching it. A layout id of 0, the
        // Builder's default, selects feed_no_data_view.
        View emptyView;
        if (emptyLayoutId != 0) {
            emptyView = LayoutInflater.from(getRecyclerView().getContext())
                    .inflate(emptyLayoutId, getRecyclerView(), false);
        } else {
            emptyView = LayoutInflater.from(getRecyclerView().getContext())
                    .inflate(R.layout.feed_no_data_view, getRecyclerView(), false);
        }
        if (emptyView != null) {
            emptyView.setOnClickListener(emptyClickListener);
            setEmptyView(emptyView);
        }
    }

    /**
     * 显示errorView
     */
    public void showErrorView() {
        // Uses the same empty-view slot as showEmptyView, so the error and empty views replace
        // each other; an errorLayoutId of 0 selects feed_error_data_view.
        View emptyView;
        if (errorLayoutId != 0) {
            emptyView = LayoutInflater.from(getRecyclerView().getContext())
                    .inflate(errorLayoutId, getRecyclerView(), false);
        } else {
            emptyView = LayoutInflater.from(getRecyclerView().getContext())
                    .inflate(R.layout.feed_error_data_view, getRecyclerView(), false);
        }
        if (emptyView != null) {
            emptyView.setOnClickListener(errorClickListener);
            setEmptyView(emptyView);
        }
    }

    /**
     * Fields left unset keep Java defaults: layout ids of 0 fall back to the built-in views,
     * listeners stay null, and both switches are false.
     */
    public static class Builder {

        //emptyView的布局layoutId
        private int emptyLayoutId;

        //errorView的布局layoutId
        private int errorLayoutId;

        private View.OnClickListener errorClickListener;
        private View.OnClickListener emptyClickListener;

        private boolean compact;

        private boolean showParams;

        public Builder setEmptyLayoutId(int emptyLayoutId) {
            this.emptyLayoutId = emptyLayoutId;
            return this;
        }

        public Builder setErrorLayoutId(int errorLayoutId) {
            this.errorLayoutId = errorLayoutId;
            return this;
        }

        public Builder setEmptyClickListener(View.OnClickListener emptyClickListener) {
            this.emptyClickListener = emptyClickListener;
            return this;
        }

        public Builder setErrorClickListener(View.OnClickListener errorClickListener) {
            this.errorClickListener = errorClickListener;
            return this;
        }

        public Builder setCompact(boolean compact) {
            this.compact = compact;
            return this;
        }

        public Builder setShowParams(boolean showParams) {
            this.showParams = showParams;
            return this;
        }

        /**
         * The row layout is fixed here; each call makes a new adapter from the Builder's current
         * values.
         */
        public ComboListAdapter build() {
            return new ComboListAdapter(R.layout.wedding_photo_combo_list_item, this);
        }
    }
}
