/*
 * Builds the swipeable guide pages in code and finishes itself once the start button is tapped.
 * Each entry of PAGES becomes a full TextView page with the matching entry of COLORS as its
 * background. The list of pages goes to a ViewPager through ViewListPagerAdapter.
 */
package com.briletix.weike.activity;

import android.app.Activity;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

import com.briletix.weike.R;
import com.briletix.weike.adapter.ViewListPagerAdapter;
import com.briletix.weike.util.IntentUtils;
import com.briletix.weike.util.PreferenceUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * First-run guide: a few pages to swipe through; the button clears the first-run flag and opens
 * HomeActivity.
 */
public class LaunchActivity extends Activity {

    private static final String[] PAGES = {"名师课程", "直播讲座", "随时学习"};
    /**
     * Indexed in step with PAGES, so the two arrays must stay the same length.
     */
    private static final int[] COLORS = {0xFF3BAFD9, 0xFFF4563E, 0xFF4CAF50};

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_launch);
        List<View> pages = new ArrayList<>();
        for (int i = 0; i < PAGES.length; i++) {
            TextView page = new TextView(this);
            page.setText(PAGES[i]);
            page.setTextSize(28);
            page.setTextColor(Color.WHITE);
            page.setGravity(Gravity.CENTER);
            page.setBackgroundColor(COLORS[i]);
            pages.add(page);
        }
        ViewPager pager = findViewById(R.id.launch_pager);
        pager.setAdapter(new ViewListPagerAdapter(pages));
        findViewById(R.id.launch_start).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Saving false records that the guide was seen. finish then removes this activity
                // so Back does not return to it.
                PreferenceUtil.saveFirst(LaunchActivity.this, false);
                IntentUtils.startActivity(LaunchActivity.this, HomeActivity.class);
                finish();
            }
        });
    }
}
