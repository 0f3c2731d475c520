/*
 * Shows search results in a pull-to-refresh list and opens a course detail screen when a row is
 * tapped. onCreate reads the launching intent's extras, builds the list and its adapter around the
 * shared results list, then sends the first search. A pull-down sends the same search again.
 * loadSearchResults turns the extras into request parameters, and its reply callback refills
 * results and tells the adapter to redraw. Tapping back, the search text or the search button
 * finishes the activity.
 */
package com.briletix.weike.activity;

import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.briletix.weike.R;
import com.briletix.weike.adapter.CurriculumAdapter;
import com.briletix.weike.bean.CurriculumBean;
import com.briletix.weike.network.RequestSubscriber;
import com.briletix.weike.util.IntentUtils;
import com.briletix.weike.util.LogUtil;
import com.briletix.weike.util.ToastUtils;
import com.briletix.weike.util.ViewUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class SearchResultActivity extends BaseActivity {
    @BindView(R.id.back)
    ImageView back;
    @BindView(R.id.search_result_click)
    TextView search;
    @BindView(R.id.search_result_content)
    TextView content;
    @BindView(R.id.search_result_listview)
    ListView mListView;
    @BindView(R.id.refresh)
    SwipeRefreshLayout refreshLayout;
    private List<CurriculumBean.DataBean> results = new ArrayList<>();
    /**
     * Sent unchanged with pageSize on each request, so a refresh asks for the same page as the
     * first load.
     */
    private int pageNo = -1;
    private int pageSize = 10;
    private CurriculumAdapter adapter;
    /**
     * Extras of the launching intent; when null, loadSearchResults sends only the paging
     * parameters.
     */
    private Bundle extras;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_search_result);
        extras = getIntent().getExtras();
        // The progress fragment shown here is dismissed in both branches of the reply handler in
        // loadSearchResults.
        showProgressFragment();
        bindViews();
        // initListView must run before loadSearchResults, because the success path of the reply
        // calls adapter.notifyDataSetChanged and needs the adapter set.
        initListView();
        loadSearchResults();
        refreshLayout.setColorSchemeResources(R.color.blue3bafd9, R.color.blue3bafd9,
                R.color.blue3bafd9, R.color.blue3bafd9);
        // A pull-down repeats the request with the same extras and the same page.
        refreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // The reply replaces the rows (see loadSearchResults); they stay until it arrives.
                loadSearchResults();
            }
        });
    }

    private void loadSearchResults() {
        Map<String,String> param = new HashMap<>();
        if (extras!=null) {
            // The search text is sent as key; a missing content extra puts null into the map,
            // since getString returns null for an absent key.
            param.put("key", extras.getString("content"));
            // getInt returns 0 when searchType is missing, and 0 or any value other than -1, 10 or
            // 1 adds no filter; for example searchType 10 adds courseType=3 beside the key.
            switch (extras.getInt("searchType")){
                case -1:
                    param.put("heat", "desc");
                    break;
                case 10:
                    param.put("courseType", "3");
                    break;
                case 1:
                    param.put("vType", "1");
                    break;
            }
        }
        // Numbers are sent as strings, so pageNo -1 and pageSize 10 become "-1" and "10".
        param.put("pageNo",pageNo+"");
        param.put("pageSize",pageSize+"");
        // The reply reaches onResult below as an Object, which is cast to CurriculumBean before
        // its code is checked.
        apiService.searchCourses(param)
                .compose(getSchedulerTransformer())
                .subscribe(new RequestSubscriber(context, progressDialog, new RequestSubscriber.ResultListener() {
                    @Override
                    public void onResult(Object result) {
                        CurriculumBean courseListResult = (CurriculumBean) result;
                        // Only code "10000" replaces the rows. Any other code shows the server
                        // message and keeps them. Both stop the progress and refresh indicators.
                        if (courseListResult.getCode().equals("10000")) {
                            // The adapter holds this same list, so it is cleared, not reassigned.
                            results.clear();
                            // The rows shown are only this reply's data, not added to earlier
                            // pages.
                            results.addAll(courseListResult.getData());
                            adapter.notifyDataSetChanged();
                            dismissProgressFragment();
                            // On success the refresh spinner is turned off after a 100 ms
                            // postDelayed, while the failure branch calls stopSwipeRefreshing
                            // instead.
                            refreshLayout.postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    refreshLayout.setRefreshing(false);
                                }
                            },100);

                        } else {
                            ToastUtils.show(context, courseListResult.getMessage());
                            dismissProgressFragment();
                            stopSwipeRefreshing(refreshLayout);
                        }
                    }
                }));
    }

    private void initListView() {
        // Built around results, the same list object that loadSearchResults clears and refills.
        adapter = new CurriculumAdapter(results,context);
        // Sets the text the list shows when it has no rows.
        ViewUtils.setEmptyText(mListView,context,"暂无搜索结果");
        View headerView = LayoutInflater.from(context).inflate(R.layout.header_empty_20dp,null);
        View footerView = LayoutInflater.from(context).inflate(R.layout.footer_empty_12dp,null);
        // Header and footer are added before setAdapter; they take positions 0 and
        // adapter.getCount() + 1, which the click handler skips.
        mListView.addHeaderView(headerView);
        mListView.addFooterView(footerView);
        mListView.setAdapter(adapter);
        mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                LogUtil.debug("position = "+position);
                // the list has a header view, so adapter positions are shifted by one; the header
                // and the footer open nothing
                if (position > 0 && position < (adapter.getCount() + 1)) {
                    CurriculumBean.DataBean bean = adapter.getDataBean(position-1);
                    // The detail screen receives the course id, price and class name, and isPri is
                    // always false from this screen.
                    Bundle bundle = new Bundle();
                    bundle.putString("id",bean.getId());
                    bundle.putInt("price",bean.getPrice());
                    bundle.putString("className",bean.getClassName());
                    bundle.putBoolean("isPri",false);
                    IntentUtils.startActivity(context,CurriculumDetailActivity.class,bundle);
                }
            }
        });
    }

    @OnClick ({R.id.back,R.id.search_result_content,R.id.search_result_click})
    public void onClick(View view) {
        // All three bound views do the same thing and finish this activity.
        switch (view.getId()) {
            case R.id.back:
                finish();
                break;
            case R.id.search_result_click:
                finish();
                break;
            case R.id.search_result_content:
                finish();
                break;
        }
    }

}
