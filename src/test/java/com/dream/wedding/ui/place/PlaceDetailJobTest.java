/*
 * Drives PlaceDetailActivity under Robolectric and checks what it shows. Each test opens a place
 * through open, which builds the screen from an intent carrying the seller id as text plus a
 * PageRecord. open keeps the controller in the static opened field so that focusWindow can later
 * give the window focus back, which means focusWindow only works after open. Tests check the
 * loaded header, menus and lists, follow clicks through the recorded intents into the album and
 * menu screens, check the toast and the bg view for a failed load, and publish an evaluation for
 * another seller to see the place screen survive its reload.
 */
package com.dream.wedding.ui.place;

import static com.dream.wedding.Screens.findText;
import static com.dream.wedding.Screens.idle;
import static com.dream.wedding.Screens.logIn;
import static com.dream.wedding.Screens.settle;
import static com.dream.wedding.Screens.waitFor;
import static com.dream.wedding.Screens.waitForText;
import static com.dream.wedding.ui.detail.seller.EvaluateListJobTest.openEvaluations;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.dream.wedding.Backend;
import com.dream.wedding.R;
import com.dream.wedding.module.business.PlaceMenuDetailActivity;
import com.dream.wedding.module.business.views.hotel.PlaceMenuInfoItem;
import com.dream.wedding.ui.detail.seller.EvaluateListActivity;
import com.dream.wedding.ui.publish.evaluate.PublishEvaluateActivity;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import unnamed.PageRecord;

/**
 * A place opens with its header, menus, evaluation and cases from the stand-in; its album
 * and a menu's dishes open; an unknown place reports the failure.
 */
@RunWith(RobolectricTestRunner.class)
public class PlaceDetailJobTest {

    /**
     * JUnit applies this rule around each test; the same instance is passed to logIn below.
     */
    @Rule
    public Backend backend = new Backend();

    @Test
    public void placeOpensWithHeaderMenusCommentsAndAlbum() throws Exception {
        PlaceDetailActivity place = open(1201L);

        assertNotNull(waitForText(place, "金樽国际酒店"));
        // The failure test expects bg to stay VISIBLE, so GONE here ties the shown name to a
        // successful load rather than to the title alone.
        assertEquals(View.GONE, place.findViewById(R.id.bg).getVisibility());
        // The count in the menu heading, 2, matches the two menu names checked next.
        assertNotNull(findText(place, "婚宴菜单(2)"));
        assertNotNull(findText(place, "金樽如意宴"));
        assertNotNull(findText(place, "金樽鸿运宴"));
        assertNotNull(findText(place, "精选评价"));
        assertNotNull(findText(place, "精选案例"));
        assertNotNull(findText(place, "0人预约"));
        // hasItems walks the whole decor view, so any RecyclerView with at least one item
        // satisfies it, not only the evaluation list.
        assertTrue(hasItems(place.getWindow().getDecorView()));

        // The cover opens the place's album with its pictures.
        focusWindow();
        place.findViewById(R.id.iv_cover).performClick();
        // getNextStartedActivity pops the intent the cover click recorded; the album is then built
        // from that same intent, so it receives the place's extras.
        Intent next = shadowOf(place).getNextStartedActivity();
        assertEquals(PlacePhotoAlbumActivity.class.getName(), next.getComponent().getClassName());
        PlacePhotoAlbumActivity album = Robolectric.buildActivity(PlacePhotoAlbumActivity.class, next).setup().get();
        idle();
        RecyclerView pictures = (RecyclerView) album.findViewById(R.id.recyclerview);
        // Place 1201 has two album pictures, counted through the adapter rather than the laid-out
        // children.
        assertEquals(2, pictures.getAdapter().getItemCount());
        assertNotNull(findText(album, "金樽国际酒店"));
    }

