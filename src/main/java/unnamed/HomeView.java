/*
 * Screen contract that HomePresenter drives: a success method and an error method for the banner
 * and for the diary stages.
 */
package unnamed;

import com.dream.wedding.bean.pojo.DiaryTag;
import com.dream.wedding.bean.response.HomeBannerAdvertResponse;

import java.util.List;

public interface HomeView extends BaseView {
    void showBanner(HomeBannerAdvertResponse.HomeDataBean data);
    void showBannerError(String errorMsg);

    void showStages(List<DiaryTag> stages);
    void showStagesError(String errorMsg);
}
