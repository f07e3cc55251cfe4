package com.dream.wedding.ui.seller;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.dream.wedding.Backend;
import com.dream.wedding.R;
import com.dream.wedding.ui.detail.seller.EvaluateListActivity;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import unnamed.DatabaseInitializer;
import unnamed.UserSession;

/**
 * J11: a seller's page opens with the stand-in's data; its score opens the seller's evaluations.
 */
@RunWith(RobolectricTestRunner.class)
public class SellerDetailJobTest {

    @Rule
    public Backend backend = new Backend();

    /** The app's start opens the user's database (SplashActivity); these screens report to it. */
    @Before
    public void openDatabase() {
        DatabaseInitializer.init(UserSession.getCurrentUserId() + "mhl_db");
    }

    @Test
    public void sellerPageShowsTheStandInsSeller() throws Exception {
        Intent intent = new Intent().putExtra("intent_seller_id", 1301L);
        SellerDetailActivity activity = Robolectric.buildActivity(SellerDetailActivity.class, intent).setup().get();

        assertNotNull(waitForText(activity, "缘定草坪婚礼套餐"));
        assertEquals("缘定婚礼策划", activity.tvTitle.getText().toString());
        assertNotNull(findText(activity, "1篇日记"));
        assertNotNull(findText(activity, "东城区东直门内大街5号"));

        shadowOf(activity).clearNextStartedActivities();
        activity.findViewById(R.id.tv_comment_score).performClick();
        Intent opened = shadowOf(activity).getNextStartedActivity();
        assertEquals(EvaluateListActivity.class.getName(), opened.getComponent().getClassName());
    }

    /** Waits (bounded) for a shown text view with exactly this text. */
    static View waitForText(Activity activity, String text) throws InterruptedException {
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

    static View findText(Activity activity, String text) {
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
