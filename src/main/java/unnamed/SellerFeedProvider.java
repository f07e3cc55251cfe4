/*
 * Renders one seller card in a multi-type feed list and routes its taps. convert hands each item
 * to bindSeller, which fills the image, name, distance, rating, counts, price line, up to two
 * recommendation words, up to two buy rows, a see-all link and up to three labels. bindSeller also
 * stores the row's context in the activity field, which fillBuyItems, the see-all link and onClick
 * then rely on, so a card must be bound before it is clicked. Optional views are either filled or
 * hidden or cleared on each bind, so a reused row does not keep the previous seller's values.
 */
package unnamed;

import android.view.View;
import android.view.ViewGroup;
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
import com.dream.wedding.bean.pojo.ProductBase;
import com.dream.wedding.bean.pojo.SellerBase;
import com.dream.wedding.module.seller.SellerComboActivity;
import com.dream.wedding.ui.place.PlaceDetailActivity;
import com.dream.wedding.ui.seller.SellerDetailActivity;
import com.dream.wedding.ui.seller.SellerProductActivity;
import com.dream.wedding.ui.seller.view.BuyItemView;

import java.util.List;

public class SellerFeedProvider extends BaseItemProvider<SellerBase, WeddingBaseViewHolder> {
    /**
     * Context of the most recently bound row; set in bindSeller and read by fillBuyItems, the
     * see-all click and onClick.
     */
    private BaseFragmentActivity activity;
    private PageRecord pageRecord;


    public SellerFeedProvider(PageRecord pageRecord) {
        this.pageRecord = pageRecord;
    }


    @Override
    public int viewType() {
        return 1;
    }

    @Override
    public int layout() {
        return R.layout.tab_feed_seller_item;
    }

    @Override
    public void convert(WeddingBaseViewHolder helper, SellerBase item, int position) {
        bindSeller(helper, item, position);
    }



