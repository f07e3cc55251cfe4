/*
 * Binds one seller entry into the tab_feed_place_item row of a multi-type RecyclerView adapter,
 * and opens a detail screen when the row is clicked. The adapter picks this provider by viewType()
 * and inflates layout(). convert() forwards to bindView(), which fills each view from the item and
 * hides a section whenever its source field is empty. bindView() also caches the hosting activity
 * from the row's context, and onClick() launches from that field, so a row must be bound before
 * its click is handled.
 */
package unnamed;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.chad.library.adapter.base.provider.BaseItemProvider;
import com.dream.wedding.R;
import com.dream.wedding.adapter.base.WeddingBaseViewHolder;
import com.dream.wedding.base.BaseFragmentActivity;
import com.dream.wedding.base.widget.AutoLineLayout;
import com.dream.wedding.base.widget.RatingBar;
import com.dream.wedding.bean.pojo.Channel;
import com.dream.wedding.bean.pojo.SellerBase;
import com.dream.wedding.ui.place.PlaceDetailActivity;
import com.dream.wedding.ui.seller.SellerDetailActivity;

public class PlaceItemProvider extends BaseItemProvider<SellerBase, WeddingBaseViewHolder> {
    /**
     * Hosting screen, reassigned from the row's context on every bind; onClick() uses it as both
     * the launch context and the source of getToPage().
     */
    private BaseFragmentActivity activity;
    private PageRecord pageRecord;

    public PlaceItemProvider(PageRecord pageRecord) {
        this.pageRecord = pageRecord;
    }

    @Override
    public int viewType() {
        // Fixed key the multi-type adapter uses to route SellerBase items to this provider; it has
        // to be distinct from the keys of the other providers registered on the same adapter.
        return 2;
    }

    @Override
    public int layout() {
        return R.layout.tab_feed_place_item;
    }

    @Override
    public void convert(WeddingBaseViewHolder holder, SellerBase item, int i) {
        bindView(holder, item, i);
    }

