/*
 * Drives the attendance screen against the test server and checks its expandable list of months
 * and days, then asks for leave on day 5 and cancels it again. Every check reads a freshly built
 * row through stateOf. Every state change goes through confirmLatestDialog, which accepts the
 * confirmation dialog and drains the main looper so the new state is in the adapter before the
 * next read.
 */
package com.briletix.weike.offline;

import android.content.DialogInterface;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.widget.ExpandableListView;
import android.widget.TextView;

import com.briletix.weike.R;
import com.briletix.weike.TestSupport;
import com.briletix.weike.activity.MyOfflineCourseDetailActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** A class's attendance calendar: months with their days, asking for leave and cancelling it. */
@RunWith(RobolectricTestRunner.class)
public class MyOfflineCourseDetailActivityTest {

    /**
     * Set by the test before stateOf is called, since stateOf reads through it.
     */
    private ExpandableListView list;

    /** The state button of day (1-based) in the first month, as the list draws it now. */
    private TextView stateOf(int day) {
        // The packed position names group 0 and child day - 1; the flat position also counts the
        // group rows, so it is where the adapter keeps that day.
        int flat = list.getFlatListPosition(ExpandableListView.getPackedPositionForChild(0, day - 1));
        // Passing null as the recycled view makes the adapter build a new row from its current
        // data, which is why the test calls stateOf again after each change instead of keeping the
        // old TextView.
        View row = list.getAdapter().getView(flat, null, list);
        return (TextView) row.findViewById(R.id.curriculum_child_state);
    }

    private void confirmLatestDialog(String message) {
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals(message, ((TextView) dialog.findViewById(android.R.id.message)).getText().toString());
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Without this idle the state change would not yet show when the next row is built.
        shadowOf(getMainLooper()).idle();
    }

    @Test
    public void listsDaysAndAsksForAndCancelsLeave() {
        TestSupport.server();
        MyOfflineCourseDetailActivity a = Robolectric.buildActivity(MyOfflineCourseDetailActivity.class).setup().get();
        list = (ExpandableListView) a.findViewById(R.id.my_offline_detail_expandable_listview);
        assertEquals(2, list.getExpandableListAdapter().getGroupCount());
        // 22 flat rows across the 2 month groups, with the group rows included.
        assertEquals(22, list.getAdapter().getCount());
        View month = list.getAdapter().getView(0, null, list);
        assertEquals("1月", ((TextView) month.findViewById(R.id.curriculum_group_month)).getText().toString());
        assertEquals(View.GONE, stateOf(1).getVisibility());   // signed in: an image, no button

        TextView day5 = stateOf(5);
        assertEquals("请假", day5.getText().toString());
        day5.performClick();
        confirmLatestDialog("确定需要请假吗？");
        TextView cancel = stateOf(5);
        assertEquals("取消请假", cancel.getText().toString());
        cancel.performClick();
        confirmLatestDialog("确定要取消请假吗？");
        assertEquals("请假", stateOf(5).getText().toString());
    }
}
