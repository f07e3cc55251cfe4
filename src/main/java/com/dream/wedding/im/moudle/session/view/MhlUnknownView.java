package com.dream.wedding.im.moudle.session.view;

import android.content.Context;
import android.widget.LinearLayout;

import com.dream.wedding.R;

import unnamed.MhlCustomData;

/**
 * Chat view that inflates nim_mhl_unknown_item into itself and has no data-binding methods and no
 * click handling.
 */
public class MhlUnknownView extends LinearLayout{


    private MhlCustomData customData;

    public MhlUnknownView(Context context) {
        super(context);
        inflate(context, R.layout.nim_mhl_unknown_item, this);
    }

}
