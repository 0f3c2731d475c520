/*
 * Hosts five tab fragments in one container and swaps between them as the radio group's checked
 * button changes. The fragment on screen is tracked in currentFragment, which each switch passes
 * to FragmentUtil as the outgoing fragment before replacing it. On creation the activity asks the
 * server for a version number and a download address. If the installed version code is lower, a
 * dialog offers to start DownloadService with that address, and onDestroy stops the service. The
 * back key must be pressed twice within two seconds to leave for the home screen.
 */
package com.briletix.weike.activity;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.KeyEvent;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.Toast;

import butterknife.BindView;

import com.briletix.weike.R;
import com.briletix.weike.fragment.CouseFragment;
import com.briletix.weike.fragment.HomePageFragment;
import com.briletix.weike.fragment.MyFragment;
import com.briletix.weike.fragment.OfflineCourseFragment;
import com.briletix.weike.fragment.StudyFragment;
import com.briletix.weike.network.RequestSubscriber;
import com.briletix.weike.service.DownloadService;
import com.briletix.weike.util.FragmentUtil;
import com.briletix.weike.util.LogUtil;
import com.briletix.weike.util.ViewUtils;

import java.io.IOException;

import okhttp3.ResponseBody;

import org.json.JSONException;
import org.json.JSONObject;

public class HomeActivity extends BaseActivity {

    /**
     * Stays null until checkAppVersion finds a newer version; then it holds the address that
     * showUpdateDialog hands to DownloadService.
     */
    public String downloadUrl;

    public String getDownloadUrl() {
        return downloadUrl;
    }

    @BindView(R.id.home_rg)
    RadioGroup homeGroup;
    @BindView(R.id.home_rb_couse)
    RadioButton rbCouse;
    @BindView(R.id.home_rb_home_page)
    RadioButton rbHomePage;
    @BindView(R.id.home_rb_my)
    RadioButton rbMy;
    @BindView(R.id.home_rb_study)
    RadioButton rbStudy;
    @BindView(R.id.home_rb_message)
    RadioButton rbMessage;
    private long lastBackPressTime;

    /**
     * The five tab fragments are fetched once when the activity is constructed and reused on every
     * switch, so each tab keeps its fragment for the activity's lifetime.
     */
    StudyFragment studyFragment = StudyFragment.getInstance();
    CouseFragment courseFragment = CouseFragment.getInstance();
    OfflineCourseFragment offlineCourseFragment = OfflineCourseFragment.getInstance();
    MyFragment myFragment = MyFragment.getInstance();
    HomePageFragment homePageFragment = HomePageFragment.getInstance();

    /**
     * Starts as the home page fragment, matching the button checked and the fragment added in
     * onCreate.
     */
    private Fragment currentFragment = homePageFragment;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_home);
        // Fills the @BindView fields, so it must run before rbHomePage or homeGroup are touched
        // below.
        bindViews();
        checkAppVersion();
        // Checked before the listener is attached, so no switch fires; the first fragment is added
        // explicitly on the next line instead.
        rbHomePage.setChecked(true);
        FragmentUtil.addFragment(R.id.main_fragment, context, currentFragment);
        homeGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup radioGroup, @android.support.annotation.IdRes int checkedId) {
                // Each case switches first and then updates currentFragment, because
                // switchFragment needs the old value as the fragment being left; an id not listed
                // changes nothing.
                switch (checkedId) {
                    case R.id.home_rb_couse:
                        FragmentUtil.switchFragment(R.id.main_fragment, context, courseFragment, currentFragment);
                        currentFragment = courseFragment;
                        break;
                    case R.id.home_rb_home_page:
                        FragmentUtil.switchFragment(R.id.main_fragment, context, homePageFragment, currentFragment);
                        currentFragment = homePageFragment;
                        break;
                    case R.id.home_rb_my:
                        FragmentUtil.switchFragment(R.id.main_fragment, context, myFragment, currentFragment);
                        currentFragment = myFragment;
                        break;
                    case R.id.home_rb_study:
                        FragmentUtil.switchFragment(R.id.main_fragment, context, studyFragment, currentFragment);
                        currentFragment = studyFragment;
                        break;
                    case R.id.home_rb_message:
                        FragmentUtil.switchFragment(R.id.main_fragment, context, offlineCourseFragment, currentFragment);
                        currentFragment = offlineCourseFragment;
                }
            }
        });

    }

    /**
     * The positive button starts DownloadService with downloadUrl; the negative button has a null
     * listener, so it only closes the dialog.
     */
    private void showUpdateDialog() {
        new android.support.v7.app.AlertDialog.Builder(this).setMessage("检测到新版本，是否需要升级？")
                .setPositiveButton("后台下载", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {
                        Intent intent = new Intent();
                        // The service receives the address under the key "downloadurl".
                        intent.putExtra("downloadurl", downloadUrl);
                        intent.setClass(context, DownloadService.class);
                        startService(intent);
                    }
                })
                .setNegativeButton("下次再说", null)
                .create()
                .show();
    }

    /**
     * Both config keys go in one comma-separated request. The response's "data" object must hold
     * an int "APPVersion" and a string "APPDownAddress". For example, installed code 5 and
     * APPVersion 6 show the dialog, while equal values show nothing. An IO or JSON failure is only
     * printed, and no dialog appears.
     */
    private void checkAppVersion() {
        apiService.getSysConfig("APPVersion,APPDownAddress")
                .compose(getSchedulerTransformer())
                .subscribe(new RequestSubscriber(context, new RequestSubscriber.ResultListener() {
                    @Override
                    public void onResult(Object result) {
                        ResponseBody response = (ResponseBody) result;
                        try {
                            // string() reads the whole body at once, and the body can be read only
                            // once.
                            String body = response.string();
                            LogUtil.logJson("result = " + body);
                            JSONObject object = new JSONObject(body).getJSONObject("data");
                            if (ViewUtils.getVersionCode(context) < object.getInt("APPVersion")) {
                                downloadUrl = object.getString("APPDownAddress");
                                showUpdateDialog();
                            }
                        } catch (IOException e) {
                            e.printStackTrace();
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                }));
    }

    @Override
    protected void onDestroy() {
        // Stops any download started from the update dialog when this activity goes away.
        Intent intent = new Intent(context, DownloadService.class);
        stopService(intent);
        super.onDestroy();
    }

    // A second back press within two seconds sends the user to the home screen
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Only KEYCODE_BACK starts or restarts the 2000 ms window, and only KEYCODE_BACK inside it
        // goes to the home screen; other cases return false without consuming the event.
        if (keyCode == KeyEvent.KEYCODE_BACK && System.currentTimeMillis() - lastBackPressTime > 2000) {
            // This press restarts the two-second window, so a third press after it expires shows
            // the toast again.
            lastBackPressTime = System.currentTimeMillis();
            Toast.makeText(this, "再按一次返回桌面", Toast.LENGTH_LONG).show();
        } else {
            if (keyCode == KeyEvent.KEYCODE_BACK) {
                final Intent intent = new Intent(Intent.ACTION_MAIN);
                // Launches the launcher and leaves this activity in the background without
                // finishing it.
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                intent.addCategory(Intent.CATEGORY_HOME);
                startActivity(intent);
                return true;
            }
        }
        return false;
    }

}
