/*
 * Robolectric tests of ForgetActivity, the password reset screen. setUp opens a fresh activity for
 * each test and keeps its decor view in root, and the tests type and click through the Accounts
 * helpers. They cover the order of the input checks, a reply the app cannot parse, and a full
 * reset by SMS code. The reset test ends with the login that the screen hands off to.
 */
package com.briletix.weike.account;

import android.content.Intent;
import android.view.View;

import com.briletix.weike.R;
import com.briletix.weike.TestSupport;
import com.briletix.weike.activity.ForgetActivity;
import com.briletix.weike.activity.LoginActivity;
import com.briletix.weike.util.PreferenceUtil;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import static com.briletix.weike.account.Accounts.check;
import static com.briletix.weike.account.Accounts.click;
import static com.briletix.weike.account.Accounts.type;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class ForgetPasswordTest {

    private ForgetActivity activity;
    private View root;

    @Before
    public void setUp() {
        TestSupport.server();
        activity = Robolectric.buildActivity(ForgetActivity.class).setup().get();
        root = activity.getWindow().getDecorView();
    }

    @Test
    public void inputChecksRunInOrder() {
        // The get-code button checks only the phone format. The modify button reports empty fields
        // in turn (phone, code, password), then phone format, then password length.
        type(root, R.id.forget_phone_number, "1380013");
        assertEquals("请输入正确的手机号", check(root, R.id.forget_get_verification_code));
        type(root, R.id.forget_phone_number, "");
        assertEquals("手机号不能为空", check(root, R.id.forget_modify));
        type(root, R.id.forget_phone_number, "1380013");
        assertEquals("验证码不能为空", check(root, R.id.forget_modify));
        type(root, R.id.forget_verification_code, "123456");
        assertEquals("密码不能为空", check(root, R.id.forget_modify));
        type(root, R.id.forget_password, "12345");
        // With every field filled, the short phone "1380013" is reported before the five-character
        // password, so format comes before length.
        assertEquals("请输入正确的手机号", check(root, R.id.forget_modify));
        type(root, R.id.forget_phone_number, "13800138000");
        assertEquals("密码太短，至少需要6位", check(root, R.id.forget_modify));
        assertFalse(activity.progressDialog.isShowing());
    }

    @Test
    public void unreadableCodeReplyClosesTheDialogAndFreesTheButton() {
        // The service is swapped for a proxy that answers every call with an HTML body, which
        // drives the parse-failure path. On that path the dialog closes, the parse-error toast
        // shows, and the button is enabled again for a retry.
        activity.apiService = Accounts.replying("<html>502</html>");
        type(root, R.id.forget_phone_number, "13800138000");
        click(root, R.id.forget_get_verification_code);
        TestSupport.waitFor(() -> !activity.progressDialog.isShowing());
        assertEquals("数据解析异常", Accounts.toast());
        assertTrue(root.findViewById(R.id.forget_get_verification_code).isEnabled());
    }

    @Test
    public void resetBySmsCodeThenLogInWithTheNewPassword() throws Exception {
        String phone = Accounts.newUser(activity, "oldpass1");
        type(root, R.id.forget_phone_number, phone);
        // Clearing the last toast means the wait below can only be satisfied by a toast from this
        // click.
        ShadowToast.reset();
        click(root, R.id.forget_get_verification_code);
        TestSupport.waitFor(() -> "验证码已发送".equals(Accounts.toast()));
        // After a code is sent the button stays disabled, so the same phone cannot ask again at
        // once.
        assertFalse(root.findViewById(R.id.forget_get_verification_code).isEnabled());
        type(root, R.id.forget_verification_code, TestSupport.server().lastSmsCode(phone));
        type(root, R.id.forget_password, "newpass1");
        click(root, R.id.forget_modify);
        TestSupport.waitFor(activity::isFinishing);
        assertEquals("修改成功", Accounts.toast());
        // On success the screen starts LoginActivity and passes the new password as the "password"
        // extra. Building LoginActivity from that intent logs in by itself and saves a token.
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(LoginActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("newpass1", next.getStringExtra("password"));

        LoginActivity login = Robolectric.buildActivity(LoginActivity.class, next).setup().get();
        TestSupport.waitFor(login::isFinishing);
        assertEquals("登录成功", Accounts.toast());
        assertNotNull(PreferenceUtil.getId(login));
    }
}
