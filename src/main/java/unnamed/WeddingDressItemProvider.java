/*
 * Binds one wedding-dress product row in a mixed-type recycler list and opens detail or seller
 * screens on taps. The untyped overrides cast and forward to the typed bind and onClick. bind
 * stores the host activity that onClick and openSellerDetail later use, then fills the seller
 * block, cover image, title, label chips and the rent and sale price rows. A constructor flag,
 * fixed per instance, can hide the whole seller block, and then none of its child views are bound.
 * The price rows are first worked out from actives or the product's own prices, then narrowed by
 * showPriceType.
 */
package unnamed;

import android.graphics.drawable.Drawable;
import android.text.SpannableString;
import android.text.Spanned;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseViewHolder;
import com.chad.library.adapter.base.provider.BaseItemProvider;
import com.dream.wedding.R;
import com.dream.wedding.adapter.base.WeddingBaseViewHolder;
import com.dream.wedding.adapter.product.ProductBaseAdapter;
import com.dream.wedding.base.BaseFragmentActivity;
import com.dream.wedding.base.widget.AutoLineLayout;
import com.dream.wedding.bean.pojo.Channel;
import com.dream.wedding.bean.pojo.PlatformActive;
import com.dream.wedding.bean.pojo.ProductBase;
import com.dream.wedding.ui.detail.product.ComboDetailActivity;
import com.dream.wedding.ui.detail.product.ProductDetailActivity;
import com.dream.wedding.ui.seller.SellerDetailActivity;

import java.util.ArrayList;
import java.util.List;

/**
 * @Description 婚纱
 */
public class WeddingDressItemProvider extends BaseItemProvider {
    /**
     * Host screen cast from the item view's context on each bind; onClick and openSellerDetail
     * read it, so they rely on an earlier bind.
     */
    private BaseFragmentActivity activity;
    private int position = -1;
    /**
     * True hides rl_address and skips binding the nickname, distance, appointment count, score and
     * seller click listener.
     */
    private final boolean hideAddress;

    @Override
    public void convert(BaseViewHolder helper, Object item, int position) {
        // Unchecked casts: an item that is not a ProductBase, or a holder that is not a
        // WeddingBaseViewHolder, throws ClassCastException.
        bind((WeddingBaseViewHolder) helper, (ProductBase) item, position);
    }

    @Override
    public void onClick(BaseViewHolder helper, Object item, int position) {
        onClick((WeddingBaseViewHolder) helper, (ProductBase) item, position);
    }

    /**
     * The only constructor, so each instance fixes hideAddress when it is created.
     */
    public WeddingDressItemProvider(boolean hideAddress) {
        this.hideAddress = hideAddress;
    }

