/*
 * Mutable holder of article list filter values; location starts as a new LocationParam and
 * sortMode defaults to 1.
 */
package unnamed;

import com.dream.wedding.bean.pojo.LocationParam;

/**
 * 文章筛选参数
 */

public class ArticleFilterParam {

    public int channelId;
    public int beanId;
    public int beanSecondId;
    public LocationParam location = new LocationParam();
    public int sort;
    public int sortMode = 1;
    public int priceType;

}
