/*
 * Checks RefreshLayout's load-more trigger. A ListView of numbered rows is put in the layout with
 * a listener that counts onLoad calls. Scrolling is done with setSelection followed by a full
 * measure and layout at 480 by 800 pixels. The count rises when the last row is reached, and not
 * again until setLoading(false). It never rises with a null listener, or for a list that fits on
 * screen.
 */
package com.briletix.weike.customeview;

import android.app.Activity;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;

/** Scrolling a list to its last row asks for the next page once per load. */
@RunWith(RobolectricTestRunner.class)
public class RefreshLayoutTest {

    private final Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
    /**
     * JUnit makes a new instance for each test, so each test's count starts at 0.
     */
    private int loads;

    private ListView listIn(RefreshLayout layout, int rows) {
        List<String> items = new ArrayList<>();
        for (int i = 0; i < rows; i++) {
            items.add("row " + i);
        }
        ListView listView = new ListView(activity);
        listView.setAdapter(new ArrayAdapter<>(activity, android.R.layout.simple_list_item_1, items));
        layout.addView(listView);
        layout.setOnLoadListener(new RefreshLayout.OnLoadListener() {
            @Override
            public void onLoad() {
                loads++;
            }
        });
        // The first layout shows the top rows, so a long list asks for no load yet.
        layOut(layout);
        return listView;
    }

    private static void layOut(View view) {
        view.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        view.layout(0, 0, 480, 800);
    }

    private static void scrollTo(RefreshLayout layout, ListView listView, int row) {
        // setSelection takes effect on the next layout pass, so the layout is laid out again at
        // once.
        listView.setSelection(row);
        layOut(layout);
    }

    @Test
    public void loadsMoreAtTheEndOfAScrolledList() {
        RefreshLayout layout = new RefreshLayout(activity);
        ListView listView = listIn(layout, 60);
        assertEquals(0, loads);

        // Row 59 is the last of 60.
        scrollTo(layout, listView, 59);
        assertEquals(1, loads);
        // Scrolling away and back reaches the end again while the first load is still marked as
        // running.
        scrollTo(layout, listView, 30);
        scrollTo(layout, listView, 59);
        assertEquals("no second load while one runs", 1, loads);

        layout.setLoading(false);
        scrollTo(layout, listView, 30);
        scrollTo(layout, listView, 59);
        assertEquals(2, loads);

        layout.setLoading(false);
        layout.setOnLoadListener(null);
        scrollTo(layout, listView, 30);
        scrollTo(layout, listView, 59);
        assertEquals("a null listener turns load-more off", 2, loads);
    }

    @Test
    public void aListThatFitsDoesNotLoad() {
        RefreshLayout layout = new RefreshLayout(activity);
        // Three rows fit in 800 pixels, so the end is visible at once without any load being asked
        // for.
        listIn(layout, 3);
        assertEquals(0, loads);
    }
}