    public void bind(WeddingBaseViewHolder holder, ProductBase data, int position) {
        activity = (BaseFragmentActivity) holder.itemView.getContext();

        // Status 1 shows ll_root_mc; any other status hides it with GONE.
        if (data.status == 1) {
            holder.setVisibleOrGone(R.id.ll_root_mc, true);

        } else {
            holder.setVisibleOrGone(R.id.ll_root_mc, false);
        }

        LinearLayout layout = holder.getView(R.id.rl_address);
        // When hidden, the children are not touched and keep values from an earlier bind, but none
        // show because their parent is GONE.
        if (hideAddress) {
            layout.setVisibility(View.GONE);
        } else {
            layout.setVisibility(View.VISIBLE);
            TextView tv_nickname = holder.getView(R.id.tv_nickname);
            if (data.user != null) {
                tv_nickname.setVisibility(View.VISIBLE);
                tv_nickname.setText(data.user.nickName);
            } else {
                tv_nickname.setVisibility(View.GONE);
            }

            // The listener goes on the same rl_address layout fetched above and opens the seller
            // page only when the product has a user.
            holder.getView(R.id.rl_address).setOnClickListener(v -> openSellerDetail(data, v));

            TextView tv_distance = holder.getView(R.id.tv_distance);
            if (!CommonUtils.isEmptyText(data.distances)) {
                tv_distance.setVisibility(View.VISIBLE);
                tv_distance.setText(data.distances);
            } else {
                tv_distance.setVisibility(View.GONE);
            }
            // appoint_tv stays visible in both branches, with empty text when there is no seller
            // or the count is 0 or less; the count is boxed to Integer for formatCount and the
            // suffix text is appended.
            if (data.seller != null && data.seller.appointTotalCount > 0) {
                holder.setVisibleOrGone(R.id.appoint_tv,true);
                holder.setText(R.id.appoint_tv, CommonUtils.formatCount(Integer.valueOf(data.seller.appointTotalCount)) + "预约");
            } else{
                holder.setVisibleOrGone(R.id.appoint_tv,true);
                holder.setText(R.id.appoint_tv, "");

            }

            // The score shows whenever CommonUtils.isEmpty treats the seller as non-empty, with no
            // lower bound on appraiseScore.
            if (!CommonUtils.isEmpty(data.seller)) {
                holder.setVisibleOrGone(R.id.score_tv,true);
                holder.setText(R.id.score_tv, data.seller.appraiseScore + "分");
            } else {
                holder.setVisibleOrGone(R.id.score_tv,false);
            }
        }

        ImageView iv_icon = holder.getView(R.id.iv_icon);

        // Square of 150dp set on the existing params, and the same pixel size is requested from
        // buildImageUrl.
        ViewGroup.LayoutParams layoutParams = iv_icon.getLayoutParams();
        layoutParams.width = CommonUtils.dp2px(150.0f);
        layoutParams.height = CommonUtils.dp2px(150.0f);

        // Only the first cover is loaded; a null or empty list shows the bundled default logo.
        if (data.coverImageListNew != null && data.coverImageListNew.size() > 0) {
            ImageLoader.getInstance().load(ImageUrlUtil.buildImageUrl(data.coverImageListNew.get(0).url, layoutParams.width, layoutParams.height))
                    .scaleType(ImageView.ScaleType.FIT_XY)
                    .into(iv_icon);
        } else {
            ImageLoader.getInstance().loadResource(R.drawable.defaut_logo).into(iv_icon);
        }


        final TextView tvDesc = holder.getView(R.id.tv_desc);

        if (!CommonUtils.isEmptyText(data.title)) {

            if (data.actives != null && data.actives.size() > 0) {
                holder.getView(R.id.iv_hbh).setVisibility(View.VISIBLE);

                // The first type-2 entry in actives gives the title the tag image; otherwise the
                // plain title is shown. iv_hbh shows whenever actives is non-empty.
                for (int i = 0; i < data.actives.size(); i++) {
                    if (data.actives.get(i).type == 2) {
                        // Index 0 is covered by the drawable below and index 1 stays as a gap, so
                        // "Gown" is shown as the image, a space, then "Gown".
                        SpannableString spannableString = new SpannableString("  " + data.title);
                        Drawable shopDrawable = mContext.getResources().getDrawable(R.drawable.common_tag_ms);

                        // Bounds are inset 2dp on the left and cut 2dp from the bottom of the
                        // drawable's minimum size.
                        shopDrawable.setBounds(CommonUtils.dp2px(2.0f), 0, shopDrawable.getMinimumWidth(), shopDrawable.getMinimumHeight() - CommonUtils.dp2px(2.0f));
                        spannableString.setSpan(new VerticalImageSpan(shopDrawable), 0, 1, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
                        tvDesc.setText(spannableString);
                        break;
                    } else {
                        tvDesc.setText(data.title);
                    }
                }
            } else {
                holder.getView(R.id.iv_hbh).setVisibility(View.GONE);
                tvDesc.setText(data.title);
            }
        } else {
            holder.getView(R.id.iv_hbh).setVisibility(View.GONE);
            tvDesc.setText("");
        }


        AutoLineLayout tag_layout = holder.getView(R.id.tag_layout);

        tag_layout.setOneLine(true);

        List<Channel> channelList = new ArrayList<>();

        // Chip sources: with no labels there are none; only lightLabels gives all of them; only
        // activeLabels also gives all of them; with both, just the first active label comes before
        // every light label. Example: activeLabels [A1, A2] with lightLabels [] yields [A1, A2],
        // but with lightLabels [L1] it yields [A1, L1].
        if (CommonUtils.isEmpty(data.lightLabels)
                && CommonUtils.isEmpty(data.activeLabels)) {
            // The list stays empty, so the else branch below turns this GONE into INVISIBLE and
            // the row keeps its space.
            tag_layout.setVisibility(View.GONE);

        } else if (CommonUtils.isEmpty(data.activeLabels) && !CommonUtils.isEmpty(data.lightLabels)) {
            channelList.addAll(data.lightLabels);
        } else if (!CommonUtils.isEmpty(data.activeLabels) && CommonUtils.isEmpty(data.lightLabels)) {
            channelList.addAll(data.activeLabels);
        } else {
            channelList.add(data.activeLabels.get(0));
            channelList.addAll(data.lightLabels);
        }

        if (!CommonUtils.isEmpty(channelList)) {
            tag_layout.setVisibility(View.VISIBLE);
            // recycled holders still carry the previous item's tags
            tag_layout.removeAllViews();

            for (int i = 0; i < channelList.size(); i++) {
                View featureView = LayoutInflater.from(mContext).inflate(R.layout.product_feature_item, tag_layout, false);
                // Each chip wraps its text at a fixed 20dp height.
                featureView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, CommonUtils.dp2px(20.0f)));
                Channel channel = channelList.get(i);

                // A Channel with an active entry shows that name in white on the active
                // background; any other shows channelName in red on the plain background.
                if (channel.active != null) {
                    ((TextView) featureView).setText("" + channel.active.name);
                    ((TextView) featureView).setTextColor(mContext.getResources().getColor(R.color.white));
                    ((TextView) featureView).setBackgroundResource(R.drawable.feature_item_actvie_bg);
                } else {
                    ((TextView) featureView).setText("" + channelList.get(i).channelName);
                    ((TextView) featureView).setTextColor(mContext.getResources().getColor(R.color.color_ED3943));
                    ((TextView) featureView).setBackgroundResource(R.drawable.feature_item_bg);

                }
                tag_layout.addView(featureView);
            }
        } else {
            tag_layout.setVisibility(View.INVISIBLE);
        }

