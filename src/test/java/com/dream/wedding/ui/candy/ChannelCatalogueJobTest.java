/*
 * Robolectric tests that open the channel and dress catalogue screens against the Backend rule and
 * check what their lists load. The two channel tests share openChannel, which builds the intent
 * the activity reads. The list tests poll with waitFor until the adapter holds data, because the
 * rows arrive after setup. The sub-channel test reads the private filterPopup field by reflection
 * to watch the popup that a click on the title shows.
 */
package com.dream.wedding.ui.candy;

import static com.dream.wedding.Screens.clickable;
import static com.dream.wedding.Screens.findText;
import static com.dream.wedding.Screens.idle;
import static com.dream.wedding.Screens.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.widget.PopupWindow;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.dream.wedding.Backend;
import com.dream.wedding.R;
import com.dream.wedding.bean.pojo.Channel;
import com.dream.wedding.bean.pojo.ProductBase;
import com.dream.wedding.module.sugarbeans.dresses.WeddingDressesActivity;
import com.dream.wedding.ui.candy.newfrag.SugarTabComboFragment;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.lang.reflect.Field;
import java.util.Arrays;

import unnamed.PageRecord;

/**
 * A channel page lists the products of its channel; the dress catalogue lists the dress
 * products.
 */
@RunWith(RobolectricTestRunner.class)
public class ChannelCatalogueJobTest {

    /**
     * JUnit makes a new test instance for each test method, so each test gets its own Backend to
     * serve the data the screens request.
     */
    @Rule
    public Backend backend = new Backend();

    @Test
    public void channelPageListsItsChannelsProducts() throws Exception {
        Channel channel = new Channel();
        channel.channelId = 1;
        channel.channelName = "婚礼策划";
        channel.topicId = 301;
        // Only the id, name and topic are set, and every product the page lists must carry this
        // channel name as its typeName.
        ChannelFilterActivity activity = openChannel(channel);

        // The loop keeps the last SugarTabComboFragment it finds; if none is attached, combos
        // stays null and the next line throws a NullPointerException.
        SugarTabComboFragment combos = null;
        for (Fragment f : activity.getSupportFragmentManager().getFragments()) {
            if (f instanceof SugarTabComboFragment) {
                combos = (SugarTabComboFragment) f;
            }
        }
        RecyclerView list = (RecyclerView) combos.getView().findViewById(R.id.recyclerview);
        BaseQuickAdapter<?, ?> adapter = (BaseQuickAdapter<?, ?>) list.getAdapter();
        // The wait for a non-empty list matters, because the loop below would pass with no rows.
        assertTrue(waitFor(() -> !adapter.getData().isEmpty()));
        for (Object item : adapter.getData()) {
            assertEquals("婚礼策划", ((ProductBase) item).typeName);
        }
    }

    @Test
    public void channelTitleOpensItsSubChannelsToChooseFrom() throws Exception {
        Channel sub = new Channel();
        sub.channelId = 2;
        sub.channelName = "户外婚礼";
        sub.sugarId = 1;
        Channel channel = new Channel();
        channel.channelId = 1;
        channel.channelName = "婚礼策划";
        // A single sub-channel gives the popup exactly one row to pick.
        channel.subChannels = Arrays.asList(sub);
        ChannelFilterActivity activity = openChannel(channel);
        // The popup field is private, so reflection fetches it to check whether it is showing
        // before and after the pick.
        Field field = ChannelFilterActivity.class.getDeclaredField("filterPopup");
        field.setAccessible(true);
        PopupWindow popup = (PopupWindow) field.get(activity);

        activity.findViewById(R.id.channel_title_tv).performClick();
        idle();
        assertTrue(popup.isShowing());
        // Picking the sub-channel row must close the popup and start another
        // ChannelFilterActivity, which shows as the next intent the shadow recorded.
        clickable(findText(popup.getContentView(), "户外婚礼")).performClick();
        assertFalse(popup.isShowing());
        assertEquals(ChannelFilterActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }

    private static ChannelFilterActivity openChannel(Channel channel) {
        // The extras are view_type 1, the channel and a new PageRecord; setup() takes the activity
        // through create, start, resume and visible before returning it.
        Intent intent = new Intent().putExtra("view_type", 1).putExtra("intent_channel", channel)
                .putExtra("intent_page_jump", new PageRecord());
        return Robolectric.buildActivity(ChannelFilterActivity.class, intent).setup().get();
    }

    @Test
    public void dressCatalogueListsDressProducts() throws Exception {
        // The catalogue screen is given only the page-record extra.
        WeddingDressesActivity activity = Robolectric.buildActivity(WeddingDressesActivity.class,
                new Intent().putExtra("intent_page_jump", new PageRecord())).setup().get();
        RecyclerView list = (RecyclerView) activity.findViewById(R.id.recyclerview);
        BaseQuickAdapter<?, ?> adapter = (BaseQuickAdapter<?, ?>) list.getAdapter();

        assertTrue(waitFor(() -> !adapter.getData().isEmpty()));
        for (Object item : adapter.getData()) {
            // Every loaded row must have product type 9.
            assertEquals(9, ((ProductBase) item).type);
        }
    }
}
