package unnamed;

/**
 * A seller and the rating the user gives it, as sent with a published evaluation.
 */
public class SellerInfo {
    public long sellerId;
    public int score;

    public SellerInfo(long sellerId, int score) {
        this.sellerId = sellerId;
        this.score = score;
    }
}
