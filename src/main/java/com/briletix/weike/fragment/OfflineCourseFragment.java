/*
 * Shows a paged list of offline courses that can be narrowed by campus, grade and subject, each
 * chosen in its own full-screen popup. Each pick stores an id in a field, and reloadCurriculums
 * restarts the list at page 1. loadCurriculums sends the current filter fields plus the page
 * number, then fills the shared curriculums list behind offlineAdapter. Replies whose sent values
 * no longer match the fields are dropped. Campus and subject options come from two server calls,
 * while the grade options are built locally into four groups with ids 0 to 12. Each popup must be
 * built before the call that fills its options, because that call notifies the popup's adapter.
 */
package com.briletix.weike.fragment;

import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.briletix.weike.R;
import com.briletix.weike.activity.OfflineCourseDetailActivity;
import com.briletix.weike.adapter.CampusRecycleAdapter;
import com.briletix.weike.adapter.ChoiceGradeAdapter;
import com.briletix.weike.adapter.OfflineAdapter;
import com.briletix.weike.bean.GradeBean;
import com.briletix.weike.bean.OfflineCurriculumBean;
import com.briletix.weike.customeview.CustomPopupWindow;
import com.briletix.weike.customeview.RefreshLayout;
import com.briletix.weike.network.RequestSubscriber;
import com.briletix.weike.util.PopupUtil;
import com.briletix.weike.util.ToastUtils;
import com.briletix.weike.util.ViewUtils;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.ResponseBody;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 线下课程
 */

public class OfflineCourseFragment extends BaseFragment {

    /**
     * Created lazily by getInstance under a class lock; volatile so that a thread which sees it
     * non-null also sees a fully built fragment.
     */
    private static volatile OfflineCourseFragment instance = null;
    @BindView(R.id.offline_listview)
    ListView mListView;
    @BindView(R.id.refresh)
    RefreshLayout refreshLayout;
    /**
     * Handed to offlineAdapter in initListView. loadCurriculums clears and fills this same list
     * object and then notifies the adapter; the field is never reassigned.
     */
    private List<OfflineCurriculumBean.DataBean> curriculums = new ArrayList<>();
    private OfflineAdapter offlineAdapter;
    /**
     * Number of the next page to ask for. It goes up by one after each non-empty reply and is set
     * back to 1 by pull-to-refresh, by filter changes and by a rebuilt view.
     */
    private int pageNo = 1;
    private int pageSize = 10;
    @BindView(R.id.offline_campus)
    TextView campus;
    @BindView(R.id.offline_grade)
    TextView grade;
    @BindView(R.id.offline_subject)
    TextView subject;
    @BindView(R.id.parent)
    LinearLayout parent;
    private CustomPopupWindow campusPopup;
    private CustomPopupWindow subjectPopup;
    private CustomPopupWindow gradePopup;
    /**
     * Filled by loadCampuses and shown by campusAdapter; entry 0 is the "全部" option with id "0".
     */
    private List<GradeBean> campusList = new ArrayList<>();
    /**
     * Filled by loadSubjects the same way, with "全部" and id "0" at entry 0.
     */
    private List<GradeBean> subjectList = new ArrayList<>();
    /**
     * initGrades fills the four groups with ids 0, 1 to 6, 7 to 9 and 10 to 12, and each group has
     * its own grid in the grade popup.
     */
    private List<GradeBean> preschoolGrades=new ArrayList<>();
    private List<GradeBean> primaryGrades=new ArrayList<>();
    private List<GradeBean> juniorGrades=new ArrayList<>();
    private List<GradeBean> seniorGrades=new ArrayList<>();
    private CampusRecycleAdapter campusAdapter;
    private ChoiceGradeAdapter subjectAdapter;
    private ChoiceGradeAdapter preschoolAdapter;
    private ChoiceGradeAdapter primarySchoolAdapter;
    private ChoiceGradeAdapter juniorSchoolAdapter;
    private ChoiceGradeAdapter seniorSchoolAdapter;
    /**
     * "0" matches the id of the "全部" entry, so it is the value sent when no campus is picked.
     */
    private String campusId = "0";
    /**
     * Same rule as campusId: "0" is the "全部" entry of the subject popup.
     */
    private String subjectId = "0";
    // -1 means all grades
    private byte gradeId=-1;
    /**
     * The "all grades" button of the grade popup. It is set in initGradePopup and restyled by
     * clearChecks, so that popup must exist before any grade is picked.
     */
    private TextView allGradeText;

