/*
 * Lays out a 48dp bar in a RelativeLayout: a back image and a text button in the same spot at the
 * left, an image and a text button in the same spot at the right, a centred single-line title, and
 * a 1px divider underneath. Each side's image and text overlap, and most setters show one while
 * hiding the other. The many alias constants and methods lead into a few calls, setLayoutFlag
 * above all. The left button finishes the hosting Activity until another listener is set. Later
 * calls override earlier ones, so the order of setters decides the final look.
 */
package com.dream.wedding.base.widget;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dream.wedding.R;

/**
 * 通用标题栏：左侧返回图标/文字按钮，居中标题，右侧图标/文字按钮，底部分割线。
 * Two calling styles share it: the older setLayoutFlag/setCenterTitleTxt/setXxxBtnClick setters and
 * the chained setStyle/setMode/setTitle/setRightIcon/... builder. Every setter returns this view.
 */
public class TitleView extends RelativeLayout {
    /** Back icon, centre title, optional right icon. */
    public static final int TITLE_STYLE1 = 1;
    /** Text buttons on both sides (e.g. cancel / done), centre title. */
    public static final int TITLE_STYLE3 = 3;
    /** Back icon, centre title, right text button. */
    public static final int TITLE_STYLE4 = 4;

    /** Back icon and title. */
    public static final int STYLE_NORMAL = TITLE_STYLE1;
    /**
     * Same value as STYLE_NORMAL, so all three behave alike.
     */
    public static final int STYLE_DEFAULT = TITLE_STYLE1;
    public static final int STYLE_BASIC = TITLE_STYLE1;
    /** Back icon, title and a right icon. */
    public static final int STYLE_ICON = 2;
    /**
     * Same value as STYLE_ICON, 2, which setLayoutFlag never tests. It shows the back icon and
     * hides both right views, so the right icon must be set afterwards with setRightIcon.
     */
    public static final int STYLE_RIGHT_ICON = STYLE_ICON;
    /** Back icon, title and a right text button. */
    public static final int STYLE_TEXT_RIGHT = TITLE_STYLE4;

    /**
     * Both are style 1 and give the plain back-icon layout.
     */
    public static final int MODE_NORMAL = TITLE_STYLE1;
    public static final int MODE_BACK = TITLE_STYLE1;
    /** Close icon instead of the back arrow. */
    public static final int MODE_CLOSE = 5;

    /**
     * These three names are style 1 as well.
     */
    public static final int TYPE_BACK = TITLE_STYLE1;
    public static final int DEFAULT_TYPE = TITLE_STYLE1;
    public static final int LEFT_MODE = TITLE_STYLE1;

    private ImageView leftImg;
    private TextView leftTxt;
    private TextView centerTxt;
    private ImageView rightImg;
    private TextView rightTxt;
    private View divLine;
    /**
     * Last flag passed to setLayoutFlag. It starts at style 1, which matches the visibilities set
     * up in init.
     */
    private int layoutFlag = TITLE_STYLE1;

    public TitleView(Context context) {
        super(context);
        init(context);
    }

