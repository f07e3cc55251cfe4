package unnamed;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.dream.wedding.base.BaseFragmentActivity;
import com.dream.wedding.base.widget.DiaryMultiViewLayout.ItemClickListener;
import com.dream.wedding.bean.pojo.Banner;
import com.dream.wedding.bean.pojo.WeddingRec;
import com.dream.wedding.module.sugarbeans.dresses.WeddingDressRecAdapter;

import java.util.List;

/**
 * Header of the wedding photo works page, built into the given container: the banner and a row of
 * recommendation tiles. A tap on a tile tells the listener which filter tab (the tile's
 * firstTagIndex) to open.
 */
public class HeaderFilter {
    private final LinearLayout container;
    private final PageJump sourcePage;
    private HeaderFilterListener listener;

    public HeaderFilter(LinearLayout container, PageJump sourcePage) {
        this.container = container;
        this.sourcePage = sourcePage;
    }

    public void setOnFilterChangedListener(HeaderFilterListener listener) {
        this.listener = listener;
    }

    /**
     * Rebuilds the header. The first banner is shown at full width (2:1) and opens its target;
     * an empty list leaves the banner or the tiles out.
     */
    public void setData(final List<Banner> banners, List<WeddingRec> recs, int categoryId) {
        container.removeAllViews();
        final BaseFragmentActivity activity = (BaseFragmentActivity) container.getContext();
        if (!CommonUtils.isEmpty(banners)) {
            ImageView bannerView = new ImageView(activity);
            bannerView.setScaleType(ImageView.ScaleType.CENTER_CROP);
            int width = CommonUtils.getScreenWidth();
            container.addView(bannerView, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, width / 2));
            ImageLoader.getInstance().load(banners.get(0).picUrl).into(bannerView);
            bannerView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Navigator.openBanner(banners.get(0), activity, sourcePage != null ? sourcePage.pageName : null);
                }
            });
        }
        if (!CommonUtils.isEmpty(recs)) {
            RecyclerView recView = new RecyclerView(activity);
            recView.setLayoutManager(new LinearLayoutManager(activity, LinearLayoutManager.HORIZONTAL, false));
            WeddingDressRecAdapter adapter = new WeddingDressRecAdapter(activity, sourcePage, categoryId);
            adapter.setItemClickListener(new ItemClickListener() {
                @Override
                public void onItemClick(int tagIndex) {
                    if (listener != null) {
                        listener.onFilterChanged(tagIndex);
                    }
                }
            });
            recView.setAdapter(adapter);
            adapter.appendRecs(recs);
            container.addView(recView, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        }
    }
}
