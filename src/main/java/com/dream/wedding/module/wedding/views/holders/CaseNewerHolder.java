/*
 * Supplies a fixed title string; everything else comes from CaseBaseHolder.
 */
package com.dream.wedding.module.wedding.views.holders;

import android.view.View;

public class CaseNewerHolder extends CaseBaseHolder {
    public CaseNewerHolder(View view) {
        super(view);
    }

    @Override
    protected String getTitleStr() {
        return "新人故事";
    }

}
