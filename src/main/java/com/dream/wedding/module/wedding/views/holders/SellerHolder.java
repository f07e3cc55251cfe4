/*
 * Shows the seller linked to an article, with logo, name and description, and offers a phone call
 * through a choice dialog. The four view fields are filled by SellerHolder$$ViewBinder through
 * their @BindView ids. bindData sets the texts and a click listener that passes the seller's phone
 * to showDialog. showDialog keeps one dialog per phone number and, on option 0, opens the dialer
 * with that number.
 */
package com.dream.wedding.module.wedding.views.holders;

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
import com.dream.wedding.tools.ToolBox;
import com.dream.wedding.tools.dialog.ChooseDialog;

/**
 * 相关商家
 */
public class SellerHolder extends BaseViewHolder<ArticleDetailBean.ArticleDetail> {


    @BindView(R.id.view_seller_logo)
    ImageView viewSellerLogo;
    @BindView(R.id.view_seller_name)
    TextView viewSellerName;
    @BindView(R.id.view_seller_desc)
    TextView viewSellerDesc;
    @BindView(R.id.make_call)
    TextView makeCall;
    /**
     * Used to build the dialog and start the dial activity. It is null after recycle().
     */
    private BaseFragmentActivity mContext;
    private ArticleDetailBean.ArticleDetail mData;
    /**
     * The last dialog built. It is rebuilt when chooseDialogPhone no longer matches the number
     * asked for.
     */
    ChooseDialog chooseDialog;
    private String chooseDialogPhone;

    public SellerHolder(View view, BaseFragmentActivity context) {
        super(view);
        mContext = context;
    }

    @Override
    public void bindData(final int position, final ArticleDetailBean.ArticleDetail data) {
        mData = data;
        // Without a seller the views keep whatever they showed before. mData is still replaced
        // first.
        if (data == null || data.sell == null) {
            return;
        }

        GlideImageLoader.displayImage(viewSellerLogo, data.sell.logo);
        viewSellerName.setText(data.sell.name);
        viewSellerDesc.setText(data.sell.description);
        makeCall.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Reads data.sell.phone when the tap happens, not when binding, from the detail
                // captured by this listener.
                showDialog(data.sell.phone);
            }
        });
    }


    private void showDialog(final String phone) {
        // A missing or empty number shows no dialog at all.
        if (!ToolBox.isEmpty(phone)) {
            // The dialog is created again when the number changes. Calls with the same number
            // only show it again.
            if (chooseDialog == null || !phone.equals(chooseDialogPhone)) {
                chooseDialog = new ChooseDialog(mContext, phone);
                chooseDialogPhone = phone;
                chooseDialog.setChooseOnClickListener(new ChooseDialog.OnChooseOnClickListener() {
                    @Override
                    public void onChooseOnClick(int id, Dialog dialog) {
                        switch (id) {
                            case 0:
                                // ACTION_DIAL only opens the dialer with the number filled in; it
                                // does not place the call.
                                Uri uri = Uri.parse("tel:" + phone);
                                Intent intent = new Intent(Intent.ACTION_DIAL, uri);
                                mContext.startActivity(intent);
                                break;

                            default:
                                break;
                        }
                        // The dialog closes after any choice, including options other than 0. An
                        // exception from dismiss is ignored.
                        try {
                            chooseDialog.dismiss();
                        } catch (Exception e) {
                        }
                    }
                });

            }

            // An exception from show is ignored, so a tap that can't show the dialog does nothing.
            try {
                chooseDialog.show();
            } catch (Exception e) {
            }
        }
    }


    @Override
    public void recycle() {
        super.recycle();
        // Clears the activity reference when the holder is recycled.
        mContext = null;
    }
}
