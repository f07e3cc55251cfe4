/*
 * View holder for a case-content section whose only addition to the base holder is the fixed title
 * string it returns from getTitleStr.
 */
package com.dream.wedding.module.wedding.views.holders;

import android.view.View;

public class CaseAboutHolder extends CaseBaseHolder {
    public CaseAboutHolder(View view) {
        super(view);
    }

    @Override
    protected String getTitleStr() {
        return "婚礼周边";
    }
}
