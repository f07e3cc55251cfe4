package com.dream.wedding.ui.detail.seller;

import static com.dream.wedding.Screens.findText;
import static com.dream.wedding.Screens.waitFor;
import static com.dream.wedding.Screens.waitForText;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Checkable;

import com.dream.wedding.Backend;
import com.dream.wedding.R;
import com.dream.wedding.module.login.LoginActivity;
import com.dream.wedding.ui.seller.SellerDetailActivity;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/**
 * From a seller's page, its evaluations; a filter tag narrows the list; writing one asks a
 * logged-out user to log in.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h1200dp")
public class EvaluateListJobTest {

    @Rule
    public Backend backend = new Backend();

    @Test
    public void evaluationsOfTheSellerAndTheirFilters() throws Exception {
        EvaluateListActivity list = openEvaluations(1301L);

        assertNotNull(waitForText(list, "方案用心，现场很美。"));
        assertNotNull(findText(list, "主持一般，流程顺利。"));
        assertNotNull(findText(list, "布置比效果图简单。"));

        // Rows a filter removes leave at once (no removal animation to wait for).
        ((RecyclerView) list.findViewById(R.id.recyclerView)).setItemAnimator(null);
        // The filters the stand-in counts for this seller; 有图 keeps the one with a picture.
        View pictures = waitForText(list, "有图(1)");
        assertNotNull(findText(list, "差评(1)"));
        ((View) pictures.getParent().getParent()).performClick();
        assertNotNull(waitForText(list, "方案用心，现场很美。"));
        assertTrue(waitFor(() -> findText(list, "布置比效果图简单。") == null));

        View bad = findText(list, "差评(1)");
        ((View) bad.getParent().getParent()).performClick();
        assertNotNull(waitForText(list, "布置比效果图简单。"));
        assertTrue(waitFor(() -> findText(list, "方案用心，现场很美。") == null));
    }

    @Test
    public void tappingTheSelectedFirstFilterKeepsAllEvaluations() throws Exception {
        EvaluateListActivity list = openEvaluations(1301L);
        waitForText(list, "方案用心，现场很美。");

        // 全部 starts selected; a tap unchecks it and the list falls back to it.
        View all = waitForText(list, "全部(3)");
        ((View) all.getParent().getParent()).performClick();
        assertNotNull(waitForText(list, "方案用心，现场很美。"));
        assertNotNull(waitForText(list, "布置比效果图简单。"));
        assertTrue(((Checkable) findText(list, "全部(3)").getParent().getParent()).isChecked());
    }

    @Test
    public void writingAnEvaluationAsksALoggedOutUserToLogIn() throws Exception {
        EvaluateListActivity list = openEvaluations(1301L);
        waitForText(list, "方案用心，现场很美。");

        list.findViewById(R.id.evaluate).performClick();
        Intent next = shadowOf(list).getNextStartedActivity();
        assertEquals(LoginActivity.class.getName(), next.getComponent().getClassName());
    }

    /** Opens the seller's page and, from its score, the evaluation list, as a person does. */
    public static EvaluateListActivity openEvaluations(long sellerId) {
        Intent intent = new Intent().putExtra("intent_seller_id", sellerId);
        SellerDetailActivity seller = Robolectric.buildActivity(SellerDetailActivity.class, intent).setup().get();
        waitFor(() -> (View) seller.findViewById(R.id.tv_comment_score)).performClick();
        Intent opened = shadowOf(seller).getNextStartedActivity();
        return Robolectric.buildActivity(EvaluateListActivity.class, opened).setup().get();
    }
}
