/*
 * Registers a new account from a phone number, an SMS verification code, a password typed twice
 * and a grade picked in a dialog. Butter Knife binds the views and routes clicks to onClick, which
 * toggles password masking, opens the grade dialog, requests a code, or checks the form and calls
 * submitRegistration. The grade dialog's choice arrives through onGradeSelected, which fills the
 * label and selectedGradeId that the form check and the request rely on. Both network calls parse
 * the raw JSON reply and branch on its "code" string. A verification-code reply starts the
 * 60-second resend countdown, and a successful registration passes the phone and password to
 * LoginActivity.
 */
package com.briletix.weike.activity;

import android.content.DialogInterface;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.support.v7.app.AlertDialog;
import android.text.TextUtils;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.briletix.weike.R;
import com.briletix.weike.bean.GradeBean;
import com.briletix.weike.customeview.SimpleTopBarLayout;
import com.briletix.weike.dialog.ChoiceGradeDialogFragment;
import com.briletix.weike.network.RequestSubscriber;
import com.briletix.weike.util.IntentUtils;
import com.briletix.weike.util.LogUtil;
import com.briletix.weike.util.PhoneUtil;
import com.briletix.weike.util.ToastUtils;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

import okhttp3.ResponseBody;

import org.json.JSONException;
import org.json.JSONObject;

public class RegistActivity extends BaseActivity implements ChoiceGradeDialogFragment.GradeSelectListener {


    @BindView(R.id.top_bar)
    SimpleTopBarLayout barLayout;
    @BindView(R.id.regist_phone_number)
    EditText phone;
    @BindView(R.id.regist_get_verification_code)
    TextView getVerificationCode;
    @BindView(R.id.regist_verification_code)
    EditText code;
    @BindView(R.id.regist_confirm_password)
    EditText confirmPassword;
    @BindView(R.id.regist_password)
    EditText password;
    @BindView(R.id.regist_show_hide_password)
    ImageView showHide;
    @BindView(R.id.regist_show_hide_confirm_password)
    ImageView confirmShowHide;
    @BindView(R.id.regist_select_grade)
    TextView choiceGrade;
    @BindView(R.id.regist_regist)
    Button regist;

    /**
     * Whether each password field currently shows plain text. Each eye-icon click flips its flag
     * together with the transformation method and the icon, so flag, field and icon stay in step.
     */
    private boolean passwordVisible = false;
    private boolean confirmPasswordVisible = false;

