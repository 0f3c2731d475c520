/*
 * Robolectric tests of LoginActivity and of MainActivity's two entry buttons. Each login test
 * builds its own activity through open() and drives it through the Accounts helpers. Tests that
 * need an account first register a fresh phone with Accounts.newUser. A successful login leaves a
 * token (getId) and a user id in PreferenceUtil, finishes the screen and sends a "login"
 * broadcast.
 */
package com.briletix.weike.account;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.briletix.weike.R;
import com.briletix.weike.TestSupport;
import com.briletix.weike.activity.LoginActivity;
import com.briletix.weike.activity.MainActivity;
import com.briletix.weike.activity.RegistActivity;
import com.briletix.weike.util.PreferenceUtil;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import static com.briletix.weike.account.Accounts.check;
import static com.briletix.weike.account.Accounts.click;
import static com.briletix.weike.account.Accounts.type;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class LoginTest {

    @Before
    public void setUp() {
        TestSupport.server();
    }

    private LoginActivity open() {
        return Robolectric.buildActivity(LoginActivity.class).setup().get();
    }

    @Test
    public void inputChecksRunInOrder() {
        LoginActivity activity = open();
        View root = activity.getWindow().getDecorView();
        // The checks come in order: empty phone, then empty password, then phone format. The
        // five-digit "12345" passes the empty check but fails the format check once a password is
        // filled in.
        assertEquals("手机号不能为空", check(root, R.id.login_login));
        type(root, R.id.login_phone_number, "12345");
        assertEquals("密码不能为空", check(root, R.id.login_login));
        type(root, R.id.login_password, "123456");
        assertEquals("请输入正确的手机号", check(root, R.id.login_login));
        // None of the failed checks opened the progress dialog, so no request was made.
        assertFalse(activity.progressDialog.isShowing());
    }

    @Test
    public void wrongPasswordIsRefused() throws Exception {
        String phone = Accounts.newUser(RuntimeEnvironment.getApplication(), "secret1");
        LoginActivity activity = open();
        View root = activity.getWindow().getDecorView();
        type(root, R.id.login_phone_number, phone);
        type(root, R.id.login_password, "wrong99");
        // Clearing the last toast means the wait below can only be satisfied by the refusal from
        // this click.
        ShadowToast.reset();
        click(root, R.id.login_login);
        TestSupport.waitFor(() -> "手机号或密码错误".equals(Accounts.toast()));
        // A refused login stores no token, keeps the screen open and closes its progress dialog.
        assertNull(PreferenceUtil.getId(activity));
        assertFalse(activity.isFinishing());
        assertFalse(activity.progressDialog.isShowing());
    }

    @Test
    public void loginSavesTokenAndUserIdAndTellsTheApp() throws Exception {
        String phone = Accounts.newUser(RuntimeEnvironment.getApplication(), "secret1");
        LoginActivity activity = open();
        View root = activity.getWindow().getDecorView();
        type(root, R.id.login_phone_number, phone);
        type(root, R.id.login_password, "secret1");
        click(root, R.id.login_login);
        TestSupport.waitFor(activity::isFinishing);
        assertEquals("登录成功", Accounts.toast());
        // The token is checked only by length (more than five characters), and the user id must
        // parse as an integer above 1.
        assertTrue(PreferenceUtil.getId(activity).length() > 5);
        assertTrue(Integer.parseInt(PreferenceUtil.getUserId(activity)) > 1);
        boolean sent = false;
        // Every broadcast the application sent is scanned and any one with action "login" counts,
        // so other broadcasts and their order do not matter.
        for (Intent intent : shadowOf(RuntimeEnvironment.getApplication()).getBroadcastIntents()) {
            sent |= "login".equals(intent.getAction());
        }
        assertTrue(sent);
    }

    @Test
    public void mainOffersLoginOrRegister() {
        Activity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        click(main.getWindow().getDecorView(), R.id.main_login);
        // The login button finishes MainActivity after starting LoginActivity. That is why a
        // second MainActivity is built to test the register button.
        assertEquals(LoginActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
        assertTrue(main.isFinishing());
        main = Robolectric.buildActivity(MainActivity.class).setup().get();
        click(main.getWindow().getDecorView(), R.id.main_regist);
        assertEquals(RegistActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
    }
}