    public void bindSeller(WeddingBaseViewHolder helper, final SellerBase seller, final int position) {
        activity = (BaseFragmentActivity) helper.itemView.getContext();

        // rec_title shows only for items whose isFirstGuessLike is set; other rows hide it.
        if (seller.isFirstGuessLike) {
            helper.setVisibleOrGone(R.id.rec_title, true);
        } else {
            helper.setVisibleOrGone(R.id.rec_title, false);
        }

        // isExpro 0 hides the badge; any other value shows it.
        if (seller.isExpro == 0) {
            helper.setVisibleOrGone(R.id.iv_hbh, false);
        } else {
            helper.setVisibleOrGone(R.id.iv_hbh, true);
        }

        // 商家参加优惠活动
        if (seller.sellerActiveList != null && seller.sellerActiveList.size() > 0) {
            helper.setVisibleOrGone(R.id.combo_discount_layout, true);
            // Only the first active promotion's description is shown, however many the list holds.
            helper.setText(R.id.tv_discount_info, seller.sellerActiveList.get(0).desc);
        } else {
            helper.setVisibleOrGone(R.id.combo_discount_layout, false);
        }

        // 商家图片
        ImageView iv = helper.getView(R.id.iv_cover);
        if (!CommonUtils.isEmpty(seller.headImage)) {
            ViewGroup.LayoutParams lp = iv.getLayoutParams();
            // Requests the picture at the ImageView's layout-param width and height.
            ImageLoader.getInstance().load(ImageUrlUtil.buildImageUrl(seller.headImage, lp.width, lp.height)).into(iv);
        } else {
            // Clearing the drawable keeps a reused row from showing the previous seller's picture.
            iv.setImageDrawable(null);
        }

        // 商家名称
        if (!CommonUtils.isEmpty(seller.sellerName)) {
            helper.setText(R.id.name_tv, seller.sellerName);
        } else {
            helper.setText(R.id.name_tv, "");
        }

        // 商家距离
        TextView tvDistance = helper.getView(R.id.tv_distance);
        if (!CommonUtils.isEmpty(seller.distances)) {
            tvDistance.setVisibility(View.VISIBLE);
            tvDistance.setText(seller.distances);
        } else {
            tvDistance.setText("");
            tvDistance.setVisibility(View.GONE);
        }

        // 评分、日记数、预约数
        RatingBar ratingBar = helper.getView(R.id.rating_star);
        ratingBar.setStar(seller.appraiseScore);

        TextView diaryCount = helper.getView(R.id.tv_diary_count);
        diaryCount.setText(String.valueOf(seller.sellerMentionDiaryCount));

        TextView appointCount = helper.getView(R.id.tv_order_count);
        appointCount.setText(String.valueOf(seller.appointTotalCount));

        if (!CommonUtils.isEmpty(seller.districtName)) {
            helper.setText(R.id.tv_address, seller.districtName);
        } else {
            helper.setText(R.id.tv_address, "");
        }

        StringBuilder sb = new StringBuilder();
        // Builds the info line: the second-level category name plus two spaces, then, if
        // averagePrice is positive, two more spaces and 均价¥ followed by the price's %s form. For
        // an integer 3000 and name A this gives "A    均价¥3000"; with no name it gives "均价¥3000";
        // with a zero price only the name and its trailing spaces remain.
        if (seller.sellerCategorySecondName != null && !CommonUtils.isEmpty(seller.sellerCategorySecondName)) {
            sb.append(seller.sellerCategorySecondName + "  ");
        }
        if (!CommonUtils.isEmpty(sb.toString())) {
            if (seller.averagePrice > 0) {
                sb.append("  ");
                sb.append(String.format("均价¥%s", seller.averagePrice));
            }
        } else if (seller.averagePrice > 0) {
            sb.append(String.format("均价¥%s", seller.averagePrice));
        }
        TextView infoTv = helper.getView(R.id.tv_info);
        infoTv.setText(sb.toString());

        // 推荐词，最多两个
        AutoLineLayout recLayout = helper.getView(R.id.rec_layout);
        if (!CommonUtils.isEmptyList(seller.recommendWords)) {
            recLayout.setVisibility(View.VISIBLE);
            // Old tags are removed first because the row may be reused.
            recLayout.removeAllViews();
            recLayout.setOneLine(true);
            // Caps the tags at two; four words add tags for the first two only.
            int count = seller.recommendWords.size() > 2 ? 2 : seller.recommendWords.size();
            for (int index = 0; index < count; index++) {
                View tagView = CommonUtils.getInflater(activity).inflate(R.layout.place_rec_text_item,
                        recLayout, false);
                TextView textView = (TextView) tagView.findViewById(R.id.tv_rec_one);
                textView.setText(seller.recommendWords.get(index));
                recLayout.addView(tagView);
            }
        } else {
            recLayout.setVisibility(View.GONE);
        }

        // 商品列表
        LinearLayout buyLayout = helper.getView(R.id.buy_layout);
        // Cleared before filling so buy rows from a previous bind are not stacked.
        buyLayout.removeAllViews();
        // First-level category 9 lists products; every other category lists combos.
        if (seller.sellerCategoryFirstId == 9) {
            fillBuyItems(seller.productList, seller, buyLayout);
        } else {
            fillBuyItems(seller.comboList, seller, buyLayout);
        }

        int total;
        // The see-all count comes from productCount or comboCount, not from the list sizes; values
        // of zero or below become 0.
        if (seller.sellerCategoryFirstId == 9) {  // 商品数量
            if (seller.productCount > 0) {
                total = seller.productCount;
            } else {
                total = 0;
            }
        } else {
            if (seller.comboCount > 0) {      // 套餐数量
                total = seller.comboCount;
            } else {
                total = 0;
            }
        }

        /**
         * show more products
         */
        TextView tv_more_combo = helper.getView(R.id.tv_combo_count);
        // The link appears only when more items exist than the two buy rows shown: comboCount 5
        // shows 查看全部5个商品 >, while 2 hides the link.
        if (total > 2) {
            tv_more_combo.setVisibility(View.VISIBLE);
            tv_more_combo.setText(String.format("查看全部%s个商品 >", total));
            // The listener is replaced on each bind and captures this seller, so a reused row
            // opens the newly bound seller.
            tv_more_combo.setOnClickListener((view -> {
                if (seller.sellerCategoryFirstId == 9) {
                    SellerProductActivity.start(activity, activity.getToPage(), seller.sellerId, seller.sellerCategoryFirstId);
                } else {
                    SellerComboActivity.start(activity, activity.getToPage(), seller.sellerId, "商品");
                }
            }));
        } else {
            tv_more_combo.setVisibility(View.GONE);
        }

        // 商家标签，最多三个
        AutoLineLayout atLayout = helper.getView(R.id.at_tag);
        if (!CommonUtils.isEmpty(seller.lightLabels)) {
            atLayout.setVisibility(View.VISIBLE);
            atLayout.removeAllViews();
            atLayout.setTwoLine(true);
            // subList(0, 3) is a view of lightLabels that caps the labels at three.
            channels = seller.lightLabels;
            if (channels.size() > 3) {
                channels = seller.lightLabels.subList(0, 3);
            }
            for (int index = 0; index < channels.size(); index++) {
                View siteView = CommonUtils.getInflater(activity).inflate(R.layout.activity_samelike_text, atLayout, false);
                TextView tvSite = (TextView) siteView.findViewById(R.id.tv_site_detail);
                Channel channel = channels.get(index);
                // Labels with a positive showCount get the count and a unit chosen by category: 1
                // to 5 and unknown ids use 场, 8 uses 套, 9 uses 件, 10 uses 组. For category 9, label
                // X with showCount 12 shows "X  12件".
                if (channel.showCount > 0) {
                    StringBuilder sbCount = new StringBuilder(channel.channelName);
                    sbCount.append("  ").append(channel.showCount);
                    switch (seller.sellerCategoryFirstId) {
                        case 1:
                        case 2:
                        case 3:
                        case 4:
                        case 5:
                            sbCount.append("场");
                            break;
                        case 8:
                            sbCount.append("套");
                            break;
                        case 9:
                            sbCount.append("件");
                            break;
                        case 10:
                            sbCount.append("组");
                            break;
                        default:
                            sbCount.append("场");
                            break;
                    }
                    tvSite.setText(sbCount.toString());
                } else {
                    tvSite.setText(channel.channelName);
                }

                atLayout.addView(siteView);
            }
        } else {
            atLayout.setVisibility(View.GONE);
        }
    }