    /**
     * The unlocked test skips the lock once the instance exists. The second test, inside the lock,
     * keeps two threads that both saw null from each creating an instance.
     */
    public static OfflineCourseFragment getInstance() {
        if (instance == null) {
            synchronized (OfflineCourseFragment.class) {
                if (instance == null) {
                    instance = new OfflineCourseFragment();
                }
            }
        }
        return instance;
    }

    /**
     * Order matters here. initListView creates offlineAdapter before loadCurriculums, whose reply
     * notifies it. Each init*Popup creates the adapter that initGrades, loadCampuses or
     * loadSubjects later notifies.
     */
    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_offline, null);
        bindViews(view);
        // The shared instance may build its view again. Its tabs then show no filter, so the list
        // starts over at page 1 with none.
        campusId = "0";
        subjectId = "0";
        gradeId = -1;
        pageNo = 1;
        initListView();
        startRefresh(refreshLayout);
        loadCurriculums();
        initCampusPopup();
        initGradePopup();
        initSubjectPopup();
        loadCampuses();
        initGrades();
        loadSubjects();
        refreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Pull-to-refresh goes back to page 1. It also reattaches load-more, because
                // loadCurriculums detaches it when a later page comes back empty.
                pageNo = 1;
                loadCurriculums();
                refreshLayout.setOnLoadListener(loadMoreListener);
            }
        });
        // Load-more asks for page pageNo, which already points one past the last page received.
        refreshLayout.setOnLoadListener(loadMoreListener);
        return view;
    }

    /**
     * The header shifts every list position by one, which the click handler below undoes before
     * asking the adapter for a bean.
     */
    private void initListView() {
        offlineAdapter = new OfflineAdapter(curriculums, activity);
        View header = LayoutInflater.from(activity).inflate(R.layout.empy_header_view, null);
        mListView.addHeaderView(header);
        ViewUtils.setEmptyText(mListView, activity, "暂无课程");
        mListView.setAdapter(offlineAdapter);
        mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // position 0 is the header view
                OfflineCurriculumBean.DataBean bean = offlineAdapter.getBean(position - 1);
                // The detail screen receives only the course id, under the key "id".
                Bundle bundle = new Bundle();
                bundle.putString("id", bean.getId());
                startActivity(OfflineCourseDetailActivity.class, bundle);
            }
        });
    }

    /**
     * Shared by onCreateView, onRefresh and reloadCurriculums. loadCurriculums sets the layout's
     * listener to null at the end of the data, and those callers put this one back.
     */
    private RefreshLayout.OnLoadListener loadMoreListener = new RefreshLayout.OnLoadListener() {
        @Override
        public void onLoad() {
            loadCurriculums();
        }
    };

    /**
     * Example with pageSize 10: page 1 returns 10 items, so the list holds 10 and pageNo becomes
     * 2. A load then sends page 2; if that reply is empty, the no-more-data toast shows and
     * load-more is switched off.
     */
    private void loadCurriculums() {
        // Final so the reply handler can compare the values this request sent with the fields as
        // they stand when the reply arrives.
        final Map<String, Object> map = new HashMap<>();
        map.put("cId", campusId);
        map.put("grade", gradeId);
        map.put("sId", subjectId);
        map.put("pageNo", pageNo);
        map.put("pageSize", pageSize);
        apiService.searchTerms(map).compose(schedulerTransformer()).subscribe(new RequestSubscriber(activity, refreshLayout, new RequestSubscriber.ResultListener() {
            @Override
            public void onResult(Object result) {
                OfflineCurriculumBean bean = (OfflineCurriculumBean) result;
                // A reply to a page or filter asked for before the latest reset or filter change
                // is dropped; the newer request's reply fills the list.
                if (!map.get("pageNo").equals(pageNo) || !map.get("cId").equals(campusId)
                        || !map.get("grade").equals(gradeId) || !map.get("sId").equals(subjectId))
                    return;
                // Example for the check above: two loads for page 1 both send pageNo 1. The first
                // reply moves pageNo to 2, so the second no longer matches and is dropped rather
                // than adding the same page twice. "10000" is the only code handled as success;
                // any other code shows the server message and leaves the list as it was.
                if (bean.getCode().equals("10000")) {
                    // The clear waits for the reply, so the old rows stay on screen until the new
                    // first page arrives.
                    if (pageNo == 1) {
                        curriculums.clear();
                    }
                    // An empty page 1 leaves the list cleared with no toast. An empty later page
                    // means the end, so load-more stays detached until a refresh or a filter
                    // change puts it back.
                    if (bean.getData().size() > 0) {
                        curriculums.addAll(bean.getData());
                        pageNo++;
                    } else if (pageNo > 1) {
                        ToastUtils.show(activity, R.string.no_more_data);
                        refreshLayout.setOnLoadListener(null);
                    }
                } else {
                    ToastUtils.show(activity, bean.getMessage());
                }
                // These run on both the success and the error branch, so the spinner always stops
                // once the current request's reply reaches onResult.
                offlineAdapter.notifyDataSetChanged();
                stopRefresh(refreshLayout);
            }
        }));
    }
    /**
     * A "全部" entry with id "0" goes first, then one entry per server campus. campusList is
     * cleared first, so a rebuilt view lists each campus once. If a JSON or read error occurs, it
     * is only printed and the adapter is not notified.
     */
    private void loadCampuses() {
        // Built without refreshLayout, unlike the course request, and run once for each created
        // view.
        apiService.getSchools().compose(schedulerTransformer()).subscribe(new RequestSubscriber(activity, new RequestSubscriber.ResultListener() {
            @Override
            public void onResult(Object result) {
                ResponseBody body = (ResponseBody) result;
                try {
                    // A reply without "data" throws before campusList is cleared, so the old
                    // entries stay. An item missing "name" or "id" leaves the list cleared and
                    // only partly filled.
                    JSONArray array = new JSONObject(body.string()).getJSONArray("data");
                    GradeBean gradeBean = new GradeBean();
                    gradeBean.setText("全部");
                    gradeBean.setId("0");
                    campusList.clear();
                    campusList.add(gradeBean);
                    for (int i = 0; i < array.length(); i++) {
                        JSONObject object = array.getJSONObject(i);
                        GradeBean bean = new GradeBean();
                        bean.setText(object.getString("name"));
                        bean.setId(object.getString("id"));
                        campusList.add(bean);
                    }
                    campusAdapter.notifyDataSetChanged();
                } catch (JSONException e) {
                    e.printStackTrace();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }));
    }
    /**
     * Must run after initGradePopup, since it notifies the four adapters that method creates.
     * Example: i = 8 gets id "8" and text "初二" and goes into juniorGrades, the group for ids 7 to
     * 9.
     */
    private void initGrades(){
        // A rebuilt view builds the groups again, so they start empty.
        preschoolGrades.clear();
        primaryGrades.clear();
        juniorGrades.clear();
        seniorGrades.clear();
        // Each id is the loop index as a string, which the grade handlers turn back into gradeId
        // with Byte.parseByte. The 13 passes give ids 0 to 12.
        for(int i=0;i<13;i++){
            GradeBean gradeBean=new GradeBean();
            gradeBean.setId(i+"");
            switch (i){
                case 0: gradeBean.setText("幼升小"); preschoolGrades.add(gradeBean);break;
                case 1: gradeBean.setText("一年级"); primaryGrades.add(gradeBean);break;
                case 2: gradeBean.setText("二年级"); primaryGrades.add(gradeBean);break;
                case 3: gradeBean.setText("三年级"); primaryGrades.add(gradeBean);break;
                case 4: gradeBean.setText("四年级"); primaryGrades.add(gradeBean);break;
                case 5: gradeBean.setText("五年级"); primaryGrades.add(gradeBean);break;
                case 6: gradeBean.setText("六年级"); primaryGrades.add(gradeBean);break;
                case 7: gradeBean.setText("初一"); juniorGrades.add(gradeBean);break;
                case 8: gradeBean.setText("初二"); juniorGrades.add(gradeBean);break;
                case 9: gradeBean.setText("初三"); juniorGrades.add(gradeBean);break;
                case 10: gradeBean.setText("高一"); seniorGrades.add(gradeBean);break;
                case 11: gradeBean.setText("高二"); seniorGrades.add(gradeBean);break;
                case 12: gradeBean.setText("高三"); seniorGrades.add(gradeBean);break;
            }
        }
        preschoolAdapter.notifyDataSetChanged();
        primarySchoolAdapter.notifyDataSetChanged();
        juniorSchoolAdapter.notifyDataSetChanged();
        seniorSchoolAdapter.notifyDataSetChanged();
    }
    /**
     * Same shape as loadCampuses: a "全部" entry with id "0" comes first. The list is cleared
     * first, and parse errors are only printed.
     */
    private void loadSubjects() {
        // The "data" array is read before subjectList is cleared, so a reply without it leaves the
        // old subjects in place.
        apiService.getSignSubjects().compose(schedulerTransformer()).subscribe(new RequestSubscriber(activity, new RequestSubscriber.ResultListener() {
            @Override
            public void onResult(Object result) {
                ResponseBody body = (ResponseBody) result;
                try {
                    JSONArray jsonArray = new JSONObject(body.string()).getJSONArray("data");
                    GradeBean gradeBean = new GradeBean();
                    gradeBean.setText("全部");
                    gradeBean.setId("0");
                    subjectList.clear();
                    subjectList.add(gradeBean);
                    for (int i = 0; i < jsonArray.length(); i++) {
                        JSONObject object = jsonArray.getJSONObject(i);
                        GradeBean bean = new GradeBean();
                        bean.setText(object.getString("name"));
                        bean.setId(object.getString("id"));
                        subjectList.add(bean);
                    }
                    subjectAdapter.notifyDataSetChanged();
                } catch (JSONException e) {
                    e.printStackTrace();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }));
    }

    /**
     * Restarts the list at page 1 using the filters as they now stand. The spinner is switched
     * off, then switched on again 100 ms later through postDelayed.
     */
    private void reloadCurriculums() {
        refreshLayout.setRefreshing(false);
        refreshLayout.postDelayed(new Runnable() {
            @Override
            public void run() {
                refreshLayout.setRefreshing(true);
            }
        }, 100);
        // pageNo is reset before loadCurriculums so the request and the reply check both use page
        // 1. A reply still in flight for a later page then no longer matches and is dropped.
        pageNo = 1;
        loadCurriculums();
        // Put back because an earlier empty page may have removed it.
        refreshLayout.setOnLoadListener(loadMoreListener);
    }

    /**
     * Builds the full-screen campus popup once for each view. Its options show three per row, and
     * the adapter reads campusList directly, so loadCampuses only has to fill the list and notify.
     */
    private void initCampusPopup() {
        View popupView = LayoutInflater.from(getActivity()).inflate(R.layout.campus_pop_view, null);
        campusPopup = new CustomPopupWindow(popupView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        campusPopup.setBackgroundDrawable(new BitmapDrawable());
        campusPopup.setAnimationStyle(R.style.popStyle);
        View dismissTv = popupView.findViewById(R.id.dismiss);
        RecyclerView recyclerView = popupView.findViewById(R.id.recycler_grade);
        campusAdapter = new CampusRecycleAdapter(campusList, activity);
        recyclerView.setLayoutManager(new GridLayoutManager(activity, 3));
        recyclerView.setAdapter(campusAdapter);
        campusAdapter.setOnItemClickListener(new CampusRecycleAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                GradeBean bean = campusList.get(position);
                // Tapping the entry that is already checked does nothing and leaves the popup
                // open. Any other tap checks only that entry and unchecks the rest.
                if (!bean.isCheck()) {
                    for (int i = 0; i < campusList.size(); i++) {
                        GradeBean b = campusList.get(i);
                        if (i == position) {
                            b.setCheck(true);
                        } else {
                            b.setCheck(false);
                        }
                    }
                    campusId = bean.getId();
                    reloadCurriculums();
                    campusAdapter.notifyDataSetChanged();
                    // Entry 0 is "全部", so the tab shows its plain label "校区" instead of the
                    // entry's text.
                    if(position==0){
                        campus.setText("校区");
                    }else{
                        campus.setText(bean.getText());
                    }
                    campusPopup.dismiss();
                }
            }
        });
        // Whatever closes the popup, the tab gets back the black33 color and pull_down arrow that
        // onClick swapped out when opening it.
        campusPopup.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                campus.setTextColor(activity.getResources().getColor(R.color.black33));
                Drawable drawable = activity.getResources().getDrawable(R.mipmap.pull_down);
                campus.setCompoundDrawablesWithIntrinsicBounds(null, null, drawable, null);
            }
        });
        dismissTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                campusPopup.dismiss();
            }
        });
    }
    /**
     * Unchecks every entry of one group and also resets the "all grades" button to its gray style,
     * so picking any single grade turns that button off.
     */
    private void clearChecks(List<GradeBean> data) {
        for (int i = 0; i < data.size(); i++) {
            GradeBean b = data.get(i);
            b.setCheck(false);
        }
        allGradeText.setTextColor(activity.getResources().getColor(R.color.gray99));
        allGradeText.setBackgroundResource(R.drawable.bg_dddddd_cor_stroke);
    }
    /**
     * One popup holds the "all grades" button and four grids, one per group. Each grid handler
     * checks the tapped entry within its group, clears the other three groups, sets gradeId from
     * the entry id and reloads, so at most one grade across all groups is checked at a time.
     */
    private void initGradePopup() {
        View popupView = LayoutInflater.from(getActivity()).inflate(R.layout.grade_pop_view, null);
        gradePopup = new CustomPopupWindow(popupView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        gradePopup.setBackgroundDrawable(new BitmapDrawable());
        gradePopup.setAnimationStyle(R.style.popStyle);
        View dismissTv = popupView.findViewById(R.id.dismiss);
        allGradeText = popupView.findViewById(R.id.grade_all);
        GridView preschoolGridView = popupView.findViewById(R.id.preschool_gridview);
        preschoolAdapter = new ChoiceGradeAdapter(preschoolGrades,activity);
        preschoolGridView.setAdapter(preschoolAdapter);
        preschoolGridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                GradeBean bean = preschoolAdapter.getGradeBean(position);
                if (!bean.isCheck()) {
                    for (int i = 0; i < preschoolGrades.size(); i++) {
                        GradeBean b = preschoolGrades.get(i);
                        if (i == position) {
                            b.setCheck(true);
                        } else {
                            b.setCheck(false);
                        }
                    }
                    clearChecks(primaryGrades);
                    clearChecks(juniorGrades);
                    clearChecks(seniorGrades);
                    // Ids come from initGrades, so parseByte gets a value from 0 to 12; the
                    // preschool group holds only id 0.
                    gradeId = Byte.parseByte(bean.getId());
                    reloadCurriculums();
                    preschoolAdapter.notifyDataSetChanged();
                    grade.setText(bean.getText());
                    gradePopup.dismiss();
                }
            }
        });
        // Clears every group and sends gradeId -1; the grade tab shows its own label again.
        allGradeText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                clearChecks(primaryGrades);
                clearChecks(juniorGrades);
                clearChecks(seniorGrades);
                clearChecks(preschoolGrades);
                // This must come after the four clearChecks calls, because each of them sets the
                // button back to gray.
                allGradeText.setTextColor(activity.getResources().getColor(R.color.white));
                allGradeText.setBackgroundResource(R.drawable.bg_f4563e_cor);
                grade.setText("年级");
                gradeId=-1;
                reloadCurriculums();
                gradePopup.dismiss();
            }
        });
        GridView primaryGridView = popupView.findViewById(R.id.primaryschool_gridview);
        primarySchoolAdapter=new ChoiceGradeAdapter(primaryGrades,activity);
        primaryGridView.setAdapter(primarySchoolAdapter);
        primaryGridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Same steps as the preschool grid, for ids 1 to 6.
                GradeBean bean = primarySchoolAdapter.getGradeBean(position);
                if (!bean.isCheck()) {
                    for (int i = 0; i < primaryGrades.size(); i++) {
                        GradeBean b = primaryGrades.get(i);
                        if (i == position) {
                            b.setCheck(true);
                        } else {
                            b.setCheck(false);
                        }
                    }
                    clearChecks(preschoolGrades);
                    clearChecks(juniorGrades);
                    clearChecks(seniorGrades);
                    gradeId = Byte.parseByte(bean.getId());
                    reloadCurriculums();
                    primarySchoolAdapter.notifyDataSetChanged();
                    grade.setText(bean.getText());
                    gradePopup.dismiss();
                }
            }
        });
        GridView juniorGridView = popupView.findViewById(R.id.juniorschool_gridview);
        juniorSchoolAdapter=new ChoiceGradeAdapter(juniorGrades,activity);
        juniorGridView.setAdapter(juniorSchoolAdapter);
        juniorGridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Same steps again, for ids 7 to 9.
                GradeBean bean = juniorSchoolAdapter.getGradeBean(position);
                if (!bean.isCheck()) {
                    for (int i = 0; i < juniorGrades.size(); i++) {
                        GradeBean b = juniorGrades.get(i);
                        if (i == position) {
                            b.setCheck(true);
                        } else {
                            b.setCheck(false);
                        }
                    }
                    clearChecks(preschoolGrades);
                    clearChecks(primaryGrades);
                    clearChecks(seniorGrades);
                    gradeId = Byte.parseByte(bean.getId());
                    reloadCurriculums();
                    juniorSchoolAdapter.notifyDataSetChanged();
                    grade.setText(bean.getText());
                    gradePopup.dismiss();
                }
            }
        });
        GridView seniorGridView = popupView.findViewById(R.id.seniorschool_gridview);
        seniorSchoolAdapter=new ChoiceGradeAdapter(seniorGrades,activity);
        seniorGridView.setAdapter(seniorSchoolAdapter);
        seniorGridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Same steps again, for ids 10 to 12.
                GradeBean bean = seniorSchoolAdapter.getGradeBean(position);
                if (!bean.isCheck()) {
                    for (int i = 0; i < seniorGrades.size(); i++) {
                        GradeBean b = seniorGrades.get(i);
                        if (i == position) {
                            b.setCheck(true);
                        } else {
                            b.setCheck(false);
                        }
                    }
                    clearChecks(preschoolGrades);
                    clearChecks(primaryGrades);
                    clearChecks(juniorGrades);
                    gradeId = Byte.parseByte(bean.getId());
                    reloadCurriculums();
                    seniorSchoolAdapter.notifyDataSetChanged();
                    grade.setText(bean.getText());
                    gradePopup.dismiss();
                }
            }
        });
        // Restores the grade tab's closed look, as for the campus tab.
        gradePopup.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                grade.setTextColor(activity.getResources().getColor(R.color.black33));
                Drawable drawable = activity.getResources().getDrawable(R.mipmap.pull_down);
                grade.setCompoundDrawablesWithIntrinsicBounds(null, null, drawable, null);
            }
        });
        dismissTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                gradePopup.dismiss();
            }
        });
    }
    /**
     * Same shape as the campus popup, but with a GridView. Entry 0 is "全部", so picking it sends
     * subjectId "0" and shows the tab label "学科".
     */
    private void initSubjectPopup() {
        View popupView = LayoutInflater.from(getActivity()).inflate(R.layout.pop_view, null);
        subjectPopup = new CustomPopupWindow(popupView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        subjectPopup.setBackgroundDrawable(new BitmapDrawable());
        subjectPopup.setAnimationStyle(R.style.popStyle);
        View dismarss = popupView.findViewById(R.id.dismiss);
        GridView gridView = popupView.findViewById(R.id.gridview_grade);
        subjectAdapter = new ChoiceGradeAdapter(subjectList, activity);
        gridView.setAdapter(subjectAdapter);
        gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                GradeBean bean = subjectAdapter.getGradeBean(position);
                // Re-tapping the checked subject does nothing; any other tap checks only that
                // entry.
                if (!bean.isCheck()) {
                    for (int i = 0; i < subjectList.size(); i++) {
                        GradeBean b = subjectList.get(i);
                        if (i == position) {
                            b.setCheck(true);
                        } else {
                            b.setCheck(false);
                        }
                    }
                    subjectAdapter.notifyDataSetChanged();
                    subjectId = bean.getId();
                    reloadCurriculums();
                    if(position==0){
                        subject.setText("学科");
                    }else{
                        subject.setText(bean.getText());
                    }
                    subjectPopup.dismiss();
                }
            }
        });
        subjectPopup.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                subject.setTextColor(activity.getResources().getColor(R.color.black33));
                Drawable drawable = activity.getResources().getDrawable(R.mipmap.pull_down);
                subject.setCompoundDrawablesWithIntrinsicBounds(null, null, drawable, null);
            }
        });
        dismarss.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                subjectPopup.dismiss();
            }
        });
    }


    /**
     * ButterKnife routes taps on the three tabs here. Each tab turns gray99 with a pull_up arrow,
     * then its popup is shown with parent and offsets 0, 0; the popup's dismiss listener switches
     * the tab back.
     */
    @OnClick({R.id.offline_campus, R.id.offline_grade, R.id.offline_subject})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.offline_campus://校区
                campus.setTextColor(activity.getResources().getColor(R.color.gray99));
                Drawable drawable = activity.getResources().getDrawable(R.mipmap.pull_up);
                campus.setCompoundDrawablesWithIntrinsicBounds(null, null, drawable, null);
                PopupUtil.showPopup(campusPopup, parent, 0, 0);
                break;
            case R.id.offline_grade://年级
                grade.setTextColor(activity.getResources().getColor(R.color.gray99));
                Drawable drawable1 = activity.getResources().getDrawable(R.mipmap.pull_up);
                grade.setCompoundDrawablesWithIntrinsicBounds(null, null, drawable1, null);
                PopupUtil.showPopup(gradePopup, parent, 0, 0);
                break;
            case R.id.offline_subject://学科
                subject.setTextColor(activity.getResources().getColor(R.color.gray99));
                Drawable drawable2 = activity.getResources().getDrawable(R.mipmap.pull_up);
                subject.setCompoundDrawablesWithIntrinsicBounds(null, null, drawable2, null);
                PopupUtil.showPopup(subjectPopup, parent, 0, 0);
                break;
        }

    }
}
