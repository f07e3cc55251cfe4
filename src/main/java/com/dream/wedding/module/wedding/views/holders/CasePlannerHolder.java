/*
 * Case section holder that differs from CaseBaseHolder only by returning a fixed title string.
 */
package com.dream.wedding.module.wedding.views.holders;

import android.view.View;

public class CasePlannerHolder extends CaseBaseHolder {
    public CasePlannerHolder(View view) {
        super(view);
    }

    @Override
    protected String getTitleStr() {
        return "策划师说";
    }

}
