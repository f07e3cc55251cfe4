/*
 * Connects HomeDataLoader to a HomeView. The two load methods start requests, and the presenter,
 * registered as the loader's callback, forwards each banner or stage result or error to the view's
 * matching show method. Results that arrive while getView() returns null are dropped, not queued.
 */
package unnamed;

import com.dream.wedding.bean.pojo.DiaryTag;
import com.dream.wedding.bean.pojo.HeaderEvent;
import com.dream.wedding.bean.response.HomeBannerAdvertResponse;

import java.util.List;

public class HomePresenter extends BasePresenter<HomeView> implements HomeDataLoader.HomeDataCallback {

    /**
     * Created with this presenter as its callback, so every result of loadBanner and
     * loadDiaryStages comes back through the four callback methods below.
     */
    private HomeDataLoader loader = new HomeDataLoader(this);

    public void loadBanner(HeaderEvent headerEvent) {
        loader.loadBanner(headerEvent);
    }

    public void loadDiaryStages() {
        loader.loadDiaryStages();
    }

    @Override
    public void onBannerLoaded(HomeBannerAdvertResponse.HomeDataBean data) {
        if (getView() != null) {
            getView().showBanner(data);
        }
    }

    @Override
    public void onBannerError(String errorMsg) {
        if (getView() != null) {
            getView().showBannerError(errorMsg);
        }
    }

    @Override
    public void onStagesLoaded(List<DiaryTag> stages) {
        if (getView() != null) {
            getView().showStages(stages);
        }
    }

    @Override
    public void onStagesError(String errorMsg) {
        if (getView() != null) {
            getView().showStagesError(errorMsg);
        }
    }

}
