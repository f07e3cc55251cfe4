/*
 * Shows the same two-column location picker, but the caller passes the location list in rather
 * than having it fetched. setLocationData checks the left and right rows matching the selected
 * path in a LocationParam. A tap on a right row hands the LocationItem itself to the listener; an
 * "all" row carries its parent's name only while that callback runs.
 */
package com.dream.wedding.ui.all.view.place;

import android.content.Context;
import android.view.LayoutInflater;
import android.widget.LinearLayout;

import com.dream.wedding.R;
import com.dream.wedding.base.widget.filter.typeview.DoubleListView;
import com.dream.wedding.base.widget.filter.view.FilterCheckedTextView;
import com.dream.wedding.bean.pojo.LocationItem;
import com.dream.wedding.bean.pojo.LocationParam;

import java.util.List;

import unnamed.CommonUtils;
import unnamed.TextListAdapter;

public class LocationView extends LinearLayout {

    private DoubleListView<LocationItem, LocationItem> listView;

    private LocationClickListener listener;


    /**
     * The lists are built at once, so setLocationData and setOnLocationClickListener can be used
     * directly after construction.
     */
    public LocationView(Context context) {
        super(context);
        initView(context);
    }


    public void initView(Context context) {
        LayoutInflater.from(context).inflate(R.layout.place_location_pick_layout, this, true);
        listView = findViewById(R.id.location_double_list_view);
        listView.setLeftAdapter(new TextListAdapter<LocationItem>(null, context) {
            @Override
            public String getItemText(LocationItem item) {
                return item.locationName;

            }

            @Override
            public void initCheckedView(FilterCheckedTextView view) {

            }
        }).setRightAdapter(new TextListAdapter<LocationItem>(null, context) {

            @Override
            public String getItemText(LocationItem item) {
                return item.locationName;

            }

            @Override
            public void initCheckedView(FilterCheckedTextView view) {

            }
        }).setRightListProvider(new DoubleListView.RightListProvider<LocationItem, LocationItem>() {
            @Override
            public List<LocationItem> getRightList(LocationItem parent, int position) {

                // The right column is the tapped parent's own locationList, so switching left rows
                // needs no extra lookup.
                return parent.locationList;
            }
        }).setOnRightItemClickListener(new DoubleListView.OnRightItemClickListener<LocationItem, LocationItem>() {
            @Override
            public void onRightItemClick(LocationItem parent, LocationItem child, int parentPosition, int childPosition) {
                if (listener != null) {
                    // an "all" entry takes the name of its parent
                    if (child.locationName.equals("全部")) {
                        // The new name is written into the child item only for the duration of
                        // the callback and then put back, so the row keeps its own label.
                        // No rename happens while no listener is set.
                        String originalName = child.locationName;
                        child.locationName = parent.locationName;
                        try {
                            listener.onLocationClick(child);
                        } finally {
                            child.locationName = originalName;
                        }
                        return;
                    }
                    // Rows other than "全部" are passed on unchanged, so the listener gets the very
                    // item shown in the list.
                    listener.onLocationClick(child);
                }
            }
        });
    }

    public void setLocationData(LocationParam params, List<LocationItem> locationList) {
        // The starting value 1 is replaced in every branch of the switch, including default.
        int providerTopSelectedIndex = 1;
        int childSelectedIndex = 0;

        // An empty list, as judged by CommonUtils.isEmpty, returns before either column is
        // touched.
        if (CommonUtils.isEmpty(locationList)) return;

        // the selected path decides which left and right rows are checked
        List<LocationItem> topLevelLocationList = params.selectedList;
        // params.selectedList must be non-null. A path of zero or more than three items goes to
        // default and checks left row 0 and child 0.
        switch (topLevelLocationList.size()) {
            case 1:
                providerTopSelectedIndex = locationList.indexOf(topLevelLocationList.get(0));
                break;
            case 2:
                // When the first path item has locationId 1, the second item is a left row.
                // Otherwise it is searched among the children of left row 1, which must exist.
                if (topLevelLocationList.get(0).locationId == 1) {
                    providerTopSelectedIndex = locationList.indexOf(topLevelLocationList.get(1));
                } else {
                    providerTopSelectedIndex = 1;
                    childSelectedIndex = locationList.get(providerTopSelectedIndex).locationList.indexOf(topLevelLocationList.get(1));
                }
                break;
            case 3:
                // For a path [P, Q, R], Q picks the left row and R the child. If Q is at index 3
                // and R at index 1, row 3 and its child 1 are checked.
                providerTopSelectedIndex = locationList.indexOf(topLevelLocationList.get(1));
                LocationItem locationItem = topLevelLocationList.get(2);
                // The clamp comes before the get, so a Q that is not found (-1) reads the children
                // of left row 0 instead of indexing with -1.
                if (providerTopSelectedIndex < 0) providerTopSelectedIndex = 0;
                childSelectedIndex = locationList.get(providerTopSelectedIndex).locationList.indexOf(locationItem);
                break;
            default:
                childSelectedIndex = 0;
                providerTopSelectedIndex = 0;
                break;
        }

        // Catches a -1 from the one-item case or the locationId 1 branch, putting the check on the
        // first left row.
        if (providerTopSelectedIndex < 0) providerTopSelectedIndex = 0;


        listView.setLeftList(locationList, providerTopSelectedIndex);
        // The right list is taken from the same left index that was just checked, keeping the two
        // columns in step.
        listView.setRightList(locationList.get(providerTopSelectedIndex).locationList, childSelectedIndex);
    }


    public void setOnLocationClickListener(LocationClickListener listener) {
        this.listener = listener;
    }


    public interface LocationClickListener {

        /**
         * For a "全部" row the item carries its parent's name only during this call. A listener that
         * keeps the item will later see the original name, because the finally block restores it.
         */
        void onLocationClick(LocationItem item);

    }
}
