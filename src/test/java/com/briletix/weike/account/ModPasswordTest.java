/*
 * Robolectric tests of ModPasswordActivity. One test walks the input checks in their order. The
 * other registers and logs in a fresh user and tries a wrong current password before changing it.
 * It then uses the ApiService to check that the stored token was replaced by a working one and
 * that the old password is now refused.
 */
package com.briletix.weike.account;

import android.view.View;

import com.briletix.weike.R;
import com.briletix.weike.TestSupport;
import com.briletix.weike.activity.ModPasswordActivity;
import com.briletix.weike.network.ApiService;
import com.briletix.weike.network.RetrofitClient;
import com.briletix.weike.util.PreferenceUtil;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.HashMap;
import java.util.Map;

import static com.briletix.weike.account.Accounts.check;
import static com.briletix.weike.account.Accounts.click;
import static com.briletix.weike.account.Accounts.type;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;

@RunWith(RobolectricTestRunner.class)
public class ModPasswordTest {

    @Before
    public void setUp() {
        TestSupport.server();
    }

    @Test
    public void inputChecksRunInOrder() {
        ModPasswordActivity activity = Robolectric.buildActivity(ModPasswordActivity.class).setup().get();
        View root = activity.getWindow().getDecorView();
        // The checks run in this order: current, new, confirm, mismatch, then length. When "12345"
        // is typed into both the new and confirm fields, it fails on length, which shows that
        // mismatch is checked before length.
        assertEquals("当前密码不能为空", check(root, R.id.mod_password_btn));
        type(root, R.id.mod_old_password, "secret1");
        assertEquals("新密码不能为空", check(root, R.id.mod_password_btn));
        type(root, R.id.mod_new_password, "12345");
        assertEquals("确认密码不能为空", check(root, R.id.mod_password_btn));
        type(root, R.id.mod_confirm_password, "123456");
        assertEquals("确认密码不一致", check(root, R.id.mod_password_btn));
        type(root, R.id.mod_confirm_password, "12345");
        assertEquals("密码太短", check(root, R.id.mod_password_btn));
        assertFalse(activity.progressDialog.isShowing());
    }

    @Test
    public void changePasswordThenLogInAgainWithIt() throws Exception {
        android.app.Application app = RuntimeEnvironment.getApplication();
        String phone = Accounts.newUser(app, "secret1");
        TestSupport.logIn(app, phone, "secret1");
        PreferenceUtil.saveAccount(app, phone); // cached by the my tab's profile load
        // The token from before the change is kept so the test can show that the change stores a
        // different one.
        String oldToken = PreferenceUtil.getId(app);
        ModPasswordActivity activity = Robolectric.buildActivity(ModPasswordActivity.class).setup().get();
        View root = activity.getWindow().getDecorView();
        type(root, R.id.mod_old_password, "wrong11");
        type(root, R.id.mod_new_password, "newpass1");
        type(root, R.id.mod_confirm_password, "newpass1");
        // Clearing the last toast means the wait below can only be satisfied by the refusal of the
        // wrong current password.
        ShadowToast.reset();
        click(root, R.id.mod_password_btn);
        TestSupport.waitFor(() -> "当前密码错误".equals(Accounts.toast()));

        type(root, R.id.mod_old_password, "secret1");
        click(root, R.id.mod_password_btn);
        TestSupport.waitFor(activity::isFinishing);
        assertEquals("修改密码成功", Accounts.toast());
        assertFalse(activity.progressDialog.isShowing());
        String token = PreferenceUtil.getId(app);
        assertNotEquals(oldToken, token);
        ApiService api = RetrofitClient.getInstance(app).apiService;
        // The new token works: fetching the user info with it returns this phone.
        assertEquals(phone, api.getUserInfo(token).toBlocking().first().getData().getTelephone());
        Map<String, String> params = new HashMap<>();
        params.put("account", phone);
        params.put("password", "secret1");
        // A login with the old password gets code "10002" instead of the "10000" that
        // Accounts.newUser expects from a successful registration.
        assertEquals("10002", new JSONObject(api.login(params).toBlocking().first().string()).getString("code"));
    }
}
