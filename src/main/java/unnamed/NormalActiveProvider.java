/*
 * Binds a SellerActive item into the normal activity layout under view type 1, which keeps it
 * apart from the provider returning 0. convert casts and hands off to convertNormal, which sets
 * the name and description texts.
 */
package unnamed;

import com.chad.library.adapter.base.BaseViewHolder;
import com.chad.library.adapter.base.provider.BaseItemProvider;
import com.dream.wedding.R;
import com.dream.wedding.adapter.base.WeddingBaseViewHolder;
import com.dream.wedding.bean.pojo.SellerActive;

public class NormalActiveProvider extends BaseItemProvider {
    @Override
    public int viewType() {
        return 1;
    }

    @Override
    public int layout() {
        return R.layout.normal_active_layout;
    }

    @Override
    public void convert(BaseViewHolder helper, Object item, int position) {
        // Both casts throw ClassCastException if the adapter passes another holder or item type.
        convertNormal((WeddingBaseViewHolder) helper, (SellerActive) item, position);
    }

    public void convertNormal(WeddingBaseViewHolder helper, SellerActive item, int position) {
        // An empty typeName or desc clears the text the view already holds.
        if (!CommonUtils.isEmpty(item.typeName)) {
            helper.setText(R.id.active_name_tv, item.typeName);
        } else {
            helper.setText(R.id.active_name_tv, "");
        }

        if (!CommonUtils.isEmpty(item.desc)) {
            helper.setText(R.id.active_desc_tv, item.desc);
        } else {
            helper.setText(R.id.active_desc_tv, "");
        }
    }
}
