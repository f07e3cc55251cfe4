/*
 * Binds one product record to a cell of a two-column waterfall feed. convert casts the generic
 * holder and item and hands them to bindItem, which fills the cover image, tag row, title, price
 * rows, nickname and appointment count in that order. Holders are recycled, so each step resets or
 * overwrites what the previous item left behind: tags are cleared before new ones are added, and
 * both price rows start hidden. The price display is chosen first from the item's actives, then
 * showPriceType can override which row stays visible.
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

import java.util.ArrayList;
import java.util.List;

/**
 * 瀑布流feed流显示
 */

public class ProductFallFeedProvider extends BaseItemProvider {
    /**
     * Assigned from the cell's context on every bind, but nothing else in this class reads it.
     */
    private BaseFragmentActivity activity;

    @Override
    public void convert(final BaseViewHolder helper, Object data, int position) {
        // The adapter supplies a base holder and an untyped item. Both casts throw
        // ClassCastException unless the adapter creates WeddingBaseViewHolder instances and sends
        // only ProductBase items to this view type.
        bindItem((WeddingBaseViewHolder) helper, (ProductBase) data, position);
    }

    public void bindItem(WeddingBaseViewHolder helper, ProductBase productBase, int position) {
        activity = (BaseFragmentActivity) helper.itemView.getContext();
        ImageView coverImg = helper.getView(R.id.cover_img);
        ViewGroup.LayoutParams layoutParams = coverImg.getLayoutParams();
        // Each column is half the screen minus a 2dp gap, and the cover keeps a 3:4
        // width-to-height ratio. For example, a 1080px screen with a 6px gap gives a width of 537
        // and a height of 537 * 4 / 3 = 716.
        int width = (int) Math.ceil((CommonUtils.getScreenWidth() - CommonUtils.dpToPx(2.0F)) / 2);
        layoutParams.height = width * 4 / 3;
        layoutParams.width = width;
        String imgUrl="";
        // The second cover image is preferred. The first one is used when the list has only one
        // entry or the second entry's url is empty. With no images at all, an empty url is passed
        // to the loader.
        if(!CommonUtils.isEmpty(productBase.coverImageListNew)){
            if (productBase.coverImageListNew.size() > 1) {
                imgUrl = productBase.coverImageListNew.get(1).url;
            }
            if (CommonUtils.isEmpty(imgUrl)) {
                imgUrl = productBase.coverImageListNew.get(0).url;
            }
        }
        // The url is built for the cell's computed size, so the server-side image matches the slot
        // it fills.
        ImageLoader.getInstance().load(ImageUrlUtil.buildImageUrl(imgUrl, layoutParams.width, layoutParams.height)).into(coverImg);
        //设置feature
        final AutoLineLayout tagLayout = helper.getView(R.id.tag_layout);
        // With setOneLine(true), the tags stay on a single row.
        tagLayout.setOneLine(true);
        List<Channel> list = new ArrayList<>();
        // When both label lists are empty, list stays empty, so the later branch replaces this
        // GONE with INVISIBLE.
        if (CommonUtils.isEmpty(productBase.lightLabels) && CommonUtils.isEmpty(productBase.activeLabels)) {
            tagLayout.setVisibility(View.GONE);
        } else {
            // Only the first active label is used, and it goes ahead of every light label. For
            // example, two active labels and three light labels give four tags, with the active
            // one first.
            if (CommonUtils.isEmpty(productBase.activeLabels) && !CommonUtils.isEmpty(productBase.lightLabels)) {
                list.addAll(productBase.lightLabels);
            } else if (!CommonUtils.isEmpty(productBase.activeLabels) && CommonUtils.isEmpty(productBase.lightLabels)) {
                list.add(productBase.activeLabels.get(0));
            } else {
                list.add(productBase.activeLabels.get(0));
                list.addAll(productBase.lightLabels);
            }
        }
        if (!CommonUtils.isEmpty(list)) {
            tagLayout.setVisibility(View.VISIBLE);
            // The recycled layout still holds the previous item's tags, so it is emptied before
            // new ones are inflated.
            tagLayout.removeAllViews();
            for (int i = 0; i < list.size(); i++) {
                // Passing tagLayout as parent with attachToRoot false lets the inflated view
                // resolve its layout attributes without being added twice, since addView runs
                // below.
                View v = LayoutInflater.from(mContext).inflate(R.layout.product_feature_item, tagLayout, false);
                // Each tag gets a fixed height of 20dp, and its width wraps its text.
                v.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, CommonUtils.dpToPx(20.0F)));
                Channel channel = list.get(i);
                // A Channel that carries an active is drawn as a promotion tag, with white text on
                // the active background. Plain channels use the red text colour on the normal
                // background.
                if (channel.active != null) {
                    ((TextView) v).setText(channel.active.name + "");
                    ((TextView) v).setTextColor(mContext.getResources().getColor(R.color.white));
                    ((TextView) v).setBackgroundResource(R.drawable.feature_item_actvie_bg);
                } else {
                    ((TextView) v).setText(list.get(i).channelName + "");
                    ((TextView) v).setTextColor(mContext.getResources().getColor(R.color.color_ED3943));
                    ((TextView) v).setBackgroundResource(R.drawable.feature_item_bg);
                }
                tagLayout.addView(v);
            }

        } else {
            // INVISIBLE rather than GONE keeps the row's height, so cells without tags stay
            // aligned with their neighbours.
            tagLayout.setVisibility(View.INVISIBLE);
        }
        TextView productNameTv = helper.getView(R.id.tv_title);
        if (!CommonUtils.isEmpty(productBase.title)) {
            if (productBase.actives!=null&&productBase.actives.size()>0) {
                // The icon view is shown whenever the item has any active, whether or not a type-2
                // entry exists.
                helper.getView(R.id.iv_hbh).setVisibility(View.VISIBLE);
                // Entries rewrite the title until a type-2 active is found, which shows the icon
                // and stops the loop.
                for (int k = 0; k < productBase.actives.size(); k++) {
                    if(productBase.actives.get(k).type== 2){
                        // Two leading spaces reserve room for the inline icon. Only the first one
                        // is replaced by the span below, and the second stays as a gap before the
                        // title.
                        String str = "  "+productBase.title;
                        SpannableString spannableString = new SpannableString(str);
                        Drawable icon = mContext.getResources().getDrawable(R.drawable.common_tag_ms);
                        // The icon bounds are inset 2dp from the left and shortened 2dp from the
                        // bottom, which shrinks it slightly so it sits in line with the title
                        // text.
                        icon.setBounds(CommonUtils.dpToPx(2.0F), 0, icon.getMinimumWidth(), icon.getMinimumHeight()-CommonUtils.dpToPx(2.0F));
                        VerticalImageSpan span = new VerticalImageSpan(icon);
                        spannableString.setSpan(span, 0, 1, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
                        productNameTv.setText(spannableString);
                        break;
                    }else{
                        productNameTv.setText(productBase.title);
                    }
                }
            } else {
                helper.getView(R.id.iv_hbh).setVisibility(View.GONE);
                productNameTv.setText(productBase.title);
            }
        } else {
            helper.getView(R.id.iv_hbh).setVisibility(View.GONE);
            productNameTv.setText("");
        }
        TextView rentPriceTv = helper.getView(R.id.tv_rent_price);
        TextView salePriceTv = helper.getView(R.id.tv_sale_price);
        LinearLayout rentLayout = helper.getView(R.id.rent_layout);
        LinearLayout saleLayout = helper.getView(R.id.sale_layout);
        // Both price rows are hidden first, so a recycled cell never keeps the previous item's
        // prices when no branch below shows them.
        rentLayout.setVisibility(View.GONE);
        saleLayout.setVisibility(View.GONE);
        // Without actives, each regular price is shown only when it is positive. For example, a
        // rentPrice of 0 and a buyingPrice of 1999 show only the sale row, with "¥" followed by
        // the formatted 1999.
        if (CommonUtils.isEmpty(productBase.actives)) {
            if (productBase.rentPrice > 0) {
                rentLayout.setVisibility(View.VISIBLE);
                rentPriceTv.setText(String.format("¥%s", CommonUtils.formatPrice(productBase.rentPrice)));
            } else {
                rentLayout.setVisibility(View.GONE);
            }
            if (productBase.buyingPrice > 0) {
                saleLayout.setVisibility(View.VISIBLE);
                salePriceTv.setText(String.format("¥%s", CommonUtils.formatPrice(productBase.buyingPrice)));
            } else {
                saleLayout.setVisibility(View.GONE);
            }
        } else {
            // The first entry of the filtered actives decides the price display. If filtering
            // leaves nothing, a default active is looked up from the full list.
            List<PlatformActive> actives = ProductBaseAdapter.filterActives(productBase.actives);
            PlatformActive activeContent = null;
            if (CommonUtils.isEmpty(actives)) {
                activeContent = ProductBaseAdapter.findDefaultActive(productBase.actives);
            } else {
                activeContent = actives.get(0);
            }
            if (activeContent == null) {
                // Returning here skips the showPriceType override, the nickname and the
                // appointment count for this bind.
                return;
            }
            // priceType 0 shows both regular prices. Type 1 puts the active's price in the rent
            // row, and type 2 puts it in the sale row. In both of those cases, the other row shows
            // its regular price only when that price is positive. Any other value leaves both rows
            // hidden.
            switch (activeContent.priceType) {
                case 0:
                    if (productBase.rentPrice > 0) {
                        rentLayout.setVisibility(View.VISIBLE);
                        rentPriceTv.setText(String.format("¥%s", CommonUtils.formatPrice(productBase.rentPrice)));
                    } else {
                        rentLayout.setVisibility(View.GONE);
                    }
                    if (productBase.buyingPrice > 0) {
                        saleLayout.setVisibility(View.VISIBLE);
                        salePriceTv.setText(String.format("¥%s", CommonUtils.formatPrice(productBase.buyingPrice)));
                    } else {
                        saleLayout.setVisibility(View.GONE);
                    }
                    break;
                case 1:
                    rentLayout.setVisibility(View.VISIBLE);
                    rentPriceTv.setText(String.format("¥%s", CommonUtils.formatPriceValue(activeContent.price)));
                    if (productBase.buyingPrice > 0) {
                        saleLayout.setVisibility(View.VISIBLE);
                        salePriceTv.setText(String.format("¥%s", CommonUtils.formatPrice(productBase.buyingPrice)));
                    } else {
                        saleLayout.setVisibility(View.GONE);
                    }
                    break;
                case 2:
                    saleLayout.setVisibility(View.VISIBLE);
                    salePriceTv.setText(String.format("¥%s", CommonUtils.formatPriceValue(activeContent.price)));
                    if (productBase.rentPrice > 0) {
                        rentLayout.setVisibility(View.VISIBLE);
                        rentPriceTv.setText(String.format("¥%s", CommonUtils.formatPrice(productBase.rentPrice)));
                    } else {
                        rentLayout.setVisibility(View.GONE);
                    }
                    break;
            }
        }
        // showPriceType runs after the price logic and forces exactly one row to be visible: 1
        // keeps only rent and 2 keeps only sale. Other values keep whatever the steps above
        // decided.
        switch (productBase.showPriceType) {
            case 1:
                saleLayout.setVisibility(View.GONE);
                rentLayout.setVisibility(View.VISIBLE);
                break;
            case 2:
                rentLayout.setVisibility(View.GONE);
                saleLayout.setVisibility(View.VISIBLE);
                break;
        }

        TextView nickNameTv = helper.getView(R.id.tv_nickname);
        if (productBase.user != null) {
            nickNameTv.setVisibility(View.VISIBLE);
            nickNameTv.setText(productBase.user.nickName);
        } else {
            nickNameTv.setVisibility(View.GONE);
        }

        if (!CommonUtils.isEmpty(productBase.seller)) {
            helper.setVisibleOrGone(R.id.appoint_tv, true);
            // The count is formatted by CommonUtils.formatCount and followed by the appointment
            // suffix.
            helper.setText(R.id.appoint_tv, CommonUtils.formatCount(productBase.seller.appointTotalCount) + "预约");
        } else {
            helper.setVisibleOrGone(R.id.appoint_tv, false);
        }
    }


    /**
     * The multi-type adapter uses this code to route items to this provider, and uses layout() to
     * inflate its row.
     */
    @Override
    public int viewType() {
        return 6;
    }

    @Override
    public int layout() {
        return R.layout.product_fall_feed;
    }

}
