package com.dream.wedding.im.moudle.session.view;

import static com.dream.wedding.Screens.findText;
import static com.dream.wedding.Screens.logIn;
import static com.dream.wedding.Screens.waitForText;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import com.dream.wedding.Backend;
import com.dream.wedding.R;
import com.dream.wedding.ui.detail.product.ComboDetailActivity;
import com.netease.nim.uikit.business.session.activity.P2PMessageActivity;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

/**
 * 咨询 on a combo opens the chat with its seller's own account, showing the combo's card; a
 * typed text and the card's 发送链接 are sent and show in the conversation.
 */
@RunWith(RobolectricTestRunner.class)
public class ChatJobTest {

    @Rule
    public Backend backend = new Backend();

    @Test
    public void aComboChatSendsTextAndTheCombosCard() throws Exception {
        logIn(1001);
        Intent opened = consult(1402L, "星空主题婚礼套餐");
        assertEquals("1004", opened.getStringExtra(P2PMessageActivity.EXTRA_ACCOUNT));
        P2PMessageActivity chat = Robolectric.buildActivity(P2PMessageActivity.class, opened).setup().get();
        List<MhlCustomView> cards = views(chat.getWindow().getDecorView(), MhlCustomView.class);
        assertEquals(1, cards.size());
        assertNotNull(findText(cards.get(0), "¥39800"));

        EditText input = views(chat.getWindow().getDecorView(), EditText.class).get(0);
        input.setText("星空套餐六月还有档期吗？");
        findText(chat, "发送").performClick();
        assertNotNull(findText(chat, "星空套餐六月还有档期吗？"));
        assertEquals("", input.getText().toString());

        findText(cards.get(0), "发送链接").performClick();
        cards = views(chat.getWindow().getDecorView(), MhlCustomView.class);
        assertEquals(2, cards.size());
        // the sent card, below the text, without the buttons of the card to send
        assertNotNull(findText(cards.get(1), "星空主题婚礼套餐"));
        assertEquals(View.GONE, cards.get(1).findViewById(R.id.send_purchase_layout).getVisibility());
    }

    @Test
    public void aComboChatReachesItsOwnSellersAccount() throws Exception {
        logIn(1001);
        // 花语婚礼策划's user, and 缘定婚礼策划's own one
        assertEquals("1003", consult(201L, "森系户外婚礼套餐").getStringExtra(P2PMessageActivity.EXTRA_ACCOUNT));
        assertEquals("1013", consult(1311L, "缘定草坪婚礼套餐").getStringExtra(P2PMessageActivity.EXTRA_ACCOUNT));
    }

    /** Taps 咨询 on the combo's page (once it shows its title); the chat it opens. */
    private static Intent consult(long comboId, String title) {
        ComboDetailActivity combo = Robolectric.buildActivity(ComboDetailActivity.class,
                new Intent().putExtra("combo_id", comboId)).setup().get();
        assertNotNull(waitForText(combo, title));
        combo.findViewById(R.id.message_seller_layout).performClick();
        Intent opened = shadowOf(combo).getNextStartedActivity();
        assertEquals(P2PMessageActivity.class.getName(), opened.getComponent().getClassName());
        return opened;
    }

    /** The views of that type under the view, in drawing order. */
    private static <T> List<T> views(View view, Class<T> type) {
        List<T> out = new ArrayList<>();
        if (type.isInstance(view)) {
            out.add(type.cast(view));
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                out.addAll(views(((ViewGroup) view).getChildAt(i), type));
            }
        }
        return out;
    }
}