    /**
     * Label list of the last bound seller, holding at most three entries.
     */
    private List<Channel> channels;


    /**
     * The list decides only whether the buy area shows and how many rows it gets, at most two;
     * each BuyItemView is bound from the seller and the row index, not from the list entry.
     */
    private void fillBuyItems(List<ProductBase> productList, SellerBase seller,
                              LinearLayout buyLayout) {
        if (!CommonUtils.isEmpty(productList)) {
            buyLayout.setVisibility(View.VISIBLE);
            int count = productList.size() <= 2 ? productList.size() : 2;  // here just show 2 items
            for (int index = 0; index < count; index++) {
                BuyItemView buyItemView = new BuyItemView(activity);
                buyItemView.bind(seller, index);
                buyLayout.addView(buyItemView);
            }
        } else {
            buyLayout.setVisibility(View.GONE);
        }
    }


    @Override
    public void onClick(WeddingBaseViewHolder helper, final SellerBase seller, final int position) {
        // Category 2 sellers open the place detail page and all others the general seller page;
        // both use the activity stored by the last bind.
        if (seller.sellerCategoryFirstId == 2) {
            PlaceDetailActivity.start(activity, activity.getToPage(), seller.sellerId);
        } else {
            SellerDetailActivity.start(activity, activity.getToPage(), seller.sellerId);
        }
    }



}
