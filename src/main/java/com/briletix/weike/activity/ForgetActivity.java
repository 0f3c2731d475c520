/*
 * Password reset screen. The user enters a phone number, asks for an SMS code, then submits that
 * code with a new password; both requests go through apiService with BaseActivity's scheduler
 * transformer. After a successful SMS request, a 60-second countdown keeps the code button
 * disabled. After a successful reset, the phone and new password go to LoginActivity and this
 * screen finishes. A show/hide toggle switches the password field between plain and masked text.
 */
package com.briletix.weike.activity;

import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.TextUtils;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.OnClick;

import com.briletix.weike.R;
import com.briletix.weike.customeview.SimpleTopBarLayout;
import com.briletix.weike.network.RequestSubscriber;
import com.briletix.weike.network.RequestSubscriber.ResultListener;
import com.briletix.weike.util.PhoneUtil;
import com.briletix.weike.util.ToastUtils;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

import okhttp3.ResponseBody;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * This is a client Forget activity.
 */
public class ForgetActivity extends BaseActivity {

    @BindView(R.id.clear_phone)
    ImageView clear;
    @BindView(R.id.forget_get_verification_code)
    Button getVerificationCode;
    @BindView(R.id.forget_modify)
    Button modify;
    @BindView(R.id.forget_phone_number)
    EditText phone;
    @BindView(R.id.forget_verification_code)
    EditText code;
    @BindView(R.id.forget_password)
    EditText password;
    @BindView(R.id.forget_show_hide_password)
    ImageView showHide;
    @BindView(R.id.top_bar)
    SimpleTopBarLayout topBarLayout;

    /**
     * Current mode of the password field; it starts false, so the first tap on the eye icon
     * reveals the text.
     */
    private boolean passwordVisible = false;
    /**
     * Counts down 60 s in 1 s ticks, writing the whole seconds left into the button label (42500
     * ms left shows 42 by integer division), and re-enables the button at the end. It is started
     * only after the server accepts the SMS request.
     */
    private CountDownTimer countDownTimer = new CountDownTimer(60000, 1000) {
        @Override
        public void onTick(long millisUntilFinished) {
            getVerificationCode.setText("获取验证码(" + (millisUntilFinished / 1000) + ")");
        }

        @Override
        public void onFinish() {
            getVerificationCode.setEnabled(true);
            getVerificationCode.setText("获取验证码");
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_forget);
        bindViews();
    }

    @OnClick({R.id.clear_phone, R.id.forget_get_verification_code, R.id.forget_show_hide_password, R.id.forget_modify})
    public void onClick (View v) {
        switch (v.getId()) {
            case R.id.clear_phone:
                phone.setText("");
                break;
            case R.id.forget_get_verification_code:
                // A code is requested only for a number PhoneUtil accepts; the progress dialog
                // opened here is closed inside requestVerificationCode.
                if (PhoneUtil.isValidPhone(phone.getText().toString())) {
                    showProgressDialog("正在获取验证码...");
                    requestVerificationCode();
                } else {
                    ToastUtils.show(context, "请输入正确的手机号");
                }
                break;
            case R.id.forget_show_hide_password:
                // Each tap flips between HideReturnsTransformationMethod (plain text) and
                // PasswordTransformationMethod (masked), and swaps the eye icon to match.
                if (!passwordVisible) {
                    showHide.setImageResource(R.mipmap.eye02);
                    password.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
                    passwordVisible = true;
                } else {
                    showHide.setImageResource(R.mipmap.eye01);
                    password.setTransformationMethod(PasswordTransformationMethod.getInstance());
                    passwordVisible = false;
                }
                break;
            case R.id.forget_modify:
                // Checks run in order and stop at the first failure, so only one toast shows:
                // empty phone, empty code, empty password, invalid phone, then a password under 6
                // characters (5 is rejected, 6 passes).
                String phoneNumber = phone.getText().toString();
                if (TextUtils.isEmpty(phoneNumber)) {
                    ToastUtils.show(context, "手机号不能为空");
                    break;
                }
                if (TextUtils.isEmpty(code.getText().toString())) {
                    ToastUtils.show(context, "验证码不能为空");
                    break;
                }
                if (TextUtils.isEmpty(password.getText().toString())) {
                    ToastUtils.show(context,"密码不能为空");
                    break;
                }
                if (!PhoneUtil.isValidPhone(phoneNumber)) {
                    ToastUtils.show(context,"请输入正确的手机号");
                    break;
                }
                if (password.getText().toString().length() < 6) {
                    ToastUtils.show(context, "密码太短，至少需要6位");
                    break;
                }
                showProgressDialog("请求中...");
                resetPassword();
                break;
            default:
        }
    }

    /**
     * Disables the code button as soon as any response arrives. On "10000" the server message
     * shows and the countdown starts. On another code, or on a read or parse failure, the button
     * is enabled again so the user can retry. Every branch closes the progress dialog.
     */
    private void requestVerificationCode() {
        apiService.sendSms(phone.getText().toString()).compose(getSchedulerTransformer()).subscribe(new RequestSubscriber(context, new ResultListener() {
            @Override
            public void onResult(Object t) {
                getVerificationCode.setEnabled(false);
                ResponseBody response = (ResponseBody) t;
                try {
                    JSONObject jsonObject = new JSONObject(response.string());
                    if (!jsonObject.getString("code").equals("10000")) {
                        ToastUtils.show(context, jsonObject.getString("message"));
                        getVerificationCode.setEnabled(true);
                    } else {
                        ToastUtils.show(context, jsonObject.getString("message"));
                        countDownTimer.start();
                    }
                    dismissProgress();
                } catch (JSONException e) {
                    dismissProgress();
                    getVerificationCode.setEnabled(true);
                    ToastUtils.show(context, "数据解析异常");
                    e.printStackTrace();
                } catch (IOException e) {
                    dismissProgress();
                    getVerificationCode.setEnabled(true);
                    ToastUtils.show(context, "输入输出流异常");
                    e.printStackTrace();
                }
            }
        }));
    }

    /**
     * Sends the new password, the phone number as "telephone" and the SMS code as "code" in one
     * map.
     */
    private void resetPassword() {
        Map<String, String> params = new HashMap<>();
        params.put("password", password.getText().toString());
        params.put("telephone", phone.getText().toString());
        params.put("code", code.getText().toString());

        apiService.resetPassword(params).compose(getSchedulerTransformer()).subscribe(new RequestSubscriber(context, progressDialog, new ResultListener() {
            @Override
            public void onResult(Object t) {
                ResponseBody response = (ResponseBody) t;
                try {
                    JSONObject object = new JSONObject(response.string());
                    // On success, the phone and password are read again from the fields and passed
                    // to LoginActivity as "telephone" and "password" extras before this screen
                    // finishes.
                    if (object.getString("code").equals("10000")) {
                        ToastUtils.show(context, "修改成功");
                        Bundle bundle = new Bundle();
                        bundle.putString("telephone", phone.getText().toString());
                        bundle.putString("password", password.getText().toString());
                        navigateWithBundle(LoginActivity.class, bundle);
                        finish();
                    } else {
                        ToastUtils.show(context, object.getString("message"));
                    }
                    dismissProgress();
                } catch (JSONException e) {
                    e.printStackTrace();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }));
    }
}
