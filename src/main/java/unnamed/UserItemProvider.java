/*
 * Renders one user row with a name, an avatar and a certification badge, and opens that user's
 * page on tap. convert calls bind, which fills the row for a non-null user, picks the badge from
 * certificateStatus and attaches a click listener that calls openUser. openUser sends users with
 * certificateStatus 4 to their seller pages and all other users to the user homepage.
 */
package unnamed;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.chad.library.adapter.base.provider.BaseItemProvider;
import com.dream.wedding.R;
import com.dream.wedding.adapter.base.WeddingBaseViewHolder;
import com.dream.wedding.base.BaseFragmentActivity;
import com.dream.wedding.base.widget.CircleImageView;
import com.dream.wedding.bean.pojo.User;
import com.dream.wedding.module.user.UserHomepageActivity;
import com.dream.wedding.ui.place.PlaceDetailActivity;
import com.dream.wedding.ui.seller.SellerDetailActivity;

public class UserItemProvider extends BaseItemProvider<User,WeddingBaseViewHolder> {


    /**
     * Passed only to the user homepage; seller pages take getToPage() from the context instead.
     */
    private final PageRecord pageRecord;

    public UserItemProvider(PageRecord pageRecord) {
        this.pageRecord = pageRecord;
    }


    public void bind(WeddingBaseViewHolder helper, final User user, int position) {


        CircleImageView userPic = helper.getView(R.id.iv_user_header);
        RelativeLayout userRLroot = helper.getView(R.id.rl_root);
        TextView tv_content = helper.getView(R.id.tv_content);
        TextView tv_focus = helper.getView(R.id.desc_status);

        if (user != null) {
            helper.setText(R.id.tv_username, user.nickName);
            // The avatar URL is sized to 50dp on each side.
            ImageLoader.getInstance().load(ImageUrlUtil.buildImageUrl(user.headImage, CommonUtils.dpToPx(50.0F), CommonUtils.dpToPx(50.0F))).into(userPic);
            // Status 1 sets the background and clears any text the view holds. Status 3
            // and unknown values hide the badge.
            switch (user.certificateStatus) {
                case 1:
                    tv_focus.setVisibility(View.VISIBLE);
                    tv_focus.setBackgroundResource(R.drawable.user_type_verified);
                    tv_focus.setText("");
                    break;
                case 2:
                    tv_focus.setVisibility(View.VISIBLE);
                    // Status 2 uses the official background with fixed text.
                    tv_focus.setBackgroundResource(R.drawable.bg_s1_round_official);
                    tv_focus.setText("官方");
                    break;
                case 3:
                    // 什么都不展示
                    tv_focus.setVisibility(View.GONE);
                    break;
                // Status 4 marks a seller: the badge shows the first-level category name, or 商家
                // when that name is empty.
                case 4:
                    tv_focus.setVisibility(View.VISIBLE);
                    tv_focus.setBackgroundResource(R.drawable.bg_s7_round_seller);
                    tv_focus.setText(CommonUtils.isEmpty(user.sellerCategoryFirstName) ? "商家" : user.sellerCategoryFirstName);
                    break;
                default:
                    tv_focus.setVisibility(View.GONE);
                    break;
            }

        }

        // Set even for a null user; openUser then does nothing.
        userRLroot.setOnClickListener((v) -> openUser(user, v));
    }

    private void openUser(User user, View v) {
        // certificateStatus 4 with sellerCategoryFirstId 2 opens the place page, and status 4 with
        // any other category opens the seller page. Any other status opens the homepage by guid.
        if (user != null && user.certificateStatus == 4) {   // 商家的头像
            if (user.sellerCategoryFirstId == 2) {
               PlaceDetailActivity.start((BaseFragmentActivity) mContext
                        , ((BaseFragmentActivity) mContext).getToPage(), user.sellerId);

            } else {
               SellerDetailActivity.start(mContext, ((BaseFragmentActivity) mContext).getToPage(), user.sellerId);
            }
        } else if (user != null) {
           UserHomepageActivity.start(mContext, pageRecord, user.guid, 0);
        }
    }



    @Override
    public int viewType() {
        return 2;
    }

    @Override
    public int layout() {
        return R.layout.view_item_user;
    }

    @Override
    public void convert(WeddingBaseViewHolder helper, User data, int position) {
        bind(helper,data,position);
    }
}
