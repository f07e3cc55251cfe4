package unnamed;

import com.dream.wedding.bean.pojo.PlaceSearchParam;

import java.util.Comparator;

/**
 * Orders place search history by its use stamp ({@code listSort}), most recently used first.
 */
public class SearchHistoryComparator implements Comparator<PlaceSearchParam> {

    @Override
    public int compare(PlaceSearchParam a, PlaceSearchParam b) {
        return Integer.compare(b.listSort, a.listSort);
    }
}
