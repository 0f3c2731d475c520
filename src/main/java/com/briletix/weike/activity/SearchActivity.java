/*
 * Search screen with three lists built on SearchListAdapter: fixed hot terms in a grid, stored
 * history, and live course results. Typing non-empty text hides the hot and history panel and
 * calls searchCourses on each change, and the reply replaces the result list; clearing the text
 * brings the panel back. Picking a hot, history or result entry, or pressing search, opens
 * SearchResultActivity with the term and, when this screen received extras, the incoming
 * searchType. History is kept both in the greenDAO table behind searchDao and in historyWords,
 * newest first. saveSearchHistory adds to both, and the clear dialog empties both.
 */
package com.briletix.weike.activity;

import android.content.DialogInterface;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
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
import com.briletix.weike.bean.CurriculumBean;
import com.briletix.weike.bean.SearchBean;
import com.briletix.weike.bean.SearchDataDB;
import com.briletix.weike.greendao.SearchDataDBDao;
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

public class SearchActivity extends BaseActivity {

    @BindView(R.id.back)
    ImageView back;
    @BindView(R.id.search_content)
    EditText searchContent;
    @BindView(R.id.search_clear)
    ImageView clear;
    @BindView(R.id.search_click)
    TextView search;
    @BindView(R.id.search_view)
    LinearLayout initialView;
    @BindView(R.id.search_hot_listview)
    GridView hotGridView;
    @BindView(R.id.search_history_listview)
    ListView historyListView;
    @BindView(R.id.result_listview)
    ListView resultListview;
    @BindView(R.id.search_clear_histoty)
    TextView clearHistory;

    /**
     * Extras this screen was started with. When null, no searchType filter is applied to searches
     * or forwarded to SearchResultActivity.
     */
    private Bundle intentExtras;

    /**
     * Backing lists for the three adapters. This code changes them in place and then calls
     * notifyDataSetChanged on the matching adapter; it never replaces the list objects.
     */
    private List<SearchBean> hotWords = new ArrayList<>();
    private List<SearchBean> historyWords = new ArrayList<>();
    private List<SearchBean> resultWords = new ArrayList<>();
    private SearchListAdapter hotAdapter;
    private SearchListAdapter historyAdapter;
    private SearchListAdapter resultAdapter;

    private SearchDataDBDao searchDao;

