/*
 * Screen listing every diary about one product. It reads the product from its launch intent, gives
 * the status bar a white background, and adds a back button to the title bar. It then hosts a
 * DiaryFragment in its fragment container. Use launch to open it, because onCreate needs the
 * "product" extra to be set.
 */
package com.dream.wedding.ui.detail.product;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;

import butterknife.BindView;

import com.dream.wedding.R;
import com.dream.wedding.base.BaseFragmentActivity;
import com.dream.wedding.base.widget.TitleView;
import com.dream.wedding.bean.pojo.ProductBase;
import com.dream.wedding.ui.detail.product.fragment.DiaryFragment;

import unnamed.PageRecord;
import unnamed.StatusBarHelper;

/**
 * 全部秀单: every diary written about a product, below a title bar.
 */
public class AllShowActivity extends BaseFragmentActivity {
    @BindView(R.id.title_view)
    TitleView titleView;

    public static void launch(BaseFragmentActivity activity, PageRecord fromPage, ProductBase product) {
        Intent intent = new Intent(activity, AllShowActivity.class);
        intent.putExtra("intent_page_jump", fromPage);
        intent.putExtra("product", product);
        activity.startActivity(intent);
    }

    @Override
    protected String getPageName() {
        return "productAllShow";
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_all_show;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        StatusBarHelper.setStatusBar(this, Color.WHITE, true, titleView);
        titleView.setLeftType(TitleView.TYPE_BACK)
                .setTitle("全部秀单")
                .setLeftClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        finish();
                    }
                });
        ProductBase product = (ProductBase) getIntent().getSerializableExtra("product");
        // Records the product id in the page's tracking info under "articleId"; the "product"
        // extra must be present, because product is used without a null check.
        toPage.infoMap.put("articleId", product.productId);
        // The fragment is added only on first creation; after a restart the fragment manager
        // brings the old one back, and adding another would stack a second list.
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction()
                    .add(R.id.fragment_container, DiaryFragment.newInstance(product))
                    .commit();
        }
    }
}
