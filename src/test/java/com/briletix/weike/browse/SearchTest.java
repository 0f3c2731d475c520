/*
 * Tests the course search screen and its results screen. The first test covers the hot grid, the
 * toast for empty input, live suggestions while typing, and submitting from the button and from
 * the hot grid. It also covers history kept across activity instances newest first, and clearing
 * it through a confirmation dialog. The second checks that results list courses between a header
 * and a footer and that only course rows open a detail. It also checks that a refresh keeps rows
 * tappable until the new data arrives and that an unmatched query shows a visible empty text.
 * TeacherTest reuses assertNoDuplicatesAfterQuickTyping.
 */
package com.briletix.weike.browse;

import android.content.Intent;
import android.database.DataSetObserver;
import android.graphics.Rect;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import com.briletix.weike.R;
import com.briletix.weike.TestSupport;
import com.briletix.weike.activity.SearchActivity;
import com.briletix.weike.activity.SearchResultActivity;
import com.briletix.weike.bean.CurriculumBean;
import com.briletix.weike.bean.SearchBean;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.util.HashSet;
import java.util.Set;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class SearchTest {

    /**
     * Idling after the click runs work the click posted, such as a toast or a dialog.
     */
    private static void click(View v) {
        v.performClick();
        shadowOf(getMainLooper()).idle();
    }

    private static String text(ListView list, int i) {
        // The cast assumes the adapter's items are SearchBean.
        return ((SearchBean) list.getAdapter().getItem(i)).getSearchContent();
    }

    /** Types two keys without waiting between; once both replies are in, no row shows twice. */
    static void assertNoDuplicatesAfterQuickTyping(EditText input, ListView results, String first, String second) {
        // A one-element array lets the anonymous observer count changes, since a captured local
        // must be effectively final.
        int[] replies = {0};
        // Each onChanged counts as one reply applied; the observer is registered before typing, so
        // neither reply is missed.
        results.getAdapter().registerDataSetObserver(new DataSetObserver() {
            @Override
            public void onChanged() {
                replies[0]++;
            }
        });
        input.setText(first);
        // append right after setText starts a second query before the first reply, so two requests
        // are in flight together.
        input.append(second);
        // Two changes means both replies were applied; if the second reply's rows were added to
        // the first's instead of replacing them, shown.add would return false on the repeat.
        TestSupport.waitFor(() -> replies[0] == 2);
        Set<String> shown = new HashSet<>();
        for (int i = 0; i < results.getAdapter().getCount(); i++) {
            assertTrue(shown.add(((SearchBean) results.getAdapter().getItem(i)).getSearchContent()));
        }
        // Keeps the check from passing on an empty result.
        assertTrue(shown.size() > 0);
    }

    @Test
    public void suggestionsSubmitHistoryAndClear() {
        TestSupport.server();
        SearchActivity a = Robolectric.buildActivity(SearchActivity.class).setup().get();
        // The hot grid is asserted straight after setup, with 8 entries, and the history starts
        // empty.
        assertEquals(8, ((GridView) a.findViewById(R.id.search_hot_listview)).getCount());
        ListView history = a.findViewById(R.id.search_history_listview);
        assertEquals(0, history.getCount());

        click(a.findViewById(R.id.search_click));
        // An empty field only toasts.
        assertEquals("搜索内容不能为空", ShadowToast.getTextOfLatestToast());

        EditText input = a.findViewById(R.id.search_content);
        input.setText("华杯");
        ListView results = a.findViewById(R.id.result_listview);
        // Suggestions arrive after a reply, so the count is waited on; one match is expected.
        TestSupport.waitFor(() -> results.getAdapter().getCount() == 1);
        assertEquals(View.VISIBLE, results.getVisibility());
        assertEquals("华杯赛数学思维训练", text(results, 0));

        // Submitting passes the typed text as the content extra and, as the history checks show,
        // stores it.
        click(a.findViewById(R.id.search_click));
        Intent result = shadowOf(a).getNextStartedActivity();
        assertEquals(SearchResultActivity.class.getName(), result.getComponent().getClassName());
        assertEquals("华杯", result.getStringExtra("content"));
        ((GridView) a.findViewById(R.id.search_hot_listview)).performItemClick(null, 1, 1);  // 数学
        assertEquals("数学", shadowOf(a).getNextStartedActivity().getStringExtra("content"));
        // Newest first: the hot entry comes before the typed one.
        assertEquals("数学", text(history, 0));
        assertEquals("华杯", text(history, 1));
        assertNoDuplicatesAfterQuickTyping(input, results, "高", "三");

        // a new screen reads the stored history, newest first, and clears it through the dialog
        SearchActivity again = Robolectric.buildActivity(SearchActivity.class).setup().get();
        ListView stored = again.findViewById(R.id.search_history_listview);
        assertEquals(2, stored.getCount());
        assertEquals("数学", text(stored, 0));
        click(again.findViewById(R.id.search_clear_histoty));
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        // Confirming clears both the list on screen and the stored history, which a third instance
        // checks.
        click(dialog.getButton(AlertDialog.BUTTON_POSITIVE));
        assertEquals(0, stored.getCount());
        assertEquals(0, ((ListView) Robolectric.buildActivity(SearchActivity.class).setup().get()
                .findViewById(R.id.search_history_listview)).getCount());
    }

    @Test
    public void resultsListOrEmptyText() throws Exception {
        TestSupport.server();
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), SearchResultActivity.class).putExtra("content", "数学");
        SearchResultActivity a = Robolectric.buildActivity(SearchResultActivity.class, intent).setup().get();
        ListView list = a.findViewById(R.id.search_result_listview);
        // Waits for the exact count of five rows.
        TestSupport.waitFor(() -> list.getCount() == 5);  // header, 3 courses, footer
        assertTrue(((CurriculumBean.DataBean) list.getItemAtPosition(1)).getCourseName().contains("数学"));
        // Positions 0 and 4 are the header and footer strips, and neither starts anything.
        list.performItemClick(null, 0, 0);  // the header and footer strips open nothing
        list.performItemClick(null, 4, 4);
        assertNull(shadowOf(a).getNextStartedActivity());
        list.performItemClick(null, 1, 1);  // a course opens with its subject, as a public course
        Intent detail = shadowOf(a).getNextStartedActivity();
        // The detail gets the course's className and isPri false; the default of true makes a
        // missing extra fail.
        assertEquals(((CurriculumBean.DataBean) list.getItemAtPosition(1)).getClassName(), detail.getStringExtra("className"));
        assertFalse(detail.getBooleanExtra("isPri", true));

        // a pull-to-refresh keeps the rows, still open to a tap, until its reply replaces them
        Field listener = SwipeRefreshLayout.class.getDeclaredField("mListener");
        listener.setAccessible(true);
        // Kept to detect by identity when the refresh reply replaces the data.
        Object before = list.getItemAtPosition(1);
        ((SwipeRefreshLayout.OnRefreshListener) listener.get(a.findViewById(R.id.refresh))).onRefresh();
        // Between the refresh call and its reply, the old rows still answer taps.
        list.performItemClick(null, 1, 1);
        assertNotNull(shadowOf(a).getNextStartedActivity());
        // A different object at position 1 marks the reply; the count stays 5.
        TestSupport.waitFor(() -> list.getItemAtPosition(1) != before);
        assertEquals(5, list.getCount());

        intent.putExtra("content", "没有这门课");
        SearchResultActivity none = Robolectric.buildActivity(SearchResultActivity.class, intent).setup().get();
        ListView empty = none.findViewById(R.id.search_result_listview);
        TestSupport.waitFor(() -> empty.getEmptyView().getVisibility() == View.VISIBLE);
        assertEquals("暂无搜索结果", ((TextView) empty.getEmptyView()).getText().toString());
        Rect shown = new Rect();
        // A visible rect with positive height shows the empty text is laid out on screen, not only
        // marked VISIBLE.
        assertTrue(empty.getEmptyView().getGlobalVisibleRect(shown) && shown.height() > 0);
    }
}
