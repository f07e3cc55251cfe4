/*
 * Serializable search criteria covering location, channel, price type and ranges, bean ids, filter
 * items, sort, date, seller and channel topics. The lists start empty, but channelTopics starts
 * null.
 */
package unnamed;

import com.dream.wedding.bean.pojo.ItemBean;
import com.dream.wedding.bean.pojo.LocationParam;
import com.dream.wedding.bean.pojo.RangeItem;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * 搜索参数
 */

public class SearchParam implements Serializable {

    public LocationParam location = new LocationParam();
    public int channelId;
    public int priceType;
    public List<RangeItem> priceRangeList = new ArrayList<>();
    public int beanId;
    public int beanSecondId;
    public List<ItemBean> filterItemList = new ArrayList<>();
    public int sort;
    public long date;
    public int sugarPosition;
    public long sellerId;
    public HashMap<String, Integer> channelTopics;

}
