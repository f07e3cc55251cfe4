package unnamed;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.MenuItem;
import android.view.View;
import android.widget.PopupMenu;
import android.widget.TextView;

import com.dream.wedding.module.wedding.fragment.BaseLazyFragment;

import java.util.List;

/**
 * Two small screen helpers: dialling a (privacy) number, and the sort popup of a topic's lists.
 */
public class ShareHelper {

    /** Sort of topic lists: hottest first (the lists' default). */
    public static final int SORT_HOT = 2;
    /** Sort of topic lists: newest first. */
    public static final int SORT_NEW = 1;

    private Context context;

    public ShareHelper() {
    }

    public ShareHelper(Context context) {
        this.context = context;
    }

    /**
     * Opens the dialler with the number filled in.
     *
     * @param name   who is called (as shown to the user)
     * @param number the number as shown
     * @param dial   the number to dial
     */
    public void share(String name, String number, String dial) {
        Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + dial));
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    /**
     * Shows the "热门 / 最新" choice under anchor; the pick becomes the label and every list is
     * reloaded in that order.
     */
    public void showPopup(View anchor, Activity activity, final TextView label, final List<BaseLazyFragment> fragments) {
        PopupMenu popup = new PopupMenu(activity, anchor);
        popup.getMenu().add(0, SORT_HOT, 0, "热门");
        popup.getMenu().add(0, SORT_NEW, 1, "最新");
        popup.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {
            @Override
            public boolean onMenuItemClick(MenuItem item) {
                label.setText(item.getTitle());
                if (fragments != null) {
                    for (BaseLazyFragment fragment : fragments) {
                        fragment.onSortChanged(item.getItemId());
                    }
                }
                return true;
            }
        });
        popup.show();
    }
}
