package unnamed;

import com.dream.wedding.pojo.RootPojo;

/**
 * Listener for list loads. Success and failure each receive one request's outcome, with isRefresh
 * passed through.
 */
public interface ListCallback {

    /**
     * 数据加载前调用
     */
    void onLoadStart();

    /**
     * 数据加载成功
     *
     * @param data      填充数据
     * @param isRefresh 是否刷新
     */
    void onLoadSuccess(RootPojo data, boolean isRefresh);

    /**
     * 数据加载失败
     *
     * @param error 错误信息
     */
    void onLoadFail(String error);

    /**
     * 数据加载完成
     */
    void onLoadFinish();

}
