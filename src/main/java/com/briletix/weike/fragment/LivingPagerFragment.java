/*
 * Shows one pager page of courses, filtered by the classId and vType passed to newInstance. On
 * view creation the list is cleared and page 1 is requested. Pull-to-refresh reloads page 1, and
 * load-more requests the next page. An empty later page detaches the load listener, and refresh
 * attaches it again. pageNo and curriculums are shared by all these paths.
 */
package com.briletix.weike.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.briletix.weike.R;
import com.briletix.weike.activity.CurriculumDetailActivity;
import com.briletix.weike.adapter.CurriculumAdapter;
import com.briletix.weike.bean.CurriculumBean;
import com.briletix.weike.customeview.RefreshLayout;
import com.briletix.weike.network.RequestSubscriber;
import com.briletix.weike.util.IntentUtils;
import com.briletix.weike.util.LogUtil;
import com.briletix.weike.util.ToastUtils;
import com.briletix.weike.util.ViewUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class LivingPagerFragment extends BaseFragment {
    @BindView(R.id.living_gridview)
    ListView mListView;
    @BindView(R.id.refresh)
    RefreshLayout refreshLayout;
    /**
     * Next page to request. It advances only when a page returns rows.
     */
    private int pageNo = 1;
    private int pageSize = 10;
    private String classId;
    private int vType;
    private CurriculumAdapter adapter;

    private List<CurriculumBean.DataBean> curriculums = new ArrayList<>();


    /**
     * The fragment should be created here: onCreate reads "id" and "vType" back from these
     * arguments.
     */
    public static final LivingPagerFragment newInstance(String classId, int vType) {
        LivingPagerFragment f = new LivingPagerFragment();
        Bundle bundle = new Bundle();
        bundle.putString("id", classId);
        bundle.putInt("vType", vType);
        f.setArguments(bundle);
        return f;
    }


    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        // Relies on the arguments set by newInstance.
        classId = getArguments().getString("id");
        vType = getArguments().getInt("vType");
        pageNo = 1;
        super.onCreate(savedInstanceState);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_living, null);
        ButterKnife.bind(this, view);
        startRefresh(refreshLayout);
        // The view can be rebuilt while this instance and its list survive. Clearing avoids
        // showing stale rows, and the list starts over at page 1.
        curriculums.clear();
        pageNo = 1;
        initList();

        refreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                pageNo = 1;
                loadCurriculums(vType, classId);
                // Reattaches load-more, since reaching the end of the data detaches it.
                refreshLayout.setOnLoadListener(loadListener);
            }
        });
        refreshLayout.setOnLoadListener(loadListener);
        return view;
    }

    /**
     * Kept in a field so the same listener can be detached and attached again.
     */
    private RefreshLayout.OnLoadListener loadListener = new RefreshLayout.OnLoadListener() {
        @Override
        public void onLoad() {
            loadCurriculums(vType, classId);
        }
    };


    private void initList() {
        adapter = new CurriculumAdapter(curriculums, activity);
        View view = LayoutInflater.from(activity).inflate(R.layout.empy_header_view, null);
        // The header is added before setAdapter, which older ListView versions require. It shifts
        // every row by one position.
        mListView.addHeaderView(view);

        ViewUtils.setupListView(mListView, activity);
        mListView.setAdapter(adapter);
        // Initial request for page 1, with the filters from the arguments.
        loadCurriculums(vType, classId);
        mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Position 0 is the header and opens nothing, so row n maps to curriculums index
                // n - 1.
                if (position > 0 && position < (curriculums.size() + 1)) {
                    CurriculumBean.DataBean curriculum = curriculums.get(position - 1);
                    Bundle bundle = new Bundle();
                    bundle.putString("id", curriculum.getId());
                    bundle.putInt("price", curriculum.getPrice());
                    bundle.putString("className", curriculum.getClassName());
                    bundle.putBoolean("isPri", false);
                    IntentUtils.startActivity(activity, CurriculumDetailActivity.class, bundle);
                }
            }
        });
    }

    /**
     * 加载课程数据
     */
    private void loadCurriculums(int vType, String classId) {
        // Filters depend on vType. 1 adds vType and classId; -1 sorts by "heat" descending within
        // classId; 10 sends only courseType "3"; any other value sends just the paging fields.
        Map<String, String> bodyParams = new HashMap<>();
        bodyParams.put("pageNo", pageNo + "");
        bodyParams.put("pageSize", pageSize + "");
        if (vType == 1) {
            bodyParams.put("vType", vType + "");
            bodyParams.put("classId", classId);
        } else if (vType == -1) {
            bodyParams.put("heat", "desc");
            bodyParams.put("classId", classId);
        } else if (vType == 10) {
            bodyParams.put("courseType", "3");
        }

        apiService.searchCourses(bodyParams)
                .compose(schedulerTransformer())
                .subscribe(new RequestSubscriber(activity, progressDialogFragment, refreshLayout, new RequestSubscriber.ResultListener() {
                    @Override
                    public void onResult(Object t) {
                        CurriculumBean bean = (CurriculumBean) t;
                        if (bean.getCode().equals("10000")) {
                            LogUtil.debug("1111111111111" + bean.getData());
                            // Page 1 replaces the list and later pages append to it. An empty
                            // later page means the end of the data, so load-more is switched off
                            // until the next refresh.
                            if (bean.getData().size() > 0) {
                                if (pageNo == 1)
                                    curriculums.clear();
                                curriculums.addAll(bean.getData());
                                adapter.notifyDataSetChanged();
                                pageNo++;
                            } else {
                                if (pageNo > 1) {
                                    ToastUtils.show(activity, R.string.no_more_data);
                                    refreshLayout.setOnLoadListener(null);
                                }
                            }
                        }
                        // Runs for every result, including responses whose code is not "10000".
                        stopRefresh(refreshLayout);
                    }
                }));
    }
}
