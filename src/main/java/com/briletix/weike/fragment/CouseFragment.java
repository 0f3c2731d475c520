/*
 * Shows a paged list of courses filtered by a class id, where pull-to-refresh reloads the first
 * page and load-more fetches the next. onCreateView binds views, starts the spinner, registers a
 * broadcast receiver and makes the first request. loadCurriculums sends classId, pageNo and
 * pageSize to searchCourses, and its callback fills the curriculums list that backs the adapter,
 * then advances pageNo. The grade and subject buttons open GradeCurriculumDialogFragment with this
 * fragment as target, and onActivityResult takes the chosen classId and positions, resets to page
 * 1 and reloads. The receiver registered in onCreateView is unregistered in onDestroyView.
 */
package com.briletix.weike.fragment;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.briletix.weike.R;
import com.briletix.weike.activity.CurriculumDetailActivity;
import com.briletix.weike.activity.SearchActivity;
import com.briletix.weike.activity.ShoppingCartActivity;
import com.briletix.weike.adapter.ChoiceGradeAdapter;
import com.briletix.weike.adapter.CurriculumAdapter;
import com.briletix.weike.adapter.ImageListPagerAdapter;
import com.briletix.weike.bean.BannerBean;
import com.briletix.weike.bean.CurriculumBean;
import com.briletix.weike.bean.GradeBean;
import com.briletix.weike.customeview.RefreshLayout;
import com.briletix.weike.dialog.GradeCurriculumDialogFragment;
import com.briletix.weike.network.RequestSubscriber;
import com.briletix.weike.util.IntentUtils;
import com.briletix.weike.util.LogUtil;
import com.briletix.weike.util.ToastUtils;
import com.briletix.weike.util.ViewUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class CouseFragment extends BaseFragment {

    /**
     * Holds the instance handed out by getInstance. It is volatile so the double-checked locking
     * there sees a fully built object.
     */
    private static volatile CouseFragment instance = null;
    @BindView(R.id.couse_grade)
    TextView grade;

    @BindView(R.id.couse_subject)
    TextView subject;

    ViewPager viewPager;
    @BindView(R.id.couse_listview)
    ListView mListView;
    @BindView(R.id.couse_search)
    TextView search;
    @BindView(R.id.cart)
    ImageView cart;

    @BindView(R.id.dropzoom_refresh)
    RefreshLayout dropZoomRefreshLayout;

    private CurriculumAdapter curriculumAdapter;
    private ChoiceGradeAdapter gradeAdapter;

    private List<CurriculumBean.DataBean> curriculums = new ArrayList<>();
    private List<GradeBean> grades = new ArrayList<>();
    private HashMap<Integer, List<GradeBean.ChildrenBean>> gradeChildrenMap = new HashMap<>();
    private int pendingPosition = 0;

    public List<Fragment> fragments = new ArrayList<>();

    private int pendingIndex = 0;
    /**
     * This is the next page to request, starting at 1. It grows only after a page that returned
     * rows, and is reset to 1 by pull-to-refresh and by a new grade choice.
     */
    private int pageNo = 1;
    private int pageSize = 10;

    /**
     * Empty until a grade is chosen, so the first load sends an empty classId.
     */
    private String classId = "";

    private List<ImageView> bannerDots = new ArrayList<>();
    private ImageListPagerAdapter bannerAdapter;
    private ImageView[] dots;
    private LinearLayout dotsLayout;
    /**
     * These hold the positions last returned by the grade dialog and are passed back to it on the
     * next open. They become -1 when the result lacks them.
     */
    private int gradePosition = 0;
    private int curriculumPosition = 0;


    /**
     * The unsynchronized check skips the lock once the instance exists. The second check inside
     * the lock stops two threads from each creating one.
     */
    public static CouseFragment getInstance() {
        if (instance == null) {
            synchronized (CouseFragment.class) {
                if (instance == null) {
                    instance = new CouseFragment();
                }
            }
        }
        return instance;
    }

    private List<BannerBean.DataBean> banners = new ArrayList<>();


    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        LogUtil.debug("onCreateView");
        View rootView = inflater.inflate(R.layout.fragment_couse, null);

        bindViews(rootView);
        // The spinner starts before the first request, and the response callback hides it through
        // stopRefresh.
        startRefresh(dropZoomRefreshLayout);
        registerUserInfoReceiver();
        initListView();
        loadCurriculums();
        grades.clear();

        dropZoomRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // A pull restarts from page 1 and reattaches the load listener, which
                // loadCurriculums detaches once a later page comes back empty.
                pageNo = 1;
                loadCurriculums();
                dropZoomRefreshLayout.setOnLoadListener(loadListener);
            }
        });

        dropZoomRefreshLayout.setOnLoadListener(loadListener);

        return rootView;
    }

    /**
     * Load-more just requests pageNo, which the previous successful callback has already advanced.
     */
    private RefreshLayout.OnLoadListener loadListener = new RefreshLayout.OnLoadListener() {
        @Override
        public void onLoad() {
            loadCurriculums();
        }
    };

    private void initListView() {
        curriculumAdapter = new CurriculumAdapter(curriculums, activity);
        ViewUtils.setupListView(mListView, activity);

        View empty = LayoutInflater.from(activity).inflate(R.layout.empy_header_view, null);

        mListView.addHeaderView(empty);
        mListView.setAdapter(curriculumAdapter);
        mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // position 0 is the header view
                if (position > 0 && position < (curriculumAdapter.getCount() + 1)) {
                    // Example: with 3 courses, taps at positions 1 to 3 map to rows 0 to 2, and
                    // any position of 4 or more is ignored.
                    CurriculumBean.DataBean dataBean = curriculumAdapter.getDataBean(position - 1);


                    // The detail screen receives the course id, price and name, with isPri always
                    // false from this list.
                    Bundle bundle = new Bundle();
                    bundle.putString("id", dataBean.getId());
                    bundle.putInt("price", dataBean.getPrice());
                    bundle.putString("className", dataBean.getClassName());
                    bundle.putBoolean("isPri", false);
                    IntentUtils.startActivity(activity, CurriculumDetailActivity.class, bundle);
                }
            }

        });
    }

    /**
     * key and courseType are sent empty, so only classId and the paging values narrow the results.
     */
    private void loadCurriculums() {
        Map<String, String> data = new HashMap<>();
        data.put("key", "");
        data.put("classId", classId);
        data.put("courseType", "");
        data.put("pageNo", pageNo + "");
        data.put("pageSize", pageSize + "");

        apiService.searchCourses(data)
                .compose(schedulerTransformer())
                .subscribe(new RequestSubscriber(activity, dropZoomRefreshLayout, new RequestSubscriber.ResultListener() {
                    @Override
                    public void onResult(Object result) {

                        CurriculumBean curriculumBean = (CurriculumBean) result;
                        LogUtil.logJson(curriculumBean.toString());
                        // Only code "10000" is handled as data. Any other code shows the server's
                        // message and leaves the list as it was.
                        if (curriculumBean.getCode().equals("10000")) {
                            // The list is cleared when the response arrives rather than when the
                            // refresh starts, so the old rows stay on screen while page 1 loads.
                            if (pageNo == 1) {
                                curriculums.clear();
                            }
                            if (curriculumBean.getData().size() > 0) {
                                curriculums.addAll(curriculumBean.getData());
                                // Example: page 1 returns 10 rows, pageNo becomes 2, and the next
                                // onLoad asks for page 2.
                                pageNo += 1;
                            } else {
                                // An empty page after the first ends paging: the user is told, and
                                // load-more is switched off until the next pull-to-refresh. An
                                // empty first page just leaves the list cleared.
                                if (pageNo > 1) {
                                    ToastUtils.show(activity, R.string.no_more_data);
                                    dropZoomRefreshLayout.setOnLoadListener(null);
                                }
                            }

                        } else {
                            ToastUtils.show(activity, curriculumBean.getMessage());
                        }
                        // These three calls run for every response code, so the list, spinner and
                        // dialog are reset whether or not the request succeeded.
                        curriculumAdapter.notifyDataSetChanged();
                        stopRefresh(dropZoomRefreshLayout);
                        hideProgressDialogFragment();
                    }
                }));
    }


    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // This pairs with the registration in onCreateView, since each new view registers the
        // receiver again.
        activity.unregisterReceiver(userInfoReceiver);
    }

    private void registerUserInfoReceiver() {
        // The receiver listens for the "userinfo" action, and each broadcast clears fragments and
        // grades.
        IntentFilter intentFilter = new IntentFilter("userinfo");
        activity.registerReceiver(userInfoReceiver, intentFilter);
    }


    private BroadcastReceiver userInfoReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            fragments.clear();
            grades.clear();
            LogUtil.debug("BroadcastReceiver" + CouseFragment.this);
        }
    };


    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LogUtil.debug("onCreate");
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The result is accepted for any resultCode, and data is read directly, so this path
        // expects the dialog to send back an Intent carrying classId.
        if (requestCode == REQUEST_CODE) {
            classId = data.getStringExtra("classId");
            gradePosition = data.getIntExtra("gradePosition", -1);
            curriculumPosition = data.getIntExtra("curriculumPosition", -1);
            pageNo = 1;

            // The spinner appears after 100 ms, while the page 1 request for the new class goes
            // out at once.
            dropZoomRefreshLayout.postDelayed(new Runnable() {
                @Override
                public void run() {
                    dropZoomRefreshLayout.setRefreshing(true);
                }
            }, 100);
            loadCurriculums();
        }
    }

    public static final int REQUEST_CODE = 10;
    @OnClick({R.id.couse_grade, R.id.couse_subject, R.id.couse_search, R.id.cart})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.couse_grade:
                showGradeDialog();
                break;
            // The subject button opens the same dialog as the grade button.
            case R.id.couse_subject:
                showGradeDialog();
                break;
            case R.id.couse_search:
                IntentUtils.startActivity(activity, SearchActivity.class);
                break;
            case R.id.cart:
                IntentUtils.startActivity(activity, ShoppingCartActivity.class);
        }
    }

    private void showGradeDialog() {
        GradeCurriculumDialogFragment fragment = GradeCurriculumDialogFragment.newInstance(gradePosition, curriculumPosition, classId);
        // Setting this fragment as target with REQUEST_CODE lets the dialog deliver its choice to
        // onActivityResult under that code.
        fragment.setTargetFragment(this, REQUEST_CODE);
        fragment.show(getFragmentManager().beginTransaction(), "dialogfragment");
    }


}
