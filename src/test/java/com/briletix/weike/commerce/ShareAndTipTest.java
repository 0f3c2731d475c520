/*
 * Tests sharing and tipping from the course detail screen under Robolectric against the test
 * server. Sharing needs storage permission; the test grants it, delivers the result itself, then
 * reads the chooser intent. Tipping goes through the dialog fragment tagged rewardDialogFragment.
 * Amounts are checked locally first, then paid from the balance after an alert confirmation, or
 * through the Alipay or WeChat steps, which end cancelled here.
 */
package com.briletix.weike.commerce;

import android.Manifest;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.support.v4.app.DialogFragment;
import android.support.v7.app.AlertDialog;
import android.widget.EditText;

import com.briletix.weike.R;
import com.briletix.weike.TestSupport;
import com.briletix.weike.activity.CurriculumDetailActivity;
import com.briletix.weike.util.PreferenceUtil;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class ShareAndTipTest {

    @Before
    public void setUp() {
        TestSupport.server();
    }

    @Test
    public void shareAfterPermissionOpensShareSheet() {
        CurriculumDetailActivity activity = CourseDetailTest.openCourse("102", 4900);
        Shop.click(activity, R.id.curriumlum_detail_share);
        String[] perms = {Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE};
        // Robolectric does not answer permission requests, so the permissions are granted on the
        // shadow and the activity's result handler is called directly with both granted.
        shadowOf(activity).grantPermissions(perms);
        activity.onRequestPermissionsResult(1, perms,
                new int[]{PackageManager.PERMISSION_GRANTED, PackageManager.PERMISSION_GRANTED});
        // The share goes out as a chooser wrapping the send intent in EXTRA_INTENT; its subject is
        // the course name and its text ends with the course's detail path.
        Intent chooser = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("一年级数学趣味计算", send.getStringExtra(Intent.EXTRA_SUBJECT));
        assertTrue(send.getStringExtra(Intent.EXTRA_TEXT).endsWith("/course/detail/102"));
        // the description goes out as the text the screen shows, without its HTML tags
        assertTrue(send.getStringExtra(Intent.EXTRA_TEXT).contains("\n一年级数学趣味计算：共5次课，配套讲义与练习。\n"));
    }

    private static Dialog openTip(CurriculumDetailActivity activity) {
        Shop.click(activity, R.id.curriumlum_detail_reward);
        // The fragment is found by its tag; the looper idle in Shop.click has already let it be
        // shown, so its dialog exists.
        DialogFragment tip = (DialogFragment) activity.getSupportFragmentManager().findFragmentByTag("rewardDialogFragment");
        return tip.getDialog();
    }

    /**
     * Picks the wallet, presses pay and accepts the confirmation alert. The result arrives later,
     * so callers wait for its toast.
     */
    private static void confirmWallet(Dialog tip) {
        Shop.click(tip.findViewById(R.id.reward_wallet));
        Shop.click(tip.findViewById(R.id.reward_pay));
        AlertDialog confirm = (AlertDialog) ShadowDialog.getLatestDialog();
        confirm.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
    }

    @Test
    public void tipChecksAmountAndPaysFromBalance() throws Exception {
        // Clears toasts from earlier tests, so the first check sees only this screen's login
        // prompt.
        ShadowToast.reset();
        CurriculumDetailActivity activity = CourseDetailTest.openCourse("102", 4900);
        Shop.click(activity, R.id.curriumlum_detail_reward);
        assertEquals("请先登录", ShadowToast.getTextOfLatestToast());

        Shop.logInSeed(RuntimeEnvironment.getApplication());
        // A new course screen is opened once the seed user is logged in.
        activity = CourseDetailTest.openCourse("102", 4900);
        Dialog tip = openTip(activity);
        EditText other = tip.findViewById(R.id.reward_other_money);
        other.requestFocus();
        // Both 0 and an empty amount are refused at once with a toast, before any confirmation
        // alert appears.
        other.setText("0");
        Shop.click(tip.findViewById(R.id.reward_pay));
        assertEquals("打赏金额不能为0元", ShadowToast.getTextOfLatestToast());
        other.setText("");
        Shop.click(tip.findViewById(R.id.reward_pay));
        assertEquals("请输入打赏的金额", ShadowToast.getTextOfLatestToast());
        // An amount far above the balance passes the local checks and ends with the 余额不足 toast.
        other.setText("10000000000");
        confirmWallet(tip);
        Shop.waitToast("余额不足");

        other.setText("2");
        confirmWallet(tip);
        Shop.waitToast("支付成功，谢谢您的支持");
        // A successful tip closes the dialog.
        assertTrue(!tip.isShowing());
    }

    @Test
    public void tipWithTooSmallBalanceOrThroughGatewaysIsNotPaid() throws Exception {
        Shop.logInNew(RuntimeEnvironment.getApplication());
        CurriculumDetailActivity activity = CourseDetailTest.openCourse("102", 4900);
        Dialog tip = openTip(activity);
        // The same dialog is reused after the refused wallet payment, so each gateway is tried
        // from it in turn.
        confirmWallet(tip);
        Shop.waitToast("余额不足");

        Shop.click(tip.findViewById(R.id.reward_alipay));
        Shop.click(tip.findViewById(R.id.reward_pay));
        Shop.waitToast("支付已取消");
        assertTrue(tip.isShowing());

        Shop.click(tip.findViewById(R.id.reward_wx));
        Shop.click(tip.findViewById(R.id.reward_pay));
        // The WeChat step records pay type reward in preferences. After that, its progress dialog
        // is closed, the cancel toast has shown, and the tip dialog stays open.
        TestSupport.waitFor(() -> "reward".equals(PreferenceUtil.getPayType(activity)));
        assertTrue(!ShadowDialog.getLatestDialog().isShowing());
        assertEquals("支付已取消", ShadowToast.getTextOfLatestToast());
        assertTrue(tip.isShowing());
    }
}
