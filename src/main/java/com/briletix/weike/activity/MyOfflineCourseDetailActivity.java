/*
 * Shows class days grouped by month in an expandable list that stays fully open. setupListView
 * attaches an adapter built over the months and dayLists lists. loadCalendar then fills those
 * lists with fixed entries made in code, notifies the adapter and expands every group. The group
 * click listener stops any group from collapsing again.
 */
package com.briletix.weike.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.ExpandableListView;

import butterknife.BindView;

import com.briletix.weike.R;
import com.briletix.weike.adapter.CurriculumExpandableAdapter;
import com.briletix.weike.bean.CurriculumDayBean;
import com.briletix.weike.bean.MonthBean;

import java.util.ArrayList;
import java.util.List;

public class MyOfflineCourseDetailActivity extends BaseActivity {

    @BindView(R.id.my_offline_detail_expandable_listview)
    ExpandableListView expandableListView;

    private List<MonthBean> months = new ArrayList<>();
    private List<List<CurriculumDayBean>> dayLists = new ArrayList<>();
    private CurriculumExpandableAdapter curriculumAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_offline_course_detail);
        bindViews();
        // setupListView must run before loadCalendar, because loadCalendar calls
        // notifyDataSetChanged on the adapter created in setupListView.
        setupListView();
        loadCalendar();
    }

    private void setupListView() {
        curriculumAdapter = new CurriculumExpandableAdapter(months, dayLists, context);
        // Passing null removes the group expand indicator icon.
        expandableListView.setGroupIndicator(null);
        expandableListView.setAdapter(curriculumAdapter);

        // 设置父视图点击不收缩
        expandableListView.setOnGroupClickListener(new ExpandableListView.OnGroupClickListener() {
            @Override
            public boolean onGroupClick(ExpandableListView parent, View v,
                                        int groupPosition, long id) {
                // Returning true consumes the group click, so the list never toggles that group.
                return true;
            }
        });
    }

    private void loadCalendar() {
        // Builds two months, "1月" and "2月", each holding ten days labelled "1日" to "10日" with
        // states 0 to 9, the same room and the same time slot. Because i + 1 is computed before
        // the string is appended, i = 0 gives "1月".
        for (int i = 0; i < 2; i++) {
            MonthBean monthBean = new MonthBean();
            monthBean.setMonth(i + 1 + "月");
            months.add(monthBean);
            List<CurriculumDayBean> curriculumDayBeens = new ArrayList<>();
            for (int j = 0; j < 10; j++) {
                CurriculumDayBean curriculumDayBean = new CurriculumDayBean();
                curriculumDayBean.setState(j);
                curriculumDayBean.setClassRoom("教室:A8");
                curriculumDayBean.setDay(j + 1 + "日");
                curriculumDayBean.setTime("18:00-20:00");
                curriculumDayBeens.add(curriculumDayBean);
            }
            dayLists.add(curriculumDayBeens);
        }
        curriculumAdapter.notifyDataSetChanged();
        // 展开所有分组
        for (int i = 0; i < curriculumAdapter.getGroupCount(); i++) {
            expandableListView.expandGroup(i);
        }
    }
}
