package unnamed;

import android.os.Bundle;

import com.dream.wedding.base.BaseFragmentActivity;
import com.dream.wedding.bean.pojo.FilterTag;
import com.dream.wedding.framework.BaseMvpFragment;
import com.dream.wedding.ui.home.fragment.HomeTabPublicFragment;

import java.util.ArrayList;
import java.util.List;

/**
 * Builds the home screen's stage tabs: a {@link HomeTabPublicFragment} per wedding stage, which
 * reads its stage from the argument "stageId" (0: all stages).
 */
public class HomeTabBuilder {

    public static final String ARG_STAGE_ID = "stageId";

    /** One tab per stage tag the server sent, titled with the tag's name. */
    public HomeTabData buildTabs(ArrayList<FilterTag> tags) {
        List<BaseMvpFragment> fragments = new ArrayList<>();
        String[] titles = new String[tags.size()];
        for (int i = 0; i < tags.size(); i++) {
            fragments.add(newPage(tags.get(i).tagId));
            titles[i] = tags.get(i).name;
        }
        HomeTabData data = new HomeTabData();
        data.fragments = fragments;
        data.titles = titles;
        return data;
    }

    /** Without stage tags: a single tab of all stages. */
    public HomeTabData buildDefaultTabs(BaseFragmentActivity activity) {
        ArrayList<FilterTag> tags = new ArrayList<>();
        tags.add(new FilterTag("全部", 0));
        return buildTabs(tags);
    }

    private static BaseMvpFragment newPage(int stageId) {
        HomeTabPublicFragment fragment = new HomeTabPublicFragment();
        Bundle args = new Bundle();
        args.putInt(ARG_STAGE_ID, stageId);
        fragment.setArguments(args);
        return fragment;
    }
}
