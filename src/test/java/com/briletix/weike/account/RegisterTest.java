/*
 * Robolectric tests of RegistActivity. setUp builds a fresh activity for each test. pickGrade
 * opens the grade dialog fragment and taps one cell, and fill types the phone, the code and the
 * same password into both password fields. The tests cover the order of the input checks, a full
 * registration that hands off to an automatic login, a wrong SMS code, and an existing phone,
 * which brings up a dialog offering login.
 */
package com.briletix.weike.account;

import android.content.DialogInterface;
import android.content.Intent;
import android.support.v4.app.DialogFragment;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.widget.GridView;
import android.widget.TextView;

import com.briletix.weike.R;
import com.briletix.weike.TestSupport;
import com.briletix.weike.activity.LoginActivity;
import com.briletix.weike.activity.RegistActivity;
import com.briletix.weike.bean.UserInfoBean;
import com.briletix.weike.network.RetrofitClient;
import com.briletix.weike.util.PreferenceUtil;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

import static android.os.Looper.getMainLooper;
import static com.briletix.weike.account.Accounts.check;
import static com.briletix.weike.account.Accounts.click;
import static com.briletix.weike.account.Accounts.type;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class RegisterTest {

    private RegistActivity activity;
    private View root;

    @Before
    public void setUp() {
        TestSupport.server();
        activity = Robolectric.buildActivity(RegistActivity.class).setup().get();
        root = activity.getWindow().getDecorView();
    }

    /** Opens the grade dialog and taps the grade at the position. */
    static void pickGrade(android.support.v4.app.FragmentActivity activity, View root, int id, String tag, int position) {
        click(root, id);
        // The dialog fragment is looked up by the tag the caller passes; every call here passes
        // "gradeDialogFragment".
        DialogFragment fragment = (DialogFragment) activity.getSupportFragmentManager().findFragmentByTag(tag);
        GridView grid = fragment.getDialog().findViewById(R.id.dialog_grade_gridview);
        // The grid holds 13 grades. Position 7 is stored as grade 7 and is labelled 初一 in the
        // registration test.
        assertEquals(13, grid.getAdapter().getCount());
        // The adapter's view for the position is passed as the clicked view, with the position
        // also used as the id. Idling lets the dialog dismiss, after which the fragment is no
        // longer added.
        grid.performItemClick(grid.getAdapter().getView(position, null, grid), position, position);
        shadowOf(getMainLooper()).idle();
        assertFalse(fragment.isAdded());
    }

    /**
     * The password goes into both password fields, so the mismatch check never fires for callers
     * of fill.
     */
    private void fill(String phone, String code, String password) {
        type(root, R.id.regist_phone_number, phone);
        type(root, R.id.regist_verification_code, code);
        type(root, R.id.regist_password, password);
        type(root, R.id.regist_confirm_password, password);
    }

    @Test
    public void inputChecksRunInOrder() {
        type(root, R.id.regist_phone_number, "1380013");
        assertEquals("请输入正确的手机号", check(root, R.id.regist_get_verification_code));
        type(root, R.id.regist_phone_number, "");
        assertEquals("手机号不能为空", check(root, R.id.regist_regist));
        type(root, R.id.regist_phone_number, "1380013");
        assertEquals("验证码不能为空", check(root, R.id.regist_regist));
        type(root, R.id.regist_verification_code, "123456");
        assertEquals("密码不能为空", check(root, R.id.regist_regist));
        type(root, R.id.regist_password, "12345");
        // With the seven-digit phone still in place, the button reports the short password, not
        // the phone format.
        assertEquals("密码太短，至少需要6位", check(root, R.id.regist_regist));
        type(root, R.id.regist_password, "123456");
        type(root, R.id.regist_confirm_password, "1234567");
        assertEquals("密码不一致", check(root, R.id.regist_regist));
        type(root, R.id.regist_confirm_password, "123456");
        // The grade is the last thing checked, after both passwords match.
        assertEquals("请选择年级", check(root, R.id.regist_regist));
        assertFalse(activity.progressDialog.isShowing());
    }

    @Test
    public void registerWithSmsCodeThenLogInAutomatically() throws Exception {
        String phone = Accounts.newPhone();
        type(root, R.id.regist_phone_number, phone);
        ShadowToast.reset();
        click(root, R.id.regist_get_verification_code);
        TestSupport.waitFor(() -> "验证码已发送".equals(Accounts.toast()));
        TextView getCode = root.findViewById(R.id.regist_get_verification_code);
        // Once the code is sent, the button is disabled and counts down from 60. The looper clock
        // is then moved 61 seconds, after which the button is enabled again with its plain label.
        assertFalse(getCode.isEnabled());
        assertEquals("获取验证码(60)", getCode.getText().toString());
        shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(61));
        assertTrue(getCode.isEnabled());
        assertEquals("获取验证码", getCode.getText().toString());

        pickGrade(activity, root, R.id.regist_select_grade, "gradeDialogFragment", 7);
        assertEquals("初一", ((TextView) root.findViewById(R.id.regist_select_grade)).getText().toString());
        fill(phone, TestSupport.server().lastSmsCode(phone), "secret1");
        click(root, R.id.regist_regist);
        TestSupport.waitFor(activity::isFinishing);
        assertEquals("注册成功", Accounts.toast());
        // On success the screen finishes and starts LoginActivity. Building LoginActivity from
        // that intent logs in by itself, and the stored token fetches a user with this phone and
        // grade 7.
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(LoginActivity.class.getName(), next.getComponent().getClassName());

        LoginActivity login = Robolectric.buildActivity(LoginActivity.class, next).setup().get();
        TestSupport.waitFor(login::isFinishing);
        UserInfoBean user = RetrofitClient.getInstance(login).apiService.getUserInfo(PreferenceUtil.getId(login))
                .toBlocking().first();
        assertEquals(phone, user.getData().getTelephone());
        assertEquals(7, user.getData().getGrade());
    }

    @Test
    public void wrongCodeIsRefused() {
        pickGrade(activity, root, R.id.regist_select_grade, "gradeDialogFragment", 1);
        // The code "000000" is not one the server sent to this phone. It is refused with a toast,
        // and the screen stays open.
        fill(Accounts.newPhone(), "000000", "secret1");
        ShadowToast.reset();
        click(root, R.id.regist_regist);
        TestSupport.waitFor(() -> "验证码不正确".equals(Accounts.toast()));
        assertFalse(activity.isFinishing());
    }

    @Test
    public void existingPhoneOffersLogin() throws Exception {
        String phone = Accounts.newUser(activity, "secret1");
        // A new SMS is asked for on the registered phone so that a valid code is at hand. Any
        // refusal therefore comes from the phone already being taken.
        RetrofitClient.getInstance(activity).apiService.sendSms(phone).toBlocking().first().string();
        pickGrade(activity, root, R.id.regist_select_grade, "gradeDialogFragment", 1);
        fill(phone, TestSupport.server().lastSmsCode(phone), "secret1");
        click(root, R.id.regist_regist);
        // The wait polls until the latest dialog is a support AlertDialog. The positive button
        // then opens LoginActivity and finishes the registration screen.
        TestSupport.waitFor(() -> ShadowDialog.getLatestDialog() instanceof AlertDialog);
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(getMainLooper()).idle();
        assertEquals(LoginActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        assertTrue(activity.isFinishing());
    }
}
