/*
 * Binds the group heading rows of a multi-type channel list, which the adapter shows as view type
 * 2; it only sets text and handles no taps.
 */
package unnamed;

import com.chad.library.adapter.base.provider.BaseItemProvider;
import com.dream.wedding.R;
import com.dream.wedding.adapter.base.WeddingBaseViewHolder;
import com.dream.wedding.bean.pojo.ChannelIndex;

/**
 * The heading row of a channel grid (view type 2): the name of the channels that follow.
 */
public class ChannelHeaderProvider extends BaseItemProvider<ChannelIndex, WeddingBaseViewHolder> {
    private final PageJump pageJump;

    public ChannelHeaderProvider(PageJump pageJump) {
        this.pageJump = pageJump;
    }

    @Override
    public int viewType() {
        return 2;
    }

    @Override
    public int layout() {
        return R.layout.view_title_node;
    }

    @Override
    public void convert(WeddingBaseViewHolder helper, ChannelIndex data, int position) {
        // A missing name shows as empty text instead of null.
        helper.setText(R.id.tv_case_area_title, data.name == null ? "" : data.name);
    }
}
