/*
 * Builds and fills the header shown above search results, made of an advertisement card and a
 * seller summary. inflateView must run before bindData, because it looks up every child view that
 * bindData writes to. inflateView sets the header itself to GONE, and bindData changes only its
 * inner parts. bindData shows or hides each part depending on whether the ad bean carries a
 * recItem or a seller, and stores each non-null part for the click handlers. The context must be a
 * BaseFragmentActivity, whose getToPage value goes along with every navigation.
 */
package unnamed;

import android.content.Context;
import android.support.v7.widget.CardView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dream.wedding.R;
import com.dream.wedding.base.BaseFragmentActivity;
import com.dream.wedding.base.widget.AutoLineLayout;
import com.dream.wedding.base.widget.FontSsTextView;
import com.dream.wedding.base.widget.RatingBar;
import com.dream.wedding.bean.pojo.RecItem;
import com.dream.wedding.bean.pojo.SellerBase;
import com.dream.wedding.bean.response.GetSearchADResponse;
import com.dream.wedding.ui.place.PlaceDetailActivity;
import com.dream.wedding.ui.seller.SellerDetailActivity;

public class SearchHeaderAdHolder {
    private CardView sellerCard;
    private AutoLineLayout recLayout;
    private RatingBar ratingBar;
    private FontSsTextView titleView;
    private FontSsTextView orderCountView;
    private FontSsTextView diaryCountView;
    private ImageView adImageView;
    private TextView goSellerView;
    private LinearLayout sellerLayout;
    private CardView adCard;
    private LinearLayout contentLayout;
    private ImageView iconView;
    private final BaseFragmentActivity activity;
    private View headerView;

    /**
     * The last bound ad item and seller, read later by the click listeners.
     */
    private RecItem recItem;
    private SellerBase seller;


    public SearchHeaderAdHolder(Context context) {
        // Any Context that is not a BaseFragmentActivity makes this cast throw.
        activity = (BaseFragmentActivity) context;
    }

    public View inflateView() {
        // The header is inflated once and reused. Later calls only hide it again and look up the
        // children again.
        if (headerView == null) {
            headerView = LayoutInflater.from(activity).inflate(R.layout.search_header_ad, null, false);
        }
        headerView.setVisibility(View.GONE);
        sellerCard = (CardView) headerView.findViewById(R.id.card_view);
        titleView = (FontSsTextView) headerView.findViewById(R.id.tv_title);
        recLayout = (AutoLineLayout) headerView.findViewById(R.id.rec_layout);
        ratingBar = (RatingBar) headerView.findViewById(R.id.rating_star);
        orderCountView = (FontSsTextView) headerView.findViewById(R.id.tv_order_count);
        diaryCountView = (FontSsTextView) headerView.findViewById(R.id.tv_diary_count);
        goSellerView = (TextView) headerView.findViewById(R.id.tv_go_seller);
        sellerLayout = (LinearLayout) headerView.findViewById(R.id.root_seller);
        adCard = (CardView) headerView.findViewById(R.id.root_ad);
        contentLayout = (LinearLayout) headerView.findViewById(R.id.root_view);
        iconView = (ImageView) headerView.findViewById(R.id.iv_icon);
        adImageView = (ImageView) headerView.findViewById(R.id.iv_ad);
        return headerView;
    }

    public void bindData(GetSearchADResponse.SearchAdBean bean) {
        if (bean.recItem != null) {
            this.recItem = bean.recItem;
            adCard.setVisibility(View.VISIBLE);
            ViewGroup.LayoutParams layoutParams = adImageView.getLayoutParams();
            // The image is chosen in order: recItem.image, then the activity's imgUrl, else an
            // empty string is passed on.
            String imgUrl = "";
            if (!CommonUtils.isEmpty(recItem.image)) {
                imgUrl = recItem.image;
            } else if (!CommonUtils.isEmpty(recItem.activity) && !CommonUtils.isEmpty(recItem.activity.imgUrl)) {
                imgUrl = recItem.activity.imgUrl;
            }
            // The image view's layout-param width and height are passed to buildImageUrl along
            // with the URL.
            ImageLoader.getInstance().load(ImageUrlUtil.buildImageUrl(imgUrl, layoutParams.width, layoutParams.height)).into(adImageView);
            adCard.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Reads the recItem field at click time, so a later bindData changes where
                    // this card leads.
                    RecItemRouter.route(activity, recItem, activity.getToPage());
                }
            });
        } else {
            adCard.setVisibility(View.GONE);
        }
        if (bean.seller != null) {
            sellerLayout.setVisibility(View.VISIBLE);
            seller = bean.seller;
            ViewGroup.LayoutParams layoutParams = iconView.getLayoutParams();
            ImageLoader.getInstance().load(ImageUrlUtil.buildImageUrl(seller.headImage, layoutParams.width, layoutParams.height)).into(iconView);
            if (!CommonUtils.isEmpty(seller.sellerName))
                titleView.setText(seller.sellerName);
            else
                titleView.setText("");
            ratingBar.setStar(seller.appraiseScore);
            diaryCountView.setText(seller.diaryCount + "篇日记");
            orderCountView.setText(seller.appointTotalCount + "人预约");
            if (!CommonUtils.isEmpty(seller.recommendWords)) {
                recLayout.setVisibility(View.VISIBLE);
                // Old word views are removed first because the same layout is refilled on each
                // bind.
                recLayout.removeAllViews();
                recLayout.setOneLine(true);
                // show at most two recommend words
                final int count = seller.recommendWords.size() > 2 ? 2 : seller.recommendWords.size();
                for (int i = 0; i < count; i++) {
                    View view = CommonUtils.getInflater(activity).inflate(R.layout.place_rec_text_item, recLayout, false);
                    TextView textView = (TextView) view.findViewById(R.id.tv_rec_one);
                    textView.setText(seller.recommendWords.get(i));
                    recLayout.addView(view);
                }
            } else
                recLayout.setVisibility(View.GONE);
            // Set again on each bind. The handler reads the seller field, so it uses the latest
            // bound seller.
            goSellerView.setOnClickListener(view -> onGoSellerClick(view));
        } else
            sellerLayout.setVisibility(View.GONE);
    }

    private void onGoSellerClick(View view) {
        // Sellers whose first category id is 2 open the place detail screen, and all others open
        // the seller detail screen.
        if (seller.sellerCategoryFirstId == 2) {
            PlaceDetailActivity.start(activity, activity.getToPage(), seller.sellerId);
        } else {
            SellerDetailActivity.start(activity, activity.getToPage(), seller.sellerId);
        }
    }
}
