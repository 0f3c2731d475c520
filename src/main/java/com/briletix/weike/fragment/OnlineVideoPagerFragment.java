/*
 * Lists the courses the signed-in user has bought, page by page, with pull-to-refresh and
 * load-more, and opens a course's detail screen on tap. Two receivers live for the fragment's
 * whole life, registered in onCreate and removed in onDestroy. The "login_out" receiver empties
 * the list and shows the sign-in hint; the "login" receiver restarts at page 1 and reloads.
 * loadData sends pageNo and pageSize with the user id: page 1 replaces dataList and later pages
 * append to it. An empty later page stops load-more until a pull-to-refresh reattaches the
 * listener.
 */
package com.briletix.weike.fragment;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.BindView;

import com.briletix.weike.R;
import com.briletix.weike.activity.CurriculumDetailActivity;
import com.briletix.weike.adapter.CurriculumAdapter;
import com.briletix.weike.bean.CurriculumBean;
import com.briletix.weike.customeview.RefreshLayout;
import com.briletix.weike.network.RequestSubscriber;
import com.briletix.weike.util.IntentUtils;
import com.briletix.weike.util.LogUtil;
import com.briletix.weike.util.PreferenceUtil;
import com.briletix.weike.util.ToastUtils;
import com.briletix.weike.util.ViewUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class OnlineVideoPagerFragment extends BaseFragment {

    @BindView(R.id.study_listview)
    ListView mListView;
    @BindView(R.id.refresh)
    RefreshLayout refreshLayout;
    private CurriculumAdapter adapter;
    private List<CurriculumBean.DataBean> dataList = new ArrayList<>();
    /**
     * Empty-list text: the sign-in prompt while signed out, otherwise the no-purchases text. The
     * two receivers switch it as the sign-in state changes.
     */
    private String emptyHint;
    /**
     * Next page to request, starting at 1; it rises by one with each non-empty page.
     */
    private int pageNo = 1;
    /**
     * Sent as the page size with each request.
     */
    private int pageSize = 10;
    private static volatile OnlineVideoPagerFragment sInstance = null;

    public static OnlineVideoPagerFragment getInstance() {

        if (sInstance == null) {

            synchronized (OnlineVideoPagerFragment.class) {

                if (sInstance == null) {

                    sInstance = new OnlineVideoPagerFragment();

                }
            }
        }
        return sInstance;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable
            ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_my_curriculum_pager, null);
        bindViews(view);
        initListView();
        loadData();
        startRefresh(refreshLayout);
        refreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // A pull restarts at page 1, so the reply replaces the list, and it reattaches
                // loadListener in case an empty page removed it.
                pageNo = 1;
                loadData();
                refreshLayout.setOnLoadListener(loadListener);
            }
        });

        refreshLayout.setOnLoadListener(loadListener);

        return view;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Both receivers registered here are unregistered in onDestroy(), so the two methods must stay
        // paired.
        registerReceivers();
    }

    private RefreshLayout.OnLoadListener loadListener = new RefreshLayout.OnLoadListener() {
        @Override
        public void onLoad() {
            loadData();
        }
    };

    @Override
    public void onDestroy() {
        super.onDestroy();
        activity.unregisterReceiver(logoutReceiver);
        activity.unregisterReceiver(loginReceiver);
    }

    private void initListView() {

        adapter = new CurriculumAdapter(dataList,activity);
        adapter.setPurchaseMode(true);
        emptyHint = "您还没有购买的课程";
        // The hint is chosen from the sign-in state when the view is built; a null stored id means
        // signed out.
        if (PreferenceUtil.getId(getActivity()) == null) {
            emptyHint = "请先登录";
        }
        ViewUtils.setEmptyText(mListView, activity, emptyHint);
        View view = LayoutInflater.from(activity).inflate(R.layout.empy_header_view, null);
        // The blank header takes position 0, so list row n is adapter item n - 1.
        mListView.addHeaderView(view);
        mListView.setAdapter(adapter);
        mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // the header view takes position 0
                CurriculumBean.DataBean dataBean=adapter.getDataBean(position-1);
                Bundle bundle=new Bundle();
                // The detail screen gets the course's cId under "id" and isPri set to true.
                bundle.putString("id",dataBean.getcId());
                bundle.putBoolean("isPri",true);
                IntentUtils.startActivity(activity, CurriculumDetailActivity.class,bundle);
            }
        });

    }

    private void loadData() {
        Map<String, String> map = new HashMap<>();
        // Both paging values go as strings; for example pageNo=2 and pageSize=10 ask for the
        // second page of ten.
        map.put("pageNo", pageNo + "");
        map.put("pageSize", pageSize + "");
        apiService.getUserCourses(PreferenceUtil.getId(activity), map).compose(schedulerTransformer()).subscribe(
                new RequestSubscriber(activity, new RequestSubscriber.ResultListener() {
                    @Override
                    public void onResult(Object result) {
                        CurriculumBean bean = (CurriculumBean) result;
                        LogUtil.logJson(bean.toString());
                        // A null data field changes nothing; only the spinner is stopped.
                        if (bean.getData() != null) {
                            if (bean.getData().size() > 0) {
                                // Example with pageSize 10: page 1 brings 10 rows (list 10, pageNo
                                // 2). Page 2 brings 4 (list 14, pageNo 3). Page 3 brings none,
                                // which shows a toast and detaches the load listener.
                                if (pageNo == 1)
                                    dataList.clear();
                                dataList.addAll(bean.getData());
                                adapter.notifyDataSetChanged();
                                pageNo++;
                            } else {
                                if (pageNo > 1) {
                                    ToastUtils.show(activity, R.string.no_more_data);
                                    refreshLayout.setOnLoadListener(null);
                                }
                            }
                        }

                        stopRefresh(refreshLayout);
                        adapter.notifyDataSetChanged();

                    }
                }));
    }

    /**
     * On "login_out", the action MyFragment sends on sign-out, drops all rows and switches the
     * empty text to the sign-in prompt; the cast needs the list's empty view to be a TextView.
     */
    private BroadcastReceiver logoutReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            LogUtil.debug("loginout");
            dataList.clear();
            emptyHint="请先登录";
            ((TextView) mListView.getEmptyView()).setText(emptyHint);
            adapter.notifyDataSetChanged();
        }
    };

    /**
     * On "login", restarts from page 1 so the reply replaces the list, and restores the
     * no-purchases text.
     */
    private BroadcastReceiver loginReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            LogUtil.debug("login");
            pageNo=1;
            loadData();
            emptyHint="您还没有购买的课程";
            ((TextView) mListView.getEmptyView()).setText(emptyHint);
        }
    };

    /**
     * Registered against the activity, so both receivers stay registered across view rebuilds
     * until onDestroy.
     */
    private void registerReceivers() {
        IntentFilter loginOutFilter = new IntentFilter("login_out");
        activity.registerReceiver(logoutReceiver, loginOutFilter);
        IntentFilter loginFilter = new IntentFilter("login");
        activity.registerReceiver(loginReceiver, loginFilter);

    }
}
