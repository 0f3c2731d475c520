/*
 * Runs the teacher search screen. While the box is empty it shows six fixed hot keywords and the
 * saved history. Each text change hides them and sends a search whose teacher names fill the
 * result list. Picking an entry from any list, or pressing search with non-empty text, opens
 * TeacherSearchResultActivity with the term under "content". Except for history picks, the term is
 * also recorded as a greenDAO row, a new first entry in historyList and a ListStorage.save of that
 * list. The clear-history dialog empties historyList and deletes all rows.
 */
package com.briletix.weike.activity;

import android.content.DialogInterface;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.briletix.weike.MyApplication;
import com.briletix.weike.R;
import com.briletix.weike.adapter.SearchListAdapter;
import com.briletix.weike.bean.SearchBean;
import com.briletix.weike.bean.TeacherBean;
import com.briletix.weike.bean.TeacherSearchDataDB;
import com.briletix.weike.greendao.TeacherSearchDataDBDao;
import com.briletix.weike.network.RequestSubscriber;
import com.briletix.weike.util.IntentUtils;
import com.briletix.weike.util.ListStorage;
import com.briletix.weike.util.ToastUtils;
import com.briletix.weike.util.ViewUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class TeacherSearchActivity extends BaseActivity {

    @BindView(R.id.search_content)
    EditText searchContent;
    @BindView(R.id.search_clear)
    ImageView clear;
    @BindView(R.id.back)
    ImageView back;
    @BindView(R.id.search_click)
    TextView search;
    @BindView(R.id.search_clear_histoty)
    TextView clearHistory;
    @BindView(R.id.search_hot_listview)
    GridView hotGridView;
    @BindView(R.id.search_history_listview)
    ListView historyListView;
    @BindView(R.id.result_listview)
    ListView resultListview;
    @BindView(R.id.search_view)
    LinearLayout initialView;
    /**
     * Backs the history list. addSearchRecord inserts rows, loadHistory reads them once at start,
     * and the clear-history dialog removes them all.
     */
    private TeacherSearchDataDBDao searchHistoryDao;
    private List<SearchBean> hotList = new ArrayList<>();
    private List<SearchBean> historyList = new ArrayList<>();
    private List<SearchBean> resultList = new ArrayList<>();
    private android.support.v7.app.AlertDialog.Builder clearHistoryDialog;
    private SearchListAdapter hotAdapter;
    private SearchListAdapter historyAdapter;
    private SearchListAdapter resultAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_teacher_search);
        bindViews();
        // The DAO and the three adapters must exist before loadHistory and initHotKeywords, which
        // fill lists and notify those adapters.
        searchHistoryDao = MyApplication.instance.daoSession.getTeacherSearchDataDBDao();
        initHotList();
        initHistoryList();
        initResultList();
        loadHistory();
        initHotKeywords();
        initClearHistoryDialog();
        searchContent.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Clearing the box, including through the search_clear button, brings back the hot
                // and history view and hides both the result list and its empty text.
                if (TextUtils.isEmpty(s.toString())) {
                    initialView.setVisibility(View.VISIBLE);
                    resultListview.setVisibility(View.GONE);
                    resultListview.getEmptyView().setVisibility(View.GONE);
                } else {
                    initialView.setVisibility(View.GONE);
                    resultListview.setVisibility(View.VISIBLE);
                    resultListview.getEmptyView().setVisibility(View.VISIBLE);
                    // A request is sent on every change, so typing abc sends three searches: for
                    // a, ab and abc.
                    searchTeachers(s.toString());
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
    }

    /**
     * 添加搜索记录
     *
     * @param searchContent 搜索内容
     * @param fromHistory   是否从历史记录里点击的
     */
    private void addSearchRecord(String searchContent, boolean fromHistory) {
        // Terms picked from history are not saved again. Any other source adds a row even if the
        // term is already saved, so searching abc twice shows it twice.
        if (!fromHistory) {
            TeacherSearchDataDB searchDataDB = new TeacherSearchDataDB();
            searchDataDB.setTeacher(searchContent);
            searchHistoryDao.insert(searchDataDB);
            SearchBean bean = new SearchBean();
            bean.setSearchContent(searchContent);
            // Inserted at index 0 so the newest term is on top, the same order loadHistory
            // produces by reversing.
            historyList.add(0, bean);
            ListStorage.save(historyList);
            historyAdapter.notifyDataSetChanged();
        }
    }

    private void searchTeachers(String content) {
        // Old results are replaced only when the response arrives.
        Map<String, String> map = new HashMap<>();
        map.put("name", content);
        map.put("pageNo", "-1");
        map.put("pageSize", "10");
        apiService.searchTeachers(map)
                .compose(getSchedulerTransformer())
                .subscribe(new RequestSubscriber(context, progressDialog, new RequestSubscriber.ResultListener() {
                    @Override
                    public void onResult(Object result) {
                        TeacherBean bean = (TeacherBean) result;
                        resultList.clear();
                        // Only each teacher's name is kept, so tapping a result starts a new name
                        // search rather than opening that teacher.
                        for (int i = 0; i < bean.getData().size(); i++) {
                            SearchBean searchBean = new SearchBean();
                            searchBean.setSearchContent(bean.getData().get(i).getTName());
                            resultList.add(searchBean);
                        }
                        resultAdapter.notifyDataSetChanged();

                    }
                }));
    }

    /**
     * 初始化热门搜索内容列表
     */
    private void initHotList() {
        // Tapping a hot keyword records it first and then opens the results for it.
        hotAdapter = new SearchListAdapter(hotList, context);
        hotGridView.setAdapter(hotAdapter);
        hotGridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                SearchBean bean = hotAdapter.getSearchBean(position);
                addSearchRecord(bean.getSearchContent(), false);
                Bundle bundle = new Bundle();
                bundle.putString("content", bean.getSearchContent());
                IntentUtils.startActivity(context, TeacherSearchResultActivity.class, bundle);
            }
        });
    }

    /**
     * 初始化历史搜索记录列表
     */
    private void initHistoryList() {
        historyAdapter = new SearchListAdapter(historyList, context);
        historyAdapter.setPaddingEnabled(true);
        historyListView.setAdapter(historyAdapter);
        historyListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                SearchBean bean = historyAdapter.getSearchBean(position);
                Bundle bundle = new Bundle();
                bundle.putString("content", bean.getSearchContent());
                IntentUtils.startActivity(context, TeacherSearchResultActivity.class, bundle);
                // The true flag keeps addSearchRecord from adding a term that is already in the
                // history.
                addSearchRecord(bean.getSearchContent(), true);
            }
        });
    }

    /**
     * 初始化搜索结果列表
     */
    private void initResultList() {
        resultAdapter = new SearchListAdapter(resultList, context);
        resultAdapter.setPaddingEnabled(true);
        ViewUtils.setEmptyText(resultListview, context, "暂无搜索结果");
        resultListview.setAdapter(resultAdapter);
        // Hidden at start because the box starts empty; the text watcher shows it again once there
        // is text.
        resultListview.getEmptyView().setVisibility(View.GONE);
        resultListview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // A result row's text is a teacher name, which becomes both the recorded term and
                // the new search term.
                SearchBean bean = resultAdapter.getSearchBean(position);
                Bundle bundle = new Bundle();
                bundle.putString("content", bean.getSearchContent());
                IntentUtils.startActivity(context, TeacherSearchResultActivity.class, bundle);
                addSearchRecord(bean.getSearchContent(), false);
            }
        });
    }

    /**
     * 加载历史搜索记录
     */
    private void loadHistory() {
        List<TeacherSearchDataDB> records = searchHistoryDao.loadAll();

        ListStorage.normalize(records);

        int size = records.size();
        for (int i = 0; i < size; i++) {
            SearchBean bean = new SearchBean();
            bean.setSearchContent(records.get(i).getTeacher());
            historyList.add(bean);
        }
        // Reversing puts the last record first: records a, b, c become c, b, a on screen, matching
        // the index-0 inserts in addSearchRecord.
        Collections.reverse(historyList);
        historyAdapter.notifyDataSetChanged();
    }

    private void initHotKeywords() {
        // The loop runs eight times, but only cases 0 to 5 add an entry, so hotList ends with six
        // names. Iterations 6 and 7 match no case and do nothing.
        for (int i = 0; i < 8; i++) {
            switch (i) {
                case 0:
                    SearchBean bean1 = new SearchBean();
                    bean1.setSearchContent("张三");
                    hotList.add(bean1);
                    break;
                case 1:
                    SearchBean bean2 = new SearchBean();
                    bean2.setSearchContent("李四");
                    hotList.add(bean2);
                    break;
                case 2:
                    SearchBean bean3 = new SearchBean();
                    bean3.setSearchContent("王五");
                    hotList.add(bean3);
                    break;
                case 3:
                    SearchBean bean4 = new SearchBean();
                    bean4.setSearchContent("赵六");
                    hotList.add(bean4);
                    break;
                case 4:
                    SearchBean bean5 = new SearchBean();
                    bean5.setSearchContent("孙七");
                    hotList.add(bean5);
                    break;
                case 5:
                    SearchBean bean6 = new SearchBean();
                    bean6.setSearchContent("周八");
                    hotList.add(bean6);
                    break;
            }
        }
        hotAdapter.notifyDataSetChanged();
    }

    private void initClearHistoryDialog() {
        // The builder is kept, and its show() is called on each clear-history click, building a
        // new dialog every time.
        clearHistoryDialog = new android.support.v7.app.AlertDialog.Builder(this);
        clearHistoryDialog.setTitle("是否清除历史搜索记录");
        // Yes clears the on-screen list and deletes every stored row. No has a null listener, so
        // it only closes the dialog.
        clearHistoryDialog.setPositiveButton("是", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                historyList.clear();
                historyAdapter.notifyDataSetChanged();
                searchHistoryDao.deleteAll();
            }
        });
        clearHistoryDialog.setNegativeButton("否", null);
        clearHistoryDialog.create();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on each resume, so the keyboard also opens when returning from the results screen.
        ViewUtils.showKeyboard(searchContent, context);
    }

    @OnClick({R.id.back, R.id.search_clear, R.id.search_click, R.id.search_clear_histoty})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.back:
                finish();
                break;
            case R.id.search_clear:
                // Emptying the text fires the watcher, which switches back to the hot and history
                // view.
                searchContent.setText("");
                break;
            case R.id.search_click:
                String content = searchContent.getText().toString();
                // An empty term only shows a toast; nothing is opened or recorded.
                if (!TextUtils.isEmpty(content)) {
                    Bundle bundle = new Bundle();
                    bundle.putString("content", searchContent.getText().toString());
                    IntentUtils.startActivity(context, TeacherSearchResultActivity.class, bundle);
                    addSearchRecord(content, false);
                } else {
                    ToastUtils.show(context, "搜索内容不能为空");
                }
                break;
            case R.id.search_clear_histoty:
                clearHistoryDialog.show();
                break;
        }
    }
}
