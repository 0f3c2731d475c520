/*
 * Lists the offline classes the signed-in user has signed up for, with pull-to-refresh and
 * load-more on a RefreshLayout, and opens a class's detail screen on tap. onCreateView binds the
 * views, starts the refresh spinner, sets up the list and starts the first load. loadData is the
 * one path for the first load, for refresh and for load-more. Each good reply replaces dataList,
 * which the adapter reads, and pageNo counts non-empty replies since the last refresh. An empty
 * reply after the first stops load-more until the next pull-to-refresh puts the listener back.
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

import com.briletix.weike.R;
import com.briletix.weike.activity.MyOfflineCourseDetailActivity;
import com.briletix.weike.adapter.MyOfflineCurriculumAdapter;
import com.briletix.weike.bean.MyOfflineCurriculumBean;
import com.briletix.weike.customeview.RefreshLayout;
import com.briletix.weike.network.RequestSubscriber;
import com.briletix.weike.util.LogUtil;
import com.briletix.weike.util.PreferenceUtil;
import com.briletix.weike.util.ToastUtils;
import com.briletix.weike.util.ViewUtils;

import java.util.ArrayList;
import java.util.List;

public class OfflineCurriculumPagerFragment extends BaseFragment {

    @BindView(R.id.offline_curriculum_listview)
    ListView mListView;
    @BindView(R.id.refresh)
    RefreshLayout refreshLayout;

    private MyOfflineCurriculumAdapter adapter;
    private List<MyOfflineCurriculumBean.DataBean> dataList = new ArrayList<>();
    /**
     * Starts at 1 and rises by one with each non-empty reply; here it only tells a first load (1)
     * from a later one.
     */
    private int pageNo = 1;
    private int pageSize = 10;
    /**
     * Shared instance, built on the first getInstance call under double-checked locking.
     */
    private static volatile OfflineCurriculumPagerFragment sInstance = null;

    public static OfflineCurriculumPagerFragment getInstance() {

        if (sInstance == null) {

            synchronized (OfflineCurriculumPagerFragment.class) {

                if (sInstance == null) {

                    sInstance = new OfflineCurriculumPagerFragment();

                }
            }
        }
        return sInstance;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable
            ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_offline_curriculum_pager, null);
        bindViews(view);
        // The spinner starts before the first request, so it shows until loadData's reply calls
        // stopRefresh.
        startRefresh(refreshLayout);
        initListView();
        loadData();

        refreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // A pull resets pageNo and reattaches loadListener, which an empty load-more reply
                // may have removed.
                pageNo = 1;
                loadData();
                refreshLayout.setOnLoadListener(loadListener);
            }
        });

        refreshLayout.setOnLoadListener(loadListener);

        return view;
    }

    private void initListView() {

        adapter = new MyOfflineCurriculumAdapter(dataList, activity);
        // A blank header row goes above the items, so list positions run one ahead of adapter
        // indexes.
        View view = LayoutInflater.from(activity).inflate(R.layout.empy_header_view, null);
        ViewUtils.setEmptyText(mListView, activity, "暂无报名的班级");
        mListView.addHeaderView(view);
        mListView.setAdapter(adapter);
        mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // the header view takes position 0 and opens nothing
                if (position > 0) {
                    MyOfflineCurriculumBean.DataBean curriculum = adapter.getCurriculum(position - 1);
                    Bundle bundle = new Bundle();
                    // The detail screen receives the class id as a string under the key "id".
                    bundle.putString("id", String.valueOf(curriculum.getId()));
                    startActivity(MyOfflineCourseDetailActivity.class, bundle);
                }
            }
        });

    }

    private RefreshLayout.OnLoadListener loadListener = new RefreshLayout.OnLoadListener() {
        @Override
        public void onLoad() {
            loadData();
        }
    };

    private void loadData() {
        apiService.getStudentTerms(PreferenceUtil.getId(activity)).compose(schedulerTransformer()).subscribe(
                new RequestSubscriber(activity, new RequestSubscriber.ResultListener() {
                    @Override
                    public void onResult(Object result) {
                        final MyOfflineCurriculumBean bean = (MyOfflineCurriculumBean) result;
                        LogUtil.logJson(bean.toString());
                        // Any code other than "10000" keeps the current list and shows the
                        // server's message.
                        if (bean.getCode().equals("10000")) {
                            // The request is not paged: every reply holds all the user's classes
                            // and replaces the list, so a load-more adds no second copy.
                            dataList.clear();
                            if (bean.getData().size() > 0) {
                                dataList.addAll(bean.getData());
                                // Example: a first load returns 3 classes and pageNo goes from 1
                                // to 2; a load-more that returns the same 3 replaces them, and
                                // pageNo becomes 3.
                                pageNo++;
                            } else {
                                // An empty reply has already cleared the list above. With pageNo
                                // still 1 it does nothing more; on a later load it shows a toast
                                // and removes the load listener, so the list stops asking.
                                if (pageNo > 1) {
                                    ToastUtils.show(activity, R.string.no_more_data);
                                    refreshLayout.setOnLoadListener(null);
                                }
                            }
                        } else
                            ToastUtils.show(activity, bean.getMessage());
                        // Runs for every reply that reaches onResult, error codes included, so the
                        // spinner is stopped on those too.
                        adapter.notifyDataSetChanged();
                        stopRefresh(refreshLayout);
                    }
                }));
    }
}
