/*
 * Shows and edits the current user's profile. `onCreate` requests the profile for the id in
 * `PreferenceUtil`, then fills the avatar, phone, name, sex radio buttons and grade label from the
 * result. A save button added to the top bar posts name, sex and grade back and finishes the
 * activity on the expected response code. The grade comes from a dialog callback, the address from
 * another activity's result, and images from the camera or gallery, with camera permission handled
 * through EasyPermissions. `selectedSex`, `gradeId` and `cameraPermitted` are the state these
 * paths share.
 */
package com.briletix.weike.activity;

import android.Manifest;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.IdRes;
import android.support.v7.app.AlertDialog;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.facebook.drawee.view.SimpleDraweeView;
import com.briletix.weike.R;
import com.briletix.weike.bean.GradeBean;
import com.briletix.weike.bean.UserInfoBean;
import com.briletix.weike.customeview.SimpleTopBarLayout;
import com.briletix.weike.dialog.ChoiceGradeDialogFragment;
import com.briletix.weike.image.ImageLoader;
import com.briletix.weike.network.RequestSubscriber;
import com.briletix.weike.util.FileUtil;
import com.briletix.weike.util.ImageIntentUtils;
import com.briletix.weike.util.IntentUtils;
import com.briletix.weike.util.LogUtil;
import com.briletix.weike.util.PreferenceUtil;
import com.briletix.weike.util.ToastUtils;
import com.briletix.weike.util.ViewUtils;

import java.io.IOException;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.ResponseBody;

import org.json.JSONException;
import org.json.JSONObject;

import pub.devrel.easypermissions.AfterPermissionGranted;
import pub.devrel.easypermissions.EasyPermissions;

