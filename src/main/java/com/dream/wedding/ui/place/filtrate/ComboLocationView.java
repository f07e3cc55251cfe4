/*
 * Builds a two-column location picker. The left list holds top-level locations from the app
 * config, and the right list shows the children of the left item that was tapped. setLocationData
 * first rewrites the config list through filterLocations, then turns a selected location path into
 * left and right positions. A tap on the right list reports the right item's id and a display name
 * to the registered listener. The type passed to the constructor decides in filterLocations
 * whether the entry with id 100000 is kept.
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

import unnamed.AppConfigHelper;
import unnamed.CommonUtils;
import unnamed.SimpleTextAdapter;

public class ComboLocationView extends LinearLayout {
    private DoubleListView<LocationItem, LocationItem> doubleListView;

    public interface OnLocationClickListener {
        void onLocationPicked(int id, String locationName);
    }

    private OnLocationClickListener locationListener;

    /**
     * initView runs before type is set, which works because type is read only later, in
     * filterLocations.
     */
    public ComboLocationView(Context context, int type) {
        super(context);
        initView(context);
        this.type=type;
    }

    private BaseFragmentActivity activity;
    private int type;
    public void initView(Context context) {
        LayoutInflater.from(context).inflate(R.layout.place_location_pick_layout, this, true);
        doubleListView = (DoubleListView<LocationItem, LocationItem>) findViewById(R.id
                .location_double_list_view);
        // Both adapters start with no data; the lists are filled by setLocationData and
        // provideRightList.
        doubleListView.leftAdapter(new SimpleTextAdapter(null, context) {
              @Override
              public String provideText(Object locationItem) {
                  return getName((LocationItem) locationItem);
              }

              public String getName(LocationItem item) {
                  return item.locationName;
              }

              @Override
              protected void initCheckedTextView(FilterCheckedTextView tv) {
              }
          })
          .rightAdapter(new SimpleTextAdapter(null, context) {
              @Override
              public String provideText(Object locationItem) {
                  return getName((LocationItem) locationItem);
              }

              public String getName(LocationItem item) {
                  return  item.locationName;
              }

              @Override
              protected void initCheckedTextView(FilterCheckedTextView tv) {
              }
          })
          .onLeftItemClickListener(new DoubleListView.OnLeftItemClickListener<LocationItem, LocationItem>() {
              @Override
              public List<LocationItem> provideRightList(LocationItem model, int
                      position) {
                  // The right column shows the tapped left item's locationList, which
                  // filterLocations may have replaced with a single "全部" entry.
                  return model.locationList;
              }
          }).onRightItemClickListener(new DoubleListView.OnRightItemClickListener<LocationItem, LocationItem>() {
              @Override
              public void onRightItemClick(LocationItem leftValue, LocationItem
                      rightValue, int leftPosition, int rightPosition) {
                  // A right item whose name contains "全部" reports its own id with the left item's
                  // name; for example, the child made for id 2 reports id 2 with the name of the
                  // left entry whose id is 2.
                  if (locationListener != null) {
                      locationListener.onLocationPicked(rightValue.locationId,
                              rightValue.locationName.contains("全部") ?
                                      leftValue.locationName : rightValue.locationName);
                  }
              }
          });
    }

    /**
     * location and its selectedList must be non-null, and the config list must be non-empty for
     * anything to change.
     */
    public void setLocationData(LocationParam location) {
        AppConfigResponse.AppConfigBean bean = AppConfigHelper.getConfig();
        if (bean != null && bean.location != null) {
            if (!CommonUtils.isEmptyList(bean.location.newSellerFilter)) {
                List<LocationItem> newSellerFilter = filterLocations(bean
                        .location.newSellerFilter);
                List<LocationItem> selectedList = location.selectedList;
                int size = selectedList.size();
                int index = 0;
                int subIndex = 0;
                // One item is looked up in the left list. With two items whose first has id 1, the
                // second is looked up there; with any other first id, the left position is 1 and
                // the second item is looked up among that entry's children. With three items, the
                // second is looked up in the left list and the third among its children. Any other
                // size keeps positions 0 and 0. Every lookup uses indexOf, so matching depends on
                // LocationItem's equals.
                switch (size) {
                    case 1:
                        index = newSellerFilter.indexOf(selectedList.get(0));
                        break;
                    case 2:
                        if (selectedList.get(0).locationId == 1) {
                            index = newSellerFilter.indexOf
                                    (selectedList.get(1));
                        } else {
                            index = 1;
                            subIndex = newSellerFilter.get(1)
                                    .locationList.indexOf(selectedList.get(1));
                        }
                        break;
                    case 3:
                        index = newSellerFilter.indexOf(selectedList.get(1));
                        LocationItem located = selectedList.get(2);
                        subIndex = newSellerFilter.get(index)
                                .locationList.indexOf(located);
                        break;
                }
                doubleListView.setLeftList(newSellerFilter, index);
                doubleListView.setRightList(newSellerFilter.get(index).locationList,
                        subIndex);
            }
        }
    }

    public void setOnLocationClickListener(OnLocationClickListener listener) {
        this.locationListener = listener;
    }

    /**
     * Each entry is copied without its children. The copy is used only where a child list is built
     * below; otherwise the original item goes into the result.
     */
    public List<LocationItem> filterLocations(List<LocationItem> list) {
        List<LocationItem> result = new ArrayList<>();
        for (int i = 0; i < list.size(); i++) {
            LocationItem item = list.get(i);
            LocationItem clone = new LocationItem(item.level,
                    item.locationId, item.locationName, item.pLocationId);
            // The entry with id 100000 is dropped for types 3, 4, 5, 8 and 9 and kept for any
            // other type.
            if (clone.locationId == 100000) {
                switch (type) {
                    case 3:
                    case 4:
                    case 5:
                    case 8:
                    case 9:

                        break;
                    default:
                        result.add(item);
                        break;
                }

            // these locations get a single "全部" child entry
            } else if (clone.locationId == 2) {
                clone.locationList = new ArrayList<>();
                List<LocationItem> childList = new ArrayList<>();
                // The child is at level 3 and carries the parent's id as both its locationId and
                // its pLocationId.
                childList.add(new LocationItem(3, 2, "全部", 2));
                clone.locationList.addAll(childList);
                result.add(clone);
            } else if (clone.locationId == 3) {
                clone.locationList = new ArrayList<>();
                List<LocationItem> childList = new ArrayList<>();
                childList.add(new LocationItem(3, 3, "全部", 3));
                clone.locationList.addAll(childList);
                result.add(clone);

            } else if (clone.locationId == 10) {
                clone.locationList = new ArrayList<>();
                List<LocationItem> childList = new ArrayList<>();
                childList.add(new LocationItem(3, 10, "全部", 10));
                clone.locationList.addAll(childList);
                result.add(clone);

            } else if (clone.locationId == 23) {
                clone.locationList = new ArrayList<>();
                List<LocationItem> childList = new ArrayList<>();
                childList.add(new LocationItem(3, 23, "全部", 23));
                clone.locationList.addAll(childList);
                result.add(clone);

            } else {
                // Every other entry keeps its configured child list.
                result.add(item);
            }
        }
        return result;
    }
}
