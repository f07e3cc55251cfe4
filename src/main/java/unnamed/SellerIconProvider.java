/*
 * Shows a seller's head image as a rounded icon in seller_icon_item and opens the seller's detail
 * screen when it is tapped. bindView() caches the hosting activity and attaches an icon click
 * listener that goes through openDetail(). The adapter's item click goes through onClick(). Both
 * routes choose the screen by sellerCategoryFirstId and pass the PageRecord given at construction.
 */
package unnamed;

import android.view.View;
import android.widget.ImageView;

import com.chad.library.adapter.base.provider.BaseItemProvider;
import com.dream.wedding.R;
import com.dream.wedding.adapter.base.WeddingBaseViewHolder;
import com.dream.wedding.base.BaseFragmentActivity;
import com.dream.wedding.bean.pojo.SellerBase;
import com.dream.wedding.ui.place.PlaceDetailActivity;
import com.dream.wedding.ui.seller.SellerDetailActivity;

public class SellerIconProvider extends BaseItemProvider<SellerBase, WeddingBaseViewHolder> {
    private BaseFragmentActivity activity;
    private PageRecord pageRecord;

    public SellerIconProvider(PageRecord pageRecord) {
        this.pageRecord = pageRecord;
    }

    @Override
    public int viewType() {
        return 3;
    }

    @Override
    public int layout() {
        return R.layout.seller_icon_item;
    }

    @Override
    public void convert(WeddingBaseViewHolder holder, SellerBase item, int i) {
        bindView(holder, item, i);
    }

    public void bindView(WeddingBaseViewHolder holder, SellerBase data, int position) {
        activity = (BaseFragmentActivity) holder.itemView.getContext();

        ImageView icon = holder.getView(R.id.iv_seller_icon);

        // The image is requested at 79 by 122 dp converted to pixels, rounded by CornerTransform
        // with 4, and stretched by FIT_XY to fill the view. A transparent placeholder shows while
        // it loads.
        ImageLoader.getInstance().load(ImageUrlUtil.buildImageUrl(data.headImage, CommonUtils.dp2px(79.0F), CommonUtils.dp2px(122.0F))).transform(new CornerTransform(activity, 4))
                .scaleType(ImageView.ScaleType.FIT_XY).placeholder(R.color.transparent).into(icon);

        // The listener is replaced on every bind, so it always captures the item currently shown
        // in the row.
        icon.setOnClickListener(view -> openDetail(data, view));
    }

    private void openDetail(SellerBase data, View v) {
        // A sellerCategoryFirstId of 2 opens PlaceDetailActivity and every other value opens
        // SellerDetailActivity.
        if (data.sellerCategoryFirstId == 2) {
            PlaceDetailActivity.start(activity, pageRecord, data.sellerId);
        } else {
            SellerDetailActivity.start(activity, pageRecord, data.sellerId);
        }
    }

    @Override
    public void onClick(WeddingBaseViewHolder helper, SellerBase data, int position) {
        super.onClick(helper, data, position);
        if (data.sellerCategoryFirstId == 2) {
            PlaceDetailActivity.start(activity, pageRecord, data.sellerId);
        } else {
            SellerDetailActivity.start(activity, pageRecord, data.sellerId);
        }
    }
}
