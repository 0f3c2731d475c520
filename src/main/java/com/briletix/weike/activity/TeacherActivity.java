/*
 * Shows teachers in a two-column staggered grid that fills page by page from
 * apiService.searchTeachers, and opens a detail screen when a teacher is tapped. pageNo is shared
 * by three triggers: the first load in onCreate, pull-to-refresh and scrolling to the end. Refresh
 * resets pageNo to 1, which makes the next result replace the list. Each non-empty page appends
 * its rows, sets the footer back to Normal and advances pageNo. An empty page after the first sets
 * the footer to TheEnd.
 */
package com.briletix.weike.activity;

import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.view.View;
import android.widget.ImageView;

import butterknife.BindView;

import com.briletix.weike.R;
import com.briletix.weike.HeaderAndFooterRecyclerView.EndlessRecyclerOnScrollListener;
import com.briletix.weike.HeaderAndFooterRecyclerView.HeaderAndFooterWrapperAdapter;
import com.briletix.weike.HeaderAndFooterRecyclerView.RecyclerViewUtils;
import com.briletix.weike.HeaderAndFooterRecyclerView.util.LoadingFooterHelper;
import com.briletix.weike.HeaderAndFooterRecyclerView.weight.LoadingFooter;
import com.briletix.weike.adapter.TeacherRecycleAdapter;
import com.briletix.weike.bean.TeacherBean;
import com.briletix.weike.customeview.RefreshLayout;
import com.briletix.weike.customeview.SimpleTopBarLayout;
import com.briletix.weike.network.RequestSubscriber;
import com.briletix.weike.util.IntentUtils;
import com.briletix.weike.util.LogUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class TeacherActivity extends BaseActivity {

    @BindView(R.id.refresh)
    RefreshLayout refreshLayout;
    @BindView(R.id.teacher_recycle)
    RecyclerView recyclerView;
    @BindView(R.id.top_bar)
    SimpleTopBarLayout topBarLayout;

    private HeaderAndFooterWrapperAdapter headerAdapter;
    private List<TeacherBean.DataBean> dataList = new ArrayList<>();

    /**
     * The next page to request. It starts at 1 and advances only after a non-empty page, so after
     * the first load it is 2.
     */
    private int pageNo = 1;
    /**
     * Sent as the page size and also handed to the footer helper.
     */
    private int pageSize = 10;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_teacher);
        // The progress view is shown before any request and is dismissed in onResult.
        showProgressFragment();
        bindViews();

        initTopBar();
        initRefreshLayout(refreshLayout);
        initList();
        loadTeachers();

        refreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Resets to the first page, so the result clears dataList before adding rows.
                pageNo = 1;
                loadTeachers();
            }
        });
    }

    private void initTopBar() {
        ImageView search = new ImageView(this);
        search.setImageResource(R.mipmap.search);
        topBarLayout.addRightView(search);
        search.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                IntentUtils.startActivity(context, TeacherSearchActivity.class);
            }
        });
    }

    private void initList() {
        final TeacherRecycleAdapter adapter = new TeacherRecycleAdapter(dataList, context);
        //使用headerAndfooterwrapper包装了adapter，使其能显示加载更多
        headerAdapter = new HeaderAndFooterWrapperAdapter(adapter);
        recyclerView.setLayoutManager(new StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL));
        recyclerView.setAdapter(headerAdapter);
        RecyclerViewUtils.setFooterView(recyclerView, new LoadingFooter(this));
        adapter.setOnItemClickListener(new TeacherRecycleAdapter.TeacherItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                LogUtil.debug("position = " + position);
                // The position from the inner adapter indexes dataList directly.
                TeacherBean.DataBean item = dataList.get(position);
                Bundle bundle = new Bundle();
                bundle.putString("name", item.getTName());
                bundle.putString("description", item.getDescription());
                bundle.putString("imageUrl", item.getMidIcon());
                bundle.putString("id", item.getId());
                IntentUtils.startActivity(context, TeacherDetailActivity.class, bundle);
            }
        });

        recyclerView.addOnScrollListener(new EndlessRecyclerOnScrollListener() {
            @Override
            public void onLoadNextPage(View view) {
                super.onLoadNextPage(view);
                LogUtil.debug("onLoadNextPage");
                // The footer shows Loading before the request. It goes back to Normal when a page
                // arrives and switches to TheEnd when a later page comes back empty.
                LoadingFooterHelper.setFooterState(context, recyclerView, pageSize, LoadingFooter.State.Loading, null);
                loadTeachers();
            }
        });

    }

    private void loadTeachers() {
        Map<String, String> param = new HashMap<>();
        // Both values are sent as strings.
        param.put("pageNo", pageNo + "");
        param.put("pageSize", pageSize + "");
        apiService.searchTeachers(param)
                .compose(getSchedulerTransformer())
                .subscribe(new RequestSubscriber(context, progressDialogFragment, recyclerView, refreshLayout, new RequestSubscriber.ResultListener() {
                    @Override
                    public void onResult(Object result) {
                        TeacherBean bean = (TeacherBean) result;
                        // Rows are applied only when the code equals "10000". Any other code
                        // leaves the list and pageNo unchanged.
                        if (bean.getCode().equals("10000")) {
                            if (bean.getData().size() > 0) {
                                //加载的是第几页
                                if (pageNo == 1) {
                                    dataList.clear();
                                }
                                for (TeacherBean.DataBean data :
                                        bean.getData()) {
                                    data.setItemType(0);
                                }
                                dataList.addAll(bean.getData());
                                headerAdapter.notifyDataSetChanged();
                                LoadingFooterHelper.setFooterState(context, recyclerView, pageSize, LoadingFooter.State.Normal, null);
                                pageNo++;
                            } else {
                                //没有更多数据 将footer置为“没有更多”
                                if (pageNo > 1) {
                                    LoadingFooterHelper.setFooterState(context, recyclerView, pageSize, LoadingFooter.State.TheEnd, null);
                                }
                            }
                        }
                        // These run for every result code, so the spinner and refresh indicator
                        // stop even when no rows are applied.
                        dismissProgressFragment();
                        stopRefreshing(refreshLayout);
                    }
                }));
    }
}
