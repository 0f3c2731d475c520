/*
 * Changes the user's password. The button checks that all three fields are filled, that the new
 * password matches the confirmation and that it has at least six characters, and then
 * submitPasswordChange sends the old and new passwords with the stored id. On code 10000, reLogin
 * signs in again with the saved account and the new password, stores the new token, dismisses the
 * progress dialog and closes; other codes show the server's message.
 */
package com.briletix.weike.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import butterknife.BindView;
import butterknife.OnClick;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

import okhttp3.ResponseBody;

import org.json.JSONException;
import org.json.JSONObject;

import com.briletix.weike.R;
import com.briletix.weike.network.RequestSubscriber;
import com.briletix.weike.util.LogUtil;
import com.briletix.weike.util.PreferenceUtil;
import com.briletix.weike.util.ToastUtils;

/**
 * * 修改密码
 */
public class ModPasswordActivity extends BaseActivity {

    @BindView(R.id.mod_old_password) EditText oldPassword;     //原密码
    @BindView(R.id.mod_new_password) EditText newPassword;     //新密码
    @BindView(R.id.mod_confirm_password) EditText confirmPassword;     //重复新密码
    @BindView(R.id.mod_password_btn) Button btnMod;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_mod_password);
        bindViews();
    }

    /**
     * 修改密码
     */
    private void submitPasswordChange() {
        // The old password goes under "password" and the new one under "newPwd"; the stored id is
        // passed as a separate argument.
        Map<String, String> params = new HashMap<>();
        params.put("password", oldPassword.getText().toString());
        params.put("newPwd", newPassword.getText().toString());
        apiService.modifyPassword(PreferenceUtil.getId(context), params)
                .compose(getSchedulerTransformer())
                .subscribe(new RequestSubscriber(context, progressDialog, new RequestSubscriber.ResultListener() {
                    @Override
                    public void onResult(Object result) {
                        ResponseBody responseBody = (ResponseBody) result;
                        JSONObject jsonObject;
                        try {
                            jsonObject = new JSONObject(responseBody.string());
                            LogUtil.logJson(jsonObject.toString());
                            // Code 10000 triggers the re-login, while 10003 and any other code
                            // both show the server's message.
                            if (jsonObject.getString("code").equals("10000")) {
                                ToastUtils.show(context, "修改密码成功");
                                reLogin();
                            } else if (jsonObject.getString("code").equals("10003")) {
                                ToastUtils.show(context, jsonObject.getString("message"));
                            } else {
                                ToastUtils.show(context, jsonObject.getString("message"));
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        } catch (IOException e) {
                            e.printStackTrace();
                        }
                    }
                }));
    }

    /**
     * 重新登录
     */
    private void reLogin() {
        // Uses the stored account and the text still in the new-password field, so that field must
        // keep its value until this request returns.
        Map<String, String> params = new HashMap<>();
        params.put("account", PreferenceUtil.getAccount(context));
        params.put("password", newPassword.getText().toString());
        apiService.login(params)
                .compose(getSchedulerTransformer())
                .subscribe(new RequestSubscriber(context, new RequestSubscriber.ResultListener() {
                    @Override
                    public void onResult(Object result) {
                        ResponseBody responseBody = (ResponseBody) result;
                        try {
                            JSONObject jsonObject = new JSONObject(responseBody.string());
                            if (!jsonObject.isNull("data")) {
                                JSONObject json = jsonObject.getJSONObject("data");
                                // The new token replaces the stored id, so later requests that
                                // read the id get this token.
                                PreferenceUtil.saveId(context, json.getString("token"));
                                dismissProgress();
                                finish();
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        } catch (IOException e) {
                            e.printStackTrace();
                        }
                    }
                }));
    }

    @OnClick({R.id.mod_password_btn})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.mod_password_btn:
                // The checks run in order, and the first one that fails shows its notice and sends
                // nothing. Example: a new password "abc12" that matches its confirmation passes
                // the match check but fails the length check, since 5 is less than 6.
                if (TextUtils.isEmpty(oldPassword.getText().toString())) {
                    ToastUtils.show(context, "当前密码不能为空");
                } else if (TextUtils.isEmpty(newPassword.getText().toString())) {
                    ToastUtils.show(context, "新密码不能为空");
                } else if (TextUtils.isEmpty(confirmPassword.getText().toString())) {
                    ToastUtils.show(context, "确认密码不能为空");
                }else if (!newPassword.getText().toString().equals(confirmPassword.getText().toString())) {
                    ToastUtils.show(context, "确认密码不一致");
                } else if (newPassword.getText().toString().length() < 6) {
                    ToastUtils.show(context, "密码太短");
                } else {
                    showProgressDialog("修改中...");
                    submitPasswordChange();
                }
                break;
        }
    }
}
