/*
 * Drives the home screen's course tab and a standalone category page against the test server
 * started by TestSupport.server(). The first test runs paging, the search and cart buttons, the
 * grade-and-subject filter dialog and teardown as one sequence, because each step depends on the
 * list state the previous one left. The second test hosts the category fragment in a bare
 * FragmentActivity and checks the extras a row click passes on.
 */
package com.briletix.weike.browse;

import android.app.Dialog;
import android.widget.GridView;
import android.widget.ListView;

import com.briletix.weike.R;
import com.briletix.weike.TestSupport;
import com.briletix.weike.activity.HomeActivity;
import com.briletix.weike.activity.SearchActivity;
import com.briletix.weike.activity.ShoppingCartActivity;
import com.briletix.weike.bean.CurriculumBean;
import com.briletix.weike.fragment.CousePagerFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class CourseTabTest {

    /**
     * Clicks, then drains the main looper so the work the click posted runs before the next
     * assertion.
     */
    private static void click(android.view.View v) {
        v.performClick();
        shadowOf(getMainLooper()).idle();
    }

    @Test
    public void courseTabPagesFiltersAndOpensSearchAndCart() {
        TestSupport.server();
        ActivityController<HomeActivity> controller = Robolectric.buildActivity(HomeActivity.class).setup();
        HomeActivity home = controller.get();
        click(home.findViewById(R.id.home_rb_couse));
        ListView list = home.findViewById(R.id.couse_listview);
        // Polls until the first page has been added, for 11 rows.
        TestSupport.waitFor(() -> list.getCount() == 11);
        shadowOf(getMainLooper()).idleFor(Duration.ofMillis(300));  // the spinner stops 100 ms after the reply

        // reaching the end loads page 2 (2 more), then an empty page 3 says "no more data"
        list.setSelection(list.getCount() - 1);
        TestSupport.waitFor(() -> list.getCount() == 13);
        shadowOf(getMainLooper()).idleFor(Duration.ofMillis(300));
        list.setSelection(list.getCount() - 1);
        // The empty third page only shows the toast; the row count stays at 13.
        TestSupport.waitFor(() -> "没有更多数据了".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(13, list.getCount());

        click(home.findViewById(R.id.couse_search));
        // getNextStartedActivity consumes the intent, so the cart check below sees only the cart
        // screen.
        assertEquals(SearchActivity.class.getName(), shadowOf(home).getNextStartedActivity().getComponent().getClassName());
        click(home.findViewById(R.id.cart));
        assertEquals(ShoppingCartActivity.class.getName(), shadowOf(home).getNextStartedActivity().getComponent().getClassName());

        // grade dialog: a grade without a subject is refused; 一年级 + 数学 filters the list
        click(home.findViewById(R.id.couse_grade));
        // The latest dialog is the grade dialog this click just opened.
        Dialog dialog = ShadowDialog.getLatestDialog();
        GridView grades = dialog.findViewById(R.id.dialog_grade_gridview_grade);
        GridView subjects = dialog.findViewById(R.id.dialog_grade_gridview_curriculum);
        // The grade list fills from the server asynchronously, so the test waits for more than one
        // entry.
        TestSupport.waitFor(() -> grades.getAdapter().getCount() > 1);
        // Subject position 0 is the "all courses" entry, so picking position 1 below selects a
        // real subject.
        assertEquals("全部课程", ((com.briletix.weike.bean.GradeBean.ChildrenBean) subjects.getAdapter().getItem(0)).getText());
        grades.performItemClick(null, 1, 1);
        assertEquals("一年级", ((com.briletix.weike.bean.GradeBean) grades.getAdapter().getItem(1)).getText());
        // A grade with no subject is refused with a toast, and the dialog stays open for the
        // subject pick.
        click(dialog.findViewById(R.id.dialog_grade_gridview_confirm));
        assertEquals("请先选择学科", ShadowToast.getTextOfLatestToast());
        subjects.performItemClick(null, 1, 1);
        click(dialog.findViewById(R.id.dialog_grade_gridview_confirm));
        assertFalse(dialog.isShowing());
        // The filtered list shrinks to 2 rows, and the course at position 1 belongs to the chosen
        // grade and subject.
        TestSupport.waitFor(() -> list.getCount() == 2);
        assertEquals("一年级数学趣味计算", ((CurriculumBean.DataBean) list.getItemAtPosition(1)).getCourseName());
        // After destroy, no receiver may remain for the "userinfo" action.
        controller.destroy();
        // the closed screen's course tab no longer listens for profile updates
        assertFalse(shadowOf(home.getApplication()).hasReceiverForIntent(new android.content.Intent("userinfo")));
    }

    @Test
    public void categoryPageOpensACourseWithItsPriceAndClass() {
        TestSupport.server();
        // A plain FragmentActivity host, so the fragment runs without the home screen around it.
        android.support.v4.app.FragmentActivity host = Robolectric.buildActivity(android.support.v4.app.FragmentActivity.class).setup().get();
        host.getSupportFragmentManager().beginTransaction()
                .add(android.R.id.content, CousePagerFragment.newInstance("")).commitNow();
        ListView list = host.findViewById(R.id.couse_listview);
        TestSupport.waitFor(() -> list.getCount() > 2);
        CurriculumBean.DataBean course = (CurriculumBean.DataBean) list.getItemAtPosition(1);
        list.performItemClick(null, 1, 1);
        android.content.Intent open = shadowOf(host).getNextStartedActivity();
        // The -1 default makes a missing price extra fail the comparison.
        assertEquals(course.getPrice(), open.getIntExtra("price", -1));
        assertEquals(course.getClassName(), open.getStringExtra("className"));
        assertFalse(course.getClassName().isEmpty());
    }
}
