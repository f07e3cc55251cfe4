/*
 * Renders a seller row inside a diary detail list with a price, a diary-mention count, an optional
 * read-only rating and either a send-message or a follow button. The constructor registers the
 * provider with the default EventBus, so the owner must call unregisterEvents when done. A
 * send-message tap while logged out stores the seller's user id in pendingUserId and opens login;
 * a later MsgEvent delivered to onEvent then sends the message through messageListener. bindSeller
 * stores the row's context in activity, which the click handlers and onEvent use.
 */
package unnamed;

import android.support.v7.widget.AppCompatRatingBar;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.chad.library.adapter.base.provider.BaseItemProvider;
import com.dream.wedding.R;
import com.dream.wedding.adapter.base.WeddingBaseViewHolder;
import com.dream.wedding.adapter.seller.SellerBaseAdapter;
import com.dream.wedding.base.BaseFragmentActivity;
import com.dream.wedding.bean.eventbus.FocusEvent;
import com.dream.wedding.bean.eventbus.MsgEvent;
import com.dream.wedding.bean.pojo.SellerBase;
import com.dream.wedding.module.login.LoginActivity;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;

import de.greenrobot.event.EventBus;

public class SellerInDiaryProvider extends BaseItemProvider<SellerBase, WeddingBaseViewHolder> {
    private BaseFragmentActivity activity;
    private PageRecord pageRecord;
    /**
     * Set once in the constructor; false hides the rating area on every row this provider binds.
     */
    private boolean showRatingBar;
    private long pendingUserId;  // 未登录时点击发消息的商家用户，收到消息事件后再发消息
    private SellerBaseAdapter.OnSendMessageListener messageListener;


    public SellerInDiaryProvider(PageRecord pageRecord, boolean showRatingBar, SellerBaseAdapter.OnSendMessageListener messageListener) {
        this.pageRecord = pageRecord;
        this.showRatingBar = showRatingBar;
        this.messageListener = messageListener;
        EventBus.getDefault().register(this);
    }

    @Override
    public int viewType() {
        return 4;
    }

    @Override
    public int layout() {
        return R.layout.seller_list_in_diary_detail;
    }

    @Override
    public void convert(WeddingBaseViewHolder helper, SellerBase data, int position) {
        bindSeller(helper, data, position);
    }

