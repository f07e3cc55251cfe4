/*
 * Builds a seller card: the constructor inflates the card layout, keeps the shared PageJump and
 * the hosting activity, and looks up the child views. setData fills the avatar, the name, a
 * pipe-joined info line and at most one activity row, or hides the card when given null. setData
 * writes the seller id and name into the PageJump's infoMap, and a click hands that same PageJump
 * to the seller detail screen, so the click carries the last seller that was bound.
 */
package com.dream.wedding.module.detail;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dream.wedding.R;
import com.dream.wedding.base.BaseFragmentActivity;
import com.dream.wedding.bean.pojo.SellerBase;
import com.dream.wedding.ui.seller.SellerDetailActivity;
import com.dream.wedding.module.wedding.views.SellerActiveView;

import unnamed.ImageLoader;
import unnamed.PageJump;
import unnamed.CommonUtils;

/**
 * 商家卡片组件
 */
public class SellerCardView extends RelativeLayout implements View.OnClickListener {

	private RelativeLayout sellerLayout;
	private LinearLayout activeContainer;
	private ImageView sellerImage;
	private TextView nameText;
	private TextView infoText;
	private SellerBase seller;
	private PageJump pageJump;
	private BaseFragmentActivity activity;
	public SellerCardView(Context context, PageJump pageJump) {
		super(context);
		inflate(context, R.layout.case_seller_card_view, this);
		this.pageJump = pageJump;
		// The context must be a BaseFragmentActivity or this cast throws. The activity is later
		// used to build the activity row and to open the detail screen.
		this.activity = (BaseFragmentActivity) context;
		initViews();
	}

	private void initViews() {
		activeContainer = (LinearLayout) findViewById(R.id.seller_active_container);
		sellerLayout = (RelativeLayout) findViewById(R.id.seller_layout);
		infoText = (TextView) findViewById(R.id.seller_info);
		nameText = (TextView) findViewById(R.id.seller_name);
		sellerImage = (ImageView) findViewById(R.id.seller_image);
		// Only the inner seller layout listens for clicks, which is why onClick compares the
		// clicked view against it.
		sellerLayout.setOnClickListener(this);
	}

	/**
	 * 设置商家数据,为空时隐藏卡片
	 */
	public void setData(SellerBase seller) {
		if (seller != null) {
			pageJump.infoMap.put("nickName", seller.sellerName);
			pageJump.infoMap.put("sellerId", String.valueOf(seller.sellerId));
			// Kept so onClick knows which seller to open. It keeps its previous value when null is
			// passed.
			this.seller = seller;
			sellerLayout.setVisibility(VISIBLE);
			ImageLoader.getInstance().load(seller.headImage).placeholder(R.drawable.headicon_default).into(sellerImage);
			if (!CommonUtils.isEmpty(seller.sellerName)) {
				nameText.setText(seller.sellerName);
			}
			// Parts are joined with '|'. For example, city Beijing, category Photography and
			// priceMin 3000 give Beijing|Photography|¥ plus the formatted price plus 起. When the
			// city is empty, the line starts with '|'.
			StringBuilder info = new StringBuilder();
			if (!CommonUtils.isEmpty(seller.cityName)) {
				info.append(seller.cityName);
			} else if (!CommonUtils.isEmpty(seller.cityName)) {
				info.append(seller.cityName);
			}
			if (!CommonUtils.isEmpty(seller.sellerCategorySecondName)) {
				info.append("|" + seller.sellerCategorySecondName);
			}
			if (seller.priceMin > 0) {
				info.append("|¥" + CommonUtils.formatPrice(seller.priceMin) + "起");
			}
			// When every part is empty, the text view is left untouched and keeps whatever it
			// showed before.
			if (!CommonUtils.isEmpty(info.toString())) {
				infoText.setText(info.toString());
			}
			if (!CommonUtils.isListEmpty(seller.sellerActiveList)) {
				// Cleared first so rebinding a new seller does not stack activity rows.
				activeContainer.removeAllViews();
				activeContainer.setVisibility(View.VISIBLE);
				// Starting at index 0 with a max of 0 means the first entry is shown when no entry
				// has a type above 0. The strict comparison keeps the earliest index on ties; for
				// example, types 1, 3, 3 pick index 1.
				int lastTypeIndex = 0;
				int maxType = 0;
				// 取 type 最大的活动展示
				for (int i = 0; i < seller.sellerActiveList.size(); i++) {
					if (seller.sellerActiveList.get(i) != null) {
						if (seller.sellerActiveList.get(i).type > maxType) {
							maxType = seller.sellerActiveList.get(i).type;
							lastTypeIndex = i;
						}
					}

				}
				// Before the activity row is added, the map is reset to hold only the seller id
				// and name.
				pageJump.infoMap.clear();
				pageJump.infoMap.put("sellerId", String.valueOf(seller.sellerId));
				pageJump.infoMap.put("nickName", seller.sellerName);
				SellerActiveView activeView = new SellerActiveView(activity);
				activeView.setData(seller.sellerActiveList.get(lastTypeIndex));
				activeContainer.addView(activeView);
			} else {
				activeContainer.setVisibility(View.GONE);
			}
		} else {
			sellerLayout.setVisibility(GONE);
		}
	}




	@Override
	public void onClick(View v) {
		if (v == sellerLayout) {
			if (seller != null) {
				SellerDetailActivity.start(activity, pageJump, seller.sellerId);
			}
		}
	}
}
