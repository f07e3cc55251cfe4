/*
 * Binds one product row in a mixed-type recycler list and sends its taps to detail screens. The
 * untyped convert and onClick overrides cast the holder and item, then forward to the typed bind
 * and onClick. bind fills the cover image, label chips, title, seller info and price views. It
 * also stores the host activity in a field that onClick and openSellerDetail read later, so a tap
 * only works after bind has run for some row. Each view's visibility is set on every bind, either
 * in both branches or after a reset, because holders are reused for other items.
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
 * @Description 商品
 */
public class CommodityItemProvider extends BaseItemProvider {
    /**
     * Host screen, cast from the item view's context on every bind; a context that is not a
     * BaseFragmentActivity makes that cast throw, and each navigation call passes this screen
     * together with its getToPage() value.
     */
    private BaseFragmentActivity activity;

    @Override
    public void convert(BaseViewHolder helper, Object item, int position) {
        // Unchecked casts: an item routed here that is not a ProductBase, or a holder that is not
        // a WeddingBaseViewHolder, throws ClassCastException.
        bind((WeddingBaseViewHolder) helper, (ProductBase) item, position);
    }

    @Override
    public void onClick(BaseViewHolder helper, Object item, int position) {
        // Same casting rule as convert; the work is done by the typed overload below.
        onClick((WeddingBaseViewHolder) helper, (ProductBase) item, position);
    }