    /**
     * Id of the grade chosen in ChoiceGradeDialogFragment, null until onGradeSelected runs. The
     * register check tests the label text rather than this field, so the two agree only because
     * onGradeSelected sets both.
     */
    private String selectedGradeId;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_regist);
        // Called after setContentView, so the layout exists when the views are bound for onClick
        // to use.
        bindViews();
    }

    /**
     * Drives the resend lockout over 60 s, ticking once a second. The label shows whole seconds
     * left by integer division: 42500 ms left gives 获取验证码(42). onFinish re-enables the button and
     * restores its plain text. A single timer instance is reused, and start is called on each
     * verification-code reply.
     */
    private CountDownTimer countDownTimer = new CountDownTimer(60000, 1000) {

        @Override
        public void onTick(long millisUntilFinished) {
            getVerificationCode.setText("获取验证码(" + millisUntilFinished / 1000 + ")");
        }

        @Override
        public void onFinish() {
            getVerificationCode.setEnabled(true);
            getVerificationCode.setText("获取验证码");
        }
    };

    @OnClick({R.id.regist_get_verification_code, R.id.regist_show_hide_password, R.id.regist_show_hide_confirm_password
            , R.id.regist_select_grade, R.id.regist_regist})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.regist_get_verification_code:
                // The SMS request is sent only when PhoneUtil accepts the number. The progress
                // dialog shown here is closed in requestVerificationCode's reply handler.
                if (PhoneUtil.isValidPhone(phone.getText().toString())) {
                    showProgressDialog("正在获取验证码...");
                    requestVerificationCode();
                } else {
                    ToastUtils.show(context, "请输入正确的手机号");
                }
                break;

            case R.id.regist_show_hide_password:
                if (passwordVisible) {
                    password.setTransformationMethod(PasswordTransformationMethod.getInstance());
                    showHide.setImageResource(R.mipmap.eye01);
                    passwordVisible = false;
                } else {
                    password.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
                    showHide.setImageResource(R.mipmap.eye02);
                    passwordVisible = true;
                }
                break;

            case R.id.regist_show_hide_confirm_password:
                if (confirmPasswordVisible) {
                    confirmPassword.setTransformationMethod(PasswordTransformationMethod.getInstance());
                    confirmShowHide.setImageResource(R.mipmap.eye01);
                    confirmPasswordVisible = false;
                } else {
                    confirmPassword.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
                    confirmShowHide.setImageResource(R.mipmap.eye02);
                    confirmPasswordVisible = true;
                }
                break;

            case R.id.regist_select_grade:
                // Create an instance of the dialog fragment and show it
                ChoiceGradeDialogFragment fragment = new ChoiceGradeDialogFragment();
                // The chosen grade is expected back through onGradeSelected, the
                // GradeSelectListener method this activity implements.
                fragment.show(getSupportFragmentManager().beginTransaction(), "gradeDialogFragment");
                break;

            case R.id.regist_regist:
                // Checks run in order and only the first failure is reported. Example: a
                // 5-character password with a different confirmation gets only the too-short
                // toast, because the length test comes before the match test. Length counts chars
                // of the raw text, so spaces count.
                if(TextUtils.isEmpty(phone.getText().toString())){
                    ToastUtils.show(context,"手机号不能为空");
                } else if (TextUtils.isEmpty(code.getText().toString())) {
                    ToastUtils.show(context,"验证码不能为空");
                } else if (TextUtils.isEmpty(password.getText().toString())) {
                    ToastUtils.show(context,"密码不能为空");
                } else if (password.getText().toString().length() < 6) {
                    ToastUtils.show(context,"密码太短，至少需要6位");
                } else if (!password.getText().toString().equals(confirmPassword.getText().toString())) {
                    ToastUtils.show(context,"密码不一致");
                }else if (choiceGrade.getText().toString().equals("选择年级")){
                    ToastUtils.show(context,"请选择年级");
                } else {
                    showProgressDialog("注册中...");
                    submitRegistration();
                }
                break;
        }
    }

    private void submitRegistration() {
        // The phone number is sent as both account and telephone. grade is the id stored by
        // onGradeSelected, not the label text.
        Map<String, String> params = new HashMap<String, String>();
        params.put("account", phone.getText().toString());
        params.put("password", password.getText().toString());
        params.put("telephone", phone.getText().toString());
        params.put("grade", selectedGradeId);
        params.put("code", code.getText().toString());
        // The progress dialog opened in onClick is handed to RequestSubscriber, and the
        // parsed-reply path also closes it through dismissProgress.
        apiService.register(params)
                .compose(getSchedulerTransformer())
                .subscribe(new RequestSubscriber(context, progressDialog, new RequestSubscriber.ResultListener() {
                    @Override
                    public void onResult(Object data) {
                        ResponseBody responseBody = (ResponseBody) data;
                        JSONObject objectData;
                        try {
                            // The body is read as a string and parsed. A non-JSON body or a reply
                            // without a "code" key throws JSONException and ends in the
                            // parse-error toast.
                            objectData = new JSONObject(responseBody.string());
                            LogUtil.logJson(objectData.toString());
                            // Branches on the code string: 10004 gets the wrong-code toast, 10000
                            // is success, 10006 offers to open the login screen, and any other
                            // code shows the server's "message" field.
                            if (objectData.getString("code").equals("10004")) {
                                ToastUtils.show(context,"验证码不正确");
                            } else if (objectData.getString("code").equals("10000")) {
                                ToastUtils.show(context,"注册成功");
                                // Phone and password go to LoginActivity in the bundle, and finish
                                // takes registration off the back stack.
                                Bundle bundle = new Bundle();
                                bundle.putString("telephone", phone.getText().toString());
                                bundle.putString("password", password.getText().toString());
                                IntentUtils.startActivity(context, LoginActivity.class, bundle);
                                finish();
                            }else if (objectData.getString("code").equals("10006")) {
                                // Choosing 是 opens LoginActivity with no bundle and finishes this
                                // screen. 否 only closes the dialog and leaves the form as typed.
                                new AlertDialog.Builder(context)
                                        .setMessage("用户已存在，是否跳转到登录页面?")
                                        .setPositiveButton("是", new DialogInterface.OnClickListener() {
                                            @Override
                                            public void onClick(DialogInterface dialog, int which) {
                                                navigateTo(LoginActivity.class);
                                                context.finish();
                                            }
                                        })
                                        .setNegativeButton("否", null)
                                        .create()
                                        .show();
                            }else {
                                ToastUtils.show(context,objectData.getString("message"));
                            }
                            dismissProgress();
                        } catch (JSONException e) {
                            ToastUtils.show(context,"数据解析异常");
                            e.printStackTrace();

                        } catch (IOException e) {
                            ToastUtils.show(context,"输入输出流异常");
                            e.printStackTrace();
                        }
                    }
                })
        );
    }

    private void requestVerificationCode() {
        // Asks the server to text a code to the entered number. No progress dialog is given to
        // this RequestSubscriber, so each branch below closes it through dismissProgress.
        apiService.sendSms(phone.getText().toString()).compose(getSchedulerTransformer())
                .subscribe(new RequestSubscriber(context, new RequestSubscriber.ResultListener() {
                    @Override
                    public void onResult(Object data) {
                        // Any reply that reaches here disables the button and starts the 60 s
                        // countdown before the code is inspected. A reply code other than 10000
                        // re-enables the button at once so the user can retry, while the countdown
                        // keeps rewriting the label.
                        getVerificationCode.setEnabled(false);
                        countDownTimer.start();
                        ResponseBody responseBody = (ResponseBody) data;
                        JSONObject objectData;
                        try {
                            objectData = new JSONObject(responseBody.string());
                            if (!objectData.getString("code").equals("10000")) {
                                ToastUtils.show(context,objectData.getString("message"));
                                getVerificationCode.setEnabled(true);
                            } else {
                                ToastUtils.show(context,objectData.getString("message"));
                            }
                            dismissProgress();
                        } catch (JSONException e) {
                            dismissProgress();
                            ToastUtils.show(context,"数据解析异常");
                            e.printStackTrace();
                        } catch (IOException e) {
                            dismissProgress();
                            ToastUtils.show(context,"输入输出流异常");
                            e.printStackTrace();
                        }
                    }
                }));
    }

    @Override
    public void onGradeSelected(GradeBean gradeBean) {
        // Stores both the visible text and the id. The grade check in onClick reads the text, and
        // submitRegistration sends the id.
        choiceGrade.setText(gradeBean.getText());
        selectedGradeId = gradeBean.getId();
    }
}
