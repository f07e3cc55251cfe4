/*
 * Binds a product card shown inside a diary detail page and handles taps on it. convert and
 * onClick cast the generic holder and item and forward them to typed overloads. bindItem fills the
 * offline overlay, square cover, city/category line, prices and collect button. It also stores the
 * hosting activity in a field that onClick and toggleCollect later reuse, so a card must be bound
 * before it is tapped. The collect button calls toggleCollect, which goes through CollectManager.
 * The result comes back to the shared collectCallback, which broadcasts EventBus events and shows
 * a toast.
 */
package unnamed;

import android.content.res.ColorStateList;
import android.graphics.Paint;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseViewHolder;
import com.chad.library.adapter.base.provider.BaseItemProvider;
import com.dream.wedding.R;
import com.dream.wedding.adapter.base.WeddingBaseViewHolder;
import com.dream.wedding.base.BaseFragmentActivity;
import com.dream.wedding.base.widget.FontSsTextView;
import com.dream.wedding.bean.eventbus.CollectEvent;
import com.dream.wedding.bean.eventbus.PublicCollectEvent;
import com.dream.wedding.bean.pojo.ProductBase;
import com.dream.wedding.ui.detail.product.ComboDetailActivity;
import com.dream.wedding.ui.detail.product.ProductDetailActivity;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;

import de.greenrobot.event.EventBus;

public class ProductInDiaryDetailProvider extends BaseItemProvider {
    /**
     * Set on every bind and read by onClick and toggleCollect, which run later on the main thread.
     */
    private BaseFragmentActivity activity;

    @Override
    public void convert(final BaseViewHolder helper, Object data, int position) {
        bindItem((WeddingBaseViewHolder) helper, (ProductBase) data, position);
    }

    @Override
    public void onClick(BaseViewHolder helper, Object data, int position) {
        onClick((WeddingBaseViewHolder) helper, (ProductBase) data, position);
    }

