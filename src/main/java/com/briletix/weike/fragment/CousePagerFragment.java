/*
 * Shows one category's courses as a paged list. newInstance stores the category id in the
 * arguments, onCreate reads it back, and onCreateView binds the views, sets up the adapter over
 * the courses list and requests page 1. loadCourses sends that id with pageNo and pageSize to
 * searchCourses. Its callback replaces or extends the rows, advances pageNo after a non-empty
 * page, and turns off load-more once a later page comes back empty. Pull-to-refresh resets to page
 * 1 and reattaches the load listener.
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
import com.briletix.weike.util.ToastUtils;
import com.briletix.weike.util.ViewUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class CousePagerFragment extends BaseFragment {


    @BindView(R.id.couse_listview)
    ListView mListView;
    @BindView(R.id.refresh)
    RefreshLayout refreshLayout;

    private List<CurriculumBean.DataBean> courses = new ArrayList<>();
    private int pageNo = 1;
    private int pageSize = 10;

    private String categoryId;
    private CurriculumAdapter adapter;

    public static final CousePagerFragment newInstance(String id) {
        CousePagerFragment fragment = new CousePagerFragment();
        // The capacity of 2 is only a sizing hint, and just the id is stored.
        Bundle bundle = new Bundle(2);
        bundle.putString("id", id);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        // This expects the arguments set by newInstance. categoryId then stays fixed for every
        // load this fragment makes.
        categoryId = getArguments().getString("id");
        super.onCreate(savedInstanceState);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_couse_pager, null);

        ButterKnife.bind(this, view);

        // pageNo is reset here because the field keeps its last value when the view is created
        // again.
        pageNo = 1;
        initAdapter();
        // The response is delivered on the main thread after this method returns, so the spinner
        // can be started after the request is sent.
        loadCourses(categoryId);
        startRefresh(refreshLayout);

        refreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // A pull restarts at page 1 and reattaches the load listener that an empty later
                // page removes.
                pageNo = 1;
                loadCourses(categoryId);
                refreshLayout.setOnLoadListener(loadListener);
            }
        });

        refreshLayout.setOnLoadListener(loadListener);
        return view;
    }

    private RefreshLayout.OnLoadListener loadListener = new RefreshLayout.OnLoadListener() {
        @Override
        public void onLoad() {
            loadCourses(categoryId);
        }
    };


    /**
     * Every call here passes categoryId as classId, while key and courseType are sent empty.
     */
    private void loadCourses(String classId) {
        Map<String, String> data = new HashMap<>();
        data.put("key", "");
        data.put("classId", classId);
        data.put("courseType", "");
        data.put("pageNo", pageNo + "");
        data.put("pageSize", pageSize + "");

        apiService.searchCourses(data)
                .compose(schedulerTransformer())
                .subscribe(new RequestSubscriber(activity, refreshLayout, new RequestSubscriber.ResultListener() {
                    @Override
                    public void onResult(Object result) {

                        CurriculumBean curriculumBean = (CurriculumBean) result;
                        if (curriculumBean.getCode().equals("10000")) {
                            // Page 1 replaces the list. An empty first page empties it, as in
                            // CouseFragment.
                            if (curriculumBean.getData().size() > 0) {
                                if(pageNo == 1) {
                                    courses.clear();
                                }
                                courses.addAll(curriculumBean.getData());
                                // The adapter is notified only where the list changed, so an error
                                // or an empty later page does not redraw it.
                                adapter.notifyDataSetChanged();
                                // Example: with pageSize 10, a page 2 holding 4 rows takes courses
                                // from 10 to 14 rows and sets pageNo to 3. The next load asks for
                                // page 3.
                                pageNo += 1;
                            } else {
                                if(pageNo == 1) {
                                    courses.clear();
                                    adapter.notifyDataSetChanged();
                                }
                                // Load-more stays off until the next pull-to-refresh reattaches
                                // it.
                                if(pageNo > 1) {
                                    ToastUtils.show(activity, R.string.no_more_data);
                                    refreshLayout.setOnLoadListener(null);
                                }
                            }

                        } else {
                            ToastUtils.show(activity, curriculumBean.getMessage());
                        }
                        // This runs for every response code and hides the spinner and the loading
                        // state after 100 ms.
                        stopRefresh(refreshLayout);
                    }
                }));
    }


    private void initAdapter() {
        adapter = new CurriculumAdapter(courses, activity);
        ViewUtils.setupListView(mListView, activity);

        // The spacer header and footer pad the list. The header shifts every row down by one,
        // which the click handler undoes with position - 1.
        View emptyHeader = LayoutInflater.from(activity).inflate(R.layout.header_empty_20dp, null);
        View emptyFooter = LayoutInflater.from(activity).inflate(R.layout.footer_empty_12dp, null);

        mListView.addHeaderView(emptyHeader);
        mListView.addFooterView(emptyFooter);
        mListView.setAdapter(adapter);
        mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // position 0 is the header view
                if (position > 0 && position < (adapter.getCount() + 1)) {
                    // The getCount() + 1 bound also excludes the footer. Example: with 5 courses,
                    // rows sit at positions 1 to 5 and the footer at 6.
                    CurriculumBean.DataBean dataBean = adapter.getDataBean(position - 1);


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

}
