package unnamed;

import com.dream.wedding.ad.ADH5Activity;
import com.dream.wedding.base.BaseFragmentActivity;
import com.dream.wedding.bean.pojo.PlatformActive;
import com.dream.wedding.bean.pojo.RecItem;
import com.dream.wedding.module.wedding.PlatformActiveActivity;

/**
 * Opens what a recommendation tile links to: its platform activity. An activity with list
 * parameters opens the ad page of that list, one without opens the activity's H5 page.
 */
public class RecItemRouter {

    public static void route(BaseFragmentActivity activity, RecItem item, PageRecord from) {
        if (item != null) {
            open(activity, item.activity, item.title, from);
        }
    }

    static void open(BaseFragmentActivity activity, PlatformActive active, String title, PageRecord from) {
        if (active == null) {
            return;
        }
        if (active.params != null) {
            ADH5Activity.launch(activity, active, from != null ? from.pageName : null);
        } else {
            PlatformActiveActivity.launch(activity, active.activityUrl, title, title, "", from);
        }
    }
}
