/*
 * Serializable set of place list filters: a location, a sort value, a type, price ranges and
 * several id lists, each list starting empty rather than null so callers can add to it directly.
 */
package unnamed;

import com.dream.wedding.bean.pojo.LocationParam;
import com.dream.wedding.bean.pojo.RangeItem;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * 场地筛选参数
 */

public class PlaceFilterParam implements Serializable {

    public LocationParam location = new LocationParam();
    public int sort;
    public List<RangeItem> priceRangeList = new ArrayList<>();
    public List<Integer> placeDressIdList = new ArrayList<>();
    public List<Integer> placeGroupIdList = new ArrayList<>();
    public List<Integer> placeValueIdList = new ArrayList<>();
    public List<Integer> featureList = new ArrayList<>();
    public List<Integer> topicList = new ArrayList<>();
    public List<Integer> exttopics = new ArrayList<>();
    public int type;
}
