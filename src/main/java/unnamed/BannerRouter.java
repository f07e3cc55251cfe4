package unnamed;

import com.dream.wedding.base.BaseFragmentActivity;
import com.dream.wedding.bean.pojo.Banner;

/**
 * Opens what a banner links to: its platform activity (see {@link RecItemRouter}).
 */
public class BannerRouter {

    public static void route(Banner banner, BaseFragmentActivity activity, PageRecord from) {
        if (banner != null) {
            RecItemRouter.open(activity, banner.activity, banner.activity != null ? banner.activity.name : null, from);
        }
    }
}
