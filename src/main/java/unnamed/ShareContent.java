package unnamed;

import com.dream.wedding.net.Urls;

import java.io.Serializable;

/**
 * What the share dialog sends: the share page of a seller/place or a product/combo, its picture,
 * a title and a line of text.
 */
public class ShareContent implements Serializable {

    /**
     * Share page of a product or combo, on the same share host as {@link Urls.Tools#SELLER_SHARE_PATH}.
     */
    private static final String PRODUCT_SHARE_PATH = "http://m.app.example/product/%d/?share=1";

    public String url;
    public String imageUrl;
    public String title;
    public String text;

    private ShareContent(String url, String imageUrl, String title, String text) {
        this.url = url;
        this.imageUrl = imageUrl;
        this.title = title;
        this.text = text;
    }

    /**
     * A seller's page: its name as title, its description (else its category) as text.
     */
    public static ShareContent forSeller(long sellerId, String image, String sellerName, String category, String desc) {
        String text = desc != null && desc.length() > 0 ? desc : category;
        return new ShareContent(String.format(Urls.Tools.SELLER_SHARE_PATH, sellerId), image, sellerName, text);
    }

    public static ShareContent forPlace(long sellerId, String image, String sellerName, String category, String desc) {
        return forSeller(sellerId, image, sellerName, category, desc);
    }

    public static ShareContent create(long sellerId, String image, String sellerName, String category, String desc) {
        return forSeller(sellerId, image, sellerName, category, desc);
    }

    /**
     * A product's page: its title, and "seller · type" as text.
     */
    public static ShareContent ofProduct(long productId, String image, String title, String sellerName, String typeName) {
        StringBuilder text = new StringBuilder();
        if (sellerName != null) {
            text.append(sellerName);
        }
        if (typeName != null && typeName.length() > 0) {
            if (text.length() > 0) {
                text.append(" · ");
            }
            text.append(typeName);
        }
        return new ShareContent(String.format(PRODUCT_SHARE_PATH, productId), image, title, text.toString());
    }

    public static ShareContent createComboContent(long productId, String image, String title, String sellerName, String typeName) {
        return ofProduct(productId, image, title, sellerName, typeName);
    }
}
