/*
 * Binds a SellerActive item into the exclusive activity layout under view type 0 for a multi-type
 * recycler adapter. convert casts the holder and item, then sets the description text, empty when
 * desc is empty.
 */
package unnamed;

import com.chad.library.adapter.base.BaseViewHolder;
import com.chad.library.adapter.base.provider.BaseItemProvider;
import com.dream.wedding.R;
import com.dream.wedding.adapter.base.WeddingBaseViewHolder;
import com.dream.wedding.bean.pojo.SellerActive;

public class ExclusiveActiveProvider extends BaseItemProvider {
    @Override
    public int viewType() {
        return 0;
    }

    @Override
    public int layout() {
        return R.layout.exclusive_active_layout;
    }

    @Override
    public void convert(BaseViewHolder helper, Object item, int position) {
        // The holder must be a WeddingBaseViewHolder and the item a SellerActive, or the cast
        // throws ClassCastException.
        convertExclusive((WeddingBaseViewHolder) helper, (SellerActive) item, position);
    }

    public void convertExclusive(WeddingBaseViewHolder helper, SellerActive item, int position) {
        helper.setText(R.id.ex_active_desc_tv, CommonUtils.isEmpty(item.desc) ? "" : item.desc);
        // The arrow is shown only when the activity has a link.
        helper.setVisible(R.id.arrow_right, !CommonUtils.isEmpty(item.activeUrl));
    }
}
