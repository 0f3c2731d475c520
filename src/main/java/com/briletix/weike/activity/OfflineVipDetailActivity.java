/*
 * Lets the user set up an offline VIP purchase on screen: pick a grade through a dialog, change
 * the count with the minus and plus buttons, and add the result to the cart. onClick reads the
 * current count and unit price back from their text views on every click, so those texts are the
 * only store of both values. The grade arrives later through onGradeSelected and is kept in
 * gradeId for the cart row. The cart badge count is saved in preferences and restored in onResume.
 */
package com.briletix.weike.activity;

import android.Manifest;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.briletix.weike.MyApplication;
import com.briletix.weike.R;
import com.briletix.weike.bean.CurriculumBeanDB;
import com.briletix.weike.bean.GradeBean;
import com.briletix.weike.dialog.ChoiceGradeDialogFragment;
import com.briletix.weike.greendao.CurriculumBeanDBDao;
import com.briletix.weike.util.PreferenceUtil;
import com.briletix.weike.util.ToastUtils;

import java.util.List;

import pub.devrel.easypermissions.EasyPermissions;

public class OfflineVipDetailActivity extends BaseActivity implements ChoiceGradeDialogFragment.GradeSelectListener,
        EasyPermissions.PermissionCallbacks
{
    @BindView(R.id.offline_vip_detail_grade)
    TextView grade;
    @BindView(R.id.offline_vip_detail_buy_num_reduce)
    TextView reduce;
    @BindView(R.id.offline_vip_detail_buy_num)
    TextView buyNum;
    @BindView(R.id.offline_vip_detail_buy_num_add)
    TextView add;
    @BindView(R.id.offline_vip_detail_unit_price)
    TextView unitPrice;
    @BindView(R.id.offline_vip_detail_total_price)
    TextView totalPrice;
    @BindView(R.id.offline_vip_detail_cart)
    ImageView cart;
    @BindView(R.id.offline_vip_detail_cart_num)
    TextView cartNum;
    @BindView(R.id.offline_vip_detail_call)
    ImageView call;
    @BindView(R.id.offline_vip_detail_share)
    ImageView share;
    @BindView(R.id.offline_vip_detail_buy)
    TextView buy;
    @BindView(R.id.offline_vip_detail_shopping_cart)
    TextView shoppingCart;
    @BindView(R.id.offline_vip_detail_curriculum_name)
    TextView curriculumName;
    /**
     * Cart table access from the application's dao session; each add-to-cart click inserts a new
     * row through it.
     */
    private CurriculumBeanDBDao curriculumDao;
    /** The picked grade's number (0 幼升小 to 12 高三), -1 until one is picked. */
    private int gradeId = -1;

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_offline_vip_detail);
        bindViews();
        curriculumDao = MyApplication.instance.daoSession.getCurriculumBeanDBDao();
    }

    @OnClick({R.id.offline_vip_detail_grade, R.id.offline_vip_detail_buy_num_reduce, R.id.offline_vip_detail_buy_num_add,
            R.id.offline_vip_detail_cart, R.id.offline_vip_detail_shopping_cart,
            R.id.offline_vip_detail_share})
    public void onClick(View v)
    {
        // Both values are parsed before the switch on every click, so the count text and the unit
        // price text without its ￥ sign must be plain integers, such as "3" and "￥50" giving 3 and
        // 50.
        int num = Integer.parseInt(buyNum.getText().toString());
        int price = Integer.parseInt(unitPrice.getText().toString().replace("￥",""));
        switch (v.getId())
        {
            case R.id.offline_vip_detail_grade:
                ChoiceGradeDialogFragment dialogFragment = new ChoiceGradeDialogFragment();
                // The dialog reports the choice back through onGradeSelected.
                dialogFragment.show(getSupportFragmentManager().beginTransaction(), "dialogFragment");
                break;
            case R.id.offline_vip_detail_buy_num_reduce:
                // The count stops at 0; from 3 at ￥50 a tap shows 2 and "￥100".
                if (num > 0)
                {
                    buyNum.setText((num - 1) + "");
                    totalPrice.setText("￥" + (num - 1) * price);
                }
                break;
            case R.id.offline_vip_detail_buy_num_add:
                // Reads the same count again; from 3 at ￥50 a tap shows 4 and "￥200".
                num = Integer.parseInt(buyNum.getText().toString());
                buyNum.setText((num + 1) + "");
                totalPrice.setText("￥" + (num + 1) * price);
                break;
            case R.id.offline_vip_detail_cart:
                navigateTo(ShoppingCartActivity.class);
                break;
            case R.id.offline_vip_detail_share:
                String[] perms = {Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE};
                if (!EasyPermissions.hasPermissions(this, perms))
                {
                    EasyPermissions.requestPermissions(this, "权限申请\n此权限用于调用分享功能", 1, perms);
                }
                break;
            case R.id.offline_vip_detail_shopping_cart:
                //将该课程放入购物车中
                if (PreferenceUtil.getId(context) == null)
                {
                    // No stored id means the user is not logged in, and nothing is added.
                    ToastUtils.show(context, "您还没有登录");
                } else
                {
                    // The cart row carries the name, grade, count and prices on screen, with
                    // viewtype 3; prices are stored in cents.
                    CurriculumBeanDB curriculumBean = new CurriculumBeanDB();
                    curriculumBean.setName(curriculumName.getText().toString());
                    // Still -1 here if no grade has been picked.
                    curriculumBean.setGrade(gradeId);
                    curriculumBean.setNum(num);
                    // With a count of 3 at ￥50, the unit price is stored as 5000 and the price as
                    // 15000.
                    curriculumBean.setUnitPrice(price * 100);
                    curriculumBean.setPrice(num * price * 100);
                    curriculumBean.setChoiceState(1);
                    curriculumBean.setToken(PreferenceUtil.getId(context));
                    curriculumBean.setViewtype(3);
                    curriculumDao.insert(curriculumBean);
                    ToastUtils.show(context, "加入购物车成功");
                    // The badge text must be an integer; it is raised by one, shown and saved for
                    // onResume.
                    int n = Integer.parseInt(cartNum.getText().toString()) + 1;
                    cartNum.setText(n + "");
                    PreferenceUtil.saveCartNum(context, n);
                }
                break;
        }
    }

    @Override
    public void onPermissionsGranted(int requestCode, List<String> perms)
    {

    }

    @Override
    public void onPermissionsDenied(int requestCode, List<String> perms)
    {

    }

    @Override
    protected void onResume()
    {
        super.onResume();
        // Restores the badge from preferences whenever the screen returns.
        cartNum.setText(PreferenceUtil.getCartNum(context) + "");
    }

    /**
     * Called by ChoiceGradeDialogFragment; the grade is shown and kept for the cart row.
     */
    @Override
    public void onGradeSelected(GradeBean gradeBean)
    {
        grade.setText(gradeBean.getText());
        // The grade's id text must be an integer.
        gradeId = Integer.parseInt(gradeBean.getId());
    }
}
