/*
 * Exercises SearchActivity under Robolectric, reaching it either from MainActivity's search box or
 * directly through start. The tests type into et_search_content, press btn_serach, wait for
 * suggestions, result rows, hot tags or the empty view, and then check which screen a tapped row
 * starts. rowWithText finds the clickable row for a result by descending to the deepest
 * RecyclerView child that shows the text. Search history outlives one screen: a later start still
 * lists the word searched earlier until it is cleared, and the clear also holds for the next
 * screen.
 */
package com.dream.wedding.ui.search;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static com.dream.wedding.Screens.findText;
import static com.dream.wedding.Screens.waitFor;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.dream.wedding.Backend;
import com.dream.wedding.R;
import com.dream.wedding.ui.detail.product.ProductDetailActivity;
import com.dream.wedding.ui.main.MainActivity;
import com.dream.wedding.ui.place.PlaceDetailActivity;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;



/**
 * From the home screen's search box a person types a keyword, gets suggestions, searches
 * and opens a result (a place its place page) under the header ad of the seller found, all from
 * the stand-in's data; the history is kept and can be cleared.
 */
@RunWith(RobolectricTestRunner.class)
public class SearchJobTest {

    @Rule
    public Backend backend = new Backend();

    @Test
    public void searchFromHomeByAKeywordAndOpenAResult() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        waitFor(() -> (View) main.findViewById(R.id.search_tv_home)).performClick();
        // The click only records the intent; the test builds SearchActivity from it itself,
        // checking first that it names that class.
        Intent intent = shadowOf(main).getNextStartedActivity();
        assertEquals(SearchActivity.class.getName(), intent.getComponent().getClassName());

        SearchActivity search = Robolectric.buildActivity(SearchActivity.class, intent).setup().get();
        ((EditText) search.findViewById(R.id.et_search_content)).setText("婚纱");
        ListView suggestions = search.findViewById(R.id.lv_suggestion);
        // Suggestions appear from typing alone, before search is pressed; the loop then requires
        // every suggestion to contain the keyword.
        assertTrue(waitFor(() -> suggestions.getVisibility() == View.VISIBLE && suggestions.getCount() > 0));
        for (int i = 0; i < suggestions.getCount(); i++) {
            assertTrue(String.valueOf(suggestions.getItemAtPosition(i)).contains("婚纱"));
        }

        search.findViewById(R.id.btn_serach).performClick();
        View root = search.findViewById(R.id.result_container);
        // The row is looked up inside waitFor because results arrive asynchronously; a null from
        // rowWithText means the row is not there yet.
        View product = waitFor(() -> rowWithText(root, "蕾丝拖尾婚纱"));
        assertNotNull(waitFor(() -> findText(root, "时光婚纱摄影")));
        // The keyword matches only some sellers, so 花语婚礼策划 must be absent from the results.
        assertNull(findText(root, "花语婚礼策划"));
        product.performClick();
        // A product row starts ProductDetailActivity.
        assertEquals(ProductDetailActivity.class.getName(), shadowOf(search).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void aPlaceFoundByKeywordOpensThePlacePage() {
        // Unlike the first test, this one opens SearchActivity directly, without the home screen.
        SearchActivity search = start();
        ((EditText) search.findViewById(R.id.et_search_content)).setText("金樽");
        search.findViewById(R.id.btn_serach).performClick();
        View row = waitFor(() -> rowWithText(search.findViewById(R.id.result_container), "金樽国际酒店"));
        // the header ad shows the seller the keyword names
        assertNotNull(waitFor(() -> findText(search, "进店")));
        row.performClick();
        // A place result starts PlaceDetailActivity rather than a product page.
        assertEquals(PlaceDetailActivity.class.getName(), shadowOf(search).getNextStartedActivity().getComponent().getClassName());
    }

    /** The innermost list row (a child of a RecyclerView) that shows this text, if any. */
    private static View rowWithText(View view, String text) {
        // Children are tried first, so the deepest matching row wins; an outer row is returned
        // only when none of its descendants qualifies.
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            View row = rowWithText(((ViewGroup) view).getChildAt(i), text);
            if (row != null) {
                return row;
            }
        }
        // A view counts as a row only if its parent is a RecyclerView and its subtree shows the
        // text; a non-ViewGroup leaf skips the loop and comes straight here.
        return view.getParent() instanceof RecyclerView && findText(view, text) != null ? view : null;
    }

    @Test
    public void emptyKeywordIsRefusedAndHistoryIsKeptAndCleared() {
        SearchActivity search = start();
        // With the keyword box empty, the toast is checked at once without waiting, and
        // result_container must stay GONE.
        search.findViewById(R.id.btn_serach).performClick();
        assertEquals("请输入搜索内容", ShadowToast.getTextOfLatestToast());
        assertEquals(View.GONE, search.findViewById(R.id.result_container).getVisibility());

        // A hot word of the stand-in searches that word.
        waitFor(() -> findText(search.findViewById(R.id.all_hot_tags), "森系")).performClick();
        // Tapping the hot tag runs a search, which also records 森系 in the history checked below.
        assertNotNull(waitFor(() -> findText(search.findViewById(R.id.result_container), "森系户外婚礼套餐")));

        // A fresh screen reads the kept history; exactly one entry is expected, because the empty
        // search added none.
        SearchActivity again = start();
        ListView history = again.findViewById(R.id.lv_history);
        assertEquals(1, history.getCount());
        assertEquals("森系", history.getItemAtPosition(0));
        again.findViewById(R.id.tv_clear_history).performClick();
        // Clearing hides the list at once, and yet another fresh screen finds zero entries, so the
        // clear is stored and not only visual.
        assertEquals(View.GONE, history.getVisibility());
        assertEquals(0, start().<ListView>findViewById(R.id.lv_history).getCount());
    }

    @Test
    public void noMatchShowsTheEmptyState() {
        SearchActivity search = start();
        ((EditText) search.findViewById(R.id.et_search_content)).setText("不存在的词");
        search.findViewById(R.id.btn_serach).performClick();
        TextView empty = search.findViewById(R.id.empty_view);
        // The empty view is awaited because the search answers asynchronously.
        assertTrue(waitFor(() -> empty.getVisibility() == View.VISIBLE));
        assertEquals("没有找到相关结果", empty.getText().toString());
    }

    private SearchActivity start() {
        // Each call makes a new screen instance from the application context, which the history
        // test relies on.
        Intent intent = new Intent(org.robolectric.RuntimeEnvironment.getApplication(), SearchActivity.class);
        intent.putExtra("search_type", 104);
        return Robolectric.buildActivity(SearchActivity.class, intent).setup().get();
    }
}
