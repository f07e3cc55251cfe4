/*
 * Binds one product row of a selectable product list. It sizes the cover image from the screen
 * width, then fills in the title, a labelled price and the joined spec names, and wires two
 * toggles. The appointment toggle flips the product's entry in FavoriteCache's appoint map and
 * posts ApointEvent. The collect toggle asks CollectManager to collect or cancel; the shared
 * collectCallback writes a 1 or 0 result into FavoriteCache's collect map and posts
 * ProductCollectEvent. Both maps live in the FavoriteCache singleton, so their state survives row
 * recycling and is read back on every bind.
 */
package com.dream.wedding.module.combo.adapter;

import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.dream.wedding.R;
import com.dream.wedding.adapter.base.WeddingBaseViewHolder;
import com.dream.wedding.base.BaseFragmentActivity;
import com.dream.wedding.bean.eventbus.ApointEvent;
import com.dream.wedding.bean.eventbus.ProductCollectEvent;
import com.dream.wedding.bean.pojo.Picture;
import com.dream.wedding.bean.pojo.ProductBase;
import com.dream.wedding.bean.pojo.ProductParam;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;

import de.greenrobot.event.EventBus;

import unnamed.CollectManager;
import unnamed.CommonUtils;
import unnamed.FavoriteCache;
import unnamed.ImageLoader;
import unnamed.ImageUrlUtil;
import unnamed.ToastUtil;

public class SelectProductAdapter extends BaseQuickAdapter<ProductBase, WeddingBaseViewHolder> {
    /**
     * Set from the context of the most recently bound row in bindProduct. collectCallback and the
     * CollectManager calls read it, so a bind must happen before either runs.
     */
    private BaseFragmentActivity activity;

    public SelectProductAdapter(int layoutResId) {
        super(layoutResId);
    }

    /**
     * Called for every row; all the work is done in the protected bindProduct, which a subclass
     * can override.
     */
    @Override
    public void convert(WeddingBaseViewHolder holder, ProductBase product) {
        bindProduct(holder, product);
    }

    /**
     * One callback instance is shared by every row. The product id comes back as the id argument,
     * so the cache update targets the clicked product. A success is only acted on while the
     * activity is not finishing.
     */
    private CollectManager.CollectCallback collectCallback = new CollectManager.CollectCallback() {
        @Override
        public void onCollectResult(boolean isSuccess, long id) {
            if (isSuccess && !activity.isFinishing()) {
                ToastUtil.show("收藏成功");
                // 1 marks the product as collected. bindProduct reads this map to set the collect
                // icon's selected state, and the click handler prefers it over the product's own
                // isCollected.
                FavoriteCache.getInstance().getCollectMap().put(id, 1);
                EventBus.getDefault().post(new ProductCollectEvent());
            } else {
                ToastUtil.show("收藏失败，请重试");
            }
        }

        @Override
        public void onCancelCollectResult(boolean isSuccess, long id) {
            if (isSuccess && !activity.isFinishing()) {
                ToastUtil.show("已取消收藏");
                // 0 marks the product as not collected, so the next click on it calls collect
                // again.
                FavoriteCache.getInstance().getCollectMap().put(id, 0);
                EventBus.getDefault().post(new ProductCollectEvent());
            } else {
                ToastUtil.show("取消收藏失败，请重试");
            }
        }
    };

