/*
 * Builds the home screen: an auto-scrolling banner carousel with dot indicators and a caption, a
 * fixed four-entry grid, and a paged course list inside a NestedScrollView. onCreateView binds the
 * views and starts three loads: banners, grid items and the first course page. pageNo and
 * curriculums are shared by the first load, pull-to-refresh (which resets to page 1) and load-more
 * (which requests the next page). Once banners arrive, the pages, names and indicators are built,
 * and a single-thread scheduler starts. The scheduler posts messages to autoScrollHandler, which
 * advances the ViewPager and wraps from the last page to the first.
 */
package com.briletix.weike.fragment;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.NestedScrollView;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AccelerateInterpolator;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.facebook.drawee.generic.GenericDraweeHierarchy;
import com.facebook.drawee.generic.GenericDraweeHierarchyBuilder;
import com.facebook.drawee.view.SimpleDraweeView;
import com.briletix.weike.R;
import com.briletix.weike.activity.CurriculumDetailActivity;
import com.briletix.weike.activity.LivingActivity;
import com.briletix.weike.activity.TeacherActivity;
import com.briletix.weike.adapter.CurriculumAdapter;
import com.briletix.weike.adapter.HomePageGridAdapter;
import com.briletix.weike.adapter.ImageListPagerAdapter;
import com.briletix.weike.image.ImageLoader;
import com.briletix.weike.bean.BannerBean;
import com.briletix.weike.bean.CurriculumBean;
import com.briletix.weike.bean.SimpleGridBean;
import com.briletix.weike.customeview.DropZoomRefreshLayout;
import com.briletix.weike.customeview.MySHSwipeRefreshLayout;
import com.briletix.weike.customeview.ScrollerWithDuration;
import com.briletix.weike.network.RequestSubscriber;
import com.briletix.weike.util.IntentUtils;
import com.briletix.weike.util.ToastUtils;
import com.briletix.weike.util.ViewUtils;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

/**
 * 首页fragment
 */

public class HomePageFragment extends BaseFragment {

    @BindView(R.id.pager_carousel)
    ViewPager viewPager;
    @BindView(R.id.carousel_point_group)
    LinearLayout group;
    @BindView(R.id.home_page_pager_description)
    TextView description;
    @BindView(R.id.home_page_gridview)
    GridView gridView;//模块gridview
    @BindView(R.id.home_page_grid_video)
    ListView mListView;
    /**
     * Pull-to-refresh layout that reloads page 1. It also zooms frameLayout and is enabled only
     * while the scroll view is at its top.
     */
    @BindView(R.id.swiperefresh)
    DropZoomRefreshLayout swipeRefreshLayout;
    /**
     * Used only for its load-more callback, because its own pull-to-refresh is switched off in
     * onCreateView.
     */
    @BindView(R.id.refresh)
    MySHSwipeRefreshLayout refreshLayout;
    @BindView(R.id.sharescroll)
    NestedScrollView scrollView;
    @BindView(R.id.framelayout_group)
    FrameLayout frameLayout;

    private ImageListPagerAdapter bannerAdapter;
    private HomePageGridAdapter gridAdapter;
    private CurriculumAdapter curriculumAdapter;

    /**
     * Sized to the banner count in loadBanners and filled by initIndicators. selectIndicator skips
     * null slots.
     */
    private ImageView[] indicators; //轮播图片指示器
    /**
     * pageViews, bannerNames and banners stay index-aligned: entry i of each comes from banner i.
     */
    private List<ImageView> pageViews = new ArrayList<>();
    private List<BannerBean.DataBean> banners = new ArrayList<>();
    private List<String> bannerNames = new ArrayList<>();
    private List<SimpleGridBean> gridItems = new ArrayList<>();
    private List<CurriculumBean.DataBean> curriculums = new ArrayList<>();
    /**
     * Next page to request. It is reset to 1 on view creation and on pull-to-refresh, and is
     * incremented only after a non-empty page arrives.
     */
    private int pageNo = 1;
    private int pageSize = 10;
    /**
     * Created anew each time banners load, and shut down in onDestroyView.
     */
    private ScheduledExecutorService scheduledExecutorService;

    private static volatile HomePageFragment instance = null;

