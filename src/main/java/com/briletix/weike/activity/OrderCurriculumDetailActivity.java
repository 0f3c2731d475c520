/*
 * Shows the detail of an ordered course picked by the "id" extra. onCreate starts one request for
 * the course name, description and teacher, and another for the outline list. The outline list is
 * shared with its adapter, which is set to hide play icons. The progress view opened in onCreate
 * is closed only when the outline reply has been handled.
 */
package com.briletix.weike.activity;

import android.os.Bundle;
import android.text.Html;
import android.widget.ListView;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.BindView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.briletix.weike.R;
import com.briletix.weike.adapter.CurriculumDetailAdapter;
import com.briletix.weike.image.ImageLoader;
import com.briletix.weike.bean.CurriculumDetailBean;
import com.briletix.weike.bean.CurriculumListBean;
import com.briletix.weike.network.RequestSubscriber;
import com.briletix.weike.util.ToastUtils;
import com.briletix.weike.util.ViewUtils;

import java.util.ArrayList;
import java.util.List;

public class OrderCurriculumDetailActivity extends BaseActivity {


    @BindView(R.id.order_curriumlum_detail_name)
    TextView curriumlumName;
    @BindView(R.id.order_curriumlum_detail_explain)
    TextView curriumlumExplain;
    @BindView(R.id.order_curriumlum_detail_teacher_avatar)
    SimpleDraweeView avatar;
    @BindView(R.id.order_curriumlum_detail_teacher_name)
    TextView teacher;
    @BindView(R.id.order_curriumlum_detail_outline)
    TextView outline;
    @BindView(R.id.order_curriumlum_detail_listview)
    ListView mListView;
    @BindView(R.id.scroll)
    ScrollView scrollView;

    /**
     * The intent extras, read once in onCreate; both loaders take the "id" string from them.
     */
    private Bundle arguments;
    /**
     * The adapter holds this same list object, so appending to it and notifying the adapter shows
     * the new outline rows.
     */
    private List<CurriculumListBean.DataBean> outlineList = new ArrayList<>();
    private CurriculumDetailAdapter detailAdapter;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_order_curriculum_detail);
        bindViews();
        showProgressFragment();

        arguments = this.getIntent().getExtras();
        // Starts the scroll view at its top.
        scrollView.smoothScrollTo(0,0);
        initAdapter();
        loadCourseDetail();
        loadOutline();
    }

    private void initAdapter(){
        detailAdapter = new CurriculumDetailAdapter(outlineList,context);
        detailAdapter.setShowPlayIcon(false);
        mListView.setAdapter(detailAdapter);
    }

    private void loadCourseDetail() {
        apiService.getCourseDetail(arguments.getString("id"))
                .compose(getSchedulerTransformer())
                .subscribe(new RequestSubscriber(context,progressDialogFragment,new RequestSubscriber.ResultListener() {
                    @Override
                    public void onResult(Object result) {
                        CurriculumDetailBean curriculumDetailBean = (CurriculumDetailBean) result;

                        // Only a "10000" code fills the fields; any other code shows the reply's
                        // message as a toast.
                        if (curriculumDetailBean.getCode().equals("10000")){
                            CurriculumDetailBean.DataBean courseDetail = curriculumDetailBean.getData();
                            curriumlumName.setText(courseDetail.getCourseName());
                            // The description is HTML; TeacherDetailActivity.HtmlImageGetter
                            // supplies the drawables for its images, and no tag handler is given.
                            curriumlumExplain.setText(Html.fromHtml(courseDetail.getDescription(), new TeacherDetailActivity.HtmlImageGetter(curriumlumExplain),null));
                            ImageLoader.loadImage(avatar,courseDetail.getTMidIcon());
                            teacher.setText(courseDetail.getTName());
                        }else {
                            ToastUtils.show(context,curriculumDetailBean.getMessage());
                        }
                    }
                }));
    }

    private void loadOutline(){
        apiService.getPublicCoursePlan(arguments.getString("id"))
                .compose(getSchedulerTransformer())
                .subscribe(new RequestSubscriber(context,progressDialogFragment,new RequestSubscriber.ResultListener() {
                    @Override
                    public void onResult(Object result) {
                        CurriculumListBean curriculumListBean = (CurriculumListBean) result;
                        // Appends without clearing, and the heading counts every row held, so 8
                        // rows show "课程大纲(8次课)".
                        outlineList.addAll(curriculumListBean.getData());
                        outline.setText("课程大纲" + "(" + outlineList.size() + "次课)");
                        detailAdapter.notifyDataSetChanged();
                        // The height is set after notifyDataSetChanged so that it is measured with
                        // the new rows.
                        ViewUtils.setListViewHeight(mListView);
                        // This is the only place the progress view is closed.
                        dismissProgressFragment();
                    }
                }));
    }
}
