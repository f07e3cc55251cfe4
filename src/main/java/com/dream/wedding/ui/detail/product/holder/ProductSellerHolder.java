/*
 * Fills the seller card on a product detail page and opens the seller's page or its service
 * protections on tap. The constructor installs a card click listener that reads the seller and
 * product fields, so nothing opens until bindData has stored a seller. setProduct adds the product
 * used for event reporting and passed to the protections screen. bindData sets the image, name,
 * rating, location, booking count and score, then shows up to three protections in a three-column
 * grid.
 */
package com.dream.wedding.ui.detail.product.holder;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.dream.wedding.R;
import com.dream.wedding.adapter.tool.manager.FullyGridLayoutManager;
import com.dream.wedding.base.BaseFragmentActivity;
import com.dream.wedding.base.widget.FontSsTextView;
import com.dream.wedding.base.widget.RatingBar;
import com.dream.wedding.bean.pojo.ProductBase;
import com.dream.wedding.bean.pojo.SellerBase;
import com.dream.wedding.bean.pojo.ServiceProtection;
import com.dream.wedding.module.combo.ServiceProtectionActivity;
import com.dream.wedding.module.combo.adapter.ProtectionInDetailAdapter;
import com.dream.wedding.ui.place.PlaceDetailActivity;
import com.dream.wedding.ui.seller.SellerDetailActivity;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;

import java.util.ArrayList;
import java.util.List;

import unnamed.ImageLoader;
import unnamed.EventReporter;
import unnamed.PageRecord;
import unnamed.CommonUtils;
import unnamed.ImageUrlUtil;
import unnamed.BaseHolder;

public class ProductSellerHolder extends BaseHolder<SellerBase> {

    @BindView(R.id.seller_cover_iv)
    ImageView sellerCoverIv;
    @BindView(R.id.seller_name_tv)
    FontSsTextView sellerNameTv;
    @BindView(R.id.all_protection_iv)
    ImageView allProtectionIv;
    @BindView(R.id.seller_ratingbar)
    RatingBar sellerRatingbar;
    @BindView(R.id.location_tv)
    TextView locationTv;
    @BindView(R.id.appoint_count_tv)
    FontSsTextView appointCountTv;
    @BindView(R.id.score_tv)
    TextView scoreTv;
    @BindView(R.id.protection_recyclerview)
    RecyclerView protectionRv;
    @BindView(R.id.protection_layout)
    RelativeLayout protectionLayout;

    private BaseFragmentActivity activity;
    private PageRecord pageRecord;
    /**
     * Stored by bindData; until then it is null, and card clicks do nothing.
     */
    private SellerBase seller;
    /**
     * Optional. When it is null, clicks skip the event report and the protections screen is passed
     * null.
     */
    private ProductBase product;

    public ProductSellerHolder(final View itemView, final BaseFragmentActivity activity) {
        super(itemView);
        this.activity = activity;
        pageRecord = activity.getToPage();
        itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NBSActionInstrumentation.onClickEventEnter(v, this);
                if (seller != null) {
                    if (product != null) {
                        EventReporter.getInstance().addEvent("ComboenterSeller")
                                .addInfo("articleId", product.productId)
                                .onClick();
                    }
                    // sellerCategoryFirstId 2 opens the place detail page; any other value opens
                    // the general seller page.
                    if (seller.sellerCategoryFirstId == 2) {
                        PlaceDetailActivity.start(activity, pageRecord, seller.sellerId);
                    } else {
                        SellerDetailActivity.start(activity, pageRecord, seller.sellerId);
                    }
                }
                NBSActionInstrumentation.onClickEventExit();
            }
        });
    }

    public void setProduct(ProductBase product) {
        this.product = product;
    }

    public void hide() {
        itemView.setVisibility(View.GONE);
    }

    @Override
    public void bindData(final SellerBase sellerBase) {
        // A null seller leaves every view as it was.
        if (sellerBase != null) {
            seller = sellerBase;
            ViewGroup.LayoutParams coverParams = sellerCoverIv.getLayoutParams();
            if (!CommonUtils.isEmpty(sellerBase.headImage)) {
                // The head image URL is sized to the cover view's layout params; with no head
                // image the view is left untouched.
                ImageLoader.getInstance().load(ImageUrlUtil.buildImageUrl(sellerBase.headImage, coverParams.width, coverParams.height)).into(sellerCoverIv);
            }
            if (!CommonUtils.isEmpty(sellerBase.sellerName)) {
                sellerNameTv.setText(sellerBase.sellerName);
            }
            sellerRatingbar.setStar(sellerBase.appraiseScore);
            if (!CommonUtils.isEmpty(sellerBase.districtName)) {
                // The area is appended after two spaces, following the district name.
                locationTv.setText(sellerBase.districtName + "  " + sellerBase.area);
            } else {
                // INVISIBLE rather than GONE keeps the space the location takes in the row.
                locationTv.setVisibility(View.INVISIBLE);
            }
            // Zero or fewer bookings hides the count; for example, 12 shows as "12 人预约".
            if (sellerBase.appointTotalCount > 0) {
                appointCountTv.setText(sellerBase.appointTotalCount + " 人预约");
            } else {
                appointCountTv.setVisibility(View.GONE);
            }
            // Only a positive score shows as text with the 分 suffix; the rating bar above gets the
            // score either way.
            if (sellerBase.appraiseScore > 0) {
                scoreTv.setText(sellerBase.appraiseScore + "分");
            } else {
                scoreTv.setVisibility(View.GONE);
            }
            if (!CommonUtils.isEmpty(sellerBase.sellerServiceDict)) {
                protectionLayout.setVisibility(View.VISIBLE);
                // A new adapter and layout manager are built on each bind, replacing any from a
                // previous bind.
                final ProtectionInDetailAdapter protectionAdapter = new ProtectionInDetailAdapter(R.layout.protection_item_in_detail);
                List<ServiceProtection> protections = sellerBase.sellerServiceDict;
                FullyGridLayoutManager manager = new FullyGridLayoutManager(activity, 3);
                protectionRv.setLayoutManager(manager);
                protectionRv.setHasFixedSize(true);
                protectionRv.setNestedScrollingEnabled(false);
                //取出3条
                final java.util.List<ServiceProtection> list = new ArrayList<>();
                // Copies at most the first three entries into a new list: five protections show
                // three and two show two. The full list still goes to the protections screen.
                if (protections.size() > 3) {
                    list.addAll(protections.subList(0, 3));
                } else {
                    list.addAll(protections);
                }

                protectionAdapter.setNewData(list);
                protectionRv.setAdapter(protectionAdapter);
                protectionAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
                    @Override
                    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                        // Tapping any item opens the full protection list, not just the tapped
                        // entry. The cast requires sellerServiceDict to be an ArrayList at
                        // runtime.
                        ServiceProtectionActivity.start(activity, pageRecord, (ArrayList<ServiceProtection>) sellerBase.sellerServiceDict, product);
                    }
                });

                // Tapping the protection layout itself opens the same screen with the full list.
                protectionLayout.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        NBSActionInstrumentation.onClickEventEnter(v, this);
                        ServiceProtectionActivity.start(activity, pageRecord, (ArrayList<ServiceProtection>) sellerBase.sellerServiceDict, product);
                        NBSActionInstrumentation.onClickEventExit();
                    }
                });
            } else {
                protectionLayout.setVisibility(View.GONE);
            }
        }
    }
}
