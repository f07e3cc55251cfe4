/*
 * Binds one seller entry into the seller_samelike row: icon, rating, counts, a
 * collaboration-or-recommendation line, location, distance, category, average price and tag chips.
 * Clicks route to a detail screen. convert() forwards to bindView(), which caches the hosting
 * activity needed later by onClick(). The showCollab flag, given at construction, selects what the
 * middle line shows. Unlike the tab_feed variant, empty location and category fields hide their
 * views rather than blanking them.
 */
package unnamed;

import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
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

public class SamelikeProvider extends BaseItemProvider<SellerBase, WeddingBaseViewHolder> {
    private BaseFragmentActivity activity;
    private PageRecord pageRecord;
    /**
     * When true, only a positive caseCount can fill the middle line; when false, only
     * recommendWords or sellerDesc can.
     */
    private final boolean showCollab;

    public SamelikeProvider(PageRecord pageRecord, boolean showCollab) {
        this.pageRecord = pageRecord;
        this.showCollab = showCollab;
    }

    @Override
    public int viewType() {
        // Fixed key the multi-type adapter uses to route SellerBase items to this provider; it has
        // to differ from the other providers on the same adapter.
        return 6;
    }

    @Override
    public int layout() {
        return R.layout.seller_samelike;
    }

    @Override
    public void convert(WeddingBaseViewHolder holder, SellerBase item, int i) {
        bindView(holder, item, i);
    }

    public void bindView(WeddingBaseViewHolder holder, SellerBase data, int position) {
        // The cast requires a BaseFragmentActivity host. onClick(), the colour lookup and the tag
        // inflation all rely on this cached value.
        activity = (BaseFragmentActivity) holder.itemView.getContext();

        ImageView ivIcon = holder.getView(R.id.iv_icon);
        TextView tvTitle = holder.getView(R.id.tv_title);
        TextView tvRec = holder.getView(R.id.tv_rec);
        TextView tvCount = holder.getView(R.id.tv_count);
        TextView tvLocation = holder.getView(R.id.tv_location);
        TextView tvDistance = holder.getView(R.id.tv_distance);
        TextView tvType = holder.getView(R.id.tv_type);
        TextView tvPrice = holder.getView(R.id.tv_price);
        AutoLineLayout tagLayout = holder.getView(R.id.at_tag);
        RatingBar star = holder.getView(R.id.rating_star);
        TextView tvOrderCount = holder.getView(R.id.tv_order_count);
        TextView tvDiaryCount = holder.getView(R.id.tv_diary_count);
        LinearLayout recLayout = holder.getView(R.id.ll_rec);

        star.setStar(data.appraiseScore);
        // Counts get a suffix, so 5 appointments give "5人预约".
        tvDiaryCount.setText(String.valueOf(data.sellerMentionDiaryCount) + "篇日记");
        tvOrderCount.setText(String.valueOf(data.appointTotalCount) + "人预约");

        if (data.isExpro == 0) {
            holder.setVisibleOrGone(R.id.iv_hbh, false);
        } else {
            holder.setVisibleOrGone(R.id.iv_hbh, true);
        }

        // With showCollab set and a positive caseCount, the count is shown. With showCollab unset
        // and either list non-empty, the recommendation text is shown. Otherwise both lines are
        // hidden.
        if (data.caseCount > 0 && showCollab) {
            tvCount.setVisibility(View.VISIBLE);
            tvRec.setVisibility(View.GONE);
            // For caseCount 7, str is "合作7次" with length 4, so the span runs from 2 to 3 and
            // colours only "7".
            String str = "合作" + data.caseCount + "次";
            SpannableStringBuilder span = new SpannableStringBuilder(str);
            // colour only the count between the prefix and the last character
            span.setSpan(new ForegroundColorSpan(activity.getResources().getColor(R.color.color_ED3943)), 2, str.length() - 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            tvCount.setText(span);
        } else if (!showCollab && (!CommonUtils.isEmpty(data.recommendWords) || !CommonUtils.isEmpty(data.sellerDesc))) {
            tvCount.setVisibility(View.GONE);
            tvRec.setVisibility(View.VISIBLE);
            // The first recommendation word wins over the first seller description.
            if (!CommonUtils.isEmpty(data.recommendWords)) {
                tvRec.setText(data.recommendWords.get(0));
            } else if (!CommonUtils.isEmpty(data.sellerDesc)) {
                tvRec.setText(data.sellerDesc.get(0));
            }
        } else {
            tvCount.setVisibility(View.GONE);
            tvRec.setVisibility(View.GONE);
        }

        // This must follow the branch above: the ll_rec container is hidden only when both lines
        // it holds ended up gone.
        if (tvCount.getVisibility() == View.GONE && tvRec.getVisibility() == View.GONE) {
            recLayout.setVisibility(View.GONE);
        } else {
            recLayout.setVisibility(View.VISIBLE);
        }
        // The icon is requested at a fixed 70 by 70 dp converted to pixels.
        ImageLoader.getInstance().load(ImageUrlUtil.buildImageUrl(data.headImage, CommonUtils.dp2px(70.0F), CommonUtils.dp2px(70.0F))).into(ivIcon);
        // A null sellerName is replaced by "" and stored back into the item itself.
        data.sellerName = data.sellerName == null ? "" : data.sellerName;
        tvTitle.setText(data.sellerName);
        if (!CommonUtils.isEmpty(data.districtName)) {
            tvLocation.setText(data.districtName);
            tvLocation.setVisibility(View.VISIBLE);
        } else {
            tvLocation.setVisibility(View.GONE);
        }
        if (!CommonUtils.isEmpty(data.distances)) {
            tvDistance.setText(data.distances);
            tvDistance.setVisibility(View.VISIBLE);
        } else {
            tvDistance.setText("");
            tvDistance.setVisibility(View.GONE);
        }
        if (!CommonUtils.isEmpty(data.sellerCategorySecondName)) {
            tvType.setText(data.sellerCategorySecondName);
            tvType.setVisibility(View.VISIBLE);
        } else {
            tvType.setVisibility(View.GONE);
        }

        // The average price is inserted through %s, so a value printing as 5000 gives "均价¥5000".
        // Zero or below hides the view.
        if (data.averagePrice > 0) {
            tvPrice.setText(String.format("均价¥%s", data.averagePrice));
            tvPrice.setVisibility(View.VISIBLE);
        } else {
            tvPrice.setVisibility(View.GONE);
        }
        // The tag layout is cleared before re-adding chips, because the row is reused. A positive
        // showCount adds the count with a 场 suffix.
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
    public void onClick(WeddingBaseViewHolder helper, SellerBase data, int position) {
        super.onClick(helper, data, position);
        // The superclass handler runs first. Category 1 opens SellerDetailActivity and any other
        // value opens PlaceDetailActivity.
        if (data.sellerCategoryFirstId == 1) {
            SellerDetailActivity.start(activity, activity.getToPage(), data.sellerId);
        } else {
            PlaceDetailActivity.start(activity, activity.getToPage(), data.sellerId);
        }
    }
}
