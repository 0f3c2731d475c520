/*
 * Signs a user in. The login button validates the typed phone and password, while an intent
 * carrying "telephone" and "password" extras logs in straight away, either at creation or through
 * onNewIntent. login posts the credentials, stores the returned token and the user id decrypted
 * from it, then on code 10000 broadcasts a "login" intent and closes; other codes show a message.
 * The other buttons toggle password visibility, clear the phone field, or open registration or
 * password recovery.
 */
package com.briletix.weike.activity;

import android.content.Intent;
import android.os.Bundle;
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

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

import okhttp3.ResponseBody;

import org.json.JSONException;
import org.json.JSONObject;

import com.briletix.weike.R;
import com.briletix.weike.crypto.CryptoUtils;
import com.briletix.weike.network.RequestSubscriber;
import com.briletix.weike.util.IntentUtils;
import com.briletix.weike.util.PhoneUtil;
import com.briletix.weike.util.PreferenceUtil;
import com.briletix.weike.util.ToastUtils;

/**
 * 用户登录
 */
public class LoginActivity extends BaseActivity {
    @BindView(R.id.login_phone_number) EditText phone;      //号码
    @BindView(R.id.login_password) EditText password;       //密码
    @BindView(R.id.login_login) Button login;               //登录
    @BindView(R.id.login_password_showhide) ImageView showHide;       //显隐密码
    @BindView(R.id.login_phone_clear) ImageView clear;      //清除
    @BindView(R.id.login_forget) TextView forget;           //忘记密码
    @BindView(R.id.login_regist) TextView regist;           //新用户注册

    /**
     * True while the password field shows plain text; the show/hide button flips it together with
     * the transformation method and the icon.
     */
    private boolean passwordVisible = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login);
        bindViews();
        // Any extras start a login right away, using the values from the extras instead of the
        // text fields, so the button's checks do not run.
        handleIntentExtras();
    }

    private void handleIntentExtras() {
        Bundle extras = getIntent().getExtras();
        if (extras != null) {
            showProgressDialog("登录中...");
            login(extras.getString("telephone"), extras.getString("password"));
        }
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        Bundle extras = intent.getExtras();
        if (extras != null) {
            showProgressDialog("登录中...");
            login(extras.getString("telephone"), extras.getString("password"));
        }
    }

    /**
     * 登录
     * @param phone     手机号
     * @param password  密码
     */
    private void login(String phone, String password) {
        Map<String, String> params = new HashMap<>();
        // The phone number is sent under the "account" key.
        params.put("account", phone);
        params.put("password", password);
        apiService.login(params)
                .compose(getSchedulerTransformer())
                .subscribe(new RequestSubscriber(context, progressDialog, new RequestSubscriber.ResultListener() {
                    @Override
                    public void onResult(Object result) {
                        ResponseBody responseBody = (ResponseBody) result;
                        try {
                            JSONObject jsonObject = new JSONObject(responseBody.string());
                            // A non-null data object carries the token. It is handled before the
                            // code is checked, so it is stored whatever the code is.
                            if (!jsonObject.isNull("data")) {
                                JSONObject json = jsonObject.getJSONObject("data");
                                PreferenceUtil.saveId(context, json.getString("token"));
                                String token = json.getString("token");
                                // Moves the last five characters to the front before decrypting;
                                // for example, "abcdefgh" becomes "defghabc". A token shorter than
                                // five characters makes substring throw.
                                token = token.substring(token.length()-5) + token.substring(0, token.length()-5);
                                String decrypt = new String(CryptoUtils.decrypt(token));
                                // The decrypted text is split on "#" and its first part is saved
                                // as the user id; text without "#" saves the whole string.
                                String[] ids = decrypt.split("#");
                                PreferenceUtil.saveUserId(context, ids[0]);
                                ToastUtils.show(context, "登录成功");
                            }
                            // Code 10000 broadcasts a "login" intent and closes the screen, 10002
                            // shows the wrong phone or password notice, and any other code shows
                            // the server's message.
                            if (jsonObject.getString("code").equals("10000")) {
                                Intent intent = new Intent("login");
                                sendBroadcast(intent);
                                finish();
                            } else if (jsonObject.getString("code").equals("10002")) {
                                ToastUtils.show(context, "手机号或密码错误");
                            } else {
                                ToastUtils.show(context, jsonObject.getString("message"));
                            }
                        } catch (JSONException e) {
                            ToastUtils.show(context, "数据解析异常");
                            e.printStackTrace();
                        } catch (IOException e) {
                            ToastUtils.show(context, "输入输出流异常");
                            e.printStackTrace();
                        }
                        // Reached after success, after any code, and after either caught
                        // exception, so the dialog closes in each of those cases.
                        dismissProgress();
                    }
                }));
    }

    @OnClick({R.id.login_login, R.id.login_password_showhide, R.id.login_phone_clear, R.id.login_forget, R.id.login_regist})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.login_login:
                // The checks run in order: empty phone, empty password, then phone format. Only
                // the first failure is shown, and a request is sent only when all three pass.
                if (TextUtils.isEmpty(phone.getText().toString())) {
                    ToastUtils.show(context, "手机号不能为空");
                } else if (TextUtils.isEmpty(password.getText().toString())) {
                    ToastUtils.show(context, "密码不能为空");
                } else if (!PhoneUtil.isValidPhone(phone.getText().toString())) {
                    ToastUtils.show(context, "请输入正确的手机号");
                } else {
                    showProgressDialog("登录中...");
                    login(phone.getText().toString(), password.getText().toString());
                }
                break;

            case R.id.login_password_showhide:
                // Visible switches to masked text with the eye01 icon, and hidden switches to
                // plain text with the eye02 icon.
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

            case R.id.login_phone_clear:
                phone.setText("");
                break;

            case R.id.login_regist:
                IntentUtils.startActivity(this, RegistActivity.class);
                break;

            case R.id.login_forget:
                IntentUtils.startActivity(this, ForgetActivity.class);
                break;
        }
    }
}
