/*
 * Binds each product of a multi-type list into this row layout, clearing or hiding the parts a
 * product lacks. On a tap it opens a detail screen and passes the pageRecord given at construction
 * as the origin.
 */
package unnamed;

import android.graphics.Paint;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.chad.library.adapter.base.provider.BaseItemProvider;
import com.dream.wedding.R;
import com.dream.wedding.adapter.base.WeddingBaseViewHolder;
import com.dream.wedding.base.BaseFragmentActivity;
import com.dream.wedding.bean.pojo.ProductBase;
import com.dream.wedding.ui.detail.product.ComboDetailActivity;
import com.dream.wedding.ui.detail.product.ProductDetailActivity;

/**
 * Plain product row (view type 2): cover, title, seller name, price and old price. A tap opens
 * the combo detail for category 1 and the product detail for every other category.
 */
public class ProductItemProvider extends BaseItemProvider<ProductBase, WeddingBaseViewHolder> {
    private final PageRecord pageRecord;

    public ProductItemProvider(PageRecord pageRecord) {
        this.pageRecord = pageRecord;
    }

    @Override
    public int viewType() {
        return 2;
    }

    @Override
    public int layout() {
        return R.layout.wedding_photo_combo_list_item;
    }

    @Override
    public void convert(WeddingBaseViewHolder helper, ProductBase item, int position) {
        ImageView coverImg = helper.getView(R.id.cover_img);
        if (item.coverImage != null && !CommonUtils.isEmpty(item.coverImage.url)) {
            ImageLoader.getInstance().load(item.coverImage.url).into(coverImg);
        } else {
            // Cleared so a reused row does not keep the previous product's cover.
            coverImg.setImageDrawable(null);
        }
        helper.setText(R.id.desc, item.typeName == null ? "" : item.typeName);
        helper.setText(R.id.title_tv, item.title == null ? "" : item.title);
        helper.setText(R.id.desc_tv, item.seller != null && item.seller.sellerName != null ? item.seller.sellerName : "");
        // Only category 2 with no price of its own falls back: to rentPrice when positive, else to
        // buyingPrice. Price 0, rentPrice 0 and buyingPrice 3000 shows ¥3000; other categories
        // always show price.
        int price = item.category == 2 && item.price <= 0 ? (item.rentPrice > 0 ? item.rentPrice : item.buyingPrice) : item.price;
        // A price of zero or below hides the view; the text is still set but not seen.
        helper.setVisibleOrGone(R.id.price_tv, price > 0);
        helper.setText(R.id.price_tv, "¥" + CommonUtils.formatPrice(price));
        TextView oldPriceTv = helper.getView(R.id.price_old_tv);
        if (item.oldPrice > 0) {
            oldPriceTv.setVisibility(View.VISIBLE);
            oldPriceTv.setText("¥" + CommonUtils.formatPrice(item.oldPrice));
            // OR-ing the flag keeps the paint's other flags and adds the strike-through for the
            // old price.
            oldPriceTv.getPaint().setFlags(oldPriceTv.getPaint().getFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
        } else {
            oldPriceTv.setVisibility(View.GONE);
        }
    }

    @Override
    public void onClick(WeddingBaseViewHolder helper, ProductBase item, int position) {
        // The row's context must be a BaseFragmentActivity, or this cast throws.
        BaseFragmentActivity activity = (BaseFragmentActivity) helper.itemView.getContext();
        if (item.category == 1) {
            ComboDetailActivity.start(activity, pageRecord, item.productId);
        } else {
            ProductDetailActivity.start(activity, pageRecord, item.productId);
        }
    }
}
