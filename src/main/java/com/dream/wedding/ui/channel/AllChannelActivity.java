/*
 * Shows a two-pane channel browser: a list of six fixed channel labels beside a vertical pager
 * that holds one content fragment per channel, with the two kept in step. setupContent builds both
 * only when the app config could be read, because each fragment is created from a config index. A
 * tapped row moves the pager through the click listener, and a page change re-checks the matching
 * row. The search bar opens the search screen whether or not the config loaded.
 */
package com.dream.wedding.ui.channel;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;

import butterknife.BindView;
import butterknife.OnClick;

import com.dream.wedding.R;
import com.dream.wedding.base.BaseFragmentActivity;
import com.dream.wedding.base.widget.FontSsTextView;
import com.dream.wedding.base.widget.viewpager.VerticalViewPager;
import com.dream.wedding.bean.pojo.AppConfigResponse;
import com.dream.wedding.module.discovery.fragment.ContentFragmentAdapter;
import com.dream.wedding.module.discovery.fragment.TabWeddingContentFragment;
import com.dream.wedding.ui.search.SearchActivity;

import unnamed.PageJump;
import unnamed.AppConfigManager;
import unnamed.StatusBarHelper;

public class AllChannelActivity extends BaseFragmentActivity {


    @BindView(R.id.channel_root_lv)
    ListView channelRootLv;
    @BindView(R.id.view_pager)
    VerticalViewPager viewPager;
    @BindView(R.id.search_icon)
    ImageView searchIcon;
    @BindView(R.id.seller_search_bar)
    RelativeLayout sellerSearchBar;
    @BindView(R.id.search_bg)
    LinearLayout searchBg;

    /**
     * Channel to open first, read from the intent, and 0 when the extra is missing. It serves as
     * both the list row and the pager page, which works only because both share one order.
     */
    private int tabIndex;

    /**
     * Loaded once in loadIntentData. When it is null, neither the list nor the pager gets an
     * adapter.
     */
    AppConfigResponse.AppConfigBean appConfig;

    /**
     * Labels follow the same order as the six fragments added in setupContent, so row N and page N
     * are the same channel. Adding or moving a channel means changing both places together.
     */
    private String[] channelNames = {"室内婚礼", "户外婚礼", "海外婚礼", "个性主题",
            "婚纱礼服", "全球旅拍"};

    /**
     * Packs the jump data and the starting tab under the keys that loadIntentData reads back.
     */
    public static void start(BaseFragmentActivity context, PageJump pageJump, int tabIndex) {
        Intent intent = new Intent(context, AllChannelActivity.class);
        intent.putExtra("intent_page_jump", pageJump);
        intent.putExtra("intent_tab_index", tabIndex);
        context.startActivity(intent);
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        StatusBarHelper.setStatusBar(this, Color.WHITE, true, searchBg);
        // Must run before setupContent, which depends on both tabIndex and appConfig.
        loadIntentData();
        setupContent();
    }

    private void loadIntentData() {
        tabIndex = getIntent().getIntExtra("intent_tab_index", 0);
        appConfig = AppConfigManager.getConfig();
    }

    private void setupContent() {
        if (appConfig != null) {
            // Single choice mode lets setItemChecked highlight exactly one row, the channel
            // currently shown.
            channelRootLv.setChoiceMode(AbsListView.CHOICE_MODE_SINGLE);
            channelRootLv.setAdapter(new ChannelAdapter());
            channelRootLv.setItemChecked(tabIndex, true);
            channelRootLv.setOnItemClickListener(new ChannelItemClickListener());

            // The order of the adds here defines page indexes 0 to 5. The second argument repeats
            // that index for each fragment.
            viewPager.setAdapter(new ContentFragmentAdapter.Builder(getSupportFragmentManager())
                    .add(TabWeddingContentFragment.newInstance(appConfig.indoorIndex, 0, pageJump))
                    .add(TabWeddingContentFragment.newInstance(appConfig.outdoorIndex, 1, pageJump))
                    .add(TabWeddingContentFragment.newInstance(appConfig.overseasIndex, 2, pageJump))
                    .add(TabWeddingContentFragment.newInstance(appConfig.themeIndex, 3, pageJump))
                    .add(TabWeddingContentFragment.newInstance(appConfig.weddingDressIndex, 4, pageJump))
                    .add(TabWeddingContentFragment.newInstance(appConfig.globalShootIndex, 5, pageJump))
                    .build());
            viewPager.setOverScrollMode(ViewPager.OVER_SCROLL_NEVER);
            // Passing false jumps straight to the starting page without animating. For example,
            // tabIndex 3 opens on the fourth fragment, matching the fourth row checked above.
            viewPager.setCurrentItem(tabIndex, false);
            viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
                @Override
                public void onPageSelected(int position) {
                    // Keeps the list in sync when the user swipes the pager, so the checked row
                    // follows the visible page.
                    channelRootLv.setItemChecked(position, true);
                }

                @Override
                public void onPageScrollStateChanged(int state) {

                }

                @Override
                public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

                }
            });
        }
        // Set outside the config check, so search still works when the channel content could not
        // be built.
        sellerSearchBar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SearchActivity.start(AllChannelActivity.this, pageJump, 103,
                        2);
            }
        });
    }

    /**
     * Maps a tapped row to the pager page with the same index and scrolls there smoothly.
     * Positions outside 0 to 5 fall through the switch and do nothing, as does any tap while
     * appConfig is null.
     */
    class ChannelItemClickListener implements AdapterView.OnItemClickListener {
        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            if (appConfig != null) {
                switch (position) {
                    case 0:
                        viewPager.setCurrentItem(0, true);
                        break;
                    case 1:
                        viewPager.setCurrentItem(1, true);
                        break;
                    case 2:
                        viewPager.setCurrentItem(2, true);
                        break;
                    case 3:
                        viewPager.setCurrentItem(3, true);
                        break;
                    case 4:
                        viewPager.setCurrentItem(4, true);
                        break;
                    case 5:
                        viewPager.setCurrentItem(5, true);
                        break;
                }
            }
        }
    }

    /**
     * Backs the channel list with the fixed channelNames array. getItem and getItemId return null
     * and 0, so nothing in this file reads items through the adapter.
     */
    class ChannelAdapter extends BaseAdapter {

        @Override
        public int getCount() {
            return channelNames.length;
        }

        @Override
        public Object getItem(int position) {
            return null;
        }

        @Override
        public long getItemId(int position) {
            return 0;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ChannelViewHolder holder = null;
            if (convertView == null) {
                // The root view of this layout is cast straight to FontSsTextView below, so
                // channel_root_item must have that view as its root.
                convertView = LayoutInflater.from(AllChannelActivity.this).inflate(R.layout.channel_root_item, null);
                holder = new ChannelViewHolder();
                holder.label = (FontSsTextView) convertView;
                // Storing the holder in the tag lets recycled rows skip the inflate and the cast.
                convertView.setTag(holder);
            } else {
                holder = (ChannelViewHolder) convertView.getTag();
            }
            holder.label.setText(channelNames[position]);
            return convertView;
        }

        public class ChannelViewHolder {
            FontSsTextView label;
        }
    }


    @OnClick(R.id.back_iv)
    public void onViewClicked() {
        finish();
    }

    @Override
    protected String getPageName() {
        return null;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.main_tab_discovery_fragment;
    }
}
