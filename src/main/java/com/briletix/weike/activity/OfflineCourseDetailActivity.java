/*
 * Shows one offline course term, picked by the "id" extra, and lets the user add it to the cart or
 * buy it. onCreate binds the views and wires the schedule list to its adapter. It then starts two
 * requests: loadTermDetail fills the header, the grade and subject tags and the price lines and
 * closes the progress view, while loadSchedule appends rows to the shared schedule list. The
 * loaded termDetail is the state the click handler reads for the cart and buy buttons, which add
 * or order nothing until it has data. The cart badge count is kept in preferences so onResume can
 * restore it after other screens change it.
 */
package com.briletix.weike.activity;

import android.Manifest;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.facebook.drawee.view.SimpleDraweeView;
import com.briletix.weike.MyApplication;
import com.briletix.weike.R;
import com.briletix.weike.adapter.ScheduleAdapter;
import com.briletix.weike.image.ImageLoader;
import com.briletix.weike.bean.CurriculumBeanDB;
import com.briletix.weike.bean.ScheduleBean;
import com.briletix.weike.bean.TermDetailBean;
import com.briletix.weike.greendao.CurriculumBeanDBDao;
import com.briletix.weike.network.RequestSubscriber;
import com.briletix.weike.util.IntentUtils;
import com.briletix.weike.util.PreferenceUtil;
import com.briletix.weike.util.ToastUtils;
import com.briletix.weike.util.ViewUtils;

import java.util.ArrayList;
import java.util.List;

import pub.devrel.easypermissions.EasyPermissions;

public class OfflineCourseDetailActivity extends BaseActivity implements EasyPermissions.PermissionCallbacks {

    @BindView(R.id.offline_course_detail_up_down)
    ImageView upDown;
    @BindView(R.id.offline_course_detail_cart)
    ImageView cart;
    @BindView(R.id.offline_course_detail_cart_num)
    TextView cartNum;
    @BindView(R.id.offline_course_detail_call)
    ImageView call;
    @BindView(R.id.offline_course_detail_share)
    ImageView share;
    @BindView(R.id.offline_course_detail_buy)
    TextView buy;
    @BindView(R.id.offline_course_detail_shopping_cart)
    TextView shoppingCart;
    @BindView(R.id.ioffline_course_detail_avatar)
    SimpleDraweeView avatar;
    @BindView(R.id.offline_course_detail_curriculum_name)
    TextView curriculumName;
    @BindView(R.id.offline_course_detail_teacher)
    TextView teacher;
    @BindView(R.id.offline_course_detail_teacher_introduction)
    TextView teacherIntroduction;
    @BindView(R.id.offline_course_detail_price)
    TextView price;
    @BindView(R.id.offline_course_detail_class_size)
    TextView size;
    @BindView(R.id.offline_course_detail_start_time)
    TextView startTime;
    @BindView(R.id.offline_course_detail_total)
    TextView total;
    @BindView(R.id.offline_course_detail_listview)
    ListView mListView;
    @BindView(R.id.offline_course_detail_tag_group)
    LinearLayout group;

