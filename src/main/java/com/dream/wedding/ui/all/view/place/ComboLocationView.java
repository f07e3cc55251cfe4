/*
 * Shows a two-column location picker. The left list holds the top-level locations, and the right
 * list holds the children of whichever left row is checked, taken straight from that row's
 * locationList. setLocationData fetches the whole list from LocationDataHelper using the two ints
 * given to the first constructor, then checks the rows that match the selected path in a
 * LocationParam. A tap on a right row reports an id and a display name to the one registered
 * listener.
 */
package com.dream.wedding.ui.all.view.place;

import android.content.Context;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.LinearLayout;

import com.dream.wedding.R;
import com.dream.wedding.base.BaseFragmentActivity;
import com.dream.wedding.base.widget.filter.typeview.DoubleListView;
import com.dream.wedding.base.widget.filter.view.FilterCheckedTextView;
import com.dream.wedding.bean.pojo.LocationItem;
import com.dream.wedding.bean.pojo.LocationParam;

import java.util.List;

import unnamed.CommonUtils;
import unnamed.LocationDataHelper;
import unnamed.TextListAdapter;

public class ComboLocationView extends LinearLayout {

    private DoubleListView<LocationItem, LocationItem> listView;
    private BaseFragmentActivity activity;
    /**
     * dataType and dataId are read only by setLocationData, which passes them to
     * LocationDataHelper; with the two AttributeSet constructors they keep Java's default of zero.
     */
    private int dataType;
    private int dataId;



    private OnLocationClickListener listener;

    /**
     * Only this constructor calls initView, so setLocationData and taps need a view built this
     * way. initView does not read dataType or dataId, so setting them after it is harmless.
     */
    public ComboLocationView(Context context, int dataType,int originType) {
        super(context);
        initView(context);

        this.dataType = dataType;
        this.dataId = originType;
    }


    public ComboLocationView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public ComboLocationView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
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
            // The right column always shows the tapped parent's own locationList, so no separate
            // lookup or mapping is needed when the left row changes.
            @Override
            public List<LocationItem> getRightList(LocationItem parent, int position) {

                return parent.locationList;
            }
        }).setOnRightItemClickListener(new DoubleListView.OnRightItemClickListener<LocationItem, LocationItem>() {
            @Override
            public void onRightItemClick(LocationItem parent, LocationItem child, int parentPosition, int childPosition) {
                if (listener != null) {
                    // A child whose name contains "全部" keeps its own id but reports the parent's
                    // name. For example, tapping that row under a parent named X yields (child id,
                    // X); any other row reports its own name.
                    listener.onLocationClick(child.locationId, child.locationName.contains("全部") ? parent.locationName : child.locationName);
                }
            }
        });
    }


    public void setLocationData(LocationParam params) {
        // The list is fetched again on every call. A result that CommonUtils.isEmpty reports as
        // empty returns before any row is checked.
        List<LocationItem> locationList = LocationDataHelper.getLocationList(dataId, dataType, 2, dataType, false);

        int providerTopSelectedIndex = 0;
        int childSelectedIndex = 0;

        if (CommonUtils.isEmpty(locationList)) return;

        // the selected path decides which left and right rows are checked
        List<LocationItem> topLevelLocationList = params.selectedList;
        // params.selectedList must be non-null. There is no default branch, so a path of zero or
        // more than three items leaves both indices at 0.
        switch (topLevelLocationList.size()) {
            case 1:
                // indexOf relies on LocationItem equality. A path item that is not among the left
                // rows gives -1, which is clamped to 0 below.
                providerTopSelectedIndex = locationList.indexOf(topLevelLocationList.get(0));
                break;
            case 2:
                // When the first path item has locationId 1, the second item is itself a left row.
                // Otherwise it is searched among the children of left row 1, so this branch needs
                // at least two left rows.
                if (topLevelLocationList.get(0).locationId == 1) {
                    providerTopSelectedIndex = locationList.indexOf(topLevelLocationList.get(1));
                } else {
                    providerTopSelectedIndex = 1;
                    childSelectedIndex = locationList.get(providerTopSelectedIndex).locationList.indexOf(topLevelLocationList.get(1));
                }
                break;
            case 3:
                // For a path [P, Q, R], Q is looked up among the left rows and R among that row's
                // children. If Q sits at left index 4 and R at child index 2, rows 4 and 2 are
                // checked.
                providerTopSelectedIndex = locationList.indexOf(topLevelLocationList.get(1));
                if (providerTopSelectedIndex < 0) providerTopSelectedIndex = 0;
                LocationItem locationItem = topLevelLocationList.get(2);
                childSelectedIndex = locationList.get(providerTopSelectedIndex).locationList.indexOf(locationItem);
                break;
        }

        // Any lookup that missed (-1) falls back to the first row, so an unknown path checks left
        // row 0 and its child 0.
        if (providerTopSelectedIndex < 0) providerTopSelectedIndex = 0;


        if (childSelectedIndex < 0) childSelectedIndex = 0;

        listView.setLeftList(locationList, providerTopSelectedIndex);
        // Both calls use the same left index, so the right column always shows the children of the
        // checked left row.
        listView.setRightList(locationList.get(providerTopSelectedIndex).locationList, childSelectedIndex);
    }


    /**
     * Only one listener is kept. A later call replaces it, and passing null makes taps report
     * nothing.
     */
    public void setOnLocationClickListener(OnLocationClickListener listener) {
        this.listener = listener;
    }

    public interface OnLocationClickListener {
        void onLocationClick(int locationId, String name);

    }
}
