/*
 * Displays one recommended seller as a row showing the logo, name, description tags and first
 * promotional activity, and opens the seller's detail page when tapped. initView inflates the row
 * layout into this view and binds the child views. setData fills them from a SellerBase and can
 * run again when the row is reused, so it clears or overwrites what it shows.
 */
package com.dream.wedding.module.reverse_rec;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.dream.wedding.R;
import com.dream.wedding.base.BaseFragmentActivity;
import com.dream.wedding.base.widget.tag.TagView;
import com.dream.wedding.bean.pojo.SellerBase;
import com.dream.wedding.ui.seller.SellerDetailActivity;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

import unnamed.CommonUtils;
import unnamed.ImageLoader;
import unnamed.PageRecord;
import unnamed.TagOptions;

@NBSInstrumented
public class ReverseRecSellerItemView extends LinearLayout implements View.OnClickListener {

    @BindView(R.id.root_view)
    LinearLayout rootView;

    @BindView(R.id.logo_iv)
    ImageView logoIv;

    @BindView(R.id.name_tv)
    TextView nameTv;

    @BindView(R.id.tag_view)
    TagView tagView;

    @BindView(R.id.active_layout)
    LinearLayout activeLayout;
    @BindView(R.id.active_type_tv)
    TextView activeTypeTv;
    @BindView(R.id.activie_desc_tv)
    TextView activieDescTv;

    private SellerBase seller;
    private BaseFragmentActivity activity;
    private PageRecord pageRecord;

    /**
     * context must be a BaseFragmentActivity, or the cast in initView throws ClassCastException.
     */
    public ReverseRecSellerItemView(Context context, PageRecord pageRecord) {
        super(context);
        initView(context, pageRecord);
    }

    private void reset() {

    }

    private void initView(Context context, PageRecord pageRecord) {
        this.pageRecord = pageRecord;
        activity = (BaseFragmentActivity) context;
        // Passing this as the root attaches the row layout as a child of this LinearLayout, and
        // ButterKnife binds the returned view.
        View layout = inflate(context, R.layout.reverse_rec_seller_item, this);
        ButterKnife.bind(this, layout);

        setOrientation(VERTICAL);
        setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        setBackgroundResource(R.color.white);
        // Only rootView takes clicks, and onClick relies on setData having set seller first.
        rootView.setOnClickListener(this);
    }

    public void setData(SellerBase seller) {
        this.seller = seller;
        // A reused row still holds the tags of the seller it showed before.
        tagView.removeAllViews();
        if (!CommonUtils.isEmpty(seller.sellerDesc)) {
            TagOptions options;
            // Adds one non-clickable tag per description string, in list order, and every tag gets
            // the same colours, text size and corner radius.
            for (String desc:seller.sellerDesc) {
                options = new TagOptions(desc);
                options.clickable = false;
                options.textColor = activity.getResources().getColor(R.color.S1);
                options.backgroundColor = Color.parseColor("#22FB916C");
                options.textSize = 13f;
                options.cornerRadius = 5f;
                tagView.addTag(options);
            }
        }

        ImageLoader.getInstance().load(seller.headImage).into(logoIv);
        if (!CommonUtils.isEmpty(seller.sellerName)) {
            nameTv.setText(seller.sellerName);
        } else {
            // Cleared explicitly so a reused row does not keep the previous seller's name.
            nameTv.setText("");
        }
        if(CommonUtils.isEmpty(seller.sellerActiveList)){
            activeLayout.setVisibility(GONE);
        }else{
            activeLayout.setVisibility(VISIBLE);
            // Only the first activity is shown. An unknown type clears the type text.
            switch (seller.sellerActiveList.get(0).type){
                case 0:// 到店礼
                    activeTypeTv.setText("到店礼");
                    break;
                case 1:
                    activeTypeTv.setText("订单礼");
                    break;
                case 2:
                    activeTypeTv.setText("独家优惠");
                    break;
                default:
                    activeTypeTv.setText("");
                    break;
            }
            // An empty description hides the whole activity block, so a type text is never shown
            // on its own.
            if(!CommonUtils.isEmpty(seller.sellerActiveList.get(0).desc)){
                activieDescTv.setText(seller.sellerActiveList.get(0).desc);
            }else{
                activeLayout.setVisibility(GONE);
            }
        }
    }

    @Override
    public void onClick(View v) {
        NBSActionInstrumentation.onClickEventEnter(v, this);
        // Opens the detail page for the seller last passed to setData, with the page record given
        // to the constructor.
        SellerDetailActivity.start(activity, pageRecord, seller.sellerId);
        NBSActionInstrumentation.onClickEventExit();
    }

}
