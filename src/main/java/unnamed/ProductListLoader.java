/*
 * Loads pages of the product list and reports them to a ListCallback, with the same page-counter
 * rollback as ArticleListLoader. When a page below 8 comes back empty and the search has no
 * filter, the guess list is loaded instead through loadFirstGuess. A search has no filter when it
 * has no date, no price range, no filter items and sort 6. That fallback delivers the guess items
 * with the first one flagged, then delivers the same response again with resp cleared and refresh
 * false.
 */
package unnamed;

import com.dream.wedding.base.BaseFragmentActivity;
import com.dream.wedding.bean.response.ProductListResponse;
import com.dream.wedding.net.callback.NetCallBack;

/**
 * 商品列表渐进加载器
 */

public class ProductListLoader {

    private BaseFragmentActivity activity;
    /**
     * Last requested page number, shared by the callbacks of every request still in flight.
     */
    private int pageNum = 1;
    private final ListCallback callback;

    public ProductListLoader(BaseFragmentActivity activity, ListCallback callback) {
        this.callback = callback;
        this.activity = activity;
    }

    public void refreshProducts(final SearchParam param, final boolean refresh) {
        EventReporter.newEvent().addEvent("Refresh").addInfo("tabName", this.activity.getToPage().pageName).onClick();
        if (refresh)
            pageNum = 1;
        else
            pageNum++;

        // Captured so each callback knows which page it answers, even after pageNum has moved on.
        final int page = pageNum;
        ApiClient.getProductList(pageNum, param, new NetCallBack<ProductListResponse>() {
            @Override
            public void onError(ProductListResponse data, String msg, int code) {
                super.onError(data, msg, code);
                if (page != 1) {
                    if (pageNum == page)
                        pageNum--;
                    callback.onLoadStart();
                } else
                    callback.onLoadFinish();
            }

            @Override
            public void onResponse(ProductListResponse data, String msg, int code) {
                if (data != null) {
                    // e.g. an empty page 1 with sort 6 and no filters switches to the guess list
                    // with refresh true; an empty page 8 is passed on as it is.
                    if (CommonUtils.isEmpty(data.resp) && page < 8 && !hasFilter(param)) {
                        //无筛选条件且当前页为空时，改为加载猜你喜欢列表
                        loadFirstGuess(param, page == 1);
                    } else {
                        callback.onLoadSuccess(data, refresh);
                    }
                } else {
                    callback.onLoadFinish();
                }
            }

            @Override
            public void onFailure(Throwable throwable) {
                if (page != 1) {
                    if (pageNum == page)
                        pageNum--;
                    callback.onLoadStart();
                } else
                    callback.onLoadFinish();
            }
        });
    }

    //判断是否存在排序、筛选条件
    private boolean hasFilter(SearchParam param) {
        // Any date, price range or filter item, or a sort other than 6, counts as a filter.
        return param.date > 0
                || !CommonUtils.isEmpty(param.priceRangeList)
                || !CommonUtils.isEmpty(param.filterItemList)
                || param.sort != 6;
    }

    //加载猜你喜欢列表
    private void loadFirstGuess(SearchParam param, final boolean refresh) {
        // Always requests page 1 of the guess list, using the param's beanId and location id.
        ApiClient.getFirstGuessList(param.beanId, 1, param.location.locationId, new NetCallBack<ProductListResponse>() {
            @Override
            public void onError(ProductListResponse data, String msg, int code) {
                super.onError(data, msg, code);
                // Errors follow the caller's page: a first-page fallback calls onLoadFinish,
                // otherwise onLoadStart.
                if (refresh)
                    callback.onLoadFinish();
                else
                    callback.onLoadStart();
            }

            @Override
            public void onResponse(ProductListResponse data, String msg, int code) {
                // An empty or null result still counts as success and is passed on with the
                // caller's refresh flag.
                if (data == null || CommonUtils.isEmpty(data.resp)){
                    if (refresh)
                        callback.onLoadSuccess(data, true);
                    else
                        callback.onLoadSuccess(data, false);
                    return;
                }

                // Flags the first guess item before the list is delivered.
                data.resp.get(0).isFirstGuessLike = true;
                callback.onLoadSuccess(data, refresh);
                // resp is cleared after the first delivery and the same object is sent again with
                // refresh false.
                data.resp = null;
                callback.onLoadSuccess(data, false);
            }

            @Override
            public void onFailure(Throwable throwable) {
                if (refresh)
                    callback.onLoadFinish();
                else
                    callback.onLoadStart();
            }
        });
    }
}
