package unnamed;

import java.io.Serializable;
import java.util.List;

/**
 * A wedding photo filter group; photos are its child tags.
 */
public class WeddingPhotoItem implements Serializable {
    public int tagId;
    public String name;
    public List<WeddingPhotoItem> photos;
}
