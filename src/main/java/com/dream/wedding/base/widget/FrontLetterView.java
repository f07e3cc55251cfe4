package com.dream.wedding.base.widget;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dream.wedding.base.BaseFragmentActivity;
import com.dream.wedding.module.login.LoginActivity;

import unnamed.ImageLoader;
import unnamed.UserSession;

/**
 * The seller's "front letter" on a product or combo detail page: a bubble with the seller's avatar
 * and greeting that pops up while the user browses without contacting the seller. Tapping it opens
 * the chat (after logging in, request code {@link #REQUEST_LOGIN}). It first shows after a delay,
 * hides again after a while and comes back after each pause, up to a number of times; touching a
 * contact view (phone, message, appoint, send) stops it for good.
 */
public class FrontLetterView extends LinearLayout {
    /** Letter of a single product. */
    public static final int TYPE_PRODUCT = 1;
    /** Letter of a combo. */
    public static final int COMBO_DEFAULT_PROPERTY = 2;
    /** Letter of a combo, chat opened from the detail page's bottom bar. */
    public static final int CHAT_FROM_DETAIL_BOTTOM = COMBO_DEFAULT_PROPERTY;
    /** Request code of the login started from the bubble. */
    private static final int REQUEST_LOGIN = 1112;

    private final Handler handler = new Handler(Looper.getMainLooper());
    private ImageView avatarView;
    private TextView letterView;
    private GoChatListener goChatListener;
    private String letter;
    /** Seconds before the first showing, seconds a showing lasts, and the most showings. */
    private int delaySeconds = 5;
    private int showSeconds = 15;
    private int maxShowCount = 3;
    private int shownCount;
    private boolean started;
    private boolean stopped;
    /** Hidden while the page's top part is on screen (see onScroll). */
    private boolean scrolledPastTop = true;

    private final Runnable showRunnable = new Runnable() {
        @Override
        public void run() {
            showLetter();
        }
    };

    private final Runnable hideRunnable = new Runnable() {
        @Override
        public void run() {
            hideLetter();
            scheduleShow();
        }
    };

    public FrontLetterView(Context context) {
        super(context);
        init(context);
    }

    public FrontLetterView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public FrontLetterView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    private int dp(float value) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value,
                getResources().getDisplayMetrics());
    }

    private void init(Context context) {
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL);
        setPadding(dp(10), dp(8), dp(10), dp(8));
        GradientDrawable bg = new GradientDrawable();
        bg.setColor(Color.WHITE);
        bg.setCornerRadius(dp(8));
        bg.setStroke(1, Color.parseColor("#E5E5E5"));
        setBackground(bg);
        avatarView = new ImageView(context);
        avatarView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        addView(avatarView, new LayoutParams(dp(36), dp(36)));
        letterView = new TextView(context);
        letterView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13);
        letterView.setTextColor(Color.parseColor("#333333"));
        letterView.setMaxLines(3);
        letterView.setEllipsize(TextUtils.TruncateAt.END);
        LayoutParams lp = new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1);
        lp.leftMargin = dp(8);
        addView(letterView, lp);
        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                onChatClick();
            }
        });
        setVisibility(GONE);
    }

    /**
     * The seller's avatar and letter, the seller (id and IM guid; the chat itself is opened by the
     * page's GoChatListener) and the kind of page. An empty letter never shows.
     */
    public void setData(String headImage, String letter, long sellerId, long guid, int type) {
        this.letter = letter;
        letterView.setText(letter);
        if (!TextUtils.isEmpty(headImage)) {
            ImageLoader.load(avatarView, headImage);
        }
    }

    public void setGoChatListener(GoChatListener listener) {
        goChatListener = listener;
    }

    /** Seconds before the first showing, seconds each showing lasts, and the most showings. */
    public void configure(int delaySeconds, int showSeconds, int maxShowCount) {
        this.delaySeconds = delaySeconds;
        this.showSeconds = showSeconds;
        this.maxShowCount = maxShowCount;
    }

    public void setConfig(int delaySeconds, int showSeconds, int maxShowCount) {
        configure(delaySeconds, showSeconds, maxShowCount);
    }

    public void setup(int delaySeconds, int showSeconds, int maxShowCount) {
        configure(delaySeconds, showSeconds, maxShowCount);
    }

    public void setIntervals(int delaySeconds, int showSeconds, int maxShowCount) {
        configure(delaySeconds, showSeconds, maxShowCount);
    }

    /** Starts the timer of the first showing. */
    public void start() {
        started = true;
        scheduleShow();
    }

    public void show() {
        start();
    }

    private void scheduleShow() {
        handler.removeCallbacks(showRunnable);
        if (started && !stopped && shownCount < maxShowCount) {
            handler.postDelayed(showRunnable, delaySeconds * 1000L);
        }
    }

    private void showLetter() {
        if (stopped || TextUtils.isEmpty(letter) || !scrolledPastTop) {
            // Nothing to show now; try again after the next pause.
            scheduleShow();
            return;
        }
        shownCount++;
        setVisibility(VISIBLE);
        handler.removeCallbacks(hideRunnable);
        handler.postDelayed(hideRunnable, showSeconds * 1000L);
    }

    private void hideLetter() {
        handler.removeCallbacks(hideRunnable);
        setVisibility(GONE);
    }

    /** The bubble was tapped: chat with the seller, logging in first if needed. */
    public void onChatClick() {
        hideLetter();
        stopped = true;
        if (UserSession.isLogin()) {
            goChat();
        } else if (getContext() instanceof BaseFragmentActivity) {
            LoginActivity.start((BaseFragmentActivity) getContext(), REQUEST_LOGIN);
        }
    }

    private void goChat() {
        if (goChatListener != null) {
            goChatListener.goChat();
        }
    }

    /** Back from the login started by the bubble: go on to the chat. */
    public void onLoginResult() {
        if (UserSession.isLogin()) {
            goChat();
        }
    }

    public void onValidated() {
        onLoginResult();
    }

    public void resumeAfterLogin() {
        onLoginResult();
    }

    public void refresh() {
        onLoginResult();
    }

    /** The user touched a contact view: the letter is not needed any more. */
    public void onContactTouch() {
        stopped = true;
        handler.removeCallbacks(showRunnable);
        hideLetter();
    }

    public void handleContactTouch() {
        onContactTouch();
    }

    public void onContactViewClick() {
        onContactTouch();
    }

    public void onContactViewClicked() {
        onContactTouch();
    }

    /** The user touched something else: hide the bubble and wait for the next pause. */
    public void onOutsideTouch() {
        if (getVisibility() == VISIBLE) {
            hideLetter();
        }
        scheduleShow();
    }

    public void handleOtherTouch() {
        onOutsideTouch();
    }

    public void onOtherClick() {
        onOutsideTouch();
    }

    public void onOtherViewClick() {
        onOutsideTouch();
    }

    public void onOtherViewClicked() {
        onOutsideTouch();
    }

    /** Page scroll: the bubble stays away while the top part (topHeight px) is on screen. */
    public void onScroll(int scrollY, int topHeight) {
        scrolledPastTop = scrollY >= topHeight;
        if (!scrolledPastTop && getVisibility() == VISIBLE) {
            hideLetter();
            scheduleShow();
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        handler.removeCallbacks(showRunnable);
        handler.removeCallbacks(hideRunnable);
    }

    /**
     * Opens the chat with the seller.
     */
    public interface GoChatListener {
        void goChat();
    }
}
