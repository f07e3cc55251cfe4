/*
 * Shows the signed-in user's nickname and head image, and sends a tap to the personal info screen
 * or to login. The constructor registers the holder with the default EventBus, so login and
 * user-update events refresh the view until recycle unregisters it. The text and image come from
 * UserSession, not from the bound data item.
 */
package com.dream.wedding.module.user.view;

import android.app.Activity;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.dream.wedding.R;
import com.dream.wedding.base.BaseFragmentActivity;
import com.dream.wedding.base.BaseViewHolder;
import com.dream.wedding.base.widget.click.OnOneClickListener;
import com.dream.wedding.module.login.LoginActivity;
import com.dream.wedding.module.user.PersonalInfoActivity;
import com.dream.wedding.net.pic.GlideImageLoader;
import com.dream.wedding.pojo.UserPojo;
import com.dream.wedding.pojo.eventbus.LoginEvent;
import com.dream.wedding.pojo.eventbus.UpdateUserEvent;
import com.dream.wedding.statistics.PageJump;
import unnamed.UserSession;

import de.greenrobot.event.EventBus;

public class UserInfoHolder extends BaseViewHolder<UserPojo> {

    @BindView(R.id.iv_head)
    ImageView mIvHead;
    @BindView(R.id.tv_nickname)
    TextView mTvNick;

    /**
     * Shared by the head image and the nickname. The root view's context is cast to Activity and
     * BaseFragmentActivity, so it must be such an activity. Login state is checked at tap time,
     * not when the holder is built.
     */
    OnOneClickListener click = new OnOneClickListener((Activity) mRootView.getContext()) {
        @Override
        public void onOneClick(View v) {
            if (UserSession.isLoggedIn())
                PersonalInfoActivity.start(mRootView.getContext(), ((BaseFragmentActivity) mRootView.getContext()).getToPage());
            else
                LoginActivity.openActivity((BaseFragmentActivity) mRootView.getContext());
        }
    };
    private PageJump currentInfo;

    public UserInfoHolder(View view, PageJump currentInfo) {
        super(view);
        // Pairs with the unregister in recycle; the bus keeps delivering events to this holder
        // until then.
        EventBus.getDefault().register(this);
        mIvHead.setOnClickListener(click);
        mTvNick.setOnClickListener(click);
        this.currentInfo = currentInfo;
        // Sets the first text and image from the current session before any event arrives.
        setViewState(UserSession.isLoggedIn());
    }

    @Override
    public void bindData(int position, UserPojo data) {

    }

    private void setViewState(boolean isLogin) {
        // Both branches load the session's head image with the default drawable as the fallback;
        // only the nickname text differs, using a fixed prompt when logged out.
        if (isLogin) {
            mTvNick.setText(UserSession.getNickname());
            GlideImageLoader.displayHeadPic(mIvHead, UserSession.getHeadImage(), R.drawable.headicon_default);
        } else {
            mTvNick.setText("请登录");
            GlideImageLoader.displayHeadPic(mIvHead, UserSession.getHeadImage(), R.drawable.headicon_default);
        }
    }

    public void onEvent(LoginEvent event) {
        // Uses the login flag carried by the event rather than reading the session.
        setViewState(event.isLogin);
    }

    public void onEvent(UpdateUserEvent event) {
        // Reads the session again, so profile changes appear at once.
        setViewState(UserSession.isLoggedIn());
    }


    @Override
    public void recycle() {
        super.recycle();
        // Stops event delivery once the holder is recycled.
        EventBus.getDefault().unregister(this);
    }
}