    /**
     * The builder is kept so that each clear-history click can show a dialog built from it.
     */
    private AlertDialog.Builder clearHistoryDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_search);

        intentExtras = getIntent().getExtras();

        hotWords.clear();
        historyWords.clear();
        searchDao = MyApplication.instance.daoSession.getSearchDataDBDao();

        bindViews();

        // The three init calls create the adapters before loadHistory and addHotWords call
        // notifyDataSetChanged on them. Reversing this order would reach null adapters.
        initHotGrid();
        initHistoryList();
        initResultList();
        loadHistory();
        addHotWords();
        initClearHistoryDialog();

        // Registered after initResultList, so the result adapter and list are in place before any
        // text change triggers searchCourses.
        searchContent.addTextChangedListener(new TextWatcher() {

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Empty text brings back the hot terms and history and hides the results and their
                // empty view. Any other text hides the panel and fires a new search for the whole
                // current string: typing 数 and then 学 sends 数 and then 数学.
                if (TextUtils.isEmpty(s.toString())) {
                    initialView.setVisibility(View.VISIBLE);
                    resultListview.setVisibility(View.GONE);
                    resultListview.getEmptyView().setVisibility(View.GONE);
                } else {
                    initialView.setVisibility(View.GONE);
                    resultListview.setVisibility(View.VISIBLE);
                    resultListview.getEmptyView().setVisibility(View.VISIBLE);

                    searchCourses(s.toString());
                }
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void afterTextChanged(Editable editable) {
            }
        });
    }

    private void initClearHistoryDialog() {
        clearHistoryDialog = new AlertDialog.Builder(this);
        clearHistoryDialog.setTitle("是否清除历史搜索记录");
        // 是 clears the in-memory list, refreshes its adapter and deletes every stored row, so
        // history is also empty after a restart. 否 only closes the dialog.
        clearHistoryDialog.setPositiveButton("是", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                historyWords.clear();
                historyAdapter.notifyDataSetChanged();
                searchDao.deleteAll();
            }
        });
        clearHistoryDialog.setNegativeButton("否", null);
        clearHistoryDialog.create();
    }

    private void addHotWords() {
        // Adds eight fixed terms in case order 0 to 7, so the grid shows them in that order.
        // hotWords was cleared in onCreate, so each term appears once.
        for (int i = 0; i < 8; i++) {
            switch (i) {
                case 0:
                    SearchBean bean1 = new SearchBean();
                    bean1.setSearchContent("语文");
                    hotWords.add(bean1);
                    break;

                case 1:
                    SearchBean bean2 = new SearchBean();
                    bean2.setSearchContent("数学");
                    hotWords.add(bean2);
                    break;

                case 2:
                    SearchBean bean3 = new SearchBean();
                    bean3.setSearchContent("英语");
                    hotWords.add(bean3);

                    break;

                case 3:
                    SearchBean bean4 = new SearchBean();
                    bean4.setSearchContent("物理");
                    hotWords.add(bean4);

                    break;

                case 4:
                    SearchBean bean5 = new SearchBean();
                    bean5.setSearchContent("三十六计");
                    hotWords.add(bean5);

                    break;
                case 5:
                    SearchBean bean6 = new SearchBean();
                    bean6.setSearchContent("华杯");
                    hotWords.add(bean6);

                    break;

                case 6:
                    SearchBean bean7 = new SearchBean();
                    bean7.setSearchContent("奔跑英语");
                    hotWords.add(bean7);

                    break;

                case 7:
                    SearchBean bean8 = new SearchBean();
                    bean8.setSearchContent("四大名著");
                    hotWords.add(bean8);
                    break;
            }
        }
        hotAdapter.notifyDataSetChanged();
    }

    private void loadHistory() {
        // Loads every stored row and turns its curriculum field into a SearchBean. The list is
        // then reversed so the last row returned comes first, matching saveSearchHistory, which
        // inserts new terms at index 0.
        List<SearchDataDB> historyList = searchDao.loadAll();
        ListStorage.normalize(historyList);
        int size = historyList.size();
        //将数据库中的梯数存储在list中
        for (int i = 0; i < size; i++) {
            SearchBean bean = new SearchBean();
            bean.setSearchContent(historyList.get(i).getCurriculum());
            historyWords.add(bean);
        }
        Collections.reverse(historyWords);
        historyAdapter.notifyDataSetChanged();
    }

    /**
     * Each call asks for page 1 with up to 10 courses, and its reply replaces the old results.
     * searchType -1 adds heat=desc, 1 adds vType=1 and 10 adds courseType=3. Any other value,
     * including the 0 that Bundle.getInt returns for a missing key, adds no filter.
     */
    private void searchCourses(String content) {
        Map<String, String> params = new HashMap<String, String>();
        params.put("key", content);

        if (intentExtras != null) {
            int searchType = intentExtras.getInt("searchType");

            switch (searchType) {
                case -1:
                    params.put("heat", "desc");
                    break;
                case 1:
                    params.put("vType", "1");
                    break;

                case 10:
                    params.put("courseType", "3");
                    break;
            }
        }
        // classId is sent empty, and paging is fixed at page 1 with 10 per page, so at most ten
        // matches are listed.
        params.put("classId", "");
        params.put("pageNo", "1");
        params.put("pageSize", "10");
        apiService.searchCourses(params)
                .compose(getSchedulerTransformer())
                .subscribe(new RequestSubscriber(context, progressDialog, new RequestSubscriber.ResultListener() {
                    @Override
                    public void onResult(Object data) {
                        // The reply replaces resultWords completely. An empty data list leaves no
                        // rows.
                        CurriculumBean resultData = (CurriculumBean) data;
                        resultWords.clear();
                        for (int i = 0; i < resultData.getData().size(); i++) {
                            SearchBean bean = new SearchBean();
                            bean.setSearchContent(resultData.getData().get(i).getCourseName());
                            resultWords.add(bean);
                        }
                        resultAdapter.notifyDataSetChanged();
                    }
                }));
    }

    private void initHotGrid() {
        // A hot-term click saves the term to history and opens SearchResultActivity. searchType is
        // forwarded only when extras exist; if the extras lack that key, getInt forwards 0.
        hotAdapter = new SearchListAdapter(hotWords, context);
        hotGridView.setAdapter(hotAdapter);
        hotGridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                SearchBean bean = hotAdapter.getSearchBean(position);
                saveSearchHistory(bean.getSearchContent(), false);
                Bundle bundle = new Bundle();
                bundle.putString("content", bean.getSearchContent());
                if (intentExtras != null) {
                    bundle.putInt("searchType", intentExtras.getInt("searchType"));
                }

                IntentUtils.startActivity(context, SearchResultActivity.class, bundle);
            }
        });
    }

    /**
     * loaded=true means the term came from history, and nothing is stored. Otherwise the term is
     * inserted as a new row and placed at the top of historyWords without any duplicate check, so
     * searching 数学 twice gives two entries.
     */
    private void saveSearchHistory(String term, boolean loaded) {
        if (!loaded) {
            SearchDataDB item = new SearchDataDB(null, "", term);
            searchDao.insert(item);

            SearchBean historyBean = new SearchBean();
            historyBean.setSearchContent(term);
            historyWords.add(0, historyBean);
            ListStorage.save(historyWords);
            historyAdapter.notifyDataSetChanged();
        }
    }

    private void initHistoryList() {
        historyAdapter = new SearchListAdapter(historyWords, context);
        historyAdapter.setPaddingEnabled(true);
        historyListView.setAdapter(historyAdapter);
        historyListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

                // History clicks pass loaded=true, so opening an old term again neither duplicates
                // it nor moves it.
                SearchBean bean = historyAdapter.getSearchBean(position);
                Bundle bundle = new Bundle();
                bundle.putString("content", bean.getSearchContent());
                if (intentExtras != null) {
                    bundle.putInt("searchType", intentExtras.getInt("searchType"));
                }

                IntentUtils.startActivity(context, SearchResultActivity.class, bundle);
                saveSearchHistory(bean.getSearchContent(), true);
            }
        });
    }

    private void initResultList() {
        resultAdapter = new SearchListAdapter(resultWords, context);
        resultAdapter.setPaddingEnabled(true);

        ViewUtils.setEmptyText(resultListview, context, "暂无搜索结果");
        resultListview.setAdapter(resultAdapter);
        // The empty view starts hidden. Only the text watcher shows it, once non-empty text has
        // been typed.
        resultListview.getEmptyView().setVisibility(View.GONE);
        resultListview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                SearchBean bean = resultAdapter.getSearchBean(position);
                Bundle bundle = new Bundle();
                bundle.putString("content", bean.getSearchContent());
                if (intentExtras != null) {
                    bundle.putInt("searchType", intentExtras.getInt("searchType"));
                }
                IntentUtils.startActivity(context, SearchResultActivity.class, bundle);
                // A result click opens that course name's results and then stores the name as a
                // new history entry.
                saveSearchHistory(bean.getSearchContent(), false);
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on every resume, so the keyboard is requested for the search field again when the
        // user returns from SearchResultActivity.
        ViewUtils.showKeyboard(searchContent, context);
    }

    @OnClick({R.id.back, R.id.search_clear, R.id.search_click, R.id.search_clear_histoty})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.search_clear_histoty:
                clearHistoryDialog.show();
                break;
            case R.id.back:
                finish();
                break;
            case R.id.search_clear:
                // Setting empty text fires the text watcher, which switches back to the hot and
                // history panel.
                searchContent.setText("");
                break;
            case R.id.search_click:
                String content = searchContent.getText().toString();
                // Only the emptiness of the text is checked and it is not trimmed, so a single
                // space counts as search content.
                if (!TextUtils.isEmpty(content)) {
                    Bundle bundle = new Bundle();
                    bundle.putString("content", searchContent.getText().toString());
                    if (intentExtras != null) {
                        bundle.putInt("searchType", intentExtras.getInt("searchType"));
                    }
                    IntentUtils.startActivity(context, SearchResultActivity.class, bundle);
                    saveSearchHistory(content, false);
                } else {
                    ToastUtils.show(context, "搜索内容不能为空");
                }
                break;
        }
    }
}