    protected void bindProduct(WeddingBaseViewHolder holder, final ProductBase product) {
        activity = (BaseFragmentActivity) holder.itemView.getContext();
        int screenWidth = CommonUtils.getScreenWidth(activity);
        ImageView iv = (ImageView) holder.getView(R.id.cover_img);
        ViewGroup.LayoutParams params = iv.getLayoutParams();
        int innerRight = CommonUtils.dp2px(43.0F);
        // Two images fit across the screen after 43dp of padding. The subtraction is halved in int
        // arithmetic before widening, and the height keeps a 4:3 ratio. Example: at a density
        // where 43dp is 129 px, a 1080 px screen gives (1080 - 129) / 2 = 475, and a height of 475
        // * 3 / 4 = 356.
        float imageWidth = (screenWidth - innerRight) / 2;
        params.height = (int) (imageWidth * 3 / 4);
        iv.setLayoutParams(params);
        if (product.getCoverImage() != null) {
            iv.setScaleType(ImageView.ScaleType.CENTER_CROP);
            // The computed width and the 4:3 height are passed into the image URL so that the
            // loaded picture matches the view's size.
            ImageLoader.getInstance().load(ImageUrlUtil.buildImageUrl(product.getCoverImage().url, (int) imageWidth, params.height, 0, 0)).into(iv);
        } else {
            iv.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
            iv.setImageResource(R.drawable.logo_thum);
        }
        holder.setText(R.id.title_tv, CommonUtils.isEmpty(product.getTitle()) ? "" : product.getTitle());
        //设置商品价格
        if (product.getPrice() > 0) {
            holder.setText(R.id.price_tv, "¥" + CommonUtils.formatPrice(product.getPrice()));
        } else {
            holder.setText(R.id.price_tv, "");
        }
        //设置租赁/售卖价格
        TextView priceTv = (TextView) holder.getView(R.id.price_tv);
        // Picks one label in priority order: rent price, then buying price, then plain price, each
        // shown as a prefix plus ¥amount元. For example, rent 0 and buying 2000 gives the sale
        // prefix with formatPrice(2000). The spans colour the prefix b2 and the rest S1, and
        // shrink only the prefix to 12sp. Their ranges are measured from the prefix length, which
        // includes its trailing space.
        if (product.getRentPrice() > 0) {
            SpannableString content = new SpannableString("租赁 " + String.format("¥%s元", CommonUtils.formatPrice(product.getRentPrice())));
            content.setSpan(new ForegroundColorSpan(mContext.getResources().getColor(R.color.b2)), 0, "租赁 ".length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            content.setSpan(new ForegroundColorSpan(mContext.getResources().getColor(R.color.S1)), "租赁 ".length(), content.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            content.setSpan(new AbsoluteSizeSpan(CommonUtils.sp2px(12.0F)), 0, "租赁 ".length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            priceTv.setText(content);
        } else if (product.getBuyingPrice() > 0) {
            SpannableString content = new SpannableString("售卖 " + String.format("¥%s元", CommonUtils.formatPrice(product.getBuyingPrice())));
            content.setSpan(new ForegroundColorSpan(mContext.getResources().getColor(R.color.b2)), 0, "售卖 ".length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            content.setSpan(new ForegroundColorSpan(mContext.getResources().getColor(R.color.S1)), "售卖 ".length(), content.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            content.setSpan(new AbsoluteSizeSpan(CommonUtils.sp2px(12.0F)), 0, "售卖 ".length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            priceTv.setText(content);
        } else if (product.getPrice() > 0) {
            SpannableString content = new SpannableString("售卖 " + String.format("¥%s元", CommonUtils.formatPrice(product.getPrice())));
            content.setSpan(new ForegroundColorSpan(mContext.getResources().getColor(R.color.b2)), 0, "售卖 ".length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            content.setSpan(new ForegroundColorSpan(mContext.getResources().getColor(R.color.S1)), "售卖 ".length(), content.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            content.setSpan(new AbsoluteSizeSpan(CommonUtils.sp2px(12.0F)), 0, "售卖 ".length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            priceTv.setText(content);
        } else {
            // When no price is positive, the whole text uses b2 and shows the no-quote message.
            priceTv.setTextColor(mContext.getResources().getColor(R.color.b2));
            priceTv.setText("暂无报价");
        }
        //商品规格参数
        TextView descTv = (TextView) holder.getView(R.id.desc_tv);
        // Joins the parameter names with " | ": for example, names A, B and C give "A | B | C". An
        // empty list hides the view instead.
        if (!CommonUtils.isEmptyList(product.getParamsList())) {
            descTv.setVisibility(View.VISIBLE);
            StringBuilder descBuilder = new StringBuilder();
            for (int i = 0; i < product.getParamsList().size(); i++) {
                if (i == 0) {
                    descBuilder.append(product.getParamsList().get(i).getName());
                } else {
                    descBuilder.append(" | ");
                    descBuilder.append(product.getParamsList().get(i).getName());
                }
            }
            descTv.setText(descBuilder.toString());
        } else {
            descTv.setVisibility(View.GONE);
        }
        // 预约选择按钮
        ImageView appointIv = (ImageView) holder.getView(R.id.add_or_cancle_iv);
        // The appoint map holds true for selected products. An absent key reads as null, so the
        // null check avoids unboxing a missing entry.
        Boolean bChecked = FavoriteCache.getInstance().getAppointMap().get(product.getProductId());
        if (bChecked != null && bChecked) {
            appointIv.setImageResource(R.drawable.choose_for);
        } else {
            appointIv.setImageResource(R.drawable.choose_nor);
        }
        appointIv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NBSActionInstrumentation.onClickEventEnter(v, this);
                // The map is read again at click time rather than reusing bChecked, because the
                // row may have been toggled after binding. Deselecting removes the key, and this
                // handler only ever writes true.
                Boolean append = FavoriteCache.getInstance().getAppointMap().get(product.getProductId());
                if (append != null && append) {
                    FavoriteCache.getInstance().getAppointMap().remove(product.getProductId());
                } else {
                    FavoriteCache.getInstance().getAppointMap().put(product.getProductId(), true);
                }
                EventBus.getDefault().post(new ApointEvent());
                NBSActionInstrumentation.onClickEventExit();
            }
        });
        //收藏 按钮
        ImageView collectIv = holder.getView(R.id.iv_collect);
        collectIv.setSelected(FavoriteCache.getInstance().getCollectMap().get(product.getProductId()) == 1);
        collectIv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NBSActionInstrumentation.onClickEventEnter(v, this);
                // A cached collect state wins over the product's isCollected flag. A cached 0, or
                // no cache entry together with isCollected 0, means collect; anything else
                // cancels. Example: isCollected 1 with a cached 0 after a cancel leads to collect.
                if (FavoriteCache.getInstance().getCollectMap().containsKey(product.getProductId())
                        ? FavoriteCache.getInstance().getCollectMap().get(product.getProductId()) == 0
                        : product.getIsCollected() == 0) {
                    CollectManager.collect(activity, product.getProductId(), 101, collectCallback);
                } else {
                    CollectManager.cancelCollect(activity, product.getProductId(), 101, collectCallback);
                }
                NBSActionInstrumentation.onClickEventExit();
            }
        });
    }
}
