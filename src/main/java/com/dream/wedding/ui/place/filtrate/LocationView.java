/*
 * Shows a two-level location picker in a DoubleListView and reports the picked child location
 * through a LocationClickListener. init wires the left list to show each item's children on the
 * right and the right list to report a pick; setLocationData then fills both lists from the app
 * config, drops one location id for some source types, and restores the earlier selection from a
 * LocationParam.
 */
package com.dream.wedding.ui.place.filtrate;

import android.content.Context;
import android.view.LayoutInflater;
import android.widget.LinearLayout;

import com.dream.wedding.R;
import com.dream.wedding.base.BaseFragmentActivity;
import com.dream.wedding.base.widget.filter.typeview.DoubleListView;
import com.dream.wedding.base.widget.filter.view.FilterCheckedTextView;
import com.dream.wedding.bean.pojo.AppConfigResponse;
import com.dream.wedding.bean.pojo.LocationItem;
import com.dream.wedding.bean.pojo.LocationParam;

import java.util.ArrayList;
import java.util.List;

import unnamed.AppConfigManager;
import unnamed.CommonUtils;
import unnamed.FilterItemAdapter;

public class LocationView extends LinearLayout {

    /**
     * Both levels are LocationItem; the right list shows the locationList of whichever left item
     * is chosen.
     */
    private DoubleListView<LocationItem, LocationItem> locationListView;
    private LocationClickListener clickListener;
    private BaseFragmentActivity context;
    private int sourceType;

    /**
     * init runs before sourceType is assigned, which works because only filterLocations, called
     * later from setLocationData, reads it.
     */
    public LocationView(Context context, int sourceType) {
        super(context);
        init(context);
        this.sourceType = sourceType;
    }

    public void init(Context context) {
        LayoutInflater.from(context).inflate(R.layout.place_location_pick_layout, this, true);
        locationListView = (DoubleListView) findViewById(R.id.location_double_list_view);

        // Both adapters start with null data and get their lists from setLocationData; each row
        // shows the item's locationName.
        locationListView.setLeftAdapter(new FilterItemAdapter<LocationItem>(null, context) {
            @Override
            public String getItemText(LocationItem object) {
                return toDisplayName(object);
            }

            public String toDisplayName(LocationItem object) {
                return object.locationName;
            }

            @Override
            protected void initCheckedTextView(FilterCheckedTextView titleText) {

            }
        }).setRightAdapter(new FilterItemAdapter<LocationItem>(null, context) {
            @Override
            public String getItemText(LocationItem object) {
                return toDisplayName(object);
            }

            public String toDisplayName(LocationItem object) {
                return object.locationName;
            }

            @Override
            protected void initCheckedTextView(FilterCheckedTextView titleText) {
            }
        }).setOnLeftItemClickListener(new DoubleListView.OnLeftItemClickListener<LocationItem, LocationItem>() {
            @Override
            public List<LocationItem> getRightList(LocationItem locationTreeInfo, int position) {
                return locationTreeInfo.locationList;
            }
        }).setOnRightItemClickListener(new DoubleListView.OnRightItemClickListener<LocationItem, LocationItem>() {
            @Override
            public void onRightItemClick(LocationItem parent, LocationItem child, int parentPosition, int childPosition) {
                if (clickListener != null) {
                    clickListener.onLocationPicked(child.locationId, child.locationName.contains("全部") ? parent.locationName : child.locationName);
                }
            }
        });
    }

    /**
     * 根据已选位置设置两级列表及选中项
     */
    public void setLocationData(LocationParam locationParam) {
        // Both positions default to 0, which is what a selection of 0 or more than 3 items gets.
        // Once newSellerFilter is present, locationParam.selectedList must be non-null. Positions
        // come from indexOf, so matching relies on LocationItem equality.
        int leftPosition = 0;
        int rightPosition = 0;
        AppConfigResponse.AppConfigBean appConfigBean = AppConfigManager.getAppConfig();
        if (appConfigBean != null && appConfigBean.location != null) {
            if (!CommonUtils.isEmpty(appConfigBean.location.newSellerFilter)) {
                List<LocationItem> filterLocations = filterLocations(appConfigBean.location.newSellerFilter);

                List<LocationItem> mSelectedLocationList = locationParam.selectedList;
                int selcetListCount = mSelectedLocationList.size();

                // Size 1: the item is looked up among top-level entries. Size 2: if the first
                // item's id is 1, the second item is a top-level entry; otherwise it is looked up
                // among the children of entry 1. Size 3: the second item picks the top-level entry
                // and the third its child.
                switch (selcetListCount) {
                    case 1:
                        leftPosition = filterLocations.indexOf(mSelectedLocationList.get(0));
                        rightPosition = 0;
                        break;
                    case 2:
                        LocationItem locationItem = mSelectedLocationList.get(0);
                        if (locationItem.locationId == 1) {
                            leftPosition = filterLocations.indexOf(mSelectedLocationList.get(1));
                            rightPosition = 0;
                        } else {
                            leftPosition = 1;
                            rightPosition = filterLocations.get(1).locationList.indexOf(mSelectedLocationList.get(1));
                        }
                        break;
                    case 3:
                        leftPosition = filterLocations.indexOf(mSelectedLocationList.get(1));
                        LocationItem selected = mSelectedLocationList.get(2);
                        // A second item that is not found falls back to entry 0 before its
                        // children are searched, so get(leftPosition) stays in range.
                        if (leftPosition < 0) {
                            leftPosition = 0;
                        }
                        rightPosition = filterLocations.get(leftPosition).locationList.indexOf(selected);
                        break;
                }
                // A left item not found gives -1 from indexOf; it falls back to 0 so the get call
                // below stays in range.
                if (leftPosition < 0) {
                    leftPosition = 0;
                }
                locationListView.setLeftList(filterLocations, leftPosition);
                locationListView.setRightList(filterLocations.get(leftPosition).locationList, rightPosition);

            }
        }

    }

    /**
     * 对部分来源类型过滤掉 id 为 100000 的位置
     */
    public List<LocationItem> filterLocations(List<LocationItem> mLocationModelList) {
        // Keeps the original order and drops an item only when its id is 100000 and sourceType is
        // 3, 4, 5, 8 or 9. For example, with sourceType 4, [A, 100000, B] becomes [A, B]; with
        // sourceType 1 all three are kept. Only top-level items are checked, not their children.
        List<LocationItem> filterList = new ArrayList<>();
        for (int i = 0; i < mLocationModelList.size(); i++) {
            LocationItem locationModel = mLocationModelList.get(i);
            if (locationModel.locationId == 100000) {
                switch (sourceType) {
                    case 3:
                    case 4:
                    case 5:
                    case 8:
                    case 9:
                        break;
                    default:
                        filterList.add(locationModel);
                }
            } else {
                filterList.add(locationModel);
            }
        }
        return filterList;
    }

    public void setOnLocationClickListener(LocationClickListener listener) {
        this.clickListener = listener;
    }

    public interface LocationClickListener {
        void onLocationPicked(int locationId, String locationName);
    }
}
