/*
 * Holds the planner filter's chosen state in one shared object: twelve public lists, three for
 * each of four panels (tag ids, grid positions, tags), which callers read and change directly
 * through getInstance.
 */
package unnamed;

import com.dream.wedding.bean.pojo.FilterTag;

import java.util.ArrayList;
import java.util.List;

/**
 * The planner filter's four panels: for each, the chosen tag ids, grid positions and tags.
 */
public class FilterSelectionManager {

    /**
     * Built when the class loads, so getInstance never returns null and every caller shares these
     * same final lists.
     */
    private static final FilterSelectionManager instance = new FilterSelectionManager();

    public final List<Integer> firstTagIds = new ArrayList<>();
    public final List<Integer> firstPositions = new ArrayList<>();
    public final List<FilterTag> firstTags = new ArrayList<>();
    public final List<Integer> secondTagIds = new ArrayList<>();
    public final List<Integer> secondPositions = new ArrayList<>();
    public final List<FilterTag> secondTags = new ArrayList<>();
    public final List<Integer> thirdTagIds = new ArrayList<>();
    public final List<Integer> thirdPositions = new ArrayList<>();
    public final List<FilterTag> thirdTags = new ArrayList<>();
    public final List<Integer> fourthTagIds = new ArrayList<>();
    public final List<Integer> fourthPositions = new ArrayList<>();
    public final List<FilterTag> fourthTags = new ArrayList<>();

    public static FilterSelectionManager getInstance() {
        return instance;
    }
}
