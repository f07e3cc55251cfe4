package unnamed;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.dream.wedding.module.business.PlaceDetailActivity;

/**
 * The rows of the place detail list under its header. The whole page sits in the header and
 * footer views the screen adds, so the list itself has no rows.
 */
public class PlaceDetailAdapter extends BaseAdapter {
    public PlaceDetailAdapter(PlaceDetailActivity activity) {
    }

    PlaceDetailAdapter() {
    }

    @Override
    public int getCount() {
        return 0;
    }

    @Override
    public Object getItem(int position) {
        return null;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        return convertView;
    }
}
