/*
 * Shows the wedding-info section of a case: a fixed title plus place, date and size rows taken
 * from an inflated info layout. The constructor inflates that layout into mRootView once and keeps
 * the three text views, so later binds only set text, visibility and the place click. A caller
 * uses the five-argument bindData for real values. recycle drops the activity reference.
 */
package com.dream.wedding.module.wedding.views.holders;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.dream.wedding.R;
import com.dream.wedding.base.BaseFragmentActivity;
import com.dream.wedding.base.BaseViewHolder;
import com.dream.wedding.base.widget.click.OnOneClickListener;
import com.dream.wedding.module.business.BusinessDetailActivity;
import com.dream.wedding.pojo.CaseTeamFee;
import com.dream.wedding.tools.ToolBox;

import java.util.List;

public class CaseInfoHolder extends BaseViewHolder<List<CaseTeamFee>> {
    @BindView(R.id.tv_title)
    TextView        mTitle;

    @BindView(R.id.root_view)
    LinearLayout    mRootView;
    TextView        mPlace;
    TextView        mDate;
    TextView        mSize;

    protected BaseFragmentActivity mContext;
    protected LinearLayout         mContainer;

    public CaseInfoHolder(View view) {
        super(view);
        mContainer = (LinearLayout) view;
        mContext = (BaseFragmentActivity) view.getContext();
        // mRootView must already be set here, since the inflated rows are added to it below;
        // passing it with false only borrows its layout params.
        View v = ToolBox.getLayoutInflater().inflate(R.layout.view_wedding_info, mRootView, false);
        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        mDate = (TextView) v.findViewById(R.id.tv_info_date);
        mPlace = (TextView) v.findViewById(R.id.tv_info_place);
        mSize = (TextView) v.findViewById(R.id.tv_info_size);
        mRootView.addView(v, lp);
    }

    @Override
    public void bindData(int position, List<CaseTeamFee> data) {
        mTitle.setText("婚礼信息");
    }

    public void bindData(int position, String place, String date, String size,final int seller_Id) {
        mTitle.setText("婚礼信息");
        if (place != null) {
            mPlace.setText(place);
            mPlace.setVisibility(View.VISIBLE);
            // A zero seller id means there is no business page to open. The listener is cleared
            // because listeners stay on the view, so a reused holder would keep the one from an
            // earlier bind.
            if (seller_Id != 0){
                mPlace.setOnClickListener(new OnOneClickListener(mContext){
                    @Override
                    public void onOneClick(View v) {
                        BusinessDetailActivity.openActivity(mContext,seller_Id,mContext.getCurrentInfo());
                    }
                });
            } else {
                mPlace.setOnClickListener(null);
            }
        } else {
            // Each null argument hides its row, so a null place, a set date and a null size show
            // only the date.
            mPlace.setVisibility(View.GONE);
        }
        if (date != null) {
            mDate.setText(date);
            mDate.setVisibility(View.VISIBLE);
        } else {
            mDate.setVisibility(View.GONE);
        }
        if (size != null) {
            mSize.setText(size);
            mSize.setVisibility(View.VISIBLE);
        } else {
            mSize.setVisibility(View.GONE);
        }
    }

    @Override
    public void recycle() {
        super.recycle();
        mContext = null;
    }
}
