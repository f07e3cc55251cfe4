/*
 * A horizontal bar of four filter headings (style, price, place, colour) that opens a drop-down
 * list of tags for whichever heading is tapped and reports the chosen tag ids to a listener. Tag
 * lists are parsed on a background thread from a cached preference, or from a built-in JSON
 * fallback, and each list gets a leading "不限" entry. Tapping a heading loads that heading's list
 * and its current selection into one shared adapter, records which heading is open, and shows a
 * single shared popup. Picking a row updates the heading text and the selection map, dismisses the
 * popup, and calls the listener with all four ids. Taps are ignored until setFilterEnabled(true)
 * is called.
 */
package com.dream.wedding.module.wedding.views;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.util.AttributeSet;
import android.util.SparseArray;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.dream.wedding.R;
import com.dream.wedding.pojo.TagFilterPojo;
import com.dream.wedding.pojo.TagPojo;
import com.dream.wedding.statistics.MHLStat;
import com.dream.wedding.statistics.MhlEventStat;
import com.dream.wedding.tools.PreferenceTool;
import com.dream.wedding.tools.ToolBox;
import com.dream.wedding.tools.thread.CommonThreadPool;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/** 婚礼案例筛选框 */
public class CaseFilterView extends LinearLayout implements View.OnClickListener, AdapterView.OnItemClickListener, PopupWindow.OnDismissListener {
    /**
     * Tag id meaning "no filter"; it is the id of each list's leading "不限" entry, and it is the
     * starting value of every selection slot.
     */
    public static final int DEFAULT_TAG_ID = -1;
    /**
     * Fallback tag catalogue in the same response shape that TagFilterPojo parses, holding
     * place_tags, style_tags, cost_tags and color_tags arrays; used only when the "filter_detail"
     * preference is empty.
     */
    private static final String DEFAULT_TYPE_LIST =
            "{\"resp\": {\"place_tags\": [{\"order_num\": 0, \"name\": \"草坪\", \"is_delete\": 0, \"tag_type\": 4, \"color\": \"#95d584\", \"pid\": 143, \"short_name\": \"\", \"tag_id\": 148}, {\"order_num\": 0, \"name\": \"海岛沙滩\", \"is_delete\": 0, \"tag_type\": 4, \"color\": \"#7bc3f5\", \"pid\": 143, \"short_name\": \"\", \"tag_id\": 149}, {\"order_num\": 0, \"name\": \"个性场所\", \"is_delete\": 0, \"tag_type\": 4, \"color\": \"#ff5768\", \"pid\": 143, \"short_name\": \"\", \"tag_id\": 150}, {\"order_num\": 0, \"name\": \"星级酒店\", \"is_delete\": 0, \"tag_type\": 4, \"color\": \"#7bc3f5\", \"pid\": 143, \"short_name\": \"\", \"tag_id\": 152}, {\"order_num\": 0, \"name\": \"婚礼会馆\", \"is_delete\": 0, \"tag_type\": 4, \"color\": \"#7bc3f5\", \"pid\": 143, \"short_name\": \"\", \"tag_id\": 169}, {\"order_num\": 0, \"name\": \"海外婚礼\", \"is_delete\": 0, \"tag_type\": 4, \"color\": \"#95d584\", \"pid\": 143, \"short_name\": \"\", \"tag_id\": 172}, {\"order_num\": 0, \"name\": \"餐厅\", \"is_delete\": 0, \"tag_type\": 4, \"color\": \"#95d584\", \"pid\": 143, \"short_name\": \"\", \"tag_id\": 182}, {\"order_num\": 0, \"name\": \"古堡\", \"is_delete\": 0, \"tag_type\": 4, \"color\": \"#95d584\", \"pid\": 143, \"short_name\": \"\", \"tag_id\": 223}, {\"order_num\": 0, \"name\": \"西餐厅\", \"is_delete\": 0, \"tag_type\": 4, \"color\": \"#95d584\", \"pid\": 143, \"short_name\": \"\", \"tag_id\": 228}], \"style_tags\": [{\"order_num\": 0, \"name\": \"欧式复古\", \"is_delete\": 0, \"tag_type\": 4, \"color\": \"#bcbcbc\", \"pid\": 141, \"short_name\": \"\", \"tag_id\": 160}, {\"order_num\": 0, \"name\": \"中式元素\", \"is_delete\": 0, \"tag_type\": 4, \"color\": \"#ff5768\", \"pid\": 141, \"short_name\": \"\", \"tag_id\": 161}, {\"order_num\": 0, \"name\": \"森系田园\", \"is_delete\": 0, \"tag_type\": 4, \"color\": \"#95d584\", \"pid\": 141, \"short_name\": \"\", \"tag_id\": 162}, {\"order_num\": 0, \"name\": \"主题定制\", \"is_delete\": 0, \"tag_type\": 4, \"color\": \"#f1a881\", \"pid\": 141, \"short_name\": \"\", \"tag_id\": 163}, {\"order_num\": 0, \"name\": \"清新简约\", \"is_delete\": 0, \"tag_type\": 4, \"color\": \"#95d584\", \"pid\": 141, \"short_name\": \"\", \"tag_id\": 164}, {\"order_num\": 0, \"name\": \"概念设计\", \"is_delete\": 0, \"tag_type\": 4, \"color\": \"#7bc3f5\", \"pid\": 141, \"short_name\": \"\", \"tag_id\": 165}, {\"order_num\": 0, \"name\": \"传统中式\", \"is_delete\": 0, \"tag_type\": 4, \"color\": \"#ff5768\", \"pid\": 141, \"short_name\": \"\", \"tag_id\": 194}, {\"order_num\": 0, \"name\": \"新中式\", \"is_delete\": 0, \"tag_type\": 4, \"color\": \"#ff5768\", \"pid\": 141, \"short_name\": \"\", \"tag_id\": 195}, {\"order_num\": 0, \"name\": \"教堂式\", \"is_delete\": 0, \"tag_type\": 4, \"color\": \"#7bc3f5\", \"pid\": 141, \"short_name\": \"\", \"tag_id\": 196}, {\"order_num\": 0, \"name\": \"森系\", \"is_delete\": 0, \"tag_type\": 4, \"color\": \"#95d584\", \"pid\": 141, \"short_name\": \"\", \"tag_id\": 198}, {\"order_num\": 0, \"name\": \"田园\", \"is_delete\": 0, \"tag_type\": 4, \"color\": \"#95d584\", \"pid\": 141, \"short_name\": \"\", \"tag_id\": 199}, {\"order_num\": 0, \"name\": \"花海\", \"is_delete\": 0, \"tag_type\": 4, \"color\": \"#f1a881\", \"pid\": 141, \"short_name\": \"\", \"tag_id\": 201}, {\"order_num\": 0, \"name\": \"冰雪\", \"is_delete\": 0, \"tag_type\": 4, \"color\": \"#7bc3f5\", \"pid\": 141, \"short_name\": \"\", \"tag_id\": 202}, {\"order_num\": 0, \"name\": \"戏剧\", \"is_delete\": 0, \"tag_type\": 4, \"color\": \"#bcbcbc\", \"pid\": 141, \"short_name\": \"\", \"tag_id\": 203}, {\"order_num\": 0, \"name\": \"城堡\", \"is_delete\": 0, \"tag_type\": 4, \"color\": \"#f1a881\", \"pid\": 141, \"short_name\": \"\", \"tag_id\": 204}, {\"order_num\": 0, \"name\": \"电影\", \"is_delete\": 0, \"tag_type\": 4, \"color\": \"#bcbcbc\", \"pid\": 141, \"short_name\": \"\", \"tag_id\": 205}, {\"order_num\": 0, \"name\": \"宗教\", \"is_delete\": 0, \"tag_type\": 4, \"color\": \"#f1a881\", \"pid\": 141, \"short_name\": \"\", \"tag_id\": 206}, {\"order_num\": 0, \"name\": \"简约\", \"is_delete\": 0, \"tag_type\": 4, \"color\": \"#f1a881\", \"pid\": 141, \"short_name\": \"\", \"tag_id\": 211}, {\"order_num\": 0, \"name\": \"北欧\", \"is_delete\": 0, \"tag_type\": 4, \"color\": \"#95d584\", \"pid\": 141, \"short_name\": \"\", \"tag_id\": 212}, {\"order_num\": 0, \"name\": \"日韩\", \"is_delete\": 0, \"tag_type\": 4, \"color\": \"#7bc3f5\", \"pid\": 141, \"short_name\": \"\", \"tag_id\": 213}, {\"order_num\": 0, \"name\": \"个性主题\", \"is_delete\": 0, \"tag_type\": 4, \"color\": \"#bcbcbc\", \"pid\": 141, \"short_name\": \"\", \"tag_id\": 214}, {\"order_num\": 0, \"name\": \"怀旧\", \"is_delete\": 0, \"tag_type\": 4, \"color\": \"#bcbcbc\", \"pid\": 141, \"short_name\": \"\", \"tag_id\": 215}], \"cost_tags\": [{\"order_num\": 0, \"name\": \"5-8 万\", \"is_delete\": 0, \"tag_type\": 4, \"color\": \"#95d584\", \"pid\": 144, \"short_name\": \"\", \"tag_id\": 145}, {\"order_num\": 0, \"name\": \"8-15 万\", \"is_delete\": 0, \"tag_type\": 4, \"color\": \"#7bc3f5\", \"pid\": 144, \"short_name\": \"\", \"tag_id\": 146}, {\"order_num\": 0, \"name\": \"15-30 万\", \"is_delete\": 0, \"tag_type\": 4, \"color\": \"#ff5768\", \"pid\": 144, \"short_name\": \"\", \"tag_id\": 147}, {\"order_num\": 0, \"name\": \"0-5 万\", \"is_delete\": 0, \"tag_type\": 4, \"color\": \"#f1a881\", \"pid\": 144, \"short_name\": \"\", \"tag_id\": 178}, {\"order_num\": 0, \"name\": \"30 万以上\", \"is_delete\": 0, \"tag_type\": 4, \"color\": \"#bcbcbc\", \"pid\": 144, \"short_name\": \"\", \"tag_id\": 171}], \"color_tags\": [{\"order_num\": 0, \"name\": \"白绿色\", \"is_delete\": 0, \"tag_type\": 4, \"color\": \"#95d584\", \"pid\": 142, \"short_name\": \"\", \"tag_id\": 153}, {\"order_num\": 0, \"name\": \"紫色\", \"is_delete\": 0, \"tag_type\": 4, \"color\": \"#f1a881\", \"pid\": 142, \"short_name\": \"\", \"tag_id\": 155}, {\"order_num\": 0, \"name\": \"公主粉\", \"is_delete\": 0, \"tag_type\": 4, \"color\": \"#f1a881\", \"pid\": 142, \"short_name\": \"\", \"tag_id\": 157}, {\"order_num\": 0, \"name\": \"红色\", \"is_delete\": 0, \"tag_type\": 4, \"color\": \"#ff5768\", \"pid\": 142, \"short_name\": \"\", \"tag_id\": 158}, {\"order_num\": 0, \"name\": \"橙色\", \"is_delete\": 0, \"tag_type\": 4, \"color\": \"#f1a881\", \"pid\": 142, \"short_name\": \"\", \"tag_id\": 159}, {\"order_num\": 0, \"name\": \"撞色\", \"is_delete\": 0, \"tag_type\": 4, \"color\": \"#bcbcbc\", \"pid\": 142, \"short_name\": \"\", \"tag_id\": 170}, {\"order_num\": 0, \"name\": \"白色\", \"is_delete\": 0, \"tag_type\": 4, \"color\": \"#bcbcbc\", \"pid\": 142, \"short_name\": \"\", \"tag_id\": 173}, {\"order_num\": 0, \"name\": \"黄色\", \"is_delete\": 0, \"tag_type\": 4, \"color\": \"#f1a881\", \"pid\": 142, \"short_name\": \"\", \"tag_id\": 174}, {\"order_num\": 0, \"name\": \"粉色\", \"is_delete\": 0, \"tag_type\": 4, \"color\": \"#bcbcbc\", \"pid\": 142, \"short_name\": \"\", \"tag_id\": 179}, {\"order_num\": 0, \"name\": \"香槟色\", \"is_delete\": 0, \"tag_type\": 4, \"color\": \"#f1a881\", \"pid\": 142, \"short_name\": \"\", \"tag_id\": 180}, {\"order_num\": 0, \"name\": \"蓝色\", \"is_delete\": 0, \"tag_type\": 4, \"color\": \"#7bc3f5\", \"pid\": 142, \"short_name\": \"\", \"tag_id\": 181}, {\"order_num\": 0, \"name\": \"绿色\", \"is_delete\": 0, \"tag_type\": 4, \"color\": \"#95d584\", \"pid\": 142, \"short_name\": \"\", \"tag_id\": 183}, {\"order_num\": 0, \"name\": \"黑色\", \"is_delete\": 0, \"tag_type\": 4, \"color\": \"#bcbcbc\", \"pid\": 142, \"short_name\": \"\", \"tag_id\": 184}, {\"order_num\": 0, \"name\": \"灰色\", \"is_delete\": 0, \"tag_type\": 4, \"color\": \"#bcbcbc\", \"pid\": 142, \"short_name\": \"\", \"tag_id\": 185}, {\"order_num\": 0, \"name\": \"金色\", \"is_delete\": 0, \"tag_type\": 4, \"color\": \"#f1a881\", \"pid\": 142, \"short_name\": \"\", \"tag_id\": 186}]}, \"retcode\": 0, \"msg\": \"成功\"}";
    /**
     * Heading labels shown when a filter is unset, whether at start, after reset, or after the
     * "不限" row is picked.
     */
    private static final String DEFAULT_STYLE = "风格";
    private static final String DEFAULT_PRICE = "价格";
    private static final String DEFAULT_AREA = "场景";
    private static final String DEFAULT_COLOR = "颜色";
    /**
     * Filter kinds, used both as keys into selectId and as values of currentFilter, so onItemClick
     * knows which heading the shared adapter is showing.
     */
    public static final int FILTER_TYPE_STYLE = 0;
    public static final int FILTER_TYPE_AREA = 1;
    public static final int FILTER_TYPE_PRICE = 2;
    public static final int FILTER_TYPE_COLOR = 3;
    private ImageView ivFilterArea;
    private ImageView ivFilterColor;
    private ImageView ivFilterPrice;
    private ImageView ivFilterStyle;
    /**
     * Each tag list is empty until the background parse in initData finishes, and stays empty if
     * its section is missing from the parsed data.
     */
    private List<TagPojo> areaNameList;
    private List<TagPojo> colorNameList;
    private ListView listFilterResultView;
    private RelativeLayout rlArea;
    private RelativeLayout rlColor;
    private RelativeLayout rlPrice;
    private RelativeLayout rlStyle;
    private List<TagPojo> priceNameList;
    private List<TagPojo> styleNameList;
    /**
     * One adapter serves all four filters; its contents are swapped in onClick each time a heading
     * is tapped.
     */
    private ResultAdapter mAdapter;
    private PopupWindow mPopupWindow;
    /**
     * Receives all four selected ids after each pick and after reset; it may be null, in which
     * case selections only update the headings.
     */
    private OnFilterSelected onFilterSelected;