    @Test
    public void aMenuOpensWithItsDishes() throws Exception {
        PlaceDetailActivity place = open(1201L);
        focusWindow();
        View menu = waitForText(place, "金樽鸿运宴");
        // waitForText returns the view holding the menu name, which sits inside the row; climbing
        // parents until a PlaceMenuInfoItem is found reaches the clickable row. If no ancestor
        // were one, the cast would meet a non-View parent and throw ClassCastException.
        while (!(menu instanceof PlaceMenuInfoItem)) {
            menu = (View) menu.getParent();
        }
        menu.performClick();
        Intent next = shadowOf(place).getNextStartedActivity();
        PlaceMenuDetailActivity detail = Robolectric.buildActivity(PlaceMenuDetailActivity.class, next).setup().get();
        assertNotNull(waitForText(detail, "澳龙"));
        assertNotNull(findText(detail, "鲍汁捞饭"));
    }

    @Test
    public void unknownPlaceReportsTheFailure() throws Exception {
        // An id whose load is expected to fail.
        PlaceDetailActivity place = open(999999L);
        // The toast arrives asynchronously, so the test waits for it; the return value is ignored,
        // and the assert below is what fails the test if the wait ran out.
        waitFor(() -> "网络异常".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("网络异常", ShadowToast.getTextOfLatestToast());
        assertEquals(View.VISIBLE, place.findViewById(R.id.bg).getVisibility());
    }

    @Test
    public void placeWithoutEvaluationsStaysOpenWhenAnotherSellerIsEvaluated() throws Exception {
        // Place 1202 loads with its name but, as the test's name says, no evaluations.
        PlaceDetailActivity place = open(1202L);
        assertNotNull(waitForText(place, "青禾草坪婚礼会所"));

        // The published event makes the place reload its sample evaluation; it still has none.
        logIn(backend, "13800000003");
        // openEvaluations is shared with EvaluateListJobTest and opens seller 1301's list, a
        // different seller from the place.
        EvaluateListActivity list = openEvaluations(1301L);
        assertNotNull(waitForText(list, "方案用心，现场很美。"));
        list.findViewById(R.id.evaluate).performClick();
        PublishEvaluateActivity publish = Robolectric.buildActivity(PublishEvaluateActivity.class,
                shadowOf(list).getNextStartedActivity()).setup().get();
        // Pending main-looper work is run before typing, so the publish screen's views are ready.
        idle();
        ((TextView) publish.findViewById(R.id.et_input)).setText("布置很用心");
        findText(publish, "发布").performClick();
        // The publish screen finishing marks the request as done.
        assertTrue(waitFor(publish::isFinishing));
        // settle lets the published event reach the still-open place screen before the checks
        // below.
        settle();

        // After the reload finds no evaluation, the place must neither finish nor lose its header.
        assertFalse(place.isFinishing());
        assertNotNull(findText(place, "青禾草坪婚礼会所"));
    }

    /** The screen opened last by {@link #open}. */
    static ActivityController<PlaceDetailActivity> opened;

    /** Opens a place as PlaceDetailActivity.start does (id as text, the caller's page record). */
    static PlaceDetailActivity open(long sellerId) {
        Intent intent = new Intent().putExtra("intent_seller_id", String.valueOf(sellerId))
                .putExtra("intent_page_jump", new PageRecord());
        // setup drives the activity through create, start and resume so it begins loading; the
        // controller is kept so focusWindow can act on this screen.
        opened = Robolectric.buildActivity(PlaceDetailActivity.class, intent).setup();
        return opened.get();
    }

    /**
     * Gives the screen's window the focus back once the loading dialog has gone, as the system
     * does (the action buttons ignore taps while the window has no focus).
     */
    static void focusWindow() {
        // Only the screen from the latest open gets the focus; calling this before any open would
        // hit a null opened.
        opened.windowFocusChanged(true);
        idle();
    }

    /** Whether some list in the tree holds items (the evaluation shown under 精选评价). */
    private static boolean hasItems(View view) {
        // A RecyclerView without an adapter counts as empty instead of failing.
        if (view instanceof RecyclerView && ((RecyclerView) view).getAdapter() != null
                && ((RecyclerView) view).getAdapter().getItemCount() > 0) {
            return true;
        }
        // Depth-first over children, returning on the first non-empty list; a leaf that is not a
        // RecyclerView yields false.
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                if (hasItems(((ViewGroup) view).getChildAt(i))) {
                    return true;
                }
            }
        }
        return false;
    }
}
