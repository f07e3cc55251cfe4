/*
 * Holds one shared set of filter state. The filter panels write into its public map and lists
 * directly, and request code reads it back. buildParams merges the map with each non-empty id list
 * into a new map. buildQuery drops the page number from that map, so all pages of one search share
 * a key. reset empties everything at once. The FilterTag lists never enter a request; they only
 * feed joinTagNames for tab titles.
 */
package unnamed;

import com.dream.wedding.bean.pojo.FilterTag;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * The search request of a channel screen (articles, dresses, photos): the plain parameters plus
 * the ids and tags chosen in its filter panels.
 */
public class ChannelFilterStore {

    /**
     * Created eagerly when the class loads, so getInstance needs no locking; every caller shares
     * the same lists.
     */
    private static final ChannelFilterStore instance = new ChannelFilterStore();

    /**
     * Plain parameters; an id list with the same name as one of these keys overwrites that entry
     * in buildParams.
     */
    public final HashMap<String, Object> params = new HashMap<>();

    public final List<Integer> costIds = new ArrayList<>();
    public final List<Integer> leaseCostIds = new ArrayList<>();
    public final List<Integer> photoComboCostIds = new ArrayList<>();
    public final List<Integer> styleIds = new ArrayList<>();
    public final List<Integer> placeIds = new ArrayList<>();
    public final List<Integer> colorIds = new ArrayList<>();
    /**
     * The chosen tags are kept for display only; buildParams does not send them.
     */
    public final List<FilterTag> priceTags = new ArrayList<>();
    public final List<FilterTag> styleTags = new ArrayList<>();
    public final List<FilterTag> placeTags = new ArrayList<>();
    public final List<FilterTag> colorTags = new ArrayList<>();
    public final List<Integer> priceTypes = new ArrayList<>();
    public final List<Integer> selectedTypes = new ArrayList<>();
    public final List<Integer> tabTypes = new ArrayList<>();
    public final List<Integer> searchModes = new ArrayList<>();
    public final List<Integer> searchTypes = new ArrayList<>();

    public static ChannelFilterStore getInstance() {
        return instance;
    }

    /** The request: params plus every non-empty id list under its own name. */
    public HashMap<String, Object> buildParams() {
        // Works on a copy, so callers can change the returned map without touching params.
        HashMap<String, Object> map = new HashMap<>(params);
        putList(map, "costIds", costIds);
        putList(map, "leaseCostIds", leaseCostIds);
        putList(map, "photoComboCostIds", photoComboCostIds);
        putList(map, "styleIds", styleIds);
        putList(map, "placeIds", placeIds);
        putList(map, "colorIds", colorIds);
        putList(map, "priceTypes", priceTypes);
        putList(map, "selectedTypes", selectedTypes);
        putList(map, "tabTypes", tabTypes);
        putList(map, "searchModes", searchModes);
        putList(map, "searchTypes", searchTypes);
        return map;
    }

    private static void putList(HashMap<String, Object> map, String key, List<Integer> ids) {
        // Empty lists are left out instead of being sent as []. For example, with only styleIds
        // {3, 5} chosen, the map gains just the styleIds entry besides params.
        if (!ids.isEmpty()) {
            // Copied so that later panel edits do not change a map already handed to a request.
            map.put(key, new ArrayList<>(ids));
        }
    }

    /** The request without its page number, as the cache key suffix of the first page. */
    public String buildQuery() {
        HashMap<String, Object> map = buildParams();
        // Removing pageNum gives pages 1, 2 and 3 of one search the same key.
        map.remove("pageNum");
        return QueryKey.of(map);
    }

    public String getCacheKey() {
        return buildQuery();
    }

    /** The tag names joined with "," for a filter tab's title. */
    public String joinTagNames(List<FilterTag> tags) {
        StringBuilder builder = new StringBuilder();
        for (FilterTag tag : tags) {
            if (builder.length() > 0) {
                // A comma goes only between names: tags A and B give "A,B", and no tags give an
                // empty string.
                builder.append(',');
            }
            builder.append(tag.name);
        }
        return builder.toString();
    }

    /**
     * Clears the tag lists too, so tab titles built afterwards are empty.
     */
    public void reset() {
        params.clear();
        costIds.clear();
        leaseCostIds.clear();
        photoComboCostIds.clear();
        styleIds.clear();
        placeIds.clear();
        colorIds.clear();
        priceTags.clear();
        styleTags.clear();
        placeTags.clear();
        colorTags.clear();
        priceTypes.clear();
        selectedTypes.clear();
        tabTypes.clear();
        searchModes.clear();
        searchTypes.clear();
    }
}