    /**
     * Filter whose list the popup currently shows; onItemClick relies on it being set before the
     * popup opens.
     */
    private int currentFilter = FILTER_TYPE_STYLE;
    /**
     * Selected tag id per filter type, keyed by the FILTER_TYPE_* constants; initData fills all
     * four keys, so the reads passed to the listener are never missing.
     */
    private SparseArray<Integer> selectId;
    private TextView tvFilterArea;
    private TextView tvFilterColor;
    private TextView tvFilterPrice;
    private TextView tvFilterStyle;
    /**
     * Starts false, so heading taps do nothing until the host enables the filter.
     */
    private boolean filterEnable = false;

    public CaseFilterView(Context context) {
        super(context);
        init();
    }

    public CaseFilterView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public CaseFilterView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    /**
     * Inflation must come first so initViews can find the child views; the popup is built last,
     * and the tag lists may still be loading afterwards.
     */
    private void init() {
        inflate(getContext(), R.layout.view_case_filter, this);
        setOrientation(HORIZONTAL);
        initViews();
        initData();
        initPopView();
    }

    /**
     * Builds the single popup once; each heading tap then reuses it with different adapter data.
     */
    private void initPopView() {
        View popView = ToolBox.getLayoutInflater().inflate(R.layout.view_pop_filter, null);
        listFilterResultView = (ListView) popView.findViewById(R.id.list_filter_result);
        listFilterResultView.setOnItemClickListener(this);
        mAdapter = new ResultAdapter();
        listFilterResultView.setAdapter(mAdapter);
        // Full-size, focusable popup, so it takes touches until dismissed.
        mPopupWindow = new PopupWindow(popView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, true);
        mPopupWindow.setTouchable(true);
        mPopupWindow.setOutsideTouchable(true);
        // An empty background drawable is set so that outside touches can dismiss the popup on
        // platform versions that need a background for that.
        mPopupWindow.setBackgroundDrawable(new BitmapDrawable(getResources(), (Bitmap) null));
        mPopupWindow.setOnDismissListener(this);
        // Taps landing on the popup's root view rather than on a list row close the popup, which
        // in turn runs onDismiss to reset the arrows.
        popView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mPopupWindow != null) {
                    mPopupWindow.dismiss();
                }
            }
        });
    }

    /**
     * All four heading containers share this view as click listener; onClick tells them apart by
     * view id.
     */
    private void initViews() {
        rlStyle = (RelativeLayout) findViewById(R.id.rl_style);
        rlPrice = (RelativeLayout) findViewById(R.id.rl_price);
        rlArea = (RelativeLayout) findViewById(R.id.rl_area);
        rlColor = (RelativeLayout) findViewById(R.id.rl_color);

        tvFilterStyle = (TextView) findViewById(R.id.tv_filter_style);
        tvFilterPrice = (TextView) findViewById(R.id.tv_filter_price);
        tvFilterArea = (TextView) findViewById(R.id.tv_filter_area);
        tvFilterColor = (TextView) findViewById(R.id.tv_filter_color);

        ivFilterStyle = (ImageView) findViewById(R.id.iv_filter_style);
        ivFilterPrice = (ImageView) findViewById(R.id.iv_filter_price);
        ivFilterArea = (ImageView) findViewById(R.id.iv_filter_area);
        ivFilterColor = (ImageView) findViewById(R.id.iv_filter_color);

        rlStyle.setOnClickListener(this);
        rlPrice.setOnClickListener(this);
        rlArea.setOnClickListener(this);
        rlColor.setOnClickListener(this);
    }

    /**
     * Every selection slot starts at DEFAULT_TAG_ID, so the first listener call reports no filters
     * and the "不限" row is highlighted on first open.
     */
    private void initData() {
        selectId = new SparseArray<>();
        selectId.put(FILTER_TYPE_STYLE, DEFAULT_TAG_ID);
        selectId.put(FILTER_TYPE_PRICE, DEFAULT_TAG_ID);
        selectId.put(FILTER_TYPE_AREA, DEFAULT_TAG_ID);
        selectId.put(FILTER_TYPE_COLOR, DEFAULT_TAG_ID);
        styleNameList = new ArrayList<>();
        priceNameList = new ArrayList<>();
        areaNameList = new ArrayList<>();
        colorNameList = new ArrayList<>();
        // Parsing runs off the UI thread and fills the lists afterwards, so a heading tapped
        // before it finishes finds an empty list and the empty-list check in onClick skips opening
        // the popup.
        CommonThreadPool.execute(new Runnable() {
            @Override
            public void run() {
                // A non-empty cached response replaces the built-in catalogue.
                String cache = PreferenceTool.get("filter_detail");
                if (ToolBox.isEmpty(cache)) {
                    cache = DEFAULT_TYPE_LIST;
                }
                // If parsing yields no object or no resp section, all four lists stay empty and no
                // heading ever opens a popup.
                TagFilterPojo result = JSON.parseObject(cache, TagFilterPojo.class);
                if (result != null && result.resp != null) {
                    initItemData(result.resp);
                }
            }
        });
    }

    /**
     * Each non-empty section becomes "不限" followed by the server tags, so index 0 of any filled
     * list is always the no-filter entry; an empty or missing section leaves its list empty.
     */
    private void initItemData(TagFilterPojo.TagFilter result) {
        if (!ToolBox.isEmpty(result.color_tags)) {
            colorNameList.add(new TagPojo("不限", DEFAULT_TAG_ID));
            colorNameList.addAll(result.color_tags);
        }
        if (!ToolBox.isEmpty(result.place_tags)) {
            areaNameList.add(new TagPojo("不限", DEFAULT_TAG_ID));
            areaNameList.addAll(result.place_tags);
        }
        if (!ToolBox.isEmpty(result.cost_tags)) {
            priceNameList.add(new TagPojo("不限", DEFAULT_TAG_ID));
            priceNameList.addAll(result.cost_tags);
        }
        if (!ToolBox.isEmpty(result.style_tags)) {
            styleNameList.add(new TagPojo("不限", DEFAULT_TAG_ID));
            styleNameList.addAll(result.style_tags);
        }
    }

    /**
     * Resets all four arrows, not just the open one, which avoids tracking which heading opened
     * the popup; this runs on every dismissal path, including after a pick.
     */
    @Override
    public void onDismiss() {
        ivFilterArea.setImageResource(R.drawable.select_triangle_nor);
        ivFilterColor.setImageResource(R.drawable.select_triangle_nor);
        ivFilterPrice.setImageResource(R.drawable.select_triangle_nor);
        ivFilterStyle.setImageResource(R.drawable.select_triangle_nor);
    }

    /**
     * Uses currentFilter to decide which heading and selection slot the picked row belongs to,
     * then reports the whole selection set.
     */
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Row positions count any list header views, so they are subtracted to index the adapter
        // data. For example, with no headers, tapping the third row gives index 2, the second
        // server tag after "不限".
        int index = position - listFilterResultView.getHeaderViewsCount();
        TagPojo tagPojo = mAdapter.getItem(index);
        if (tagPojo != null) {
            HashMap<String, String> hm = new HashMap<>();
            hm.put("tag_id", tagPojo.tag_id + "");
            hm.put("tag_name", tagPojo.name);
            switch (currentFilter) {
                case FILTER_TYPE_STYLE:
                    MhlEventStat.onEvent("home_filter_column_choice", hm);
                    MHLStat.onEvent("home_filter_column_choice", hm);
                    // Index 0 is the "不限" entry, so the heading goes back to its default label
                    // instead of showing "不限"; its tag_id of DEFAULT_TAG_ID is stored the same way
                    // as any other tag.
                    tvFilterStyle.setText(index == 0 ? DEFAULT_STYLE : tagPojo.name);
                    selectId.put(FILTER_TYPE_STYLE, tagPojo.tag_id);
                    break;
                case FILTER_TYPE_AREA:
                    MhlEventStat.onEvent("home_filter_scene_choice", hm);
                    MHLStat.onEvent("home_filter_scene_choice", hm);
                    tvFilterArea.setText(index == 0 ? DEFAULT_AREA : tagPojo.name);
                    selectId.put(FILTER_TYPE_AREA, tagPojo.tag_id);
                    break;
                case FILTER_TYPE_PRICE:
                    MhlEventStat.onEvent("home_filter_price_choice", hm);
                    MHLStat.onEvent("home_filter_price_choice", hm);
                    tvFilterPrice.setText(index == 0 ? DEFAULT_PRICE : tagPojo.name);
                    selectId.put(FILTER_TYPE_PRICE, tagPojo.tag_id);
                    break;
                case FILTER_TYPE_COLOR:
                    MhlEventStat.onEvent("home_filter_colour_choice", hm);
                    MHLStat.onEvent("home_filter_colour_choice", hm);
                    tvFilterColor.setText(index == 0 ? DEFAULT_COLOR : tagPojo.name);
                    selectId.put(FILTER_TYPE_COLOR, tagPojo.tag_id);
                    break;
            }
            // Dismissing before calling the listener means onDismiss restores the arrows whatever
            // the listener does next.
            if (mPopupWindow != null) {
                mPopupWindow.dismiss();
            }
            // The argument order is style, price, place, colour, matching the typeId, costId,
            // placeId, colorId parameters of OnFilterSelected.
            if (onFilterSelected != null) {
                onFilterSelected.onFilterSelected(selectId.get(FILTER_TYPE_STYLE), selectId.get(FILTER_TYPE_PRICE), selectId.get(FILTER_TYPE_AREA), selectId.get(FILTER_TYPE_COLOR));
            }
        }
    }

    /**
     * Each branch logs a click event under both statistics trackers, then opens the popup only if
     * that filter's list has loaded.
     */
    @Override
    public void onClick(View v) {
        // While disabled, taps neither log events nor open the popup.
        if (!filterEnable) {
            return;
        }
        switch (v.getId()) {
            case R.id.rl_style:
                MhlEventStat.onEvent("home_filter_column_click", null);
                MHLStat.onEvent("home_filter_column_click", null);
                // The stored id becomes the adapter's highlight; the null fallback maps an absent
                // slot to DEFAULT_TAG_ID, which highlights the "不限" row.
                if (mPopupWindow != null && !ToolBox.isEmpty(styleNameList)) {
                    Integer integer = selectId.get(FILTER_TYPE_STYLE);
                    mAdapter.setData(styleNameList, integer == null ? DEFAULT_TAG_ID : integer);
                    currentFilter = FILTER_TYPE_STYLE;
                    ivFilterStyle.setImageResource(R.drawable.select_triangle_for);
                    // Anchors the popup below this whole bar, not below the tapped heading,
                    // shifted up by one pixel.
                    mPopupWindow.showAsDropDown(this, 0, -1);
                }

                break;
            case R.id.rl_price:
                MhlEventStat.onEvent("home_filter_price_click", null);
                MHLStat.onEvent("home_filter_price_click", null);
                if (mPopupWindow != null && !ToolBox.isEmpty(priceNameList)) {
                    Integer integer = selectId.get(FILTER_TYPE_PRICE);
                    mAdapter.setData(priceNameList, integer == null ? DEFAULT_TAG_ID : integer);
                    currentFilter = FILTER_TYPE_PRICE;
                    ivFilterPrice.setImageResource(R.drawable.select_triangle_for);
                    mPopupWindow.showAsDropDown(this, 0, -1);
                }
                break;
            case R.id.rl_area:
                MhlEventStat.onEvent("home_filter_scene_click", null);
                MHLStat.onEvent("home_filter_scene_click", null);
                if (mPopupWindow != null && !ToolBox.isEmpty(areaNameList)) {
                    Integer integer = selectId.get(FILTER_TYPE_AREA);
                    mAdapter.setData(areaNameList, integer == null ? DEFAULT_TAG_ID : integer);
                    currentFilter = FILTER_TYPE_AREA;
                    ivFilterArea.setImageResource(R.drawable.select_triangle_for);
                    mPopupWindow.showAsDropDown(this, 0, -1);
                }
                break;
            case R.id.rl_color:
                MhlEventStat.onEvent("home_filter_colour_click", null);
                MHLStat.onEvent("home_filter_colour_click", null);
                if (mPopupWindow != null && !ToolBox.isEmpty(colorNameList)) {
                    Integer integer = selectId.get(FILTER_TYPE_COLOR);
                    mAdapter.setData(colorNameList, integer == null ? DEFAULT_TAG_ID : integer);
                    currentFilter = FILTER_TYPE_COLOR;
                    ivFilterColor.setImageResource(R.drawable.select_triangle_for);
                    mPopupWindow.showAsDropDown(this, 0, -1);
                }
                break;
        }

    }

    /**
     * Restores all labels and ids to their defaults and notifies the listener with four
     * DEFAULT_TAG_ID values; an open popup is left showing.
     */
    public void reset() {
        tvFilterColor.setText(DEFAULT_COLOR);
        tvFilterArea.setText(DEFAULT_AREA);
        tvFilterPrice.setText(DEFAULT_PRICE);
        tvFilterStyle.setText(DEFAULT_STYLE);
        selectId.put(FILTER_TYPE_STYLE, DEFAULT_TAG_ID);
        selectId.put(FILTER_TYPE_PRICE, DEFAULT_TAG_ID);
        selectId.put(FILTER_TYPE_AREA, DEFAULT_TAG_ID);
        selectId.put(FILTER_TYPE_COLOR, DEFAULT_TAG_ID);
        if (onFilterSelected != null) {
            onFilterSelected.onFilterSelected(selectId.get(FILTER_TYPE_STYLE), selectId.get(FILTER_TYPE_PRICE), selectId.get(FILTER_TYPE_AREA), selectId.get(FILTER_TYPE_COLOR));
        }
    }

    /**
     * Replaces any previous listener; passing null stops notifications.
     */
    public void setOnFilterSelected(OnFilterSelected onFilterSelected) {
        this.onFilterSelected = onFilterSelected;
    }

    /**
     * Adapter for the drop-down list; it keeps its own list so that clearing it in setData does
     * not touch the filter's source list.
     */
    public static class ResultAdapter extends BaseAdapter {
        private List<TagPojo> nameList = new ArrayList<>();
        /**
         * Tag id drawn highlighted; it is compared by value with each row's tag_id, so a tag id
         * repeated within a list would highlight each matching row.
         */
        private int selectedTagId;

        @Override
        public int getCount() {
            return nameList.size();
        }

        @Override
        public TagPojo getItem(int position) {
            return nameList.get(position);
        }

        /**
         * Row ids are just positions, matching the plain index arithmetic in onItemClick.
         */
        @Override
        public long getItemId(int position) {
            return position;
        }

        /**
         * Reuses recycled rows through the ViewHolder stored in the view tag, rebinding text and
         * colour on every call so recycled rows never keep a stale highlight.
         */
        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ViewHolder holder;
            if (convertView == null) {
                convertView = ToolBox.getLayoutInflater().inflate(R.layout.item_filter_result, parent, false);
                holder = new ViewHolder(convertView);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }
            holder.bindData(getItem(position), selectedTagId);
            return convertView;
        }

        /**
         * Copies the given tags into the adapter's own list and sets the highlight before
         * notifying, so the next redraw shows both the new rows and the right selected row.
         */
        public void setData(List<TagPojo> data, int selectedTagId) {
            nameList.clear();
            nameList.addAll(data);
            this.selectedTagId = selectedTagId;
            notifyDataSetChanged();
        }
    }

    /**
     * Holds the row's root view, which must be a TextView because the constructor casts it
     * directly.
     */
    public static class ViewHolder {
        private TextView rootView;

        public ViewHolder(View v) {
            rootView = (TextView) v;
        }

        /**
         * Every bind resets the colour to the normal one before checking for a match, which clears
         * highlights left on recycled rows.
         */
        public void bindData(TagPojo tagPojo, int selectedTagId) {
            rootView.setText(tagPojo.name);
            int color = ToolBox.getColor(R.color.skin_mhl_color_b1);
            // A match with the selected id picks the highlight colour; for example, with colour
            // filter 158 selected, only the row whose tag_id is 158 is highlighted, and with
            // nothing selected only the "不限" row, id -1, is.
            if (selectedTagId == tagPojo.tag_id) {
                color = ToolBox.getColor(R.color.skin_mhl_color_s1);
            }
            rootView.setTextColor(color);
        }
    }

    /**
     * Only gates heading taps in onClick; reset and listener calls still work while disabled.
     */
    public void setFilterEnabled(boolean enable) {
        filterEnable = enable;
    }

    /**
     * Each id is a tag id or DEFAULT_TAG_ID when that filter is unset.
     */
    public interface OnFilterSelected {
        void onFilterSelected(int typeId, int costId, int placeId, int colorId);
    }
}
