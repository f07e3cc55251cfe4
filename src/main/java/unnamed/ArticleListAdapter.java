/*
 * Gives every row of an article list the same empty container layout and adds no content to it.
 * getView inflates the container only when no recycled view is passed in, then resets it, so new
 * and reused rows come back alike.
 */
package unnamed;

import android.view.View;
import android.view.ViewGroup;

import com.dream.wedding.R;
import com.dream.wedding.base.BaseFragmentActivity;
import com.dream.wedding.base.widget.recycleView.RecycleLinearLayout;
import com.dream.wedding.bean.pojo.ArticleBase;
import com.dream.wedding.bean.pojo.PlaceDetailInfo;

import java.util.List;

public class ArticleListAdapter extends WeddingBaseAdapter<List<ArticleBase>> {

    private BaseFragmentActivity activity;

    public ArticleListAdapter(BaseFragmentActivity activity) {
        super(activity);
        this.activity = activity;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // The cast below needs the root of view_empty_container to be a RecycleLinearLayout; any
        // other root type throws ClassCastException on the first row bound.
        if ( convertView == null) {
            convertView = CommonUtils.getInflater(activity).inflate( R.layout.view_empty_container, parent, false);
        }

        RecycleLinearLayout container = (RecycleLinearLayout) convertView;
        container.reset();
        return convertView;
    }

    public void bindPlaceInfo(PlaceDetailInfo placeInfo) {
    }
}
