/*
 * Serializable product filter state; collections start empty, priceType starts at -1 and sort at
 * 1, and selectedTopicMap maps string keys to lists of integer ids.
 */
package unnamed;

import com.dream.wedding.bean.pojo.LocationParam;
import com.dream.wedding.bean.pojo.RangeItem;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * 商品筛选参数
 */

public class ProductFilterParam implements Serializable {

    public LocationParam location = new LocationParam();
    public List<Integer> selectedCategoryList = new ArrayList<>();
    public int priceType = -1;
    public List<RangeItem> priceRangeList = new ArrayList<>();
    public HashMap<String, List<Integer>> selectedTopicMap = new HashMap<>();
    public int sort = 1;
    public long sellerId;
    public List<Integer> topics = new ArrayList<>();
    public List<Integer> exttopics = new ArrayList<>();
    public int position;
}
