package unnamed;

import com.dream.wedding.pojo.RootPojo;

/**
 * Same stages as ListCallback for a single detail, plus onRefresh.
 */
public interface DetailCallback {

    /**
     * 操作前调用
     */
    void onStart();

    /**
     * 获取数据成功
     *
     * @param data      填充数据
     * @param isRefresh 是否刷新
     */
    void onSuccess(RootPojo data, boolean isRefresh);

    /**
     * 获取数据失败
     *
     * @param error 错误信息
     */
    void onError(String error);

    /**
     * 操作完成
     */
    void onFinish();

    /**
     * 处理刷新
     */
    void onRefresh();

}