        TextView priceTv = holder.getView(R.id.tv_product_price);
        TextView oldPriceTv = holder.getView(R.id.tv_product_old_price);
        LinearLayout saleLayout = holder.getView(R.id.product_sale_ll);
        LinearLayout rentLayout = holder.getView(R.id.product_rent_ll);
        // Both rows start GONE so a reused holder shows none of the previous item's prices; the
        // branches below also set GONE explicitly when a price is missing.
        hideViews(saleLayout, rentLayout);
        if (!CommonUtils.isEmptyList(data.actives)) {
            // The first filtered platform active is used; when filtering leaves none,
            // findPlatformActive searches the full list.
            List<PlatformActive> platformActives = ProductBaseAdapter.filterPlatformActives(data.actives);
            PlatformActive priceActive;
            if (CommonUtils.isEmptyList(platformActives)) {
                priceActive = ProductBaseAdapter.findPlatformActive(data.actives);
            } else {
                priceActive = platformActives.get(0);
            }
            // Returning here leaves both rows hidden and also skips the showPriceType step at the
            // end of this method.
            if (priceActive == null) {
                return;
            }
            // Type 0 uses the product's rentPrice and buyingPrice; type 1 puts the active's price,
            // via formatAmount, in the rent row; type 2 puts it in the sale row. The other row
            // falls back to the product's price when above 0. Example: type 2, active price 80,
            // rentPrice 300 shows sale 80 and rent 300. Any other type leaves both rows hidden.
            switch (priceActive.priceType) {
                case 0:
                    if (data.rentPrice > 0) {
                        rentLayout.setVisibility(View.VISIBLE);
                        priceTv.setText(String.format("¥%s", CommonUtils.formatPrice(data.rentPrice)));
                    } else {
                        rentLayout.setVisibility(View.GONE);
                    }
                    if (data.buyingPrice > 0) {
                        saleLayout.setVisibility(View.VISIBLE);
                        oldPriceTv.setText(String.format("¥%s", CommonUtils.formatPrice(data.buyingPrice)));
                    } else {
                        saleLayout.setVisibility(View.GONE);
                    }
                    break;
                case 1:
                    rentLayout.setVisibility(View.VISIBLE);
                    priceTv.setText(String.format("¥%s", CommonUtils.formatAmount(priceActive.price)));
                    if (data.buyingPrice > 0) {
                        saleLayout.setVisibility(View.VISIBLE);
                        oldPriceTv.setText(String.format("¥%s", CommonUtils.formatPrice(data.buyingPrice)));
                    } else {
                        saleLayout.setVisibility(View.GONE);
                    }
                    break;
                case 2:
                    saleLayout.setVisibility(View.VISIBLE);
                    oldPriceTv.setText(String.format("¥%s", CommonUtils.formatAmount(priceActive.price)));
                    if (data.rentPrice > 0) {
                        rentLayout.setVisibility(View.VISIBLE);
                        priceTv.setText(String.format("¥%s", CommonUtils.formatPrice(data.rentPrice)));
                    } else {
                        rentLayout.setVisibility(View.GONE);
                    }
                    break;
            }
        } else {
            // Without actives, each row shows only when its own price is above 0. Example:
            // rentPrice 300 and buyingPrice 0 show just the rent row.
            if (data.rentPrice > 0) {
                rentLayout.setVisibility(View.VISIBLE);
                priceTv.setText(String.format("¥%s", CommonUtils.formatPrice(data.rentPrice)));
            } else {
                rentLayout.setVisibility(View.GONE);
            }
            if (data.buyingPrice > 0) {
                saleLayout.setVisibility(View.VISIBLE);
                oldPriceTv.setText(String.format("¥%s", CommonUtils.formatPrice(data.buyingPrice)));
            } else {
                saleLayout.setVisibility(View.GONE);
            }
        }
        // Applied after every price branch, so it wins. Value 1 shows only the rent row, 2 shows
        // only the sale row, each only when it has a price, and any other value keeps the result
        // above.
        switch (data.showPriceType) {
            case 1:
                saleLayout.setVisibility(View.GONE);
                // A rent row already showing, which may carry an active's price from case 1, is
                // kept as is; a hidden one is filled from rentPrice only when above 0. Example:
                // priceType 2 with rentPrice 0 ends with both rows hidden.
                if (rentLayout.getVisibility() != View.VISIBLE && data.rentPrice > 0) {
                    rentLayout.setVisibility(View.VISIBLE);
                    priceTv.setText(String.format("¥%s", CommonUtils.formatPrice(data.rentPrice)));
                }
                break;
            case 2:
                rentLayout.setVisibility(View.GONE);
                // Mirrors the rent case: a sale row already showing, possibly with an active's
                // price from case 2, is kept; otherwise buyingPrice fills it when above 0.
                if (saleLayout.getVisibility() != View.VISIBLE && data.buyingPrice > 0) {
                    saleLayout.setVisibility(View.VISIBLE);
                    oldPriceTv.setText(String.format("¥%s", CommonUtils.formatPrice(data.buyingPrice)));
                }
                break;
        }
    }

    private void openSellerDetail(ProductBase data, View view) {
        if (data.getUser() == null) {
            return;
        }
        // Uses the activity stored by bind and the seller id of the product's user.
        SellerDetailActivity.start(activity, activity.getToPage(), data.getUser().sellerId);
    }

    /**
     * set gone
     */
    private void hideViews(View... views) {
        for (View v :
                views) {
            v.setVisibility(View.GONE);
        }
    }


    /**
     * Runs the base handler, then opens the combo detail screen for category 1 and the product
     * detail screen for every other category, with productId and the host's getToPage() value.
     */
    public void onClick(WeddingBaseViewHolder holder, ProductBase data, int position) {
        super.onClick(holder, data, position);
        if (data.category == 1) {
            ComboDetailActivity.start(activity, activity.getToPage(), data.productId);

        } else {
            ProductDetailActivity.start(activity, activity.getToPage(), data.productId);

        }
    }

    @Override
    public int viewType() {
        // Keyed as 3; CommodityItemProvider uses 4.
        return 3;
    }

    @Override
    public int layout() {
        // Every id that bind looks up must exist in this layout, including rl_address as a
        // LinearLayout.
        return R.layout.view_wedding_dress_list;
    }
}
