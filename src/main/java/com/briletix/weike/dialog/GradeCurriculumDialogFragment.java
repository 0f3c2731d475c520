/*
 * Lets the user pick a grade and then one of its curriculums from two grid views, and hands the
 * choice back to the target fragment. onCreateDialog binds the views, wires both adapters to
 * shared lists, reads the starting positions from the arguments and starts the course request. The
 * response fills grades, builds curriculumsByGrade keyed by grade index, shows the saved grade's
 * curriculums and re-applies the check flags. Clicks update the flags and the three selected*
 * fields, and the confirm button sends those fields in an Intent through the target's
 * onActivityResult.
 */
package com.briletix.weike.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.DialogFragment;
import android.support.v7.app.AlertDialog;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.GridView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.briletix.weike.R;
import com.briletix.weike.adapter.GradeCurriculumAdapter;
import com.briletix.weike.bean.CouseBean;
import com.briletix.weike.bean.GradeBean;
import com.briletix.weike.fragment.CouseFragment;
import com.briletix.weike.network.RequestSubscriber;
import com.briletix.weike.network.RetrofitClient;
import com.briletix.weike.util.ToastUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class GradeCurriculumDialogFragment extends DialogFragment {
    @BindView(R.id.dialog_grade_gridview_grade)
    GridView gradeGridView;
    @BindView(R.id.dialog_grade_gridview_curriculum)
    GridView curriculumGridView;
    @BindView(R.id.dialog_grade_gridview_confirm)
    Button confirm;


    /**
     * Index into grades. Index 0 is the synthetic "全部" entry that loadCourseData puts first.
     */
    private int selectedGradePosition;
    private int selectedCurriculumPosition;
    /**
     * Three states matter to onClick: "" means the "全部" grade (or its curriculum) is chosen. null
     * means a specific grade is chosen with no curriculum yet, and confirm is refused. Any other
     * value is the id of the clicked curriculum.
     */
    private String selectedClassId;
    private List<GradeBean> grades = new ArrayList<>();
    /**
     * Backing list of curriculumAdapter. showCurriculums replaces its contents in place rather
     * than the reference, so the adapter keeps seeing the same list.
     */
    private List<GradeBean.ChildrenBean> curriculums = new ArrayList<>();
    /**
     * Keyed by position in grades. Key 0 holds a single "全部课程" entry; other keys hold that grade's
     * own children, which may be null.
     */
    private HashMap<Integer, List<GradeBean.ChildrenBean>> curriculumsByGrade = new HashMap<>();
    private GradeCurriculumAdapter gradeAdapter;//年级适配器
    private GradeCurriculumAdapter curriculumAdapter;//课程适配器

    /**
     * Subscribes and unsubscribes on the io scheduler and delivers on the main thread, so onResult
     * may touch adapters and grid views directly.
     */
    public Observable.Transformer createSchedulerTransformer() {
        return new Observable.Transformer() {
            @Override
            public Object call(Object o) {
                return ((Observable) o).subscribeOn(Schedulers.io()).unsubscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread());
            }
        };
    }

    /**
     * The argument keys are read back in onCreateDialog (positions) and restoreSelection
     * (classId). onClick reuses the same keys for the result extras, so the caller can reopen the
     * dialog with the returned values.
     */
    public static GradeCurriculumDialogFragment newInstance(int gradeposition,int curriculumposition,String id) {
        Bundle args = new Bundle();
        args.putInt("gradePosition", gradeposition);
        args.putInt("curriculumPosition", curriculumposition);
        args.putString("classId",id);
        GradeCurriculumDialogFragment fragment = new GradeCurriculumDialogFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        View view = LayoutInflater.from(getActivity())
                .inflate(R.layout.dialog_grade_curriculum, null);
        //绑定ButterKnife
        ButterKnife.bind(this, view);
        // The builder's show() creates and displays the window, and its content is then replaced
        // with the inflated layout.
        AlertDialog dialog = new AlertDialog.Builder(getActivity())
                .show();
        dialog.getWindow().setContentView(view);
        // Must run after ButterKnife.bind, because it sets adapters on the bound grid views.
        initGridViews();
        // Positions are stored before loadCourseData starts, because the asynchronous result reads
        // selectedGradePosition.
        selectedGradePosition=getArguments().getInt("gradePosition");
        selectedCurriculumPosition=getArguments().getInt("curriculumPosition");
        loadCourseData();
        return dialog;
    }
    /**
     * Runs only after the course data arrives. Exactly the items at the saved positions are
     * checked; a position beyond a list's size leaves that list with nothing checked. It also
     * resets selectedClassId from the arguments, overwriting any earlier value.
     */
    private void restoreSelection(){
        selectedClassId=getArguments().getString("classId");
        for (int i=0;i<grades.size();i++){
            GradeBean grade = grades.get(i);
            if (i==selectedGradePosition){
                grade.setCheck(true);
            }else{
                grade.setCheck(false);
            }
        }
        gradeAdapter.notifyDataSetChanged();
        for (int j=0;j<curriculums.size();j++){
            GradeBean.ChildrenBean curriculum = curriculums.get(j);
            if (j==selectedCurriculumPosition){
                curriculum.setCheck(true);
            }else{
                curriculum.setCheck(false);
            }
        }
        curriculumAdapter.notifyDataSetChanged();
    }

    /**
     * 初始化GridView
     */
    private void initGridViews() {
        gradeAdapter = new GradeCurriculumAdapter(grades, getContext());
        curriculumAdapter = new GradeCurriculumAdapter(getContext(), curriculums);
        gradeGridView.setAdapter(gradeAdapter);
        curriculumGridView.setAdapter(curriculumAdapter);
        gradeGridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, final View view, final int position, long id) {
                    // Re-clicking the already checked grade does nothing; only a change of grade
                    // resets the curriculum state below.
                    GradeBean gradeBean = grades.get(position);
                    if (!gradeBean.isCheck()) {
                        for (int i = 0; i < grades.size(); i++) {
                            GradeBean grade = grades.get(i);
                            if (i == position) {
                                grade.setCheck(true);
                            } else {
                                grade.setCheck(false);
                            }
                        }
                        gradeAdapter.notifyDataSetChanged();
                        // 加载课程
                        showCurriculums(curriculumsByGrade.get(position));
                        // 保存当前选中的年级位置
                        selectedGradePosition = position;
                        // 如果当前选中的是全部年级(position==0),则classId设为""
                        if (position == 0) {
                            selectedClassId = "";
                            selectedCurriculumPosition = 0;
                        } else {
                            // null makes onClick show a toast until a curriculum in this grade is
                            // clicked.
                            selectedClassId = null;
                        }
                        // 当切换了年级后则取消课程的焦点
                        for (int i = 0; i < curriculums.size(); i++) {
                            curriculums.get(i).setCheck(false);
                        }
                        curriculumAdapter.notifyDataSetChanged();
                        // 设置课程
                        if (curriculums.size() < 6) {
                            // Columns follow the item count up to 6. For example, 4 curriculums
                            // give 4 columns, and 9 give 6 columns over two rows.
                            curriculumGridView.setNumColumns(curriculums.size());
                        } else {
                            curriculumGridView.setNumColumns(6);
                        }
                    }
            }
        });
        curriculumGridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Same single-check pattern as the grade grid; clicking the checked curriculum
                // again changes nothing.
                GradeBean.ChildrenBean childrenBean = curriculums.get(position);
                if (!childrenBean.isCheck()) {
                    for (int i = 0; i < curriculums.size(); i++) {
                        GradeBean.ChildrenBean curriculum = curriculums.get(i);
                        if (i == position) {
                            curriculum.setCheck(true);
                        } else {
                            curriculum.setCheck(false);
                        }
                    }
                    curriculumAdapter.notifyDataSetChanged();
                    // For the "全部课程" entry this id is "", which onClick accepts.
                    selectedClassId = childrenBean.getId();
                    selectedCurriculumPosition=position;
                }
            }
        });
    }

    /**
     * 设置班级数据
     */
    private void loadCourseData() {
        // Code "10000" is treated as success; any other code only shows the server message. grades
        // is not cleared first, so each successful call appends to it.
        RetrofitClient.getInstance(getContext()).apiService.getCourses()
                .compose(createSchedulerTransformer())
                .subscribe(new RequestSubscriber(getContext(),
                        new RequestSubscriber.ResultListener() {
                            @Override
                            public void onResult(Object result) {
                                CouseBean couseBean = (CouseBean) result;
                                if (couseBean.getCode().equals("10000")) {
                                    List<CouseBean.DataBean.ChildrenBean> childrens = couseBean.getData().getChildren();
                                    GradeBean grade = new GradeBean();
                                    grade.setText("全部");
                                    grade.setId("");
                                    grades.add(grade);
                                    // Grade lists of each top-level child are appended in order,
                                    // and children with null grade lists are skipped. For example,
                                    // A with 2 grades, B null and C with 3 grades give grades of
                                    // size 6: "全部", A's at 1–2, C's at 3–5.
                                    for (int i = 0; i < childrens.size(); i++){
                                        if (childrens.get(i).getChildren()!=null){
                                            List<GradeBean> gradeBeen = childrens.get(i).getChildren();
                                            grades.addAll(gradeBeen);
                                        }
                                    }
                                    gradeAdapter.notifyDataSetChanged();
                                    // Keys line up with grades indices, so a grade click's
                                    // position looks up its curriculums directly.
                                    for (int i = 0; i < grades.size(); i++) {
                                        if (i == 0) {
                                            // 如果是"全部"
                                            List<GradeBean.ChildrenBean> tmpCurriculums = new ArrayList<>();
                                            GradeBean.ChildrenBean curriculum = new GradeBean.ChildrenBean();
                                            curriculum.setText("全部课程");
                                            curriculum.setId("");
                                            tmpCurriculums.add(curriculum);
                                            curriculumsByGrade.put(i, tmpCurriculums);
                                        } else {
                                            curriculumsByGrade.put(i, grades.get(i).getChildren());
                                        }
                                    }
                                    // Shows the saved grade's curriculums before restoreSelection,
                                    // so the curriculum position is applied to the right list.
                                    showCurriculums(curriculumsByGrade.get(selectedGradePosition));
                                    restoreSelection();
                                } else {
                                    ToastUtils.show(getContext(), couseBean.getMessage());
                                }
                            }
                        }));
    }

    /**
     * 显示课程
     *
     * @param classList 要显示的课程列表
     */
    private void showCurriculums(List<GradeBean.ChildrenBean> classList) {
        // A null or empty list clears the grid; this covers grades whose children came back null.
        if (classList != null && classList.size() > 0) {
            curriculums.clear();
            curriculums.addAll(classList);
            if (curriculums.size() < 6) {
                curriculumGridView.setNumColumns(curriculums.size());
            } else {
                curriculumGridView.setNumColumns(6);
            }
            curriculumAdapter.notifyDataSetChanged();
        } else {
            curriculums.clear();
            curriculumAdapter.notifyDataSetChanged();
        }

    }
    @OnClick({R.id.dialog_grade_gridview_confirm })
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.dialog_grade_gridview_confirm:
                // Without a target fragment nothing is sent and the dialog stays open.
                if (getTargetFragment() != null) {
                    // 选择了具体年级但没有选择课程时提示
                    if (selectedClassId == null && selectedGradePosition != 0) {
                        ToastUtils.show(getContext(),
                                "请先选择学科");
                        // Leaves the dialog open so the user can still pick a curriculum.
                        break;
                    }
                    Intent intent = new Intent();
                    intent.putExtra("curriculumPosition",selectedCurriculumPosition);
                    intent.putExtra("gradePosition",selectedGradePosition);
                    intent.putExtra("classId",selectedClassId);
                    // Calls the target's onActivityResult directly rather than through an
                    // activity, so the request code is fixed to CouseFragment.REQUEST_CODE.
                    getTargetFragment().onActivityResult(CouseFragment.REQUEST_CODE, Activity.RESULT_OK,intent);
                    dismiss();
                }
                break;
            default:
                break;
        }
    }
}