public class UserInfoActivity extends BaseActivity implements ChoiceGradeDialogFragment.GradeSelectListener,
        EasyPermissions.PermissionCallbacks {

    /**
     * Camera permission request code; the camera launch itself uses request code 0, which is the
     * value `onActivityResult` matches for photos.
     */
    private static final int REQUEST_CAMERA = 1;
    /**
     * Passed to the gallery picker and matched in `onActivityResult` to load the picked image.
     */
    private static final int REQUEST_GALLERY = 2;
    /**
     * Used when starting ReceivingAddressActivity; its result carries the address text.
     */
    private static final int REQUEST_ADDRESS = 3;
    @BindView(R.id.user_info_avatar)
    SimpleDraweeView avatar;
    @BindView(R.id.user_info_phone)
    TextView phone;
    @BindView(R.id.user_info_name)
    TextView name;
    @BindView(R.id.user_info_male)
    RadioButton male;
    @BindView(R.id.user_info_female)
    RadioButton female;
    @BindView(R.id.rg_sex)
    RadioGroup sex;
    @BindView(R.id.user_info_grade)
    TextView grade;
    @BindView(R.id.user_info_address)
    TextView address;
    @BindView(R.id.top_bar)
    SimpleTopBarLayout topBarLayout;
    @BindView(R.id.user_info_grade_click)
    RelativeLayout gradeClick;
    @BindView(R.id.user_info_address_click)
    LinearLayout addressClick;
    /**
     * Holds the image-source chooser: item 0 goes through `openCamera`, item 1 straight to the
     * gallery picker under `REQUEST_GALLERY`.
     */
    private AlertDialog.Builder dialogBuilder;
    //需要申请的权限数组
    private String[] permissions = {Manifest.permission.CAMERA};
    /**
     * openCamera launches the camera only while this is true. onPermissionsGranted clears it after
     * launching, and the camera result sets it back, so a second launch is skipped while one is
     * pending.
     */
    private boolean cameraPermitted = true;
    /**
     * 0 for male, 1 for female. Only the RadioGroup listener writes it, and `saveUserInfo` sends
     * it as `sex`.
     */
    private int selectedSex = 0;//选择的性别
    /**
     * String form of the grade. It is set from the loaded grade number or from a dialog choice,
     * and stays null until one of those happens, which `saveUserInfo` would then send.
     */
    private String gradeId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Views must be bound before `loadUserInfo` and `initSaveButton` touch them. The progress
        // fragment is shown before the request so the result callback can dismiss it.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_user_info);
        bindViews();
        showProgressFragment();
        loadUserInfo();
        initSaveButton();
        showImageSourceDialog();
        // The male button is checked before the listener is attached, so this default does not run
        // the listener; `selectedSex` is already 0 from its initializer. Later checks made by
        // `loadUserInfo` do run it, which is how the loaded sex reaches `selectedSex`.
        male.setChecked(true);
        sex.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, @IdRes int checkedId) {
                // Any other id leaves `selectedSex` at its previous value.
                switch (checkedId) {
                    case R.id.user_info_male:
                        selectedSex = 0;
                        break;
                    case R.id.user_info_female:
                        selectedSex = 1;
                        break;
                }
            }
        });
    }

    @Override
    public void onPermissionsDenied(int requestCode, List<String> perms) {
    }

    @Override
    public void onPermissionsGranted(int requestCode, List<String> perms) {
        switch (requestCode) {
            case REQUEST_CAMERA:
                ImageIntentUtils.takePhoto(0);
                cameraPermitted = false;
                break;
        }
    }

    private void showImageSourceDialog() {
        dialogBuilder = new AlertDialog.Builder(this);
        dialogBuilder.setTitle("选择图片来源");
        final String[] items = new String[]{"相机", "本地图库"};
        dialogBuilder.setItems(items, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                switch (which) {
                    case 0:
                        openCamera();
                        break;
                    case 1:
                        ImageIntentUtils.pickPhoto(REQUEST_GALLERY);
                        break;
                }
            }
        });

        dialogBuilder.setNegativeButton("取消", null);
        dialogBuilder.create();
    }

    @AfterPermissionGranted(REQUEST_CAMERA)
    private void openCamera() {
        // With the permission already held, the camera opens only if no launch is pending. Without
        // it, a request goes out with the rationale text, and the grant callback does the launch.
        if (EasyPermissions.hasPermissions(UserInfoActivity.this, permissions)) {
            if (cameraPermitted)
                ImageIntentUtils.takePhoto(0);
        } else {
            EasyPermissions.requestPermissions(this, "该权限用于调用系统相机",
                    REQUEST_CAMERA, permissions);
        }
    }

    /**
     * The save control is a plain TextView styled at 15dp and placed on the right of the top bar.
     */
    private void initSaveButton() {
        TextView bt = new TextView(this);
        bt.setText("保存");
        bt.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 15);
        bt.setTextColor(getResources().getColor(R.color.black33));
        topBarLayout.addRightView(bt);
        bt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A blank name shows a toast and sends nothing. `isEmpty` checks length only, so a
                // name of spaces passes.
                if (!TextUtils.isEmpty(name.getText().toString())) {
                    saveUserInfo();
                    showProgressDialog("修改中...");
                } else {
                    ToastUtils.show(context, "姓名不能为空");
                }
            }
        });
    }

    /**
     * Fetches the profile for the stored user id; `RequestSubscriber` receives the progress
     * fragment shown in `onCreate`, and the result arrives as a `UserInfoBean`.
     */
    private void loadUserInfo() {
        apiService.getUserInfo(PreferenceUtil.getId(context))
                .compose(getSchedulerTransformer())
                .subscribe(new RequestSubscriber(context, progressDialogFragment, new RequestSubscriber.ResultListener() {
                    @Override
                    public void onResult(Object result) {
                        UserInfoBean bean = (UserInfoBean) result;
                        LogUtil.logJson(bean.toString());
                        ImageLoader.load(avatar, bean.getData().getMidIcon());
                        phone.setText(bean.getData().getTelephone());
                        name.setText(bean.getData().getUserName());
                        ImageLoader.load(avatar, bean.getData().getMidIcon());
                        // The numeric grade is kept as text so a save without a new choice resends
                        // it; for example, grade 3 becomes "3".
                        gradeId = "" + bean.getData().getGrade();
                        // Sex 1 checks female; any other value checks male. Either way the group
                        // listener runs and updates `selectedSex`.
                        if (bean.getData().getSex() == 1) {
                            female.setChecked(true);
                            male.setChecked(false);
                        } else {
                            female.setChecked(false);
                            male.setChecked(true);
                        }
                        // Grades 0 to 12 map to fixed labels, e.g. 7 shows "初一"; a value outside
                        // that range leaves the grade text unchanged.
                        switch (bean.getData().getGrade()) {
                            case 0:
                                grade.setText("幼升小");
                                break;
                            case 1:
                                grade.setText("一年级");
                                break;
                            case 2:
                                grade.setText("二年级");
                                break;
                            case 3:
                                grade.setText("三年级");
                                break;
                            case 4:
                                grade.setText("四年级");
                                break;
                            case 5:
                                grade.setText("五年级");
                                break;
                            case 6:
                                grade.setText("六年级");
                                break;
                            case 7:
                                grade.setText("初一");
                                break;
                            case 8:
                                grade.setText("初二");
                                break;
                            case 9:
                                grade.setText("初三");
                                break;
                            case 10:
                                grade.setText("高一");
                                break;
                            case 11:
                                grade.setText("高二");
                                break;
                            case 12:
                                grade.setText("高三");
                                break;
                        }
                        // Reached only after the fields are filled, so the progress fragment stays
                        // up until a result has been applied.
                        dismissProgressFragment();
                    }
                }));
    }

    private void saveUserInfo() {
        // Sends the edited name, the sex as an int and the grade id string; the address shown on
        // screen is not part of this request.
        Map<String, Object> params = new HashMap<>();
        params.put("userName", name.getText().toString());
        params.put("sex", selectedSex);
        params.put("grade", gradeId);
        LogUtil.debug("name = " + name.getText().toString());
        LogUtil.debug("sex = " + selectedSex);
        LogUtil.debug("grade = " + gradeId);
        apiService.editUser(PreferenceUtil.getId(context), params)
                .compose(getSchedulerTransformer())
                .subscribe(new RequestSubscriber(context, progressDialog, new RequestSubscriber.ResultListener() {
                    @Override
                    public void onResult(Object result) {
                        // The reply comes back as a raw `ResponseBody`, read once with `string()`
                        // and parsed as JSON here.
                        ResponseBody response = (ResponseBody) result;
                        try {
                            JSONObject json = new JSONObject(response.string());
                            // The code is compared as a string. "10000" leads to a toast, a
                            // broadcast with action "login" and `finish()`; any other code shows
                            // the server's `message`.
                            if (json.getString("code").equals("10000")) {
                                ToastUtils.show(context, "修改成功");
                                Intent intent = new Intent("login");
                                sendBroadcast(intent);
                                finish();

                            } else {
                                ToastUtils.show(context, json.getString("message"));
                            }
                            // Runs for both branches of a parsed reply; the exception branches
                            // below only toast and print the trace.
                            dismissProgress();
                        } catch (JSONException e) {
                            ToastUtils.show(context, "数据解析异常");
                            e.printStackTrace();
                        } catch (IOException e) {
                            ToastUtils.show(context, "输入输出流异常");
                            e.printStackTrace();
                        }
                    }
                }));
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Any camera result, taken or cancelled, lets the next camera choice launch again.
        if (requestCode == 0) cameraPermitted = true;
        // Cancelled results and results without data are otherwise ignored for every request code.
        if (resultCode == RESULT_OK && data != null) {
            Uri uri = data.getData();
            // 50dp converted to pixels, used as both width and height for the resized avatar
            // preview.
            int size = ViewUtils.dp2px(context, 50.0F);

            switch (requestCode) {
                case REQUEST_GALLERY:
                    // The gallery `Uri` is turned into a file path before loading, since
                    // `loadResized` takes a path string.
                    ImageLoader.loadResized(avatar, ImageIntentUtils.getPath(context, uri), size, size);
                    break;
                case 0:
                    // photo taken with the camera
                    Bitmap photo = (Bitmap) data.getExtras().get("data");
                    String uriString = ImageIntentUtils.saveBitmap(photo, FileUtil.createAppDir("image"));
                    ImageLoader.loadResized(avatar, uriString, size, size);
                    cameraPermitted = true;
                    break;
                case REQUEST_ADDRESS:
                    // Only the "address" extra is displayed; it is not stored for saving.
                    address.setText(data.getStringExtra("address"));
                    break;
            }
        }
    }

    @OnClick({R.id.user_info_avatar, R.id.user_info_grade_click, R.id.user_info_address_click})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.user_info_avatar:
                // Tapping the avatar only shows a toast; it does not open the image-source
                // chooser.
                ToastUtils.show(context, "暂不支持修改头像");
                break;
            case R.id.user_info_grade_click:
                // A new dialog is built on each tap; a chosen grade comes back through
                // `onGradeSelected`.
                ChoiceGradeDialogFragment choiceGradeDialogFragment = new ChoiceGradeDialogFragment();
                choiceGradeDialogFragment.show(getSupportFragmentManager().beginTransaction(), "dialogFragment");
                break;
            case R.id.user_info_address_click:
                // Started for a result under `REQUEST_ADDRESS`, which `onActivityResult` uses to
                // fill the address text.
                IntentUtils.startActivityForResult(context, ReceivingAddressActivity.class, REQUEST_ADDRESS);
                break;
        }
    }

    @Override
    public void onGradeSelected(GradeBean gradeBean) {
        grade.setText(gradeBean.getText());
        gradeId = gradeBean.getId();
    }
}
