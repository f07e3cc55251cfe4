package unnamed;

import com.dream.wedding.bean.pojo.SearchHotWrapper;

/**
 * The hot search words used before the server's have been loaded once: none.
 */
public class DefaultSearchHot {

    public static SearchHotWrapper getDefault() {
        return new SearchHotWrapper();
    }
}
