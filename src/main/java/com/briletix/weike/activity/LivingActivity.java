/*
 * Shows courses as a ViewPager of LivingPagerFragment pages, with a horizontal tag strip above the
 * pager and a grade picker in a popup. The "id" extra picks the mode. Modes 0 and 2 load the
 * course tree, build the grade list and each grade's tag list, and create one page per tag of the
 * chosen grade. Mode 3 hides the strip and shows one page. Picking a grade rebuilds tags and pages
 * from gradeChildren, and tapping a tag or swiping keeps the strip and the pager in step.
 * searchType goes to every page and to SearchActivity.
 */
package com.briletix.weike.activity;

import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.support.design.widget.AppBarLayout;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.briletix.weike.R;
import com.briletix.weike.adapter.ChoiceGradeAdapter;
import com.briletix.weike.adapter.FragmentListPagerAdapter;
import com.briletix.weike.adapter.GradeTitleAdapter;
import com.briletix.weike.bean.CouseBean;
import com.briletix.weike.bean.GradeBean;
import com.briletix.weike.customeview.AutoAdjustRecylerView;
import com.briletix.weike.customeview.CustomPopupWindow;
import com.briletix.weike.fragment.LivingPagerFragment;
import com.briletix.weike.network.RequestSubscriber;
import com.briletix.weike.util.IntentUtils;
import com.briletix.weike.util.LogUtil;
import com.briletix.weike.util.PopupUtil;
import com.briletix.weike.util.PreferenceUtil;
import com.briletix.weike.util.ToastUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class LivingActivity extends BaseActivity {

    @BindView(R.id.living_choice)
    TextView choice;
    @BindView(R.id.living_tag)
    AutoAdjustRecylerView recyclerView;
    @BindView(R.id.living_pager)
    ViewPager mViewPager;
    private GradeTitleAdapter tagAdapter;
    private FragmentListPagerAdapter pagerAdapter;
    /**
     * Backs the tag strip; page i of fragments is built from tag i, so both lists must keep the
     * same length and order.
     */
    private List<GradeBean.ChildrenBean> tags = new ArrayList<>();
    /**
     * Shared with gradeAdapter. Index 0 is a synthetic "all" grade, index 1 is the first top-level
     * child, and the rest are the children of every top-level child.
     */
    private List<GradeBean> grades = new ArrayList<>();
    /**
     * Key i is an index into grades; the value is that grade's tag list.
     */
    private HashMap<Integer, List<GradeBean.ChildrenBean>> gradeChildren = new HashMap<>();
    private CustomPopupWindow popupWindow;
    private ChoiceGradeAdapter gradeAdapter;
    private int pageType;
    public List<Fragment> fragments = new ArrayList<>();
    @BindView(R.id.top_bar)
    AppBarLayout topBar;
    private int currentPage = 0;
    private int selectedTagIndex = 0;
    private int searchType;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_living);
        bindViews();
        showProgressFragment();
        // Throws if the intent has no extras. A missing "id" reads as 0, and values other than 0,
        // 2 or 3 build no pages.
        pageType = getIntent().getExtras().getInt("id");
        // Both must run before loadGrades, because its callback uses tagAdapter and gradeAdapter.
        initTagList();
        initPopup();

        switch (pageType) {
            case 0:
                searchType = 1;
                loadGrades();
                break;
            case 2:
                searchType = -1;
                loadGrades();
                break;

            case 3:
                recyclerView.setVisibility(View.GONE);
                choice.setText("学法");
                choice.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
                searchType = 10;
                LivingPagerFragment pagerFragment = LivingPagerFragment.newInstance("", searchType);
                fragments.add(pagerFragment);
                // No request runs in this mode, so the progress view is dismissed on a short timer
                // instead of in a response callback.
                choice.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        dismissProgressFragment();
                    }
                }, 400);
                break;
        }
        // Runs before the grade response arrives. The callback adds to this same fragments list
        // and calls pagerAdapter.notifyDataSetChanged().
        initPager();
    }

    private void initTagList() {
        tagAdapter = new GradeTitleAdapter(tags, context);
        LinearLayoutManager manager = new LinearLayoutManager(context);
        manager.setOrientation(LinearLayoutManager.HORIZONTAL);
        recyclerView.setLayoutManager(manager);
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        recyclerView.setAdapter(tagAdapter);
        tagAdapter.setItemClickListener(new GradeTitleAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                tagAdapter.setSelectedPosition(position);
                tagAdapter.notifyDataSetChanged();
                // Moving the pager also fires onPageSelected, which sets the same selection again
                // and scrolls the strip.
                mViewPager.setCurrentItem(position);
            }
        });
    }


    /**
     * Only a response whose code equals "10000" is used; any other code toasts its message. In
     * both cases the progress view is dismissed at the end.
     */
    private void loadGrades() {
        apiService.getCourses()
                .compose(getSchedulerTransformer())
                .subscribe(new RequestSubscriber(context, new RequestSubscriber.ResultListener() {
                    @Override
                    public void onResult(Object result) {
                        CouseBean bean = (CouseBean) result;
                        if (bean.getCode().equals("10000")) {
                            List<CouseBean.DataBean.ChildrenBean> children = bean.getData().getChildren();
                            GradeBean allGradeBean = new GradeBean();
                            allGradeBean.setText("全部");
                            allGradeBean.setId("");
                            grades.add(allGradeBean);
                            GradeBean infantsGradeBean = new GradeBean();
                            // Needs at least one top-level child; an empty list throws
                            // IndexOutOfBoundsException here.
                            infantsGradeBean.setText(children.get(0).getText());
                            infantsGradeBean.setId(children.get(0).getId());
                            grades.add(infantsGradeBean);
                            // Appends the children of every top-level child, including the first,
                            // in order; a child with null children adds nothing.
                            for (int i = 0; i < children.size(); i++) {
                                if (children.get(i).getChildren() != null) {
                                    List<GradeBean> items = children.get(i).getChildren();
                                    grades.addAll(items);
                                }
                            }
                            gradeAdapter.notifyDataSetChanged();
                            // The saved grade index only picks a label. The label is matched
                            // against grade texts below, and an index outside 0 to 12 leaves the
                            // text unchanged.
                            int gradePos = PreferenceUtil.getGrade(context);
                            switch (gradePos) {
                                case 0:
                                    choice.setText("幼升小");
                                    break;
                                case 1:
                                    choice.setText("一年级");
                                    break;
                                case 2:
                                    choice.setText("二年级");
                                    break;
                                case 3:
                                    choice.setText("三年级");
                                    break;
                                case 4:
                                    choice.setText("四年级");
                                    break;
                                case 5:
                                    choice.setText("五年级");
                                    break;
                                case 6:
                                    choice.setText("六年级");
                                    break;
                                case 7:
                                    choice.setText("初一");
                                    break;
                                case 8:
                                    choice.setText("初二");
                                    break;
                                case 9:
                                    choice.setText("初三");
                                    break;
                                case 10:
                                    choice.setText("高一");
                                    break;
                                case 11:
                                    choice.setText("高二");
                                    break;
                                case 12:
                                    choice.setText("高三");
                                    break;
                            }
                            // Tag list per grade: an "all" entry followed by the grade's subjects
                            int currentPos = 0;
                            // Example: grades [all, A, B], where B's children have ids 7 and 9,
                            // gives key 2 the list [全部 with id "7,9,", child 7, child 9]. A grade
                            // with no children gets an empty list.
                            for (int i = 0; i < grades.size(); i++) {
                                if (i == 0) {
                                    List<GradeBean.ChildrenBean> allBean = new ArrayList<GradeBean.ChildrenBean>();
                                    GradeBean.ChildrenBean fristGrade = new GradeBean.ChildrenBean();
                                    fristGrade.setText("全部课程");
                                    fristGrade.setId("");
                                    allBean.add(fristGrade);
                                    gradeChildren.put(i, allBean);
                                } else {
                                    List<GradeBean.ChildrenBean> newList = new ArrayList<GradeBean.ChildrenBean>();
                                    if (grades.get(i).getChildren() != null) {
                                        GradeBean.ChildrenBean temp = new GradeBean.ChildrenBean();
                                        temp.setText("全部");
                                        StringBuffer tempBuffer = new StringBuffer();
                                        for (int j = 0; j < grades.get(i).getChildren().size(); j++) {
                                            tempBuffer.append(grades.get(i).getChildren().get(j).getId()).append(",");
                                        }
                                        temp.setId(tempBuffer.toString());
                                        newList.add(temp);
                                    }
                                    if (grades.get(i).getChildren() != null) {
                                        newList.addAll(grades.get(i).getChildren());
                                    }
                                    gradeChildren.put(i, newList);
                                }
                                // currentPos ends on the last grade whose text equals the label;
                                // with no match it stays 0, giving the single "全部课程" tag.
                                if (choice.getText().toString().equals(grades.get(i).getText())) {
                                    currentPos = i;
                                }
                            }
                            appendTags(gradeChildren.get(currentPos));
                            for (int i = 0; i < tags.size(); i++) {
                                // Pages are built from the same list that filled tags, so page i
                                // loads tag i's id.
                                LivingPagerFragment pagerFragment = LivingPagerFragment.newInstance(gradeChildren.get(currentPos).get(i).getId(), searchType);
                                fragments.add(pagerFragment);
                            }
                            pagerAdapter.notifyDataSetChanged();
                        } else {
                            ToastUtils.show(context, bean.getMessage());
                        }
                        dismissProgressFragment();
                    }
                }));
    }

    /**
     * A null or empty list leaves tags untouched and skips the refresh.
     */
    private void appendTags(List<GradeBean.ChildrenBean> items) {
        if (items != null && items.size() > 0) {
            tags.addAll(items);
            tagAdapter.notifyDataSetChanged();
        }
    }

    private void initPopup() {
        View parentView = LayoutInflater.from(context).inflate(R.layout.pop_view, null);
        popupWindow = new CustomPopupWindow(parentView, LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
        popupWindow.setBackgroundDrawable(new BitmapDrawable());
        popupWindow.setAnimationStyle(R.style.popStyle);
        View dismiss = parentView.findViewById(R.id.dismiss);
        GridView grid = parentView.findViewById(R.id.gridview_grade);
        gradeAdapter = new ChoiceGradeAdapter(grades, context);
        grid.setAdapter(gradeAdapter);
        grid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                GradeBean gradeBean = gradeAdapter.getGradeBean(position);
                // Tapping the grade already checked does nothing; otherwise exactly this position
                // becomes checked.
                if (!gradeBean.isCheck()) {
                    for (int j = 0; j < grades.size(); j++) {
                        GradeBean bean = grades.get(j);
                        if (j == position) {
                            bean.setCheck(true);
                        } else {
                            bean.setCheck(false);
                        }
                    }
                    choice.setText(gradeBean.getText());
                    // Both tags and fragments are cleared and rebuilt, then both adapters are
                    // notified. A grade with an empty list leaves the strip and the pager empty.
                    tags.clear();
                    tagAdapter.setSelectedPosition(0);
                    selectedTagIndex = 0;
                    // Grid position matches the key in gradeChildren, since both come from grades.
                    appendTags(gradeChildren.get(position));
                    fragments.clear();
                    for (int j = 0; j < tags.size(); j++) {
                        LivingPagerFragment pagerFragment = LivingPagerFragment.newInstance(gradeChildren.get(position).get(j).getId(), searchType);
                        LogUtil.debug("id = " + gradeChildren.get(position).get(j).getId());
                        fragments.add(pagerFragment);
                    }
                    pagerAdapter.notifyDataSetChanged();
                    tagAdapter.notifyDataSetChanged();
                    mViewPager.setCurrentItem(0);
                    popupWindow.dismiss();
                }
            }
        });

        dismiss.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                popupWindow.dismiss();
            }
        });
    }


    @OnClick({R.id.back, R.id.living_choice, R.id.living_search})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.back:
                finish();
                break;
            case R.id.living_choice:
                // Opens the grade picker anchored to the top bar.
                PopupUtil.showPopup(popupWindow, topBar, 0, 0);
                break;
            case R.id.living_search:
                Bundle bundle = new Bundle();
                int id = 0;
                // searchType only ever holds 0, 1, -1 or 10, so id always ends up equal to it; any
                // other value would give 0.
                switch (searchType) {
                    case 1:
                        id = 1;
                        break;
                    case 10:
                        id = 10;
                        break;
                    case -1:
                        id = -1;
                        break;
                }
                bundle.putInt("searchType", id);
                IntentUtils.startActivity(context, SearchActivity.class, bundle);
                break;
        }
    }

    public void initPager() {
        // The adapter keeps this fragments list, so later changes to it need notifyDataSetChanged().
        pagerAdapter = new FragmentListPagerAdapter(getSupportFragmentManager(), fragments);
        mViewPager.setAdapter(pagerAdapter);
        mViewPager.setCurrentItem(0);
        // Replaces any listener set before; only onPageSelected does work.
        mViewPager.setOnPageChangeListener(new PageChangeListener());
    }

    public class PageChangeListener implements ViewPager.OnPageChangeListener {
        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        }

        // Keeps the tag strip in step with the selected page
        @Override
        public void onPageSelected(int position) {
            currentPage = position;
            tagAdapter.setSelectedPosition(position);
            tagAdapter.notifyDataSetChanged();
            // Scrolls the strip so the tag for the new page is visible.
            recyclerView.smoothScrollToPosition(position);
        }

        @Override
        public void onPageScrollStateChanged(int state) {
        }
    }

}
