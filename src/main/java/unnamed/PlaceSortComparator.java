/*
 * Orders PlaceSearchParam objects by listSort, highest first.
 */
package unnamed;

import com.dream.wedding.bean.pojo.PlaceSearchParam;

import java.util.Comparator;

public class PlaceSortComparator implements Comparator {
    @Override
    public int compare(Object o1, Object o2) {
        return compareBySort((PlaceSearchParam) o1, (PlaceSearchParam) o2);
    }
    /**
     * 排序（按排名降序）
     */
    public int compareBySort(PlaceSearchParam param1, PlaceSearchParam param2) {
        // e.g. listSort 5 against 3 returns 3 - 5 = -2, so the first argument, 5, sorts first.
        return param2.listSort - param1.listSort;
    }
}
