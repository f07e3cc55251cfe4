package unnamed;

import com.dream.wedding.base.BaseFragmentActivity;
import com.dream.wedding.bean.pojo.Banner;

/**
 * The intermediate screens' banner links, given the name of the page they are on.
 */
public class Navigator {

    public static void navigate(Banner banner, BaseFragmentActivity activity, String pageName) {
        PageRecord from = new PageRecord();
        from.pageName = pageName;
        BannerRouter.route(banner, activity, from);
    }

    public static void openBanner(Banner banner, BaseFragmentActivity activity, String pageName) {
        navigate(banner, activity, pageName);
    }
}
