package unnamed;

import android.widget.LinearLayout;

import com.dream.wedding.base.widget.DiaryMultiViewLayout;

/**
 * Header of the dresses page: the banner and recommendation tiles of {@link HeaderFilter}; a tap
 * on a tile tells the item listener which filter tab (the tile's firstTagIndex) to open.
 */
public class WeddingDressHeaderView extends HeaderFilter {

    public WeddingDressHeaderView(LinearLayout container, PageJump sourcePage) {
        super(container, sourcePage);
    }

    public void setItemClickListener(final DiaryMultiViewLayout.ItemClickListener listener) {
        setOnFilterChangedListener(new HeaderFilterListener() {
            @Override
            public void onFilterChanged(int tagIndex) {
                listener.onItemClick(tagIndex);
            }
        });
    }
}
