/*
 * Binds one seller entry into the seller_samelike_place row: a 70 dp icon, rating, diary and
 * appointment counts, tag chips, a middle line, a table range and a price. Clicks route to a
 * detail screen. convert() forwards to bindView(), which caches the hosting activity from the
 * row's context; onClick() needs that field, so a row must be bound first. The showCollab flag,
 * fixed at construction, decides whether the middle line holds a coloured collaboration count or a
 * recommendation text. The ll_rec container's visibility is then derived from the two lines it
 * holds.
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

public class SamelikePlaceProvider extends BaseItemProvider<SellerBase, WeddingBaseViewHolder> {
    private BaseFragmentActivity activity;
    private PageRecord pageRecord;
    /**
     * When true, the middle line can only show the collaboration count, and only if caseCount is
     * positive. When false, it can only show a recommendation word or a seller description.
     */
    private final boolean showCollab;

    public SamelikePlaceProvider(PageRecord pageRecord, boolean showCollab) {
        this.pageRecord = pageRecord;
        this.showCollab = showCollab;
    }

    @Override
    public int viewType() {
        // Fixed key the multi-type adapter uses to route SellerBase items to this provider; it has
        // to differ from the other providers on the same adapter.
        return 5;
    }

    @Override
    public int layout() {
        return R.layout.seller_samelike_place;
    }

    @Override
    public void convert(WeddingBaseViewHolder holder, SellerBase item, int i) {
        bindView(holder, item, i);
    }

    public void bindView(WeddingBaseViewHolder holder, SellerBase data, int position) {
        // The cast requires a BaseFragmentActivity host. The cached value supplies the inflater
        // for the tags, the colour resource for the span and the launch context in onClick().
        activity = (BaseFragmentActivity) holder.itemView.getContext();

        ImageView ivIcon = holder.getView(R.id.iv_icon);
        TextView tvTitle = holder.getView(R.id.tv_title);
        TextView tvPrice = holder.getView(R.id.tv_price);
        LinearLayout priceLayout = holder.getView(R.id.ll_price);
        LinearLayout recLayout = holder.getView(R.id.ll_rec);
        TextView tvRec = holder.getView(R.id.tv_rec);
        TextView tvCount = holder.getView(R.id.tv_count);
        TextView tvLocation = holder.getView(R.id.tv_location);
        TextView tvDistance = holder.getView(R.id.tv_distance);
        TextView tvType = holder.getView(R.id.tv_type);
        TextView tvDesk = holder.getView(R.id.tv_desk);
        AutoLineLayout tagLayout = holder.getView(R.id.at_tag);
        RatingBar star = holder.getView(R.id.rating_star);
        TextView tvOrderCount = holder.getView(R.id.tv_order_count);
        TextView tvDiaryCount = holder.getView(R.id.tv_diary_count);

        star.setStar(data.appraiseScore);

        // A suffix is added to each count, so 3 diaries give "3篇日记".
        tvDiaryCount.setText(String.valueOf(data.sellerMentionDiaryCount) + "篇日记");
        tvOrderCount.setText(String.valueOf(data.appointTotalCount) + "人预约");

        // An isExpro of 0 hides the iv_hbh badge and any other value shows it.
        if (data.isExpro == 0) {
            holder.setVisibleOrGone(R.id.iv_hbh, false);
        } else {
            holder.setVisibleOrGone(R.id.iv_hbh, true);
        }

        // The tag layout is reused between items, so it is cleared before each label is inflated
        // as a chip. A positive showCount adds two spaces, the count and 场 after the channel name.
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

        // The icon is always requested at 70 by 70 dp converted to pixels, independent of the
        // view's own layout size.
        ImageLoader.getInstance().load(ImageUrlUtil.buildImageUrl(data.headImage, CommonUtils.dp2px(70.0F), CommonUtils.dp2px(70.0F))).into(ivIcon);
        // A null name is replaced by "" and written back into the item, so the bound model itself
        // is changed.
        data.sellerName = data.sellerName == null ? "" : data.sellerName;
        tvTitle.setText(data.sellerName);
        if (!CommonUtils.isEmpty(data.districtName)) {
            tvLocation.setText(data.districtName);
        } else {
            tvLocation.setText("");
        }
        // The distance is visible only when there is text; otherwise it is hidden and blanked.
        if (!CommonUtils.isEmpty(data.distances)) {
            tvDistance.setVisibility(View.VISIBLE);
            tvDistance.setText(data.distances);
        } else {
            tvDistance.setVisibility(View.GONE);
            tvDistance.setText("");
        }

        // There are three outcomes: a collaboration count with showCollab set and a positive
        // caseCount; recommendation text with showCollab unset and either list non-empty; and
        // otherwise both lines hidden.
        if (data.caseCount > 0 && showCollab) {
            tvCount.setVisibility(View.VISIBLE);
            tvRec.setVisibility(View.GONE);
            // For caseCount 12, str is "合作12次" with length 5, so the span covers indices 2 to 4,
            // which is just "12". Starting at 2 skips the two-character prefix, and length - 1
            // excludes the trailing character.
            String str = "合作" + data.caseCount + "次";
            SpannableStringBuilder span = new SpannableStringBuilder(str);
            // colour only the count between the prefix and the last character
            span.setSpan(new ForegroundColorSpan(activity.getResources().getColor(R.color.color_ED3943)), 2, str.length() - 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            tvCount.setText(span);
        } else if (!showCollab && (!CommonUtils.isEmpty(data.recommendWords) || !CommonUtils.isEmpty(data.sellerDesc))) {
            tvCount.setVisibility(View.GONE);
            tvRec.setVisibility(View.VISIBLE);
            // recommendWords takes priority over sellerDesc, and only the first entry of the
            // chosen list is shown.
            if (!CommonUtils.isEmpty(data.recommendWords)) {
                tvRec.setText(data.recommendWords.get(0));
            } else if (!CommonUtils.isEmpty(data.sellerDesc)) {
                tvRec.setText(data.sellerDesc.get(0));
            }
        } else {
            tvCount.setVisibility(View.GONE);
            tvRec.setVisibility(View.GONE);
        }

        // The container is hidden only when both of its lines are gone. This check must come after
        // the branch above, because it reads the visibilities just set there.
        if (tvCount.getVisibility() == View.GONE && tvRec.getVisibility() == View.GONE) {
            recLayout.setVisibility(View.GONE);
        } else {
            recLayout.setVisibility(View.VISIBLE);
        }

        // tvType is only written when the name is non-empty; otherwise it keeps whatever text it
        // already had.
        if (!CommonUtils.isEmpty(data.sellerCategorySecondName)) {
            tvType.setText(data.sellerCategorySecondName);
        }
        StringBuilder builder = new StringBuilder();
        // 8 and 12 give "8-12桌". A minimum of 8 alone gives "8桌" and a maximum of 20 alone gives
        // "20桌". With neither positive the builder stays empty and tvDesk is left as it was.
        if (data.tableMin > 0 && data.tableMax > 0) {
            builder.append(data.tableMin);
            builder.append("-");
            builder.append(data.tableMax);
            builder.append("桌");
        } else if (data.tableMin > 0) {
            builder.append(data.tableMin);
            builder.append("桌");
        } else if (data.tableMax > 0) {
            builder.append(data.tableMax);
            builder.append("桌");
        }
        if (builder.length() > 0) {
            tvDesk.setText(builder);
        }
        // Both the price text and its layout are shown only for a positive priceMin, with a ¥ sign
        // before CommonUtils.formatPrice's output.
        if (data.priceMin > 0) {
            tvPrice.setText("¥" + CommonUtils.formatPrice(data.priceMin));
            tvPrice.setVisibility(View.VISIBLE);
            priceLayout.setVisibility(View.VISIBLE);
        } else {
            priceLayout.setVisibility(View.GONE);
            tvPrice.setVisibility(View.GONE);
        }
    }

    @Override
    public void onClick(WeddingBaseViewHolder helper, SellerBase data, int position) {
        super.onClick(helper, data, position);
        // The superclass handler runs first. A sellerCategoryFirstId of 1 opens
        // SellerDetailActivity and any other value opens PlaceDetailActivity, both with
        // getToPage() and the seller id.
        if (data.sellerCategoryFirstId == 1) {
            SellerDetailActivity.start(activity, activity.getToPage(), data.sellerId);
        } else {
            PlaceDetailActivity.start(activity, activity.getToPage(), data.sellerId);
        }
    }
}
