/*
 * Settings screen that keeps three on/off switches in step with integer flags stored through
 * PreferenceUtil, shows the app version and handles logout. onCreate first sets each switch from
 * its stored flag, where only 1 counts as on, and only then attaches listeners that write 1 or 0
 * back on every change. Logout asks for confirmation, clears the stored user fields, broadcasts a
 * login_out intent and finishes with RESULT_OK.
 */
package com.briletix.weike.activity;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.TextView;

import butterknife.BindView;

import com.kyleduo.switchbutton.SwitchButton;
import com.briletix.weike.R;
import com.briletix.weike.util.PreferenceUtil;
import com.briletix.weike.util.ToastUtils;
import com.briletix.weike.util.ViewUtils;

public class SetActivity extends BaseActivity {
    @BindView(R.id.set_switch_wifi)
    SwitchButton wifi;
    @BindView(R.id.set_switch_remind)
    SwitchButton remind;
    @BindView(R.id.set_switch_notice)
    SwitchButton notice;
    @BindView(R.id.set_appversion)
    TextView version;
    @BindView(R.id.login_out)
    Button loginOut;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_set);
        bindViews();
        // setCheckedImmediately runs before any listener is attached, so restoring the saved state
        // writes nothing back.
        if (PreferenceUtil.getWifiState(context) == 1){
            wifi.setCheckedImmediately(true);
        }else {
            wifi.setCheckedImmediately(false);
        }
        if (PreferenceUtil.getRemind(context) == 1){
            remind.setCheckedImmediately(true);
        }else {
            remind.setCheckedImmediately(false);
        }
        if (PreferenceUtil.getNoticeState(context) == 1){
            notice.setCheckedImmediately(true);
        }else {
            notice.setCheckedImmediately(false);
        }
        // From here each toggle stores 1 when checked and 0 when unchecked, so the flag matches
        // what the next onCreate reads.
        wifi.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
                if (isChecked){
                    PreferenceUtil.saveWifiState(context,1);
                }else {
                    PreferenceUtil.saveWifiState(context,0);
                }
            }
        });
        remind.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
                if (isChecked){
                    PreferenceUtil.saveRemind(context,1);
                }else {
                    PreferenceUtil.saveRemind(context,0);
                }
            }
        });
        notice.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
                if (isChecked){
                    PreferenceUtil.saveNoticeState(context,1);
                }else {
                    PreferenceUtil.saveNoticeState(context,0);
                }
            }
        });
        // Shows the version name prefixed with v, so a version name of 2.1 is displayed as v2.1.
        version.setText("v" + ViewUtils.getVersionName(context));
        loginOut.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // A null stored id counts as logged out: only a toast is shown and no dialog
                // opens.
                if (PreferenceUtil.getId(context)!=null){
                    AlertDialog.Builder dialog = new AlertDialog.Builder(context);
                    dialog.setMessage("是否退出登录")
                            .setPositiveButton("是", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int whichButton) {
                                    // The stored id, phone, account, grade and user id are all
                                    // cleared before the login_out broadcast is sent.
                                    PreferenceUtil.clearId(context);
                                    PreferenceUtil.clearPhone(context);
                                    PreferenceUtil.clearAccount(context);
                                    PreferenceUtil.clearGrade(context);
                                    PreferenceUtil.clearUserId(context);
                                    // Any receiver registered for the login_out action is notified
                                    // through this broadcast.
                                    Intent intent = new Intent("login_out");
                                    sendBroadcast(intent);
                                    ToastUtils.show(context,"注销成功");
                                    Intent resultIntent = new Intent();
                                    // RESULT_OK with an empty intent tells a caller that started
                                    // this screen for a result that a logout happened.
                                    setResult(RESULT_OK,resultIntent);
                                    finish();
                                }
                            })
                            .setNegativeButton("否", null)
                            .create().show();
                }else {
                    ToastUtils.show(context,"还未登录");
                }
            }
        });
    }
}
