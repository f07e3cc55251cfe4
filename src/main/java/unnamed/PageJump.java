package unnamed;

/**
 * The intermediate screens' page record: the page name, time and info map of {@link PageRecord},
 * plus the seller or topic the page shows.
 */
public class PageJump extends PageRecord {
    public long sellerId;
    public long topicId;
}
