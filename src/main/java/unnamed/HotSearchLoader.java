/*
 * Fetches hot search keywords for the current location and later serves them from ApiCache.
 * loadHotSearchWords starts the request. When the network layer delivers a preloaded entry with a
 * non-null resp, that entry's cacheKey is stored in ApiCache under the endpoint path, while a
 * fresh response only notifies the optional callback. Each category getter re-reads that cache
 * entry, parses it into a SearchHotWrapper or falls back to DefaultSearchHot, and returns its
 * category only when the category has a title and at least one keyword.
 */
package unnamed;

import com.alibaba.fastjson.JSON;
import com.dream.wedding.bean.pojo.SearchHot;
import com.dream.wedding.bean.pojo.SearchHotWrapper;
import com.dream.wedding.bean.response.HotSearchWordsResponse;
import com.dream.wedding.net.callback.NetCallBack;

public class HotSearchLoader {

    public interface HotSearchCallback {
        void hotSearchReqeustSuccess();
    }

    /**
     * Optional, and null means a finished request notifies no one. The field is read when the
     * response arrives, not when the request starts, so a callback set after loadHotSearchWords
     * but before the reply is still notified.
     */
    private HotSearchCallback callback;

    /**
     * Returns this so a caller can chain a setter or a cache read onto the request. The request
     * itself completes later, on the network layer's schedule.
     */
    public HotSearchLoader loadHotSearchWords() {
        ApiClient.getHotKeywords(LocationUtil.getLocationId(), new NetCallBack() {
            @Override
            public void onError(Object data, String msg, int errorCode) {
                // Each NetCallBack entry point casts the untyped payload to HotSearchWordsResponse
                // and passes it to a typed helper, so a payload of another type throws
                // ClassCastException here.
                handleError((HotSearchWordsResponse) data, msg, errorCode);
            }

            @Override
            public void onPreLoaded(String cacheKey, Object cache) {
                handlePreLoaded(cacheKey, (HotSearchWordsResponse) cache);
            }

            @Override
            public void onResponse(Object data, String msg, int code) {
                handleResponse((HotSearchWordsResponse) data, msg, code);
            }

            public void handlePreLoaded(String cacheKey, HotSearchWordsResponse cache) {
                // The base class's preload handling runs first. The cache key is recorded only
                // when the cached response actually carries a resp object.
                super.onPreLoaded(cacheKey, cache);

                if (cache != null && cache.resp != null) {
                    ApiCache.put("/app/api/config/getAllHotKeywordByLocationId", cacheKey);
                }
            }

            public void handleResponse(HotSearchWordsResponse data, String msg, int code) {
                // The listener receives no data and must read the words through the getters below,
                // which read ApiCache.
                if (callback != null) {
                    callback.hotSearchReqeustSuccess();
                }
            }

            // Errors and transport failures never reach the callback, so a listener waiting for
            // hotSearchReqeustSuccess hears nothing when the request does not succeed.
            public void handleError(HotSearchWordsResponse data, String msg, int errorCode) {
            }

            @Override
            public void onFailure(Throwable error) {
            }
        });
        return this;
    }

    /**
     * Replaces any earlier callback, and passing null stops notifications.
     */
    public void setCallback(HotSearchCallback callback) {
        this.callback = callback;
    }

    /**
     * Told when the hot words have loaded, the same as setCallback.
     */
    public void setOnLoadedListener(HotSearchCallback callback) {
        setCallback(callback);
    }

    /**
     * Reads the endpoint's cache entry on every call, with no in-memory copy, so each getter
     * parses the stored JSON again.
     */
    public SearchHotWrapper getCachedHotWords() {
        SearchHotWrapper hotWords;
        // An empty or missing entry falls back to DefaultSearchHot.getDefault(). Otherwise
        // fastjson parses the entry as HotSearchWordsResponse, and its resp field becomes the
        // result, which may itself be null.
        if (!CommonUtils.isEmpty(ApiCache.get("/app/api/config/getAllHotKeywordByLocationId"))) {
            hotWords = JSON.parseObject(ApiCache
                            .get("/app/api/config/getAllHotKeywordByLocationId"),
                    HotSearchWordsResponse.class).resp;
        } else {
            hotWords = DefaultSearchHot.getDefault();
        }
        return hotWords;
    }

    /**
     * Every category getter follows one pattern: load the wrapper, return its field only when
     * hasKeywords accepts it, and return null otherwise. For example, a homeKeywords with a title
     * set but an empty keywords list yields null.
     */
    public SearchHot getHomeKeywords() {
        SearchHotWrapper wrapper = getCachedHotWords();
        if (wrapper != null) {
            if (hasKeywords(wrapper.homeKeywords)) {
                return wrapper.homeKeywords;
            }
        }
        return null;
    }

