/*
 * Sends two home-screen requests, banner adverts and diary stages, through HttpClient and reports
 * each outcome to the one HomeDataCallback given at construction. Each load method returns at
 * once, and results arrive later through the matching loaded or error callback. The loader keeps
 * no state between calls besides that callback.
 */
package unnamed;

import com.alibaba.fastjson.JSON;
import com.dream.wedding.bean.pojo.DiaryTag;
import com.dream.wedding.bean.pojo.HeaderEvent;
import com.dream.wedding.bean.response.HomeBannerAdvertResponse;

import java.util.List;

public class HomeDataLoader {
    private final HomeDataCallback callback;

    public HomeDataLoader(HomeDataCallback callback) {
        this.callback = callback;
    }

    public void loadBanner(HeaderEvent headerEvent) {
        // The header event is serialized to a JSON string with fastjson and sent as the event
        // parameter, along with the current location id boxed as an Integer.
        HttpClient.create(new ApiRequest("/app/api/ad/AdAction_homePageAdvert")
                .addParam("event", JSON.toJSONString(headerEvent))
        ).param("locationId", Integer.valueOf(LocationUtil.getLocationId()))
                .execute(new ApiResponseCallback<HomeBannerAdvertResponse.HomeDataBean>() {
                    @Override
                    public void onSuccess(HomeBannerAdvertResponse.HomeDataBean data) {
                        // A null banner payload triggers no callback at all, neither loaded nor
                        // error, so the caller's banner state stays as it was.
                        if (data != null) {
                            callback.onBannerLoaded(data);
                        }
                    }

                    @Override
                    public void onError(int errorCode, String errorMsg) {
                        // The server's error code and message are discarded, and the callback
                        // receives an empty message.
                        callback.onBannerError("");
                    }
                });
    }

    public void loadDiaryStages() {
        HttpClient.create(new ApiRequest("/app/api/ad/getHomeDiaryStage"))
                .execute(new ApiResponseCallback<List<DiaryTag>>() {
                    @Override
                    public void onSuccess(List<DiaryTag> data) {
                        // Unlike the banner path, a null stage list is reported as an error, so
                        // the stage listener is told something on both the success and the error
                        // path.
                        if (data != null) {
                            callback.onStagesLoaded(data);
                        }
                        else {
                            callback.onStagesError("");
                        }
                    }

                    @Override
                    public void onError(int errorCode, String errorMsg) {
                        callback.onStagesError("");
                    }
                });
    }

    public interface HomeDataCallback {
        void onBannerLoaded(HomeBannerAdvertResponse.HomeDataBean data);
        void onBannerError(String errorMsg);

        void onStagesLoaded(List<DiaryTag> stages);
        void onStagesError(String errorMsg);
    }
}
