/*
 * Robolectric tests of the "my" tab inside HomeActivity. opens() clicks an entry and compares the
 * next activity that home started with the expected screen, using null when nothing started.
 * text() reads a text view under root. The first test runs from logged out, through a login in a
 * separate LoginActivity that the tab picks up, to the cart badge and a log out through
 * SetActivity's result. The second test logs out with the tab's own entry.
 */
package com.briletix.weike.account;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.briletix.weike.R;
import com.briletix.weike.TestSupport;
import com.briletix.weike.activity.FeedBackActivity;
import com.briletix.weike.activity.HomeActivity;
import com.briletix.weike.activity.LoginActivity;
import com.briletix.weike.activity.MainActivity;
import com.briletix.weike.activity.MessageActivity;
import com.briletix.weike.activity.ModPasswordActivity;
import com.briletix.weike.activity.MyAccountActivity;
import com.briletix.weike.activity.MyOrderActivity;
import com.briletix.weike.activity.SetActivity;
import com.briletix.weike.activity.ShoppingCartActivity;
import com.briletix.weike.activity.UserInfoActivity;
import com.briletix.weike.util.PreferenceUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import static com.briletix.weike.account.Accounts.click;
import static com.briletix.weike.account.Accounts.type;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class MyTabTest {

    private final Application app = RuntimeEnvironment.getApplication();
    private HomeActivity home;
    private View root;

    /**
     * home and root must be set before opens or text is called; both tests assign them right after
     * building HomeActivity.
     */
    private void opens(int id, Class<?> screen) {
        click(root, id);
        Intent started = shadowOf(home).getNextStartedActivity();
        // A missing intent is mapped to null so that a click which starts nothing fails as an
        // unequal comparison instead of a NullPointerException.
        assertEquals(screen.getName(), started == null ? null : started.getComponent().getClassName());
    }

    private String text(int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    @Test
    public void entriesLoginProfileBadgeAndLogOut() throws Exception {
        TestSupport.server();
        ActivityController<HomeActivity> controller = Robolectric.buildActivity(HomeActivity.class).setup();
        home = controller.get();
        root = home.getWindow().getDecorView();
        click(root, R.id.home_rb_my);
        assertEquals("请登录", text(R.id.my_name));
        assertEquals(View.GONE, root.findViewById(R.id.my_cart_num).getVisibility());
        // While logged out, the user info, account, order and password entries lead to
        // LoginActivity, and the avatar and name lead to MainActivity. Cart, messages and feedback
        // open their screens directly.
        opens(R.id.my_user_info, LoginActivity.class);
        opens(R.id.my_account, LoginActivity.class);
        opens(R.id.my_order, LoginActivity.class);
        opens(R.id.my_mod_psw, LoginActivity.class);
        opens(R.id.my_avatar, MainActivity.class);
        opens(R.id.my_name, MainActivity.class);
        opens(R.id.my_cart, ShoppingCartActivity.class);
        opens(R.id.my_message, MessageActivity.class);
        opens(R.id.my_feedback, FeedBackActivity.class);

        String phone = Accounts.newUser(app, "secret1");
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        View form = login.getWindow().getDecorView();
        type(form, R.id.login_phone_number, phone);
        type(form, R.id.login_password, "secret1");
        click(form, R.id.login_login);
        // The login runs in another activity, so the tab's name is polled until it becomes "学员"
        // followed by the phone's last four digits. For example, 13912345678 gives 学员5678.
        TestSupport.waitFor(() -> text(R.id.my_name).equals("学员" + phone.substring(7)));
        assertEquals(phone, PreferenceUtil.getAccount(app));
        opens(R.id.my_user_info, UserInfoActivity.class);
        opens(R.id.my_account, MyAccountActivity.class);
        opens(R.id.my_order, MyOrderActivity.class);
        opens(R.id.my_mod_psw, ModPasswordActivity.class);
        // Once logged in, a tap on the avatar starts nothing.
        click(root, R.id.my_avatar);
        assertNull(shadowOf(home).getNextStartedActivity());

        // The badge follows the cart count saved in PreferenceUtil. After a pause and resume it
        // shows 3. With 0 saved, switching tabs away and back hides it again.
        PreferenceUtil.saveCartNum(app, 3);
        controller.pause().resume();
        assertEquals(View.VISIBLE, root.findViewById(R.id.my_cart_num).getVisibility());
        assertEquals("3", text(R.id.my_cart_num));
        PreferenceUtil.saveCartNum(app, 0);
        click(root, R.id.home_rb_home_page);
        click(root, R.id.home_rb_my);
        assertEquals(View.GONE, root.findViewById(R.id.my_cart_num).getVisibility());

        click(root, R.id.my_set);
        // Settings is started for a result. The test builds SetActivity from that intent, confirms
        // the log out dialog, and passes the result code and intent to home by hand with
        // receiveResult. After that the tab shows the login prompt again.
        Intent set = shadowOf(home).getNextStartedActivityForResult().intent;
        assertEquals(SetActivity.class.getName(), set.getComponent().getClassName());
        SetActivity settings = Robolectric.buildActivity(SetActivity.class, set).setup().get();
        click(settings.getWindow().getDecorView(), R.id.login_out);
        ((android.support.v7.app.AlertDialog) org.robolectric.shadows.ShadowDialog.getLatestDialog())
                .getButton(android.content.DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(android.os.Looper.getMainLooper()).idle();
        shadowOf(home).receiveResult(set, shadowOf(settings).getResultCode(), shadowOf(settings).getResultIntent());
        assertEquals(Activity.RESULT_OK, shadowOf(settings).getResultCode());
        assertEquals("请登录", text(R.id.my_name));
        opens(R.id.my_user_info, LoginActivity.class);
        controller.destroy();
    }

    @Test
    public void logOutEntrySignsOut() throws Exception {
        // This test logs in a fixed existing account instead of registering a new one.
        TestSupport.logIn(app, "13800138000", "123456");
        ActivityController<HomeActivity> controller = Robolectric.buildActivity(HomeActivity.class).setup();
        home = controller.get();
        root = home.getWindow().getDecorView();
        click(root, R.id.home_rb_my);
        // The name is polled until the profile load replaces the login prompt. Only then is the
        // log out entry expected to be visible.
        TestSupport.waitFor(() -> !text(R.id.my_name).equals("请登录"));
        assertEquals(View.VISIBLE, root.findViewById(R.id.my_login_out).getVisibility());
        click(root, R.id.my_login_out);
        // The tab's own log out clears the token at once, with no confirmation dialog.
        assertNull(PreferenceUtil.getId(app));
        assertEquals("请登录", text(R.id.my_name));
        opens(R.id.my_user_info, LoginActivity.class);
        controller.destroy();
    }
}
