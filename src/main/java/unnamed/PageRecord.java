/*
 * A serializable record of a page name, its creation time and extra values; infoMap starts out
 * empty, never null.
 */
package unnamed;

import java.io.Serializable;
import java.util.HashMap;

public class PageRecord implements Serializable {
    public String pageName;
    public String createTime;
    public HashMap<String, Object> infoMap = new HashMap<>();
}