    /**
     * Lazy single shared instance with double-checked locking. The volatile field makes a fully
     * built instance visible to other threads, and the lock is taken only while no instance exists
     * yet.
     */
    public static HomePageFragment getInstance() {
        if (instance == null) {
            synchronized (CouseFragment.class) {
                if (instance == null) {
                    instance = new HomePageFragment();
                }
            }
        }
        return instance;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Inflated without a parent; the fragment framework attaches the returned view itself.
        View view = inflater.inflate(R.layout.fragment_home_page, null);
        ButterKnife.bind(this, view);
        // The shared instance may build its view again; its list then starts over at page 1.
        pageNo = 1;
        // Shows the refresh spinner for the first load. loadCurriculums' callback hides it again.
        startRefresh(swipeRefreshLayout);
        loadBanners();
        initListViews();
        swipeRefreshLayout.setZoomView(frameLayout);
        scrollView.setOnScrollChangeListener(new NestedScrollView.OnScrollChangeListener() {
            @Override
            public void onScrollChange(NestedScrollView v, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
                swipeRefreshLayout.setEnabled(scrollView.getScrollY() == 0);//滑动到顶部，释放刷新view
            }
        });

        swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Resetting to page 1 makes the result replace the list instead of appending to
                // it.
                pageNo = 1;
                loadCurriculums();
            }
        });

        // With the pull gesture off, this layout only reports load-more, which requests the
        // current pageNo.
        refreshLayout.setRefreshEnable(false);
        refreshLayout.setOnRefreshListner(new MySHSwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {

            }

            @Override
            public void onLoadMore() {
                loadCurriculums();
            }
        });
        return view;
    }


    private void initListViews() {
        // The adapter must exist before loadGridItems, which ends by notifying it.
        gridAdapter = new HomePageGridAdapter(gridItems, activity);
        gridView.setAdapter(gridAdapter);
        loadGridItems();
        //九宫格点击事件
        gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Positions follow the order loadGridItems builds. Positions 0, 2 and 3 open
                // LivingActivity with their position as "id", position 1 opens the teacher list,
                // and any other position does nothing.
                switch (position) {
                    case 0:
                        Bundle bundle = new Bundle();
                        bundle.putInt("id", position);
                        IntentUtils.startActivity(activity, LivingActivity.class, bundle);
                        break;
                    case 1:
                        IntentUtils.startActivity(activity, TeacherActivity.class);//跳讲师列表
                        break;
                    case 2:
                        bundle = new Bundle();
                        bundle.putInt("id", position);
                        IntentUtils.startActivity(activity, LivingActivity.class, bundle);
                        break;
                    case 3:
                        bundle = new Bundle();
                        bundle.putInt("id", position);
                        IntentUtils.startActivity(activity, LivingActivity.class, bundle);
                        break;
                }
            }
        });
        curriculumAdapter = new CurriculumAdapter(curriculums, activity);
        // The footer is added before setAdapter, because older ListView versions reject added
        // views after an adapter is set.
        View view = LayoutInflater.from(activity).inflate(R.layout.empy_header_view, null);
        mListView.addFooterView(view);
        mListView.setAdapter(curriculumAdapter);
        mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // There is no header, so position indexes curriculums directly; the footer
                // comes after the last row and opens nothing.
                if (position < curriculums.size()) {
                    CurriculumBean.DataBean curriculum = curriculums.get(position);
                    Bundle bundle = new Bundle();
                    bundle.putString("id", curriculum.getId());
                    bundle.putInt("price", curriculum.getPrice());
                    bundle.putString("className", curriculum.getClassName());
                    bundle.putBoolean("isPri", false);
                    IntentUtils.startActivity(activity, CurriculumDetailActivity.class, bundle);
                }
            }
        });
        // First course request, using pageNo 1.
        loadCurriculums();
    }

    /**
     * 加载九宫格item
     */
    private void loadGridItems() {
        // Always produces exactly four items in a fixed order, which matches the cases in the grid
        // click handler. Clearing first keeps repeat calls from duplicating them.
        SimpleGridBean gridBean = null;
        gridItems.clear();
        for (int i = 0; i < 4; i++) {
            switch (i) {
                case 0:
                    gridBean = new SimpleGridBean();
                    gridBean.setText("直播");
                    gridBean.setImageResId(R.mipmap.icon_1);
                    break;
                case 1:
                    gridBean = new SimpleGridBean();
                    gridBean.setText("名师");
                    gridBean.setImageResId(R.mipmap.icon_2);
                    break;
                case 2:
                    gridBean = new SimpleGridBean();
                    gridBean.setText("热门");
                    gridBean.setImageResId(R.mipmap.icon_3);
                    break;
                case 3:
                    gridBean = new SimpleGridBean();
                    gridBean.setText("学法");
                    gridBean.setImageResId(R.mipmap.icon_4);
                    break;
            }
            gridItems.add(gridBean);
        }
        gridAdapter.notifyDataSetChanged();
    }

    /**
     * 加载课程数据
     */
    private void loadCurriculums() {
        // Requests pageSize (10) courses of page pageNo, ordered by "heat" descending.
        Map<String, String> bodyParams = new HashMap<>();
        bodyParams.put("pageNo", pageNo + "");
        bodyParams.put("pageSize", pageSize + "");
        bodyParams.put("heat", "desc");
        apiService.searchCourses(bodyParams)
                .compose(schedulerTransformer())
                .subscribe(new RequestSubscriber(activity, swipeRefreshLayout, new RequestSubscriber.ResultListener() {
                    @Override
                    public void onResult(Object t) {
                        CurriculumBean bean = (CurriculumBean) t;
                        // Only a response whose code is "10000" changes the list. Any other code
                        // skips straight to stopping the spinners.
                        if (bean.getCode().equals("10000")) {
                            if (bean.getData().size() > 0) {
                                // Page 1 replaces the list and later pages append to it. For
                                // example, after the first page pageNo is 2; load-more then
                                // requests page 2, and an empty reply shows the no-more-data toast
                                // and leaves pageNo at 2.
                                if (pageNo == 1)
                                    curriculums.clear();
                                if (pageNo > 1)
                                    scrollView.smoothScrollBy(0, ViewUtils.dp2px(activity, 16.0F));
                                curriculums.addAll(bean.getData());
                                curriculumAdapter.notifyDataSetChanged();
                                // The list sits inside the NestedScrollView, so its height is
                                // recomputed through ViewUtils after every change to its rows.
                                ViewUtils.setListViewHeight(mListView);
                                pageNo++;
                            } else {
                                if (pageNo > 1)
                                    ToastUtils.show(activity, R.string.no_more_data);
                            }
                        }
                        // Waits 500 ms, then ends both the load-more and the pull-to-refresh
                        // indicators. This runs on every result, even when the list was unchanged.
                        refreshLayout.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                refreshLayout.refreshComplete();
                                refreshLayout.loadComplete();
                                stopRefresh(swipeRefreshLayout);
                            }
                        }, 500);

                    }
                }));
    }


    /**
     * 加载轮播图
     */
    private void loadBanners() {
        apiService.getBanners()
                .compose(schedulerTransformer())
                .subscribe(new RequestSubscriber(activity, new RequestSubscriber.ResultListener() {
                    @Override
                    public void onResult(Object t) {
                        // Clearing the three lists keeps them index-aligned when new banner data
                        // arrives.
                        BannerBean bean = (BannerBean) t;
                        // The shared instance may build its view again, so the old pages go first.
                        banners.clear();
                        pageViews.clear();
                        bannerNames.clear();
                        banners.addAll(bean.getData());
                        // Only the length is set here; initIndicators creates the views
                        // afterwards.
                        indicators = new ImageView[banners.size()];
                        for (int i = 0; i < banners.size(); i++) {
                            SimpleDraweeView simpleDraweeView = new SimpleDraweeView(activity);
                            simpleDraweeView.setScaleType(ImageView.ScaleType.CENTER_CROP);
                            // Each page gets its own hierarchy, with an 800 ms fade-in once its
                            // image loads.
                            GenericDraweeHierarchy hierarchy = GenericDraweeHierarchyBuilder.newInstance(getResources())
                                    .build();
                            hierarchy.setFadeDuration(800);
                            simpleDraweeView.setHierarchy(hierarchy);
                            ImageLoader.loadImage(simpleDraweeView, banners.get(i).getAdvImg());
                            pageViews.add(simpleDraweeView);
                            bannerNames.add(banners.get(i).getAdvName());
                        }
                        // With three banners this shows the first name followed by "(1/3)". With
                        // none the caption stays empty.
                        if (bannerNames.size() > 0)
                            description.setText(bannerNames.get(0) + "(1/" + pageViews.size() + ")");
                        PageChangeListener pc = new PageChangeListener();
                        // The listener keeps the dots and the caption in step with the page shown.
                        viewPager.setOnPageChangeListener(pc);
                        try {
                            Field mScroller = null;
                            // Replaces ViewPager's declared field "mScroller" with a ScrollerWithDuration
                            // set to 400 ms per move. Any failure is swallowed, the pager keeps
                            // what it had, and setup goes on.
                            mScroller = ViewPager.class.getDeclaredField("mScroller");
                            mScroller.setAccessible(true);
                            ScrollerWithDuration scroller = new ScrollerWithDuration(activity,
                                    new AccelerateInterpolator());
                            scroller.setScrollDuration(400);//每次移动的时间
                            mScroller.set(viewPager, scroller);
                        } catch (Exception e) {
                        }

                        scheduledExecutorService = Executors.newSingleThreadScheduledExecutor();
                        // First tick comes after 1 s, then one every 5 s. The task runs on the
                        // executor thread, so it only posts a message. onDestroyView stops it.
                        scheduledExecutorService.scheduleAtFixedRate(new AutoScrollTask(), 1, 5, TimeUnit.SECONDS);

                        // The adapter is built over pageViews after the loop has filled it.
                        bannerAdapter = new ImageListPagerAdapter(pageViews);
                        viewPager.setAdapter(bannerAdapter);
                        // Must follow the loop that sizes indicators, since it fills each of its
                        // slots.
                        initIndicators();
                    }
                }));

    }

    /**
     * Created with the looper of the thread that constructs the fragment, so page changes happen
     * on that thread. On the last page it wraps to 0; otherwise it moves one page forward. With 3
     * pages, 0 goes to 1, 1 goes to 2 and 2 goes to 0.
     */
    private Handler autoScrollHandler = new Handler() {

        @Override
        public void handleMessage(Message msg) {
            if (viewPager.getCurrentItem() == bannerAdapter.getCount() - 1) {
                viewPager.setCurrentItem(0);
            } else {
                viewPager.setCurrentItem(viewPager.getCurrentItem() + 1);
            }
        }
    };

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // The view's banner scroll ends with it; the next view's loadBanners starts a new one.
        if (scheduledExecutorService != null)
            scheduledExecutorService.shutdown();
    }

    /**
     * Runs on the executor thread and only sends message 0. The ViewPager is changed in
     * autoScrollHandler.
     */
    private class AutoScrollTask implements Runnable {

        @Override
        public void run() {
            autoScrollHandler.sendEmptyMessage(0);
        }
    }

    /**
     * 初始化指示器
     */
    private void initIndicators() {
        // Adds one dot per banner to group, each with a 7 dp right margin. Dot 0 starts as the
        // selected drawable to match page 0.
        for (int i = 0; i < indicators.length; i++) {
            ImageView imageView = new ImageView(activity);
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
            params.rightMargin = ViewUtils.dp2px(activity, 7.0F);
            imageView.setLayoutParams(params);
            group.addView(imageView);
            indicators[i] = imageView;
            if (i == 0) {
                indicators[i].setImageResource(R.drawable.pager_point_press);
            } else {
                indicators[i].setImageResource(R.drawable.pager_point);
            }
        }
    }

    /**
     * Updates the dots and the caption on each page change. For example, position 1 of 3 pages
     * shows the second name followed by "(2/3)".
     */
    private class PageChangeListener implements ViewPager.OnPageChangeListener {

        @Override
        public void onPageSelected(int position) {
            selectIndicator(position);
            description.setText(bannerNames.get(position) + "(" + (position + 1) + "/" + pageViews.size() + ")");
        }

        @Override
        public void onPageScrollStateChanged(int position) {

        }

        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

        }
    }

    /**
     * 选中indicator
     */
    private void selectIndicator(int position) {
        // Gives the selected dot the pressed drawable at full opacity, and every other dot the
        // plain drawable at 0.8 alpha.
        for (int i = 0; i < indicators.length; i++) {
            if (i == position) {
                if (indicators[i] != null) {
                    indicators[i].setImageResource(R.drawable.pager_point_press);
                    indicators[i].setAlpha(1f);
                }
            } else {
                if (indicators[i] != null) {
                    indicators[i].setImageResource(R.drawable.pager_point);
                    indicators[i].setAlpha(0.8f);
                }
            }
        }
    }
}
