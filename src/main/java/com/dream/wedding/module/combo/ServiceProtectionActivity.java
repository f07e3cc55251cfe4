/*
 * Lists a product's service protections on a page of their own. start packs the page record, the
 * protection list and the product into the launching intent under string keys, and onCreate reads
 * the list and the product back under the same keys, so a key changed on one side leaves the other
 * reading null. onCreate sets up the white status bar and the back-button title, records the
 * product id on toPage, and then fills a vertical list through ProtectionInDetailAdapter.
 */
package com.dream.wedding.module.combo;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.BindView;

import com.dream.wedding.R;
import com.dream.wedding.base.BaseFragmentActivity;
import com.dream.wedding.base.widget.TitleView;
import com.dream.wedding.bean.pojo.ProductBase;
import com.dream.wedding.bean.pojo.ServiceProtection;
import com.dream.wedding.module.combo.adapter.ProtectionInDetailAdapter;

import java.util.ArrayList;

import unnamed.PageRecord;
import unnamed.StatusBarHelper;

/**
 * 服务保障: every service protection of the product's seller (the detail page shows three).
 */
public class ServiceProtectionActivity extends BaseFragmentActivity {
    @BindView(R.id.title_view)
    TitleView titleView;
    @BindView(R.id.recyclerview)
    RecyclerView recyclerview;

    /**
     * onCreate reads the keys "protections" and "product" set here; this class does not read
     * "intent_page_jump".
     */
    public static void start(BaseFragmentActivity activity, PageRecord fromPage, ArrayList<ServiceProtection> protections,
                             ProductBase product) {
        Intent intent = new Intent(activity, ServiceProtectionActivity.class);
        intent.putExtra("intent_page_jump", fromPage);
        intent.putExtra("protections", protections);
        intent.putExtra("product", product);
        activity.startActivity(intent);
    }

    @Override
    protected String getPageName() {
        return "serviceProtection";
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_service_protection;
    }

    @Override
    @SuppressWarnings("unchecked")
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        StatusBarHelper.setStatusBar(this, Color.WHITE, true, titleView);
        titleView.setLeftType(TitleView.TYPE_BACK)
                .setTitle("服务保障")
                .setLeftClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        finish();
                    }
                });
        // With no product extra the id is not recorded, but the list is still shown.
        ProductBase product = (ProductBase) getIntent().getSerializableExtra("product");
        if (product != null) {
            toPage.infoMap.put("articleId", product.productId);
        }
        // The cast is unchecked, which the annotation on onCreate silences; whatever list start
        // put in comes back here.
        ArrayList<ServiceProtection> protections = (ArrayList<ServiceProtection>) getIntent().getSerializableExtra("protections");
        recyclerview.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        // Reuses the protection cell layout of the product detail, here with one cell per row in a
        // vertical list.
        ProtectionInDetailAdapter adapter = new ProtectionInDetailAdapter(R.layout.protection_item_in_detail);
        recyclerview.setAdapter(adapter);
        adapter.setNewData(protections);
    }
}
