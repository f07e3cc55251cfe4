package com.dream.wedding.module.seller.adapter;

import com.dream.wedding.module.combo.adapter.AllCaseAdapter;

import unnamed.PageRecord;

/**
 * A seller's cases as grid cards, like a combo's: cover, title, praise and read counts; a card opens its case.
 */
public class SellerDetailCaseTabAdapter extends AllCaseAdapter {

    private SellerDetailCaseTabAdapter(PageRecord pageRecord) {
        super(pageRecord);
    }

    public static class Builder {
        private final PageRecord pageRecord;

        public Builder(PageRecord pageRecord) {
            this.pageRecord = pageRecord;
        }

        public SellerDetailCaseTabAdapter build() {
            return new SellerDetailCaseTabAdapter(pageRecord);
        }
    }
}
