package unnamed;

import com.dream.wedding.ui.seller.SellerDetailActivity;

/**
 * The rows of the seller detail list under its header: none, as on the place detail.
 */
public class SellerDetailAdapter extends PlaceDetailAdapter {

    public SellerDetailAdapter(SellerDetailActivity activity) {
    }
}