    /**
     * Whether the teacher introduction is shown in full; it starts collapsed and is flipped by the
     * up/down button.
     */
    private boolean expanded = false;
    /**
     * The adapter holds this same list object, so appending to it and notifying the adapter is
     * enough to show new schedule rows.
     */
    private List<ScheduleBean.DataBean> scheduleList = new ArrayList<>();
    private ScheduleAdapter scheduleAdapter;
    /**
     * Null until the term detail reply arrives; the cart and buy branches check it and its data
     * before use.
     */
    private TermDetailBean termDetail;
    /**
     * Cart table access, taken from the application's dao session in onCreate; each add-to-cart
     * click inserts one new row through it.
     */
    private CurriculumBeanDBDao curriculumDao;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_offline_course_detail);
        // Views must be bound before initAdapter, which sets the adapter on the bound list view.
        bindViews();
        // The progress view stays up until loadTermDetail's reply is handled; the schedule reply
        // does not close it.
        showProgressFragment();
        initAdapter();
        curriculumDao = MyApplication.instance.daoSession.getCurriculumBeanDBDao();

        // The two requests run independently, so the schedule rows may appear before or after the
        // header.
        loadTermDetail();
        loadSchedule();
    }

    private void initAdapter(){
        // The adapter gets the field list itself, which loadSchedule relies on when it appends
        // rows.
        scheduleAdapter = new ScheduleAdapter(scheduleList,context);
        mListView.setAdapter(scheduleAdapter);
    }

    private void loadSchedule(){
        // The intent must carry extras with an "id" string; loadTermDetail reads the same value.
        apiService.getTermSchedule(getIntent().getExtras().getString("id"))
                .compose(getSchedulerTransformer())
                .subscribe(new RequestSubscriber(context,progressDialogFragment,new RequestSubscriber.ResultListener(){

                    @Override
                    public void onResult(Object result) {
                        ScheduleBean bean = (ScheduleBean) result;
                        // Appends without clearing, so each reply adds its rows after any already
                        // shown.
                        scheduleList.addAll(bean.getData());
                        scheduleAdapter.notifyDataSetChanged();
                    }
                }));
    }


    /**
     * Adds one pill label to the tag row: tagType 0 gives an outlined tag with red text, any other
     * value a filled tag with white text, and leftMargin is in dp.
     */
    private void addTag(String tagName,int leftMargin,int tagType){
        TextView tagView = new TextView(context);
        tagView.setText(tagName);
        tagView.setTextSize(TypedValue.COMPLEX_UNIT_DIP,12);
        if (tagType == 0){
            tagView.setBackgroundResource(R.drawable.bg_f4563e_cor_hollow);
            tagView.setTextColor(getResources().getColor(R.color.color_f4563e));
        }else {
            tagView.setBackgroundResource(R.drawable.bg_f4563e_cor);
            tagView.setTextColor(getResources().getColor(R.color.white));
        }
        // Padding is 6dp left and right and 3dp top and bottom, converted to pixels for the device
        // density.
        tagView.setPadding(ViewUtils.dp2px(context, 6), ViewUtils.dp2px(context, 3), ViewUtils.dp2px(context,6), ViewUtils.dp2px(context, 3));
        group.addView(tagView);
        // The params are read only after addView, because the LinearLayout gives the new view its
        // LinearLayout.LayoutParams when it is added; before that getLayoutParams returns null and
        // setting the margin could not work.
        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams)tagView.getLayoutParams();
        layoutParams.leftMargin = ViewUtils.dp2px(context,leftMargin);
        tagView.setLayoutParams(layoutParams);
    }

    private void loadTermDetail(){
        apiService.getTermDetail(getIntent().getExtras().getString("id"))
                .compose(getSchedulerTransformer())
                .subscribe(new RequestSubscriber(context,progressDialogFragment,new RequestSubscriber.ResultListener() {
                    @Override
                    public void onResult(Object result) {
                        // Stored before the code check, so when the reply is not a success the
                        // cart and buy branches rely on their getData() null check.
                        termDetail = (TermDetailBean) result;
                        // Only a "10000" code fills the screen; any other code shows the reply's
                        // message as a toast instead.
                        if (termDetail.getCode().equals("10000")){
                            // Grade numbers 0 to 12 become the first, outlined tag with no left
                            // margin; a number outside that range adds no grade tag, but the
                            // subject tag below is still added.
                            switch (termDetail.getData().getGrade()){
                                case 0:
                                    addTag("幼升小",0,0);
                                    break;
                                case 1:
                                    addTag("一年级",0,0);
                                    break;
                                case 2:
                                    addTag("二年级",0,0);
                                    break;
                                case 3:
                                    addTag("三年级",0,0);
                                    break;
                                case 4:
                                    addTag("四年级",0,0);
                                    break;
                                case 5:
                                    addTag("五年级",0,0);
                                    break;
                                case 6:
                                    addTag("六年级",0,0);
                                    break;
                                case 7:
                                    addTag("初一",0,0);
                                    break;
                                case 8:
                                    addTag("初二",0,0);
                                    break;
                                case 9:
                                    addTag("初三",0,0);
                                    break;
                                case 10:
                                    addTag("高一",0,0);
                                    break;
                                case 11:
                                    addTag("高二",0,0);
                                    break;
                                case 12:
                                    addTag("高三",0,0);
                                    break;
                            }
                            // The subject tag is filled and sits 12dp to the right of the grade
                            // tag.
                            addTag(termDetail.getData().getSubjectName(),12,1);
                            ImageLoader.loadImage(avatar,termDetail.getData().getTeacherImg());
                            curriculumName.setText(termDetail.getData().getName());
                            teacher.setText(termDetail.getData().getTeacherName());
                            teacherIntroduction.setText(termDetail.getData().getTeacherDescription());
                            // The discounted price arrives in cents and is divided by 100.0, so
                            // 12800 shows as "128.0元" and 999 as "9.99元".
                            price.setText(termDetail.getData().getDisPrice()/100.0 + "元");
                            size.setText(termDetail.getData().getClassSize() + "人");
                            // keep only the date part of the timestamp
                            startTime.setText(termDetail.getData().getStartTime().split("T")[0]);
                            // The quantity is shown as bare text with no unit.
                            total.setText(termDetail.getData().getQuantity() + "");
                        }else {
                            ToastUtils.show(context,termDetail.getMessage());
                        }
                        // Runs on both branches, so the progress view closes whether or not the
                        // code was a success.
                        dismissProgressFragment();
                    }
                }));
    }

    /**
     * One handler serves the five bound buttons, choosing the action by view id.
     */
    @OnClick({R.id.offline_course_detail_up_down,R.id.offline_course_detail_cart,R.id.offline_course_detail_share,
    R.id.offline_course_detail_shopping_cart,R.id.offline_course_detail_buy})
    public void onClick(View v){
        switch (v.getId()){
            case R.id.offline_course_detail_up_down:
                // Collapsed shows at most 4 lines ending in an ellipsis with the pull-down icon;
                // expanded lifts the line limit and shows the pull-up icon.
                if (expanded){
                    teacherIntroduction.setMaxLines(4);
                    teacherIntroduction.setEllipsize(TextUtils.TruncateAt.END);
                    upDown.setImageResource(R.mipmap.pull_down_1);
                    expanded = false;
                }else {
                    teacherIntroduction.setMaxLines(Integer.MAX_VALUE);
                    teacherIntroduction.setEllipsize(TextUtils.TruncateAt.START);
                    upDown.setImageResource(R.mipmap.pull_up_text);
                    expanded = true;
                }
                break;
            case R.id.offline_course_detail_cart:
                navigateTo(ShoppingCartActivity.class);
                break;
            case R.id.offline_course_detail_share:
                // Asks for storage read and write permission, with request code 1, only when they
                // are not all granted already.
                String[] perms = {Manifest.permission.READ_EXTERNAL_STORAGE,Manifest.permission.WRITE_EXTERNAL_STORAGE};
                if (!EasyPermissions.hasPermissions(this, perms)) {
                    EasyPermissions.requestPermissions(this, "权限申请\n此权限用于调用分享功能", 1, perms);
                }
                break;
            case R.id.offline_course_detail_shopping_cart:
                //将该课程放入购物车中
                if (PreferenceUtil.getId(context) == null){
                    // No stored id means the user is not logged in, and nothing is added.
                    ToastUtils.show(context,"您还没有登录");
                }else if (termDetail == null || termDetail.getData() == null){
                    // the term detail has not loaded, or its reply failed
                    ToastUtils.show(context,"暂无商品信息");
                }else {
                    // Builds one cart row from the loaded term: its id as business id, the date
                    // part of the start time, getPrice() as price, quantity as class hour text,
                    // class size as class type text, choice state 1, the stored id as token and
                    // viewtype 2.
                    CurriculumBeanDB curriculumBean = new CurriculumBeanDB();
                    curriculumBean.setBusinessId(termDetail.getData().getId());
                    curriculumBean.setName(termDetail.getData().getName());
                    curriculumBean.setTName(termDetail.getData().getTeacherName());
                    curriculumBean.setStartTime(termDetail.getData().getStartTime().split("T")[0]);
                    curriculumBean.setPrice(termDetail.getData().getPrice());
                    curriculumBean.setClassHour(termDetail.getData().getQuantity() + "");
                    curriculumBean.setClassType(termDetail.getData().getClassSize() + "");
                    curriculumBean.setChoiceState(1);
                    curriculumBean.setToken(PreferenceUtil.getId(context));
                    curriculumBean.setViewtype(2);
                    // Each click inserts a fresh row, so tapping twice puts the same term in the
                    // cart twice.
                    curriculumDao.insert(curriculumBean);
                    ToastUtils.show(context,"加入购物车成功");
                    // The badge text must be an integer; "2" becomes 3, which is shown and saved
                    // so that onResume here or on another screen shows the same count.
                    int num = Integer.parseInt(cartNum.getText().toString()) + 1;
                    cartNum.setText(num + "");
                    PreferenceUtil.saveCartNum(context,num);
                }
                break;
            case R.id.offline_course_detail_buy:
                //直接购买
                if (PreferenceUtil.getId(context) != null){
                    // Nothing happens while the term detail has not loaded or its reply failed.
                    // Once it has, the order screen gets a one-item list with size 1.
                    if (termDetail != null && termDetail.getData() != null){
                        // The list goes under "list", with "size" 1 and "viewtype" 2, the same
                        // viewtype as the cart row this screen builds.
                        Bundle bundle = new Bundle();
                        ArrayList<TermDetailBean.DataBean> detailLists = new ArrayList<>();
                        detailLists.add(termDetail.getData());
                        bundle.putParcelableArrayList("list",detailLists);
                        bundle.putInt("size",1);
                        bundle.putInt("viewtype",2);
                        IntentUtils.startActivity(context,OrderDetailActivity.class,bundle);
                    }
                }else {
                    // Logged-out users are sent to the login screen instead.
                    IntentUtils.startActivity(context,LoginActivity.class);
                }
                break;
        }
    }

    @Override
    public void onPermissionsGranted(int requestCode, List<String> perms) {

    }

    @Override
    public void onPermissionsDenied(int requestCode, List<String> perms) {

    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reloads the badge from preferences each time the screen returns, picking up counts
        // changed on other screens such as the cart.
        cartNum.setText(PreferenceUtil.getCartNum(context) + "");
    }
}
