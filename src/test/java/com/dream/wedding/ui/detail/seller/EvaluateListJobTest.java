package com.dream.wedding.ui.detail.seller;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.dream.wedding.Backend;
import com.dream.wedding.R;
import com.dream.wedding.module.login.LoginActivity;
import com.dream.wedding.ui.seller.SellerDetailActivity;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import unnamed.DatabaseInitializer;
import unnamed.UserSession;

/**
 * J12: from a seller's page, its evaluations; a filter tag narrows the list; writing one asks a
 * logged-out user to log in.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h1200dp")
public class EvaluateListJobTest {

    @Rule
    public Backend backend = new Backend();

    /** The app's start opens the user's database (SplashActivity); these screens report to it. */
    @Before
    public void openDatabase() {
        DatabaseInitializer.init(UserSession.getCurrentUserId() + "mhl_db");
    }

    @Test
    public void evaluationsOfTheSellerAndTheirFilters() throws Exception {
        EvaluateListActivity list = openEvaluations(1301L);

        assertNotNull(waitForText(list, "方案用心，现场很美。"));
        assertNotNull(findText(list, "主持一般，流程顺利。"));
        assertNotNull(findText(list, "布置比效果图简单。"));

        // Rows a filter removes leave at once (no removal animation to wait for).
        ((android.support.v7.widget.RecyclerView) list.findViewById(R.id.recyclerView)).setItemAnimator(null);
        // The filters the stand-in counts for this seller; 有图 keeps the one with a picture.
        View pictures = waitForText(list, "有图(1)");
        assertNotNull(findText(list, "差评(1)"));
        ((View) pictures.getParent().getParent()).performClick();
        assertNotNull(waitForText(list, "方案用心，现场很美。"));
        assertNull(waitForGone(list, "布置比效果图简单。"));

        View bad = findText(list, "差评(1)");
        ((View) bad.getParent().getParent()).performClick();
        assertNotNull(waitForText(list, "布置比效果图简单。"));
        assertNull(waitForGone(list, "方案用心，现场很美。"));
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
    public static EvaluateListActivity openEvaluations(long sellerId) throws Exception {
        Intent intent = new Intent().putExtra("intent_seller_id", sellerId);
        SellerDetailActivity seller = Robolectric.buildActivity(SellerDetailActivity.class, intent).setup().get();
        for (int i = 0; i < 100 && seller.findViewById(R.id.tv_comment_score) == null; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(50);
        }
        seller.findViewById(R.id.tv_comment_score).performClick();
        Intent opened = shadowOf(seller).getNextStartedActivity();
        return Robolectric.buildActivity(EvaluateListActivity.class, opened).setup().get();
    }

    /** Waits (bounded) for a shown text view with exactly this text. */
    public static View waitForText(Activity activity, String text) throws InterruptedException {
        for (int i = 0; i < 100; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            View view = findText(activity, text);
            if (view != null) {
                return view;
            }
            Thread.sleep(50);
        }
        return null;
    }

    /** Waits (bounded) until no shown text view has this text; returns the one still shown, if any. */
    public static View waitForGone(Activity activity, String text) throws InterruptedException {
        View view = null;
        for (int i = 0; i < 100; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            view = findText(activity, text);
            if (view == null) {
                return null;
            }
            Thread.sleep(50);
        }
        return view;
    }

    public static View findText(Activity activity, String text) {
        return find(activity.getWindow().getDecorView(), text);
    }

    private static View find(View view, String text) {
        if (view instanceof TextView && view.isShown() && text.equals(((TextView) view).getText().toString().trim())) {
            return view;
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                View found = find(group.getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