    public void bindItem(WeddingBaseViewHolder helper, final ProductBase productBase, int position) {
        activity = (BaseFragmentActivity) helper.itemView.getContext();
        // Status 1 shows the offline overlay, and any other status hides it, so a recycled card
        // never keeps the overlay.
        if (productBase.status == 1) {
            helper.setVisibleOrGone(R.id.offline_bg, true);
        } else {
            helper.setVisibleOrGone(R.id.offline_bg, false);
        }
        ImageView coverImg = helper.getView(R.id.cover_img);
        ViewGroup.LayoutParams layoutParams = coverImg.getLayoutParams();
        if(!CommonUtils.isEmpty(productBase.coverImageListNew)){
            // The image is requested at width × width, so the cover is loaded square using the
            // width from the layout params.
            ImageLoader.getInstance().load(ImageUrlUtil.buildImageUrl(productBase.coverImageListNew.get(0).url, layoutParams.width, layoutParams.width)).into(coverImg);
        } else {
            // Clearing the drawable stops a recycled card from showing the previous item's cover.
            coverImg.setImageDrawable(null);
        }
        helper.setText(R.id.name_tv, productBase.getTitle());
        TextView descTv = helper.getView(R.id.desc_tv);
        StringBuilder sb = new StringBuilder();
        if (productBase.getSeller() != null) {
            descTv.setVisibility(View.VISIBLE);
            if (!CommonUtils.isEmpty(productBase.getSeller().cityName)) {
                sb.append(productBase.getSeller().cityName);
            } else {
                sb.append("");
            }
            if (!CommonUtils.isEmpty(productBase.getSeller().sellerCategorySecondName)) {
                // The " | " separator is added only when a city was written. For example, an empty
                // city and the category "摄影" give just "摄影".
                if (!CommonUtils.isEmpty(sb.toString().trim())) {
                    sb.append(" | ");
                    sb.append(productBase.getSeller().sellerCategorySecondName);
                } else {
                    sb.append(productBase.getSeller().sellerCategorySecondName);
                }
            } else {
                sb.append("");
            }
        } else {
            descTv.setVisibility(View.GONE);
        }
        descTv.setText(sb.toString());
        FontSsTextView priceTypeTv = helper.getView(R.id.price_type_tv);
        FontSsTextView firstPriceTv = helper.getView(R.id.first_price_tv);
        FontSsTextView secondPriceTv = helper.getView(R.id.second_price_tv);
        // The text view's original colours are cached once in its tag, keyed by its own id. Each
        // bind then restores them, because the no-price branch below recolours the text and would
        // otherwise leak that colour into the next item.
        if (firstPriceTv.getTag(R.id.first_price_tv) == null) {
            firstPriceTv.setTag(R.id.first_price_tv, firstPriceTv.getTextColors());
        }
        firstPriceTv.setTextColor((ColorStateList) firstPriceTv.getTag(R.id.first_price_tv));
        firstPriceTv.setVisibility(View.VISIBLE);
        // Category 1 shows the current price next to a struck-through old price, and the
        // price-type label is hidden. Each price is hidden when it is not positive.
        if (productBase.getCategory() == 1) {
            priceTypeTv.setVisibility(View.GONE);
            secondPriceTv.setVisibility(View.VISIBLE);
            if (productBase.getPrice() > 0) {
                firstPriceTv.setText("¥" + CommonUtils.formatPrice(productBase.getPrice()));
            } else {
                firstPriceTv.setVisibility(View.GONE);
            }
            if (productBase.getOldPrice() > 0) {
                // The strike-through flag is ORed onto the existing paint flags. It is never
                // cleared, which is harmless only because secondPriceTv is hidden outside this
                // branch.
                secondPriceTv.getPaint().setFlags(secondPriceTv.getPaint().getFlags() | Paint.STRIKE_THRU_TEXT_FLAG); //中划线
                secondPriceTv.setText("¥" + CommonUtils.formatPrice(productBase.getOldPrice()));
            } else {
                secondPriceTv.setVisibility(View.GONE);
            }
        } else {
            priceTypeTv.setVisibility(View.VISIBLE);
            secondPriceTv.setVisibility(View.GONE);
            // For other categories, the first positive price wins, in the order rent, buying, then
            // price. For example, a rent price of 0 and a buying price of 2999 show the sale label
            // with "¥2999". These values are printed unformatted, unlike in the category 1 branch.
            if (productBase.getRentPrice() > 0) {
                priceTypeTv.setText("租赁价：");
                firstPriceTv.setText("¥" + productBase.getRentPrice());
            } else if (productBase.getBuyingPrice() > 0) {
                priceTypeTv.setText("售卖价：");
                firstPriceTv.setText("¥" + productBase.getBuyingPrice());
            } else if (productBase.getPrice() > 0) {
                priceTypeTv.setText("售卖价：");
                firstPriceTv.setText("¥ " + productBase.getPrice());
            } else {
                priceTypeTv.setVisibility(View.GONE);
                // With no positive price, the label is hidden and the empty text uses the b2
                // colour, which the cached colours undo on the next bind.
                firstPriceTv.setTextColor(mContext.getResources().getColor(R.color.b2));
                firstPriceTv.setText("");
            }
        }

        ImageButton collectIbtn = helper.getView(R.id.collect_ibtn);
        // A new listener is attached on each bind, so it always captures the ProductBase currently
        // in this card. The enter/exit calls bracket the handler for click instrumentation.
        collectIbtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NBSActionInstrumentation.onClickEventEnter(v, this);
                toggleCollect(productBase);
                NBSActionInstrumentation.onClickEventExit();
            }
        });
        // The selected state reflects isCollected only at bind time.
        collectIbtn.setSelected(productBase.isCollected == 1);
    }

    /**
     * Shared by every card. This callback never changes the item or the button itself: it only
     * posts a collect-count event and a CollectEvent (1 for collected, 0 for cancelled) with the
     * product id, then shows a result toast. On failure, only the toast is shown.
     */
    private CollectManager.CollectCallback collectCallback = new CollectManager.CollectCallback() {
        @Override
        public void onCollected(boolean isSuccess, long productId) {
            if (isSuccess) {
                EventBus.getDefault().post(new PublicCollectEvent(PublicCollectEvent.collectNum.combo));
                EventBus.getDefault().post(new CollectEvent(1, productId));
                ToastUtil.show("收藏成功");
            } else {
                ToastUtil.show("收藏失败，请重试");
            }
        }

        @Override
        public void onCancelCollected(boolean isSuccess, long productId) {
            if (isSuccess) {
                EventBus.getDefault().post(new PublicCollectEvent(PublicCollectEvent.collectNum.combo));
                EventBus.getDefault().post(new CollectEvent(0, productId));
                ToastUtil.show("已取消收藏");
            } else {
                ToastUtil.show("取消收藏失败，请重试");
            }
        }
    };

    public void onClick(WeddingBaseViewHolder helper, ProductBase productBase, int position) {
        // The base handler runs first. The detail screen is then chosen by category, and both
        // calls use the activity captured during the last bind.
        super.onClick(helper, productBase, position);
        if (productBase.category == 1) {//套系
            ComboDetailActivity.start(activity, activity.getToPage(), productBase.productId);
        } else {
            ProductDetailActivity.start(activity, activity.getToPage(), productBase.productId);
        }
    }

    private void toggleCollect(ProductBase productBase) {
        if (productBase != null) {
            // isCollected 0 starts a collect, and any other value cancels one. Category 2 sends
            // the type code 101, and every other category sends 100. The outcome arrives in
            // collectCallback.
            if (productBase.getIsCollected() == 0) {
                CollectManager.collect(activity, productBase.getProductId(), productBase.category == 2 ? 101 : 100, collectCallback);
            } else {
                CollectManager.cancelCollect(activity, productBase.getProductId(), productBase.category == 2 ? 101 : 100, collectCallback);
            }
        }
    }

    @Override
    public int viewType() {
        return 1;
    }

    @Override
    public int layout() {
        return R.layout.product_in_diary_detail_item;
    }

}
