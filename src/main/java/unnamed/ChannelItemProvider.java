/*
 * Binds the tappable channel cells of a multi-type channel list under view type 1. Each bind
 * resizes the cell to an equal share of the screen width and sets its name. A tap starts
 * ChannelActivity with the channel's id, its name and the stored PageJump.
 */
package unnamed;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.chad.library.adapter.base.provider.BaseItemProvider;
import com.dream.wedding.R;
import com.dream.wedding.adapter.base.WeddingBaseViewHolder;
import com.dream.wedding.base.BaseFragmentActivity;
import com.dream.wedding.bean.pojo.ChannelIndex;
import com.dream.wedding.module.channel.ChannelActivity;

/**
 * A channel cell of a channel grid (view type 1): its name, a cell as wide as one of spanCount
 * columns; a tap opens the channel.
 */
public class ChannelItemProvider extends BaseItemProvider<ChannelIndex, WeddingBaseViewHolder> {
    private final PageJump pageJump;
    private final int spanCount;

    public ChannelItemProvider(PageJump pageJump, int spanCount) {
        this.pageJump = pageJump;
        this.spanCount = spanCount;
    }

    @Override
    public int viewType() {
        return 1;
    }

    @Override
    public int layout() {
        return R.layout.view_textnode;
    }

    @Override
    public void convert(WeddingBaseViewHolder helper, ChannelIndex data, int position) {
        // Guards against dividing by zero; with spanCount 0 or below, the layout's own width
        // stays. A 1080 px screen with spanCount 4 gives cells 270 px wide.
        if (spanCount > 0) {
            ViewGroup.LayoutParams params = helper.itemView.getLayoutParams();
            params.width = CommonUtils.getScreenWidth() / spanCount;
            helper.itemView.setLayoutParams(params);
        }
        ((TextView) helper.itemView).setText(data.name);
    }

    @Override
    public void onClick(WeddingBaseViewHolder helper, ChannelIndex data, int position) {
        // The cell's context must be a BaseFragmentActivity, or the cast throws.
        ChannelActivity.start((BaseFragmentActivity) helper.itemView.getContext(), data.channelId, data.name, pageJump);
    }
}
