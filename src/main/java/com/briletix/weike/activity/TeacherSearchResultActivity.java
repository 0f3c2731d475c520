/*
 * Lists teachers whose name matches the "content" extra, in a RecyclerView with a header, an empty
 * view and a loading footer. loadTeachers appends each successful response to teachers, so
 * pull-to-refresh clears the list before loading again. Tapping a row opens TeacherDetailActivity
 * with that row's name, description, image URL and id. Every clickable view in the top bar just
 * finishes the screen.
 */
package com.briletix.weike.activity;

import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.bartoszlipinski.recyclerviewheader.RecyclerViewHeader;
import com.briletix.weike.HeaderAndFooterRecyclerView.RecyclerViewUtils;
import com.briletix.weike.HeaderAndFooterRecyclerView.weight.LoadingFooter;
import com.briletix.weike.R;
import com.briletix.weike.adapter.TeacherRecycleAdapter;
import com.briletix.weike.bean.TeacherBean;
import com.briletix.weike.customeview.RecyclerViewEmptySupport;
import com.briletix.weike.network.RequestSubscriber;
import com.briletix.weike.util.IntentUtils;
import com.briletix.weike.util.LogUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class TeacherSearchResultActivity extends BaseActivity {

    @BindView(R.id.back)
    ImageView back;
    @BindView(R.id.search_result_content)
    TextView content;
    @BindView(R.id.search_result_click)
    TextView search;
    @BindView(R.id.header)
    RecyclerViewHeader header;
    @BindView(R.id.search_result_recycleview)
    RecyclerViewEmptySupport recyclerView;
    @BindView(R.id.empty)
    View emptyView;
    @BindView(R.id.refresh)
    SwipeRefreshLayout refreshLayout;
    private TeacherRecycleAdapter recycleAdapter;
    /**
     * Shared by the adapter and the click handler. Only loadTeachers fills it, and only the
     * refresh listener empties it.
     */
    private List<TeacherBean.DataBean> teachers = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_teacher_search_result);
        bindViews();
        // The progress view shown here is dismissed in the result callback of loadTeachers,
        // whatever code the response carries.
        showProgressFragment();
        initRecyclerView();
        loadTeachers();
        refreshLayout.setColorSchemeResources(R.color.blue3bafd9, R.color.blue3bafd9, R.color.blue3bafd9, R.color.blue3bafd9);
        refreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Clearing first makes the reload replace the list instead of adding to it; the
                // adapter is told at once, so no old row stays on screen.
                teachers.clear();
                recycleAdapter.notifyDataSetChanged();
                loadTeachers();
            }
        });
    }

    private void initRecyclerView() {
        recycleAdapter = new TeacherRecycleAdapter(teachers, context);

        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        header.attachTo(recyclerView, true);
        recyclerView.setEmptyView(emptyView);
        recyclerView.setAdapter(recycleAdapter);
        RecyclerViewUtils.setFooterView(recyclerView, new LoadingFooter(this));
        recycleAdapter.setOnItemClickListener(new TeacherRecycleAdapter.TeacherItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                LogUtil.debug("position = " + position);
                // The click position indexes teachers directly. The four extras use the keys
                // TeacherDetailActivity reads in loadExtras.
                TeacherBean.DataBean bean = teachers.get(position);
                Bundle bundle = new Bundle();
                bundle.putString("name", bean.getTName());
                bundle.putString("description", bean.getDescription());
                bundle.putString("imageUrl", bean.getMidIcon());
                bundle.putString("id", bean.getId());
                IntentUtils.startActivity(context, TeacherDetailActivity.class, bundle);
            }
        });
    }

    private void loadTeachers() {
        Map<String, String> map = new HashMap<>();
        // Requires the "content" extra set by TeacherSearchActivity; the same term is sent again
        // on every refresh.
        map.put("name", getIntent().getExtras().getString("content"));
        map.put("pageNo", "-1");
        map.put("pageSize", "10");
        apiService.searchTeachers(map)
                .compose(getSchedulerTransformer())
                .subscribe(new RequestSubscriber(context, new RequestSubscriber.ResultListener() {
                    @Override
                    public void onResult(Object result) {
                        TeacherBean bean = (TeacherBean) result;
                        // Rows are added only for code "10000" with a non-empty list. In any other
                        // case the list stays as it is, which after a refresh means empty.
                        if (bean.getCode().equals("10000")) {
                            if (bean.getData().size() > 0) {
                                for (TeacherBean.DataBean dataBean : bean.getData()) {
                                    dataBean.setItemType(1);
                                }
                                // addAll appends rather than replaces, which is why the refresh
                                // listener clears the list first.
                                teachers.addAll(bean.getData());
                                recycleAdapter.notifyDataSetChanged();
                            }
                        }
                        // Both run for any result that reaches this callback, so neither the
                        // refresh spinner nor the progress view stays up.
                        stopSwipeRefreshing(refreshLayout);
                        dismissProgressFragment();
                    }
                }));
    }

    @OnClick({R.id.search_result_click, R.id.search_result_content, R.id.back})
    public void onClick(View view) {
        // All three cases do the same thing and close this screen.
        switch (view.getId()) {
            case R.id.search_result_content:
                finish();
                break;
            case R.id.search_result_click:
                finish();
                break;
            case R.id.back:
                finish();
                break;
        }

    }
}