    public void bind(WeddingBaseViewHolder holder, ProductBase data, int position) {
        activity = (BaseFragmentActivity) holder.itemView.getContext();

        // Status 1 shows the ll_root_mc block; any other status, including 0, hides it with GONE.
        if (data.status == 1) {
            holder.setVisibleOrGone(R.id.ll_root_mc, true);

        } else {
            holder.setVisibleOrGone(R.id.ll_root_mc, false);
        }

        ImageView iv_icon = holder.getView(R.id.iv_icon);

        // The params object is changed in place to a 150dp square, and the same pixel values go to
        // buildImageUrl so the requested image matches the view's size.
        ViewGroup.LayoutParams layoutParams = iv_icon.getLayoutParams();
        layoutParams.width = CommonUtils.dp2px(150.0f);
        layoutParams.height = CommonUtils.dp2px(150.0f);

        // Only the first cover entry is used; a null or empty list falls back to the bundled
        // default logo.
        if (data.coverImageListNew != null && data.coverImageListNew.size() > 0) {
            ImageLoader.getInstance().load(ImageUrlUtil.buildImageUrl(data.coverImageListNew.get(0).url, layoutParams.width, layoutParams.height))
                    .scaleType(ImageView.ScaleType.FIT_XY)
                    .into(iv_icon);
        } else {
            ImageLoader.getInstance().loadResource(R.drawable.defaut_logo).into(iv_icon);
        }

        AutoLineLayout tag_layout = holder.getView(R.id.tag_layout);

        tag_layout.setOneLine(true);

        List<Channel> channelList = new ArrayList<>();


        // Chip sources: with both lists empty there are no chips; only lightLabels gives all of
        // them; only activeLabels gives just its first entry; both give the first active label
        // followed by every light label. Example: activeLabels [A1, A2] and lightLabels [L1, L2]
        // yield [A1, L1, L2].
        if (CommonUtils.isEmpty(data.lightLabels)
                && CommonUtils.isEmpty(data.activeLabels)) {
            // INVISIBLE keeps the space the tag row takes in the layout; the list was just
            // created, so clearing it leaves it empty and the check below also takes its INVISIBLE
            // branch.
            tag_layout.setVisibility(View.INVISIBLE);
            channelList.clear();

        } else if (CommonUtils.isEmpty(data.activeLabels) && !CommonUtils.isEmpty(data.lightLabels)) {
            channelList.addAll(data.lightLabels);
        } else if (!CommonUtils.isEmpty(data.activeLabels) && CommonUtils.isEmpty(data.lightLabels)) {
            channelList.add(data.activeLabels.get(0));
        } else {
            channelList.add(data.activeLabels.get(0));
            channelList.addAll(data.lightLabels);
        }

        if (!CommonUtils.isEmpty(channelList)) {
            tag_layout.setVisibility(View.VISIBLE);
            // Removes chips left from the item this holder showed before; without it chips would
            // pile up across rebinds.
            tag_layout.removeAllViews();
            for (int i = 0; i < channelList.size(); i++) {
                View featureView = LayoutInflater.from(mContext).inflate(R.layout.product_feature_item, tag_layout, false);
                // Each chip wraps its text width at a fixed 20dp height, replacing the params the
                // inflation gave it.
                featureView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, CommonUtils.dp2px(20.0f)));
                Channel channel = channelList.get(i);

                // A Channel with an active entry shows that entry's name in white on the active
                // background; any other shows channelName in the red color on the plain
                // background.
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

        final TextView tvDesc = holder.getView(R.id.tv_desc);

        if (!CommonUtils.isEmptyText(data.title)) {

            if (data.actives != null && data.actives.size() > 0) {
                holder.getView(R.id.iv_hbh).setVisibility(View.VISIBLE);

                // The first type-2 entry in actives gives the title the tag image; otherwise the
                // plain title is shown. iv_hbh shows whenever actives is non-empty, whatever the
                // types.
                for (int i = 0; i < data.actives.size(); i++) {
                    if (data.actives.get(i).type == 2) {
                        // Two leading spaces: the span below covers index 0 with the drawable and
                        // index 1 stays as a gap. Example: title "Gown" becomes "  Gown" with the
                        // image drawn over the first space.
                        SpannableString spannableString = new SpannableString("  " + data.title);
                        Drawable shopDrawable = mContext.getResources().getDrawable(R.drawable.common_tag_ms);

                        // Bounds start 2dp from the left and end 2dp short of the drawable's
                        // minimum height, so the image is drawn 2dp narrower and 2dp shorter than
                        // that minimum size.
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


        TextView tv_nickname = holder.getView(R.id.tv_nickname);
        // A null user only hides the nickname; the seller click listener below is attached either
        // way.
        if (data.user != null) {
            tv_nickname.setVisibility(View.VISIBLE);
            tv_nickname.setText(data.user.nickName);
        } else {
            tv_nickname.setVisibility(View.GONE);
        }


        // Opens the seller page through getUser().sellerId; does nothing when the product has no
        // user.
        holder.getView(R.id.rl_address).setOnClickListener(v -> openSellerDetail(data, v));


        TextView tv_distance = holder.getView(R.id.tv_distance);
        // The distance string is shown unchanged; null or empty text hides the view.
        if (!CommonUtils.isEmptyText(data.distances)) {
            tv_distance.setVisibility(View.VISIBLE);
            tv_distance.setText(data.distances);
        } else {
            tv_distance.setVisibility(View.GONE);
        }


        // Both branches leave appoint_tv visible; with no seller, or a count of 0 or less, it
        // shows empty text. formatCount gets the count boxed as an Integer, and the suffix text is
        // appended.
        if (data.seller != null && data.seller.appointTotalCount > 0) {
            holder.setVisibleOrGone(R.id.appoint_tv,true);
            holder.setText(R.id.appoint_tv, CommonUtils.formatCount(Integer.valueOf(data.seller.appointTotalCount)) + "预约");
        }else {
            holder.setText(R.id.appoint_tv, "");
            holder.setVisibleOrGone(R.id.appoint_tv,true);
        }

        // The score shows whenever CommonUtils.isEmpty treats the seller as non-empty, with the
        // suffix text appended to appraiseScore; unlike the appointment count, the value has no
        // lower bound.
        if (!CommonUtils.isEmpty(data.seller)) {
            holder.setVisibleOrGone(R.id.score_tv,true);

            holder.setText(R.id.score_tv, data.seller.appraiseScore+"分");
        }else {
            holder.setVisibleOrGone(R.id.score_tv,false);
        }


        TextView priceTv = holder.getView(R.id.tv_product_price);
        TextView oldPriceTv = holder.getView(R.id.tv_product_old_price);
        LinearLayout saleLayout = holder.getView(R.id.product_sale_ll);
        LinearLayout rentLayout = holder.getView(R.id.product_rent_ll);

        TextView comboPriceTv = holder.getView(R.id.tv_combo_price);
        TextView comboOldPriceTv = holder.getView(R.id.tv_combo_old_price);
        // All four price views start GONE, so each branch below only turns on what it fills; a
        // case that matches nothing leaves them all hidden.
        hideViews(saleLayout, rentLayout, comboPriceTv, comboOldPriceTv);

        // Category 2 uses the rent and sale rows, with priceTv in the rent row and oldPriceTv in
        // the sale row; every other category uses the single combo price.
        if (data.category == 2) {
            if (!CommonUtils.isEmptyList(data.actives)) {
                // The first filtered platform active sets the price; when filtering leaves
                // nothing, findPlatformActive picks one from the full list.
                List<PlatformActive> platformActives = ProductBaseAdapter.filterPlatformActives(data.actives);
                PlatformActive priceActive;
                if (CommonUtils.isEmptyList(platformActives)) {
                    priceActive = ProductBaseAdapter.findPlatformActive(data.actives);
                } else {
                    priceActive = platformActives.get(0);
                }
                // priceType 0 shows rentPrice and buyingPrice, each only when above 0. Type 1 puts
                // the active's price, via formatAmount, in the rent row and keeps buyingPrice for
                // sale. Type 2 puts it in the sale row and keeps rentPrice for rent. Example: type
                // 1, active price 199, buyingPrice 0 shows only the rent row with the formatted
                // 199. Any other type shows neither row.
                switch (priceActive.priceType) {
                    case 0:
                        if (data.rentPrice > 0) {
                            rentLayout.setVisibility(View.VISIBLE);
                            priceTv.setText(String.format("¥%s", CommonUtils.formatPrice(data.rentPrice)));
                        }
                        if (data.buyingPrice > 0) {
                            saleLayout.setVisibility(View.VISIBLE);
                            oldPriceTv.setText(String.format("¥%s", CommonUtils.formatPrice(data.buyingPrice)));
                        }
                        break;
                    case 1:
                        rentLayout.setVisibility(View.VISIBLE);
                        priceTv.setText(String.format("¥%s", CommonUtils.formatAmount(priceActive.price)));
                        if (data.buyingPrice > 0) {
                            saleLayout.setVisibility(View.VISIBLE);
                            oldPriceTv.setText(String.format("¥%s", CommonUtils.formatPrice(data.buyingPrice)));
                        }
                        break;
                    case 2:
                        saleLayout.setVisibility(View.VISIBLE);
                        oldPriceTv.setText(String.format("¥%s", CommonUtils.formatAmount(priceActive.price)));
                        if (data.rentPrice > 0) {
                            rentLayout.setVisibility(View.VISIBLE);
                            priceTv.setText(String.format("¥%s", CommonUtils.formatPrice(data.rentPrice)));
                        }
                        break;
                }
            } else {
                if (data.rentPrice > 0) {
                    rentLayout.setVisibility(View.VISIBLE);
                    priceTv.setText(String.format("¥%s", CommonUtils.formatPrice(data.rentPrice)));
                }
                if (data.buyingPrice > 0) {
                    saleLayout.setVisibility(View.VISIBLE);
                    oldPriceTv.setText(String.format("¥%s", CommonUtils.formatPrice(data.buyingPrice)));
                }
            }
        } else {
            // Nothing shows unless price or oldPrice is above 0; oldPrice only opens this gate and
            // is never displayed. Example: price 0 and oldPrice 120 with no actives pass the gate
            // but show nothing, because the inner check needs price above 0.
            if (data.price > 0 || data.oldPrice > 0) {
                if (!CommonUtils.isEmptyList(data.actives)) {
                    List<PlatformActive> platformActives = ProductBaseAdapter.filterPlatformActives(data.actives);
                    PlatformActive priceActive;
                    if (CommonUtils.isEmptyList(platformActives)) {
                        priceActive = ProductBaseAdapter.findPlatformActive(data.actives);
                    } else {
                        priceActive = platformActives.get(0);
                    }
                    // A found active with priceType 0 shows its own price, and any other priceType
                    // leaves the combo price hidden; with no active found, data.price is shown
                    // even when it is 0.
                    if (priceActive != null) {
                        if (priceActive.priceType == 0) {
                            comboPriceTv.setVisibility(View.VISIBLE);
                            comboPriceTv.setText(String.format("¥%s", CommonUtils.formatAmount(priceActive.price)));
                        }
                    } else {
                        comboPriceTv.setVisibility(View.VISIBLE);
                        comboPriceTv.setText(String.format("¥%s", CommonUtils.formatPrice(data.price)));
                    }
                } else {
                    if (data.price > 0) {
                        comboPriceTv.setVisibility(View.VISIBLE);
                        comboPriceTv.setText(String.format("¥%s", CommonUtils.formatPrice(data.price)));
                    }
                }
            }
        }

    }

    /**
     * Relies on bind having stored activity; the seller id comes from the product's user.
     */
    private void openSellerDetail(ProductBase data, View view) {
        if (data.getUser() == null) {
            return;
        }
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
     * Runs the base handler first, then opens the combo detail screen for category 1 and the
     * product detail screen for every other category, passing productId and the host's getToPage()
     * value from the activity stored by the last bind.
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
        // Keyed as 4; WeddingDressItemProvider uses 3.
        return 4;
    }

    @Override
    public int layout() {
        // bind looks up its views by id in this layout, so every id it reads must exist here.
        return R.layout.fragment_item_commodity;
    }
}
