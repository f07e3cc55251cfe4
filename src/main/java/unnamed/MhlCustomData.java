package unnamed;

import java.io.Serializable;

/**
 * The product card shown and sent in an IM session.
 */
public class MhlCustomData implements Serializable {
    /**
     * The IM account of the peer the card is sent to.
     */
    public String guid;
    public String headUrl;
    public String desc;
    public String price;
    public boolean showBtn;
}