    public TitleView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public TitleView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    private int dp(float value) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value,
                getResources().getDisplayMetrics());
    }

    private void init(final Context context) {
        // Each child row is 48dp high too, so this is also the usual height.
        setMinimumHeight(dp(48));
        // Keeps any background given in XML attributes, which the parent constructor has already
        // applied.
        if (getBackground() == null) {
            setBackgroundColor(Color.WHITE);
        }
        int pad = dp(12);

        leftImg = new ImageView(context);
        leftImg.setId(View.generateViewId());
        leftImg.setPadding(pad, 0, pad, 0);
        leftImg.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
        leftImg.setImageResource(R.drawable.common_titlebar_back);
        LayoutParams lp = new LayoutParams(LayoutParams.WRAP_CONTENT, dp(48));
        lp.addRule(ALIGN_PARENT_LEFT);
        addView(leftImg, lp);

        leftTxt = newButtonText(context, pad);
        lp = new LayoutParams(LayoutParams.WRAP_CONTENT, dp(48));
        lp.addRule(ALIGN_PARENT_LEFT);
        addView(leftTxt, lp);

        rightImg = new ImageView(context);
        rightImg.setPadding(pad, 0, pad, 0);
        rightImg.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
        rightImg.setVisibility(GONE);
        lp = new LayoutParams(LayoutParams.WRAP_CONTENT, dp(48));
        lp.addRule(ALIGN_PARENT_RIGHT);
        addView(rightImg, lp);

        rightTxt = newButtonText(context, pad);
        lp = new LayoutParams(LayoutParams.WRAP_CONTENT, dp(48));
        lp.addRule(ALIGN_PARENT_RIGHT);
        addView(rightTxt, lp);

        centerTxt = new TextView(context);
        centerTxt.setTextSize(TypedValue.COMPLEX_UNIT_SP, 17);
        centerTxt.setTextColor(Color.parseColor("#333333"));
        centerTxt.setGravity(Gravity.CENTER);
        centerTxt.setSingleLine(true);
        // Leaves 60dp per side for the buttons: a 1080 px screen at density 3 gives 1080 − 360 =
        // 720 px.
        centerTxt.setMaxWidth(getResources().getDisplayMetrics().widthPixels - dp(120));
        lp = new LayoutParams(LayoutParams.WRAP_CONTENT, dp(48));
        lp.addRule(CENTER_HORIZONTAL);
        addView(centerTxt, lp);

        divLine = new View(context);
        divLine.setBackgroundColor(Color.parseColor("#E5E5E5"));
        lp = new LayoutParams(LayoutParams.MATCH_PARENT, 1);
        // Below the 48dp row: aligned to the parent's bottom, a wrap_content bar would fill its parent.
        lp.topMargin = dp(48);
        addView(divLine, lp);

        // By default the left button closes the screen the bar sits in.
        OnClickListener back = new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only an Activity context is finished; with any other context the tap does
                // nothing.
                if (getContext() instanceof Activity) {
                    ((Activity) getContext()).finish();
                }
            }
        };
        // One listener object serves both left views, so they act alike whichever one is shown.
        leftImg.setOnClickListener(back);
        leftTxt.setOnClickListener(back);
    }

    private TextView newButtonText(Context context, int pad) {
        TextView tv = new TextView(context);
        tv.setPadding(pad, 0, pad, 0);
        tv.setGravity(Gravity.CENTER);
        tv.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
        tv.setTextColor(Color.parseColor("#333333"));
        // Text buttons start hidden; a setter or a layout flag shows them.
        tv.setVisibility(GONE);
        return tv;
    }

    /**
     * Applies one of the layout flags: style 3 shows text buttons on both sides, style 4 a back icon and
     * a right text button, the others a back icon (a close icon for {@link #MODE_CLOSE}).
     */
    public TitleView setLayoutFlag(int flag) {
        layoutFlag = flag;
        // Style 3 swaps the left image for text; every other flag shows the image.
        leftImg.setVisibility(flag == TITLE_STYLE3 ? GONE : VISIBLE);
        leftTxt.setVisibility(flag == TITLE_STYLE3 ? VISIBLE : GONE);
        rightTxt.setVisibility(flag == TITLE_STYLE3 || flag == TITLE_STYLE4 ? VISIBLE : GONE);
        // Every flag hides the right image, so setRightIcon has to come after setStyle or
        // setLayoutFlag.
        rightImg.setVisibility(GONE);
        // Only the image changes here. Other flags leave the image as it is, so a close image
        // stays until setLeftImgResource replaces it.
        if (flag == MODE_CLOSE) {
            leftImg.setImageResource(R.drawable.common_close);
        }
        return this;
    }

    public TitleView setStyle(int style) {
        return setLayoutFlag(style);
    }

    public TitleView setMode(int mode) {
        return setLayoutFlag(mode);
    }

    public TitleView setType(int type) {
        return setLayoutFlag(type);
    }

    public TitleView setLeftType(int type) {
        return setLayoutFlag(type);
    }

    public TitleView setLeftMode(int mode) {
        return setLayoutFlag(mode);
    }

    /** Re-applies the current layout flag. */
    public TitleView init() {
        // Undoes visibility changes made by other setters since the flag was set; texts, images
        // and listeners stay as they are.
        return setLayoutFlag(layoutFlag);
    }

    /** Ends a chain of setters; the bar is already up to date. */
    public TitleView build() {
        return this;
    }

    public TitleView getTitleLayout() {
        return this;
    }

    public TitleView setCenterTitleTxt(CharSequence title) {
        centerTxt.setText(title);
        return this;
    }

    public TitleView setTitle(CharSequence title) {
        return setCenterTitleTxt(title);
    }

    public TextView getCenterTextViewLayout() {
        return centerTxt;
    }

    public TitleView setCenterTitleColor(int colorRes) {
        // Takes a colour resource id and looks it up, whereas setTitleBackgroundColor takes the
        // colour value itself.
        centerTxt.setTextColor(getResources().getColor(colorRes));
        return this;
    }

    public TitleView setCenterTitleClick(OnClickListener listener) {
        centerTxt.setOnClickListener(listener);
        return this;
    }

    public TitleView setCenterTitleEnabled(boolean enabled) {
        centerTxt.setEnabled(enabled);
        return this;
    }

    public TitleView setTitleBackgroundColor(int color) {
        setBackgroundColor(color);
        return this;
    }

    public TitleView hideDivLine() {
        divLine.setVisibility(GONE);
        return this;
    }

    /** Left image; a resource of 0 or a colour hides the arrow while keeping the touch area. */
    public TitleView setLeftImgResource(int resId) {
        // Shows the image in place of the left text.
        leftImg.setImageResource(resId);
        leftImg.setVisibility(VISIBLE);
        leftTxt.setVisibility(GONE);
        return this;
    }

    public TitleView setLeftIcon(int resId) {
        return setLeftImgResource(resId);
    }

    public TitleView showBackButton() {
        // Shows the image without hiding the left text.
        leftImg.setVisibility(VISIBLE);
        return this;
    }

    public TitleView setLeftTxtBtnText(int resId) {
        // Looks up the string resource and goes through the String form, which shows the text and
        // hides the image.
        return setLeftTxtBtnText(getResources().getString(resId));
    }

    public TitleView setLeftTxtBtnText(String text) {
        leftTxt.setText(text);
        leftTxt.setVisibility(VISIBLE);
        leftImg.setVisibility(GONE);
        return this;
    }

    public TitleView setLeftTxtBtnTextColor(int colorRes) {
        leftTxt.setTextColor(getResources().getColor(colorRes));
        return this;
    }

    /** Replaces the default back action of the left button; null makes it do nothing. */
    public TitleView setLeftBtnClick(OnClickListener listener) {
        leftImg.setOnClickListener(listener);
        leftTxt.setOnClickListener(listener);
        // A non-null listener makes a view clickable again when it is set, so only null needs this
        // reset; afterwards the left views no longer react to taps.
        if (listener == null) {
            leftImg.setClickable(false);
            leftTxt.setClickable(false);
        }
        return this;
    }

    public TitleView setLeftClickListener(OnClickListener listener) {
        return setLeftBtnClick(listener);
    }

    public TitleView setBackListener(OnClickListener listener) {
        return setLeftBtnClick(listener);
    }

    public TitleView setOnBackClickListener(OnClickListener listener) {
        return setLeftBtnClick(listener);
    }

    public TitleView setRightImgResource(int resId) {
        // Showing the icon hides the right text, since both sit in the same spot.
        rightImg.setImageResource(resId);
        rightImg.setVisibility(VISIBLE);
        rightTxt.setVisibility(GONE);
        return this;
    }

    public TitleView setRightIcon(int resId) {
        return setRightImgResource(resId);
    }

    public TitleView setRightTxtBtnText(int resId) {
        return setRightTxtBtnText(getResources().getString(resId));
    }

    public TitleView setRightTxtBtnText(String text) {
        rightTxt.setText(text);
        // Mirrors the image setter: the text shows and the right image hides.
        rightTxt.setVisibility(VISIBLE);
        rightImg.setVisibility(GONE);
        return this;
    }

    public TitleView setRightText(int resId) {
        return setRightTxtBtnText(resId);
    }

    public TitleView setRightText(String text) {
        return setRightTxtBtnText(text);
    }

    public TitleView setRightTxtBtnTextColor(int colorRes) {
        rightTxt.setTextColor(getResources().getColor(colorRes));
        return this;
    }

    public TitleView setRightTextColor(int colorRes) {
        return setRightTxtBtnTextColor(colorRes);
    }

    public TitleView setRightTextGravity(int gravity) {
        rightTxt.setGravity(gravity);
        return this;
    }

    public TitleView showRight() {
        // Shows the right text without changing the right image's visibility.
        rightTxt.setVisibility(VISIBLE);
        return this;
    }

    public TitleView showRightView() {
        return showRight();
    }

    public TitleView setRightBtnClick(OnClickListener listener) {
        // Both right views get the listener; unlike the left side, null does not clear their
        // clickable flag.
        rightImg.setOnClickListener(listener);
        rightTxt.setOnClickListener(listener);
        return this;
    }

    public TitleView setRightClickListener(OnClickListener listener) {
        return setRightBtnClick(listener);
    }
}