    public void bindView(WeddingBaseViewHolder holder, SellerBase data, int position) {
        // The cast requires the row to live inside a BaseFragmentActivity, and caching it here is
        // what makes the field usable in onClick().
        activity = (BaseFragmentActivity) holder.itemView.getContext();
        // An isExpro of 0 hides the iv_hbh badge and any other value shows it.
        if (data.isExpro == 0) {
            holder.setVisibleOrGone(R.id.iv_hbh, false);
        } else {
            holder.setVisibleOrGone(R.id.iv_hbh, true);
        }
        // Only the first feature string and the desc of the first active entry are shown; a null
        // or empty list hides the whole section, so a recycled row never keeps the previous item's
        // text.
        if (data.features != null && data.features.size() > 0) {
            holder.setVisibleOrGone(R.id.place_feature_layout, true);
            holder.setText(R.id.tv_combo_info, data.features.get(0));
        } else {
            holder.setVisibleOrGone(R.id.place_feature_layout, false);
        }
        if (data.sellerActiveList != null && data.sellerActiveList.size() > 0) {
            holder.setVisibleOrGone(R.id.place_discount_layout, true);
            holder.setText(R.id.tv_discount_info, data.sellerActiveList.get(0).desc);
        } else {
            holder.setVisibleOrGone(R.id.place_discount_layout, false);
        }
        ImageView imageView = holder.getView(R.id.iv_cover);
        // The URL is built for the view's layout-param width and height. With no headImage the
        // drawable is cleared, so the previous row's cover does not stay on screen.
        if (!CommonUtils.isEmpty(data.headImage)) {
            ViewGroup.LayoutParams lp = imageView.getLayoutParams();
            ImageLoader.getInstance().load(ImageUrlUtil.buildImageUrl(data.headImage, lp.width, lp.height)).into(imageView);
        } else {
            imageView.setImageDrawable(null);
        }
        if (!CommonUtils.isEmpty(data.sellerName)) {
            holder.setText(R.id.name_tv, data.sellerName);
        } else {
            holder.setText(R.id.name_tv, "");
        }
        //显示距离
        TextView distanceText = holder.getView(R.id.tv_distance);
        // The distance view is shown only when there is text; otherwise it is blanked and removed
        // from the layout.
        if (!CommonUtils.isEmpty(data.distances)) {
            distanceText.setVisibility(View.VISIBLE);
            distanceText.setText(data.distances);
        } else {
            distanceText.setText("");
            distanceText.setVisibility(View.GONE);
        }
        RatingBar star = holder.getView(R.id.rating_star);
        // Diary and appointment counts are shown as bare numbers through String.valueOf.
        star.setStar(data.appraiseScore);
        ((TextView) holder.getView(R.id.tv_diary_count)).setText(String.valueOf(data.sellerMentionDiaryCount));
        ((TextView) holder.getView(R.id.tv_order_count)).setText(String.valueOf(data.appointTotalCount));
        if (!CommonUtils.isEmpty(data.districtName)) {
            holder.setText(R.id.tv_address, data.districtName);
        } else {
            holder.setText(R.id.tv_address, "");
        }
        // tv_info combines the second-level category name, followed by two spaces, with a
        // table-count part.
        StringBuilder price = new StringBuilder();
        if (data.sellerCategorySecondName != null && !CommonUtils.isEmpty(data.sellerCategorySecondName)) {
            price.append(data.sellerCategorySecondName + "  ");
        }
        // Equal non-zero bounds give one count: 10 and 10 give "10桌  ". A tableMax of 0 appends
        // nothing, whatever tableMin is. Any other pair gives a range: 8 and 12 give "8-12桌  ".
        if (data.tableMin == data.tableMax && data.tableMax != 0) {
            price.append(data.tableMin + "桌  ");
        } else if (data.tableMin == data.tableMin && data.tableMax == 0) {
            price.append("");
        } else {
            price.append(data.tableMin + "-" + data.tableMax + "桌  ");
        }
        holder.setText(R.id.tv_info, price.toString());

        AutoLineLayout lineLayout = holder.getView(R.id.rec_layout);
        // The recommendation layout is reused between items, so its children are removed before
        // new ones are added, and it is limited to one line.
        if (!CommonUtils.isEmptyList(data.recommendWords)) {
            lineLayout.setVisibility(View.VISIBLE);
            lineLayout.setOneLine(true);
            lineLayout.removeAllViews();
            // at most two recommendation words are shown
            int length = data.recommendWords.size() > 2 ? 2 : data.recommendWords.size();
            for (int i = 0; i < length; i++) {
                View view = CommonUtils.getInflater(activity).inflate(R.layout.place_rec_text_item, lineLayout, false);
                TextView recOne = view.findViewById(R.id.tv_rec_one);
                recOne.setText(data.recommendWords.get(i));
                lineLayout.addView(view);
            }

        } else {
            lineLayout.setVisibility(View.GONE);
        }

        // The price row appears only for a positive priceMin, formatted by CommonUtils.formatPrice
        // after a ¥ sign; zero or negative hides ll_price.
        if (data.priceMin > 0) {
            holder.setText(R.id.tv_price, "¥" + CommonUtils.formatPrice(data.priceMin));
            holder.setVisibleOrGone(R.id.ll_price, true);
        } else {
            holder.setVisibleOrGone(R.id.ll_price, false);
        }

        AutoLineLayout tagLayout = holder.getView(R.id.at_tag);
        // Each label becomes one chip in a two-line layout. A positive showCount is appended after
        // two spaces with a 场 suffix, for example "name  3场"; otherwise only the channel name is
        // shown.
        if (!CommonUtils.isEmpty(data.lightLabels)) {
            tagLayout.setVisibility(View.VISIBLE);
            tagLayout.removeAllViews();
            tagLayout.setTwoLine(true);
            for (int i = 0; i < data.lightLabels.size(); i++) {
                View view = CommonUtils.getInflater(activity).inflate(R.layout.activity_samelike_text, tagLayout, false);
                TextView site = view.findViewById(R.id.tv_site_detail);
                Channel label = data.lightLabels.get(i);
                if (label.showCount > 0) {
                    site.setText(label.channelName + "  " + label.showCount + "场");
                } else {
                    site.setText(label.channelName);
                }
                tagLayout.addView(view);
            }
        } else {
            tagLayout.setVisibility(View.GONE);
        }
    }

    @Override
    public void onClick(WeddingBaseViewHolder holder, SellerBase data, int position) {
        // A sellerCategoryFirstId of 2 opens PlaceDetailActivity and every other value opens
        // SellerDetailActivity. Both receive the cached activity's getToPage() value and the
        // seller id.
        if (data.sellerCategoryFirstId == 2) {
            PlaceDetailActivity.start(activity, activity.getToPage(), data.sellerId);
        } else {
            SellerDetailActivity.start(activity, activity.getToPage(), data.sellerId);
        }
    }
}
