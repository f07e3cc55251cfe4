/*
 * Builds a header of head image, name and city in code inside the empty layout's container. It
 * then asks the server for the user named by the "userId" extra and fills the header from the
 * answer. start writes the extras and also tags the caller's page record with the user id. load
 * shows a loading state that each of its three callback paths dismisses, and bind fills the views
 * only when the answer holds a user.
 */
package com.dream.wedding.module.user;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.dream.wedding.R;
import com.dream.wedding.base.BaseFragmentActivity;
import com.dream.wedding.base.widget.TitleView;
import com.dream.wedding.bean.pojo.User;
import com.dream.wedding.bean.response.UserHomePageResponse;
import com.dream.wedding.net.callback.NetCallBack;

import unnamed.ApiClient;
import unnamed.CommonUtils;
import unnamed.ImageLoader;
import unnamed.PageRecord;
import unnamed.StatusBarHelper;
import unnamed.ToastUtil;

/**
 * 个人主页: a user's head image, nick name and city, loaded from the server.
 */
public class UserHomepageActivity extends BaseFragmentActivity {

    @BindView(R.id.title_view)
    TitleView titleView;
    @BindView(R.id.empty_container)
    FrameLayout container;

    /**
     * Set in onCreate before load is called, so the network callback finds them in place.
     */
    private ImageView ivHead;
    private TextView tvName;
    private TextView tvCity;

    /**
     * @param tab the tab the page opens on (0: the first)
     */
    public static void start(Context context, PageRecord record, long userId, int tab) {
        Intent intent = new Intent(context, UserHomepageActivity.class);
        intent.putExtra("userId", userId);
        intent.putExtra("tab", tab);
        // A null record is still put as the extra; only a present record gets the user id in its
        // infoMap.
        if (record != null) {
            record.infoMap.put("userId", userId);
        }
        intent.putExtra("intent_page_jump", record);
        context.startActivity(intent);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_empty;
    }

    @Override
    protected String getPageName() {
        return "userHomepage";
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        StatusBarHelper.setStatusBarColor(this, Color.WHITE, true, titleView);
        titleView.setMode(TitleView.MODE_BACK).setTitle("个人主页");
        LinearLayout header = new LinearLayout(this);
        header.setOrientation(LinearLayout.VERTICAL);
        header.setGravity(Gravity.CENTER_HORIZONTAL);
        // 20 dp of padding on all four sides, converted to pixels, with a 70 dp square head image
        // below.
        int padding = CommonUtils.dp2px(20);
        header.setPadding(padding, padding, padding, padding);
        ivHead = new ImageView(this);
        header.addView(ivHead, new LinearLayout.LayoutParams(CommonUtils.dp2px(70), CommonUtils.dp2px(70)));
        tvName = new TextView(this);
        tvName.setTextSize(17);
        tvName.setTextColor(getResources().getColor(R.color.color_333333));
        header.addView(tvName);
        tvCity = new TextView(this);
        tvCity.setTextColor(getResources().getColor(R.color.color_999999));
        header.addView(tvCity);
        container.addView(header);
        // A missing extra gives user id 0, which is still sent to the server.
        load(getIntent().getLongExtra("userId", 0));
    }

    private void load(long userId) {
        showLoading(true);
        ApiClient.getUserHomePage(userId, new NetCallBack<UserHomePageResponse>(this) {
            @Override
            public void onResponse(UserHomePageResponse response, String msg, int code) {
                dismissLoading();
                // An answer without resp or user leaves the header as it was built: empty texts
                // and no image.
                if (response != null && response.resp != null && response.resp.user != null) {
                    bind(response.resp.user);
                }
            }

            @Override
            public void onError(UserHomePageResponse response, String msg, int code) {
                dismissLoading();
                // Shows the message from the server's error answer; onFailure below shows a fixed
                // network-error text instead.
                ToastUtil.show(msg);
            }

            @Override
            public void onFailure(Throwable e) {
                dismissLoading();
                ToastUtil.show("网络异常");
            }
        });
    }

    /**
     * A null name or city becomes empty text, and with no head image the ImageView keeps what it
     * had. A null nick name also sets the title back to "个人主页".
     */
    private void bind(User user) {
        tvName.setText(user.nickName == null ? "" : user.nickName);
        tvCity.setText(user.cityName == null ? "" : user.cityName);
        if (!CommonUtils.isEmpty(user.headImage)) {
            ImageLoader.getInstance().load(user.headImage).into(ivHead);
        }
        titleView.setTitle(user.nickName == null ? "个人主页" : user.nickName);
    }
}
