/*
 * Shows the seller linked to an article (logo, name and description) and offers to dial the
 * seller's phone after a confirmation dialog. The annotated view fields are filled by
 * SellerHolder$$ViewBinder. bindData stores the data in mData, resets the dialog and sets up the
 * call button; a tap then leads to showDialog, which reports stats and shows a ChooseDialog.
 * Dialog creation and dialing use mContext, which recycle sets to null.
 */
package com.dream.wedding.module.article.views.holders;

import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.dream.wedding.R;
import com.dream.wedding.base.BaseFragmentActivity;
import com.dream.wedding.base.BaseViewHolder;
import com.dream.wedding.net.pic.GlideImageLoader;
import com.dream.wedding.pojo.ArticleDetailBean;
import com.dream.wedding.statistics.MHLStat;
import com.dream.wedding.statistics.MhlEventStat;
import com.dream.wedding.tools.PicSizeTools;
import com.dream.wedding.tools.ToolBox;
import com.dream.wedding.tools.dialog.ChooseDialog;

import java.util.HashMap;

public class SellerHolder extends BaseViewHolder<ArticleDetailBean.ArticleDetail> {
    @BindView(R.id.view_seller_logo)
    ImageView viewSellerLogo;
    @BindView(R.id.view_seller_name)
    TextView viewSellerName;
    @BindView(R.id.view_seller_desc)
    TextView viewSellerDesc;
    @BindView(R.id.make_call)
    TextView makeCall;
    private ArticleDetailBean.ArticleDetail mData;
    private BaseFragmentActivity mContext;

    public SellerHolder(View itemView, BaseFragmentActivity context) {
        super(itemView);
        mContext = context;
    }

    @Override
    public void bindData(int position, final ArticleDetailBean.ArticleDetail data) {
        mData = data;
        // Dropping the old dialog makes the next tap build one with this item's phone number
        // instead of an earlier one.
        chooseDialog = null;
        // Without seller data, the views keep whatever they held before and the call listener is removed.
        if (data != null && data.sell != null) {
            String img_url = PicSizeTools.getLOGOSizeUrl(data.sell.logo);
            GlideImageLoader.displayImage(viewSellerLogo, img_url);

            viewSellerName.setText(data.sell.name);
            viewSellerDesc.setText(data.sell.description);
            makeCall.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    showDialog(data.sell.phone);
                }
            });
        } else {
            makeCall.setOnClickListener(null);
        }
    }

    private void showDialog(final String phone) {
        // An empty phone number does nothing: no stats and no dialog.
        if (!ToolBox.isEmpty(phone)) {
            final HashMap<String, String> hm = new HashMap<String, String>();
            hm.put("phone", phone);
            MHLStat.onEvent("seller_tel_click", hm);

            final HashMap<String, Object> mhlParam = new HashMap<String, Object>();
            // The article id and category are added only when the article is present; the phone is
            // always added.
            if (mData.article != null) {
                mhlParam.put("category", mData.article.category);
                mhlParam.put("article_id", mData.article.article_id);
            }
            mhlParam.put("phone", phone);
            MhlEventStat.onEvent("seller_tel_click", mhlParam);
            // The dialog and its listener are built on the first tap after binding and reused on later taps.
            if (chooseDialog == null) {
                chooseDialog = new ChooseDialog(mContext, phone);
                // The listener keeps hm and mhlParam from the first tap after binding, so the
                // confirm stats reuse those maps on later taps.
                chooseDialog.setChooseOnClickListener(new ChooseDialog.OnChooseOnClickListener() {

                    @Override
                    public void onChooseOnClick(int which, Dialog dialog) {
                        switch (which) {
                            // Choice 0 confirms: it logs the confirm stats and opens the dialer
                            // through ACTION_DIAL, which fills in the number without placing the
                            // call. Every choice then dismisses the dialog.
                            case 0:
                                MHLStat.onEvent("seller_tel_clickok", hm);
                                MhlEventStat.onEvent("seller_tel_clickok", mhlParam);
                                Uri uri = Uri.parse("tel:" + phone);
                                Intent intent = new Intent(Intent.ACTION_DIAL, uri);
                                mContext.startActivity(intent);
                                break;
                            default:
                                break;
                        }

                        // Exceptions from dismiss and show are caught and ignored, so a failure
                        // there ends the tap without an error.
                        try {
                            chooseDialog.dismiss();
                        } catch (Exception e) {
                        }
                    }
                });
            }

            try {
                chooseDialog.show();
            } catch (Exception e) {
            }
        }
    }

    /**
     * Package-private, and null until the first tap after each bindData.
     */
    ChooseDialog chooseDialog;


    @Override
    public void recycle() {
        super.recycle();
        mContext = null;
    }
}
