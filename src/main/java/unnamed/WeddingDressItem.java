package unnamed;

import java.io.Serializable;

/**
 * A dress filter tab.
 */
public class WeddingDressItem implements Serializable {
    public int tagId;
    public String name;
}
