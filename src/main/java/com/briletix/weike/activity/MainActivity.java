/*
 * Offers a choice between signing in and registering. Each button starts LoginActivity or
 * RegistActivity and then finishes this activity, so pressing back on the next screen does not
 * return here.
 */
package com.briletix.weike.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;

import butterknife.BindView;
import butterknife.OnClick;

import com.briletix.weike.R;
import com.briletix.weike.util.IntentUtils;

/**
 * 登录注册跳转选择
 */
public class MainActivity extends BaseActivity {

    @BindView(R.id.main_login) Button login;
    @BindView(R.id.main_regist) Button regist;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        bindViews();
    }

    @OnClick({R.id.main_login, R.id.main_regist})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.main_login:
                IntentUtils.startActivity(this, LoginActivity.class);
                finish();
                break;

            case R.id.main_regist:
                IntentUtils.startActivity(this, RegistActivity.class);
                finish();
                break;
        }
    }
}