    public SearchHot getCommunityKeywords() {
        SearchHotWrapper wrapper = getCachedHotWords();
        if (wrapper != null) {
            if (hasKeywords(wrapper.communityKeywords)) {
                return wrapper.communityKeywords;
            }
        }
        return null;
    }

    public SearchHot getStoreKeywords() {
        SearchHotWrapper wrapper = getCachedHotWords();
        if (wrapper != null) {
            if (hasKeywords(wrapper.storeKeywords)) {
                return wrapper.storeKeywords;
            }
        }
        return null;
    }

    public SearchHot getAllKeywords() {
        SearchHotWrapper wrapper = getCachedHotWords();
        if (wrapper != null) {
            if (hasKeywords(wrapper.allKeywords)) {
                return wrapper.allKeywords;
            }
        }
        return null;
    }

    public SearchHot getWeddingPlaceKeywords() {
        SearchHotWrapper wrapper = getCachedHotWords();
        if (wrapper != null) {
            if (hasKeywords(wrapper.weddingPlaceKeywords)) {
                return wrapper.weddingPlaceKeywords;
            }
        }
        return null;
    }

    public SearchHot getWeddingPhotosKeywords() {
        SearchHotWrapper wrapper = getCachedHotWords();
        if (wrapper != null) {
            if (hasKeywords(wrapper.weddingPhotosKeywords)) {
                return wrapper.weddingPhotosKeywords;
            }
        }
        return null;
    }

    public SearchHot getWeddingDressKeywords() {
        SearchHotWrapper wrapper = getCachedHotWords();
        if (wrapper != null) {
            if (hasKeywords(wrapper.weddingDressKeywords)) {
                return wrapper.weddingDressKeywords;
            }
        }
        return null;
    }

    public SearchHot getPlanCaseKeywords() {
        SearchHotWrapper wrapper = getCachedHotWords();
        if (wrapper != null) {
            if (hasKeywords(wrapper.planCaseKeywords)) {
                return wrapper.planCaseKeywords;
            }
        }
        return null;
    }

    public SearchHot getPhotoKeywords() {
        SearchHotWrapper wrapper = getCachedHotWords();
        if (wrapper != null) {
            if (hasKeywords(wrapper.photoKeywords)) {
                return wrapper.photoKeywords;
            }
        }
        return null;
    }

    public SearchHot getVideoKeywords() {
        SearchHotWrapper wrapper = getCachedHotWords();
        if (wrapper != null) {
            if (hasKeywords(wrapper.videoKeywords)) {
                return wrapper.videoKeywords;
            }
        }
        return null;
    }

    public SearchHot getMakeupKeywords() {
        SearchHotWrapper wrapper = getCachedHotWords();
        if (wrapper != null) {
            if (hasKeywords(wrapper.makeupKeywords)) {
                return wrapper.makeupKeywords;
            }
        }
        return null;
    }

    public SearchHot getHostKeywords() {
        SearchHotWrapper wrapper = getCachedHotWords();
        if (wrapper != null) {
            if (hasKeywords(wrapper.hostKeywords)) {
                return wrapper.hostKeywords;
            }
        }
        return null;
    }

    public SearchHot getOverseaKeywords() {
        SearchHotWrapper wrapper = getCachedHotWords();
        if (wrapper != null) {
            if (hasKeywords(wrapper.overseaKeywords)) {
                return wrapper.overseaKeywords;
            }
        }
        return null;
    }

    /**
     * Last of the category getters. Like the others, it re-parses the cache on each call, so
     * reading several categories costs one parse per category.
     */
    public SearchHot getTravelPhotoKeywords() {
        SearchHotWrapper wrapper = getCachedHotWords();
        if (wrapper != null) {
            if (hasKeywords(wrapper.travelPhotoKeywords)) {
                return wrapper.travelPhotoKeywords;
            }
        }
        return null;
    }

    /**
     * A category is accepted only when the object is non-null, keywords is non-null with size
     * above zero, and title is non-null and non-empty. The explicit null check on title runs
     * before CommonUtils.isEmpty.
     */
    private boolean hasKeywords(SearchHot hot) {
        if (hot != null && hot.keywords != null) {
            return hot.keywords.size() > 0 && hot.title != null
                    && !CommonUtils.isEmpty(hot.title);
        }
        return false;
    }
}