    public void bindSeller(WeddingBaseViewHolder helper, final SellerBase seller, final int position) {
        activity = (BaseFragmentActivity) helper.itemView.getContext();

        RelativeLayout rootRatingBar = helper.getView(R.id.root_ratingbar);
        if (showRatingBar) {
            rootRatingBar.setVisibility(View.VISIBLE);
        } else {
            rootRatingBar.setVisibility(View.GONE);
        }
        ImageView headImageView = helper.getView(R.id.cover_img);
        ViewGroup.LayoutParams imageParams = headImageView.getLayoutParams();
        // Loads the image at the view's layout-param size with a grey placeholder and a
        // CornerTransform; an empty headImage is not special-cased here.
        ImageLoader.getInstance().placeholder(R.drawable.default_logo_grey).load(ImageUrlUtil.buildImageUrl(seller.headImage, imageParams.width, imageParams.height)).transform(new CornerTransform(
                headImageView.getContext(), 4)).into(headImageView);

        //商家的名字
        if (!CommonUtils.isEmpty(seller.sellerName)) {
            // sellerName is used first, nickName is the fallback, and an empty string clears a
            // reused row.
            helper.setText(R.id.seller_name_tv, seller.sellerName);
        } else if (!CommonUtils.isEmpty(seller.nickName)) {
            helper.setText(R.id.seller_name_tv, seller.nickName);
        } else {
            helper.setText(R.id.seller_name_tv, "");
        }

        // 婚博汇
        if (seller.isExpro == 1) {
            helper.setVisibleOrGone(R.id.wedding_tag, true);
        } else {
            helper.setVisibleOrGone(R.id.wedding_tag, false);
        }

        // Category 2 shows a per-table price range; other categories show the average price. With
        // priceMin 2000 and priceMax 3000 the text is ¥, formatPrice(2000), -¥,
        // formatLongPrice(3000), then /桌; with only priceMax it is ¥, the max, then /桌; with
        // neither it is empty.
        if (seller.sellerCategoryFirstId == 2) {
            StringBuilder priceBuilder = new StringBuilder();
            if (seller.priceMin > 0) {
                priceBuilder.append("¥");
                priceBuilder.append(CommonUtils.formatPrice(seller.priceMin));
            }
            if (seller.priceMax > 0) {
                if (priceBuilder.length() > 0) {
                    priceBuilder.append("-");
                    priceBuilder.append("¥");
                    priceBuilder.append(CommonUtils.formatLongPrice(seller.priceMax));
                } else {
                    priceBuilder.append("¥");
                    priceBuilder.append(CommonUtils.formatLongPrice(seller.priceMax));
                }
            }
            if (priceBuilder.length() > 0) {
                priceBuilder.append("/桌");
            }
            // Empty exactly when neither bound was positive, because /桌 is appended only to a
            // non-empty builder.
            if (priceBuilder.length() > 0) {
                helper.setText(R.id.price_tv, priceBuilder.toString());
            } else {
                helper.setText(R.id.price_tv, "");
            }
        } else {
            if (seller.averagePrice > 0) {
                helper.setText(R.id.price_tv, "均价 ¥" + CommonUtils.formatPrice(seller.averagePrice));
            } else {
                helper.setText(R.id.price_tv, "");
            }
        }

        // xx篇日记提及
        if (seller.sellerMentionDiaryCount > 0) {
            helper.setVisibleOrGone(R.id.diary_count_tv, true);
            helper.setText(R.id.diary_count_tv, seller.sellerMentionDiaryCount + "篇日记提及");
        } else {
            helper.setVisibleOrGone(R.id.diary_count_tv, false);
        }

        //商家评分
        AppCompatRatingBar ratingBar = helper.getView(R.id.add_seller_ratingbar);

        if (seller.myScore == 0) {
            // 未评分时默认显示5分
            seller.myScore = 5;
        }
        // The default 5 is written back into the item, so later binds and other readers of myScore
        // see 5 instead of 0.
        ratingBar.setRating(seller.myScore);
        // Focus and clicks are disabled so the bar only displays the score.
        ratingBar.setFocusable(false);
        ratingBar.setClickable(false);

        TextView focusBtn = helper.getView(R.id.focus_btn);
        TextView sendMsgBtn = helper.getView(R.id.send_msg);
        if (seller.sellerCategoryFirstId != 2) {  // 非场地库显示发消息
            focusBtn.setVisibility(View.GONE);
            sendMsgBtn.setVisibility(View.VISIBLE);

            // A fresh listener per bind captures this seller. Logged-in users message at once;
            // others are sent to login with request 113 and the user id is saved for onEvent.
            sendMsgBtn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    NBSActionInstrumentation.onClickEventEnter(v, this);
                    if (UserSession.isLoggedIn()) {
                        messageListener.onSendMessage(activity, seller.userId);
                    } else {
                        // 未登入就跳转至登入页
                        pendingUserId = seller.userId;
                        LoginActivity.start(activity, 113);
                    }
                    NBSActionInstrumentation.onClickEventExit();
                }
            });
        } else {
            sendMsgBtn.setVisibility(View.GONE);
            focusBtn.setVisibility(View.VISIBLE);

            // isFocused 0 means not followed; any other value gets the followed style.
            if (seller.isFocused == 0) {  // 未关注
                focusBtn.setText("关注");
                focusBtn.setBackgroundResource(R.drawable.bg_fff9f9_round20);
                focusBtn.setTextColor(activity.getResources().getColor(R.color.color_ED3943));
            } else {
                focusBtn.setText("已关注");
                focusBtn.setBackgroundResource(R.color.white);
                focusBtn.setTextColor(activity.getResources().getColor(R.color.b3));
            }

            focusBtn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    NBSActionInstrumentation.onClickEventEnter(v, this);
                    focusSeller(seller);
                    NBSActionInstrumentation.onClickEventExit();
                }
            });
        }
    }

    /**
     * Logged-out taps only open login with request 110, and nothing is saved for a retry.
     * Otherwise FocusManager gets the seller id, the value 2 and the current isFocused. On success
     * the callback posts FocusEvent, sets isFocused and shows a toast, but it does not touch the
     * button itself; a false result changes nothing.
     */
    private void focusSeller(final SellerBase seller) {
        if (!UserSession.isLoggedIn()) {
            LoginActivity.start(activity, 110);
        } else {
            FocusManager.getInstance().focus(activity, seller.sellerId, 2, seller.isFocused, new FocusManager.FocusCallback() {
                @Override
                public void onResult(boolean result, boolean focused) {
                    if (result) {
                        if (focused) {
                            EventBus.getDefault().post(new FocusEvent(true, seller.userId, true));
                            seller.isFocused = 1;
                            ToastUtil.show("关注成功");
                            // Following yourself is not reported to EventTracker.
                            if (!UserSession.isSelf(seller.userId)) {
                                EventTracker.track(String.valueOf(seller.userId), "mhl_fans");
                            }
                        } else {
                            EventBus.getDefault().post(new FocusEvent(false, seller.userId, true));
                            ToastUtil.show("取消关注成功");
                            seller.isFocused = 0;
                        }
                    }
                }
            });
        }
    }


    /**
     * Called by EventBus for each MsgEvent; it acts only when a logged-out tap left a send
     * pending.
     */
    public void onEvent(MsgEvent event) {
        if (messageListener != null && pendingUserId != 0) {
            long userId = pendingUserId;
            // Reset before sending so a second MsgEvent does not message the same seller again; 0
            // means nothing is pending.
            pendingUserId = 0;
            messageListener.onSendMessage(activity, userId);
        }
    }

    /**
     * UnRegister EventBus
     */
    public void unregisterEvents() {
        // Pairs with the registration in the constructor; until it is called, the default EventBus
        // keeps a reference to this provider.
        EventBus.getDefault().unregister(this);
    }

}
